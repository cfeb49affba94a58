package com.example.art_android.stubs;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Launcher (not part of the app): starts the app for a person on this machine. The phone is
 * Robolectric; the server is the stand-in in stubs/java/.../server. It opens MainActivity (or the
 * screen named by -Dscreen=full.class.Name), prints the texts on screen and writes a PNG of it
 * (-Dpng=path, default target/screen.png). See README.md.
 */
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(StartScreen.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Robolectric's main thread is not a daemon: without exit the JVM would keep running.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
