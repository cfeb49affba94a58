/*
 * Drives the personal tab end to end under Robolectric against the test server from AppTesting.
 * Each test logs in first, writes profile fields straight into the user record that logIn returns,
 * builds and clicks the tab and its editors, then checks both the screens and the server's stored
 * rows. Results arrive asynchronously, so views are read only after await has seen the data land.
 * Lifecycle controllers are stepped by hand (pause, stop, restart, resume) wherever a test needs
 * onStart to run again, as when returning from another screen or receiving a camera result.
 */
package com.example.art_android.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.art_android.AppTesting;
import com.example.art_android.MainActivity;
import com.example.art_android.R;
import com.example.art_android.activity.login.ChangePassWordActivity;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.example.art_android.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Map;


public class MeTabTest extends AppTesting {

	/**
	 * Phone number every test here logs in with, always paired with the password "pw".
	 */
	private static final String PHONE = "13900000002";

	@Test
	public void meTabShowsTheServersProfileAndEachRowOpensItsScreen() {
		Map<String, Object> user = logIn(PHONE, "pw");
		profile(user, "nname", "青青", "sex", "1", "face", server.baseUrl().replace("json/api/", "img/avatar.png"),
				"isartist", "1", "artistid", "3");
		SharePreferenceUtil.getInstance().setArtistID("3");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.fourTab).performClick();
		// Robolectric records the intent a tab click starts but never launches it, so the test
		// builds PersonalActivity itself from that intent and keeps the controller to step its
		// lifecycle later.
		ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class, next()).setup();
		PersonalActivity me = controller.get();
		// The nickname reaches preferences only once the profile request has completed, so the
		// rows are clicked after the screen's data is in.
		await(() -> "青青".equals(SharePreferenceUtil.getInstance().getNname()));
		// rows[i] and screens[i] are paired by index, so the two arrays must keep the same length
		// and order or the loop checks the wrong screen.
		int[] rows = { R.id.collectionLinear, R.id.infoLinear, R.id.orderLinear, R.id.layout_giftcard, R.id.addressLinear,
				R.id.userLinear, R.id.focusLinear, R.id.leftMessage, R.id.mesLinear, R.id.feedLinear, R.id.testLinear,
				R.id.contactLinear, R.id.changeLinear, R.id.verityLinear };
		Class<?>[] screens = { CollectionActivity.class, InformationActivity.class, OrderListActivity.class,
				GiftcardListActivity.class, AddressManagerActivity.class, PersonalNewsListActivity.class,
				AttentionArtistActivity.class, MyLeftMessageActivity.class, SystemMessageActivity.class,
				IdeaBackActivity.class, VersionUpdateActivity.class, ContactMeActivity.class, ChangePassWordActivity.class,
				CaptureActivity.class };
		for (int i = 0; i < rows.length; i++) {
			me.findViewById(rows[i]).performClick();
			// Only the target class of each started intent is checked; none of these screens is
			// built.
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
		controller.pause().stop().restart().resume(); // back from the last screen (restart includes onStart)
		// Read after the resume, so these check what the tab shows on coming back, with sex "1"
		// displayed as the label asserted next.
		assertEquals("青青", ((TextView) me.findViewById(R.id.userName)).getText().toString());
		assertEquals("女", ((TextView) me.findViewById(R.id.userInfo)).getText().toString());
		// The avatar image loads asynchronously from the URL set above, so the test waits for a
		// drawable instead of asserting at once.
		await(() -> ((ImageView) me.findViewById(R.id.userIcon)).getDrawable() != null);
	}

	@Test
	public void editingTheProfileStoresItOnTheServerAndShowsItAgain() {
		// Seeds real name, province and city so the editor must preselect them in its fields and
		// spinners.
		profile(logIn(PHONE, "pw"), "nname", "青青", "zname", "王青", "sheng", "广东省", "shi", "深圳市");
		PersonalActivity me = meTab();
		await(() -> "青青".equals(SharePreferenceUtil.getInstance().getNname()));
		PersonalInformationActivity info = editor(me);
		assertEquals("王青", ((EditText) info.findViewById(R.id.nameEdit)).getText().toString());
		// Only the city is awaited; the province assertion right after relies on its spinner being
		// selected by then.
		await(() -> "深圳市".equals(selected(info, R.id.spin_city)));
		assertEquals("广东省", selected(info, R.id.spin_province));
		// Chosen top down, province, then city, then county, as the lower spinners depend on the
		// ones above.
		choose(info, R.id.spin_province, "浙江省");
		choose(info, R.id.spin_city, "杭州市");
		choose(info, R.id.spin_county, "西湖区");
		// The birthday field opens its picker on a touch-up event, not a click, so a synthetic
		// ACTION_UP at (0,0) is dispatched.
		info.findViewById(R.id.birthdayEdit).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based: month 4 is May, which gives "1990-05-06" below.
		picker.updateDate(1990, 4, 6);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Lets the date callback run before the field is read.
		idle();
		assertEquals("1990-05-06", ((EditText) info.findViewById(R.id.birthdayEdit)).getText().toString());
		((RadioButton) info.findViewById(R.id.radioFemale)).setChecked(true);
		fill(info, R.id.nnameEdit, "小青");
		// The submit must report success before the server row is read.
		assertEquals(info.getString(R.string.submit_success), toastAfter(() -> info.findViewById(R.id.ensureImg).performClick()));
		// The logged-in user is the first row of the users table.
		Map<String, Object> stored = server.table("users").get(0);
		// Sex "1" is what checking the female radio stores, and area holds the chosen county.
		assertEquals(Arrays.asList("1", "小青", "1990-05-06", "浙江省", "杭州市", "西湖区"), Arrays.asList(stored.get("sex"),
				stored.get("nname"), stored.get("birthday"), stored.get("sheng"), stored.get("shi"), stored.get("area")));
		// A fresh editor proves the values come back from the server, not from the first editor's
		// views.
		PersonalInformationActivity again = open(PersonalInformationActivity.class, new Intent());
		assertTrue(((RadioButton) again.findViewById(R.id.radioFemale)).isChecked());
		assertEquals("小青", ((EditText) again.findViewById(R.id.nnameEdit)).getText().toString());
		await(() -> "西湖区".equals(selected(again, R.id.spin_county)));
	}

	@Test
	public void aFailedAvatarUploadSaysSoAndTheEditsNotSavedYetStay() {
		logIn(PHONE, "pw");
		// Built through a controller rather than from the tab, so its lifecycle can be stepped
		// around the camera trip.
		ActivityController<PersonalInformationActivity> editor = Robolectric.buildActivity(PersonalInformationActivity.class,
				new Intent()).setup();
		PersonalInformationActivity info = editor.get();
		fill(info, R.id.nnameEdit, "小青");
		info.findViewById(R.id.userLinear).performClick();
		// Item 1 of the avatar dialog is the camera choice; the next test checks that it starts
		// IMAGE_CAPTURE.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		// The editor is paused and stopped as if the camera app were in front, and the server is
		// stopped so the upload has to fail.
		editor.pause().stop();
		server.stop();
		// The camera result carries its photo as the "data" extra, and a 16x16 bitmap is enough
		// for the upload path.
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
		editor.restart().resume(); // restart runs onStart
		await(() -> info.getString(R.string.update_image_failure).equals(lastToast()));
		// After the failure toast shows, settle lets any remaining work finish, and the toast is
		// checked again so no later message has replaced it.
		settle();
		assertEquals(info.getString(R.string.update_image_failure), lastToast());
		// The nickname typed before the camera trip must survive the failed upload.
		assertEquals("小青", ((EditText) info.findViewById(R.id.nnameEdit)).getText().toString());
	}

	@Test
	public void aNewAvatarFromTheCameraIsUploadedAndShown() {
		Map<String, Object> user = logIn(PHONE, "pw");
		PersonalInformationActivity info = editor(meTab());
		info.findViewById(R.id.userLinear).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
		Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		// Delivering the camera result starts the upload, and toastAfter returns the toast it
		// raises.
		String toast = toastAfter(() -> shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", photo)));
		assertEquals(info.getString(R.string.update_image_success), toast);
		// The server rewrote the user's face field to an uploaded file URL under upload/face_ on
		// the same host.
		assertTrue(String.valueOf(user.get("face")).startsWith(server.baseUrl().replace("json/api/", "upload/face_")));
		// The photo is also kept as a local file, whose path preferences hold.
		assertTrue(new File(SharePreferenceUtil.getInstance().getFace()).isFile());
		await(() -> ((ImageView) info.findViewById(R.id.userIcon)).getDrawable() != null);
	}

	@Test
	public void theProfileSummaryShowsTheUserAndLeadsToTheEditorAndTheAddresses() {
		profile(logIn(PHONE, "pw"), "zname", "王青", "sex", "1");
		PersonalActivity me = meTab();
		// The real name in preferences signals that the profile load has finished.
		await(() -> "王青".equals(SharePreferenceUtil.getInstance().getRealName()));
		me.findViewById(R.id.infoLinear).performClick();
		// The summary screen is built from the intent its row click started, then shows the real
		// name and sex.
		InformationActivity information = open(InformationActivity.class, next());
		assertEquals("王青", ((TextView) information.findViewById(R.id.userName)).getText().toString());
		assertEquals("女", ((TextView) information.findViewById(R.id.userInfo)).getText().toString());
		information.findViewById(R.id.addressLinear).performClick();
		assertEquals(AddressManagerActivity.class.getName(), next().getComponent().getClassName());
		information.findViewById(R.id.userLinear).performClick();
		assertEquals(PersonalInformationActivity.class.getName(), next().getComponent().getClassName());
	}

	/** The profile editor, reached from the me tab through the profile summary. */
	private static PersonalInformationActivity editor(PersonalActivity me) {
		// Each step builds the next activity from the intent the previous click started, because
		// clicks only record intents.
		me.findViewById(R.id.infoLinear).performClick();
		open(InformationActivity.class, next()).findViewById(R.id.userLinear).performClick();
		return open(PersonalInformationActivity.class, next());
	}

	/**
	 * namesAndValues alternates field name and value: ("nname", "A", "sex", "1") puts nname=A and
	 * sex=1 into the user record.
	 */
	private void profile(Map<String, Object> user, String... namesAndValues) {
		// Held on the server object, the same lock that every direct table edit in these tests
		// takes.
		synchronized (server) {
			for (int i = 0; i < namesAndValues.length; i += 2) {
				user.put(namesAndValues[i], namesAndValues[i + 1]);
			}
		}
	}
}
