/*
 * Drives the QR scanner with a camera that sees a generated image. One test encodes a works code
 * and follows the scanner to the verification screen; the other shows a checkerboard with no code
 * and checks that the scanner stays open and starts nothing. scan() writes the image to a
 * temporary PNG, names it in the FileCamera property, and opens the scanner the way the app does.
 */
package com.example.art_android.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.art_android.AppTesting;
import com.example.art_android.R;
import com.example.art_android.activity.personal.ProduceVerityActivity;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.stubs.camera.FileCamera;
import com.example.art_android.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

public class CaptureActivityTest extends AppTesting {

	@After
	public void unplugCamera() {
		// The property is global to the JVM; clearing it keeps later tests from seeing this image.
		System.clearProperty(FileCamera.IMAGE_PROPERTY);
	}

	@Test
	public void scanningAWorksCodeShowsItsNameAuthorAndIp() throws Exception {
		BitMatrix qr = new QRCodeWriter().encode("AC2024000005", BarcodeFormat.QR_CODE, 240, 240);
		// Dark modules become black and light ones white.
		ActivityController<CaptureActivity> scanner = scan((x, y) -> qr.get(x, y) ? 0x000000 : 0xffffff);
		// The test waits for the scanner to finish, which is taken as the sign of a decode.
		await(() -> scanner.get().isFinishing());

		Intent checked = shadowOf(scanner.get()).getNextStartedActivity();
		// The verification screen is built from the intent the scanner started.
		ProduceVerityActivity verity = Robolectric.buildActivity(ProduceVerityActivity.class, checked).setup().get();
		TextView result = verity.findViewById(R.id.resultText);
		// The result text fills in later, so the test waits until it is not empty.
		await(() -> result.getText().length() > 0);
		assertEquals("作品名称：城市之光;作者：张大千;IP：BA20240005", result.getText().toString());
	}

	@Test
	public void anImageWithNoCodeDecodesNothingAndTheScannerStaysOpen() throws Exception {
		// 40-pixel squares of dark and light grey, so the image has contrast but no code.
		ActivityController<CaptureActivity> scanner = scan((x, y) -> (x / 40 + y / 40) % 2 == 0 ? 0x202020 : 0xe0e0e0);
		// Sixty idle passes give the scanner many chances to decode.
		for (int i = 0; i < 60; i++) {
			idle();
		}
		assertFalse(scanner.get().isFinishing());
		assertNull(shadowOf(scanner.get()).getNextStartedActivity());
		// Nothing finished this scanner, so it is taken through pause, stop and destroy here.
		scanner.pause().stop().destroy();
	}

	/** Points the camera at a 240x240 image of the given colours and opens the scanner as the app does. */
	private ActivityController<CaptureActivity> scan(IntBinaryOperator rgb) throws Exception {
		BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 240; y++) {
				// Each pixel's 0xRRGGBB colour comes from rgb(x, y).
				image.setRGB(x, y, rgb.applyAsInt(x, y));
			}
		}
		File png = File.createTempFile("camera", ".png");
		png.deleteOnExit();
		ImageIO.write(image, "png", png);
		// FileCamera.open reads this path and turns the image into grey bytes.
		System.setProperty(FileCamera.IMAGE_PROPERTY, png.getPath());

		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		IntentUtil.showScanCode(from);
		// The scanner is built from the intent IntentUtil started, so it gets the same extras as
		// in the app.
		return Robolectric.buildActivity(CaptureActivity.class, shadowOf(from).getNextStartedActivity()).setup();
	}
}
