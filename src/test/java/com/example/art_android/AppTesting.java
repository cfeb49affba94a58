package com.example.art_android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.art_android.activity.personal.PersonalActivity;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.db.AD_Operation;
import com.example.art_android.base.db.Address_Operation;
import com.example.art_android.base.db.Art_Operation;
import com.example.art_android.base.db.Artist_Operation;
import com.example.art_android.base.db.Collection_Operation;
import com.example.art_android.base.db.Mes_Operation;
import com.example.art_android.base.db.Paint_Art_Operation;
import com.example.art_android.base.db.Sys_Mes_Operation;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.example.art_android.stubs.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the server stand-in runs in this JVM on 127.0.0.1 for each test, and
 * UrlConstant points at it. The app's singletons that keep the first Context are dropped before
 * each test, since Robolectric gives every test a new Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTesting {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		for (Class<?> singleton : new Class<?>[] {AD_Operation.class, Address_Operation.class, Art_Operation.class,
				Artist_Operation.class, Collection_Operation.class, Mes_Operation.class, Paint_Art_Operation.class,
				Sys_Mes_Operation.class, SharePreferenceUtil.class}) {
			for (Field field : singleton.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == singleton) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		server = StubServer.start(0, null);
		UrlConstant.BASE_URL = server.baseUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper (where the HTTP answers arrive) until the condition holds. */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met within 10 s");
			}
			idle();
		}
	}

	/** One turn of the main looper, then a short wait for the server's answers. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** One GET of a server URL (as UrlConstant builds it) from the test thread; returns the JSON text. */
	protected static String call(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Registers the phone through the server's own URLs (SMS code, register) and stores the login in
	 * the preferences as LoginActivity does.
	 */
	protected void login(String phone, boolean artist) throws Exception {
		call(UrlConstant.getCodeUrl(phone));
		call(UrlConstant.getRegisterUrl(phone, "secret1", server.lastSmsCode(phone), artist ? 1 : 0));
		JSONObject user = new JSONObject(call(UrlConstant.getLoginUrl(phone, "secret1")));
		SharePreferenceUtil prefs = SharePreferenceUtil.getInstance();
		prefs.setLoginUserId(user.getString("userid"));
		prefs.setLoginUserName(phone);
		prefs.setLoginUserPwd("secret1");
		prefs.setIsArtist(user.getString("isartist"));
		prefs.setArtistID(user.getString("artistid"));
	}

	/** Opens the "me" tab of MainActivity (logged in), taps the row and returns the Intent it started. */
	protected static Intent fromMeTab(int rowId) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.fourTab).performClick();
		Activity me = Robolectric.buildActivity(PersonalActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		me.findViewById(rowId).performClick();
		return shadowOf(me).getNextStartedActivity();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
