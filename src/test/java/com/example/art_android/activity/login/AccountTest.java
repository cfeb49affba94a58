/*
 * Drives registration, login, password recovery, password change and logout through the screens
 * against the fake server, checking toasts, server tables, stored preferences and the next started
 * activity. register goes from the me tab through the login screen to registering and returns the
 * intent it ends on. logIn fills the phone and a password, then waits for either a toast or the
 * screen closing. assertNoSecretInAnAddress scans every recorded request string for "pwd=" or
 * "code=".
 */
package com.example.art_android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.example.art_android.AppTesting;
import com.example.art_android.MainActivity;
import com.example.art_android.R;
import com.example.art_android.activity.personal.PersonalActivity;
import com.example.art_android.activity.personal.PersonalInformationActivity;
import com.example.art_android.base.db.Collection_Operation;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.example.art_android.model.ProduceModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class AccountTest extends AppTesting {

	/**
	 * The tests expect this phone's user to be the first row of the users table.
	 */
	private static final String PHONE = "13800000001";

	@Test
	public void registerWithTheSmsCodeAndTheArtistBox() {
		Intent login = register(true);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		Map<String, Object> user = server.table("users").get(0);
		assertEquals(PHONE, user.get("phone"));
		assertEquals("1", user.get("isartist"));
		// An artist registration gets an artist id other than "0".
		assertFalse("0".equals(user.get("artistid")));
	}

	@Test
	public void loginStoresTheUserOpensMainAndPrefillsThePhoneNextTime() {
		LoginActivity login = open(LoginActivity.class, register(false));
		assertEquals("密码错误", logIn(login, "wrong"));
		// A refused login must neither close the screen nor store a login.
		assertFalse(login.isFinishing() || SharePreferenceUtil.getInstance().isLogined());
		logIn(login, "secret");
		assertTrue(login.isFinishing());
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		SharePreferenceUtil prefs = SharePreferenceUtil.getInstance();
		assertEquals(server.table("users").get(0).get("id"), prefs.getLoginUserId());
		assertEquals("0", prefs.getIsArtist());
		assertEquals("0", prefs.getArtistID());
		// A later login screen opened with an empty intent is prefilled with the phone.
		assertEquals(PHONE, text(open(LoginActivity.class, new Intent()), R.id.accountEdit));
		assertNoSecretInAnAddress();
	}

	@Test
	public void registerRefusesEmptyOrDifferentInputAndAWrongCode() {
		RegisterActivity screen = open(RegisterActivity.class, new Intent());
		fill(screen, R.id.accountEdit, PHONE);
		// Requesting a code first means the server holds one, so the wrong code is the other of
		// "000000" and "111111".
		toastAfter(() -> screen.findViewById(R.id.getCodeBtn).performClick());
		String wrongCode = server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";
		// Each case gives phone, password, repeated password and the expected toast; only the last
		// has valid fields, so it fails on the code alone.
		String[][] cases = { { "", "a", "a", "手机号不能为空" }, { PHONE, "", "a", "密码不能为空" },
				{ PHONE, "a", "b", "密码输入不一致" }, { PHONE, "a", "a", "验证码错误" } };
		for (String[] c : cases) {
			fill(screen, R.id.accountEdit, c[0], R.id.passwordEdit, c[1], R.id.password2Edit, c[2], R.id.codeEdit, wrongCode);
			assertEquals(c[3], toastAfter(() -> screen.findViewById(R.id.ensureBtn).performClick()));
		}
		// None of the refused attempts may create a user.
		assertTrue(server.table("users").isEmpty());
	}

	@Test
	public void findPasswordSetsANewPasswordOnlyAfterTheRightCode() {
		addUser(PHONE, "old");
		LoginActivity login = open(LoginActivity.class, new Intent());
		login.findViewById(R.id.findText).performClick();
		FindPassWordActivity find = open(FindPassWordActivity.class, next());
		fill(find, R.id.accountEdit, PHONE);
		assertEquals(find.getString(R.string.send_code_success), toastAfter(() -> find.findViewById(R.id.getCodeBtn).performClick()));
		String code = server.lastSmsCode(PHONE);
		// The same trick: the wrong code is the other of "000000" and "111111".
		fill(find, R.id.codeEdit, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", toastAfter(() -> find.findViewById(R.id.ensureBtn).performClick()));
		assertFalse(find.isFinishing());
		fill(find, R.id.codeEdit, code);
		find.findViewById(R.id.ensureBtn).performClick();
		await(find::isFinishing);
		Intent change = next();
		assertEquals(ChangePassWordActivity.class.getName(), change.getComponent().getClassName());
		ChangePassWordActivity reset = open(ChangePassWordActivity.class, change);
		// Arriving from password recovery, the old-password field is hidden.
		assertFalse(reset.findViewById(R.id.oldPwdEdit).isShown());
		fill(reset, R.id.newPwdEdit, "new", R.id.repeatPwdEdit, "new");
		assertEquals(reset.getString(R.string.change_pwd_success), toastAfter(() -> reset.findViewById(R.id.ensureBtn).performClick()));
		LoginActivity again = open(LoginActivity.class, next());
		// The login screen opened after the reset is prefilled with the new password.
		assertEquals("new", text(again, R.id.passwordEdit));
		logIn(again, "new");
		assertTrue(again.isFinishing());
		assertNoSecretInAnAddress();
	}

	@Test
	public void changePasswordFromTheMeTabLetsOnlyTheNewOneLogIn() {
		logIn(PHONE, "old");
		PersonalActivity me = meTab();
		me.findViewById(R.id.changeLinear).performClick();
		ChangePassWordActivity change = open(ChangePassWordActivity.class, next());
		fill(change, R.id.oldPwdEdit, "old", R.id.newPwdEdit, "new", R.id.repeatPwdEdit, "new");
		assertEquals(change.getString(R.string.change_pwd_success), toastAfter(() -> change.findViewById(R.id.ensureBtn).performClick()));
		LoginActivity login = open(LoginActivity.class, next());
		assertEquals("new", text(login, R.id.passwordEdit));
		assertNoSecretInAnAddress();
		assertEquals("密码错误", logIn(login, "old"));
		logIn(login, "new");
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void changePasswordRefusesEmptyFieldsAWrongOldOneAndDifferentNewOnes() {
		logIn(PHONE, "old");
		ChangePassWordActivity change = open(ChangePassWordActivity.class, new Intent().putExtra("phone", PHONE));
		// Each case gives old, new and repeated password and the toast expected for the first
		// check it fails.
		String[][] cases = { { "", "n", "n", change.getString(R.string.old_pwd_is_null_toast) },
				{ "bad", "n", "n", change.getString(R.string.old_pwd_is_error_toast) },
				{ "old", "", "n", change.getString(R.string.change_pwd_is_null_toast) },
				{ "old", "n", "m", change.getString(R.string.change_pwd_is_agree) } };
		for (String[] c : cases) {
			fill(change, R.id.oldPwdEdit, c[0], R.id.newPwdEdit, c[1], R.id.repeatPwdEdit, c[2]);
			assertEquals(c[3], toastAfter(() -> change.findViewById(R.id.ensureBtn).performClick()));
		}
		// The stored password stays "old" after every refused attempt.
		assertEquals("old", server.table("users").get(0).get("pwd"));
	}

	@Test
	public void logoutFromBothScreensClearsPreferencesAndTablesAndOpensLogin() {
		logIn(PHONE, "pw");
		PersonalActivity me = meTab();
		Activity info = open(PersonalInformationActivity.class, new Intent());
		ProduceModel cached = new ProduceModel();
		cached.setProduceId("1");
		// Before each screen's logout, a login id and a collection entry are set again, so each
		// screen must clear them itself.
		for (Activity screen : new Activity[] { info, me }) {
			SharePreferenceUtil.getInstance().setLoginUserId(PHONE);
			Collection_Operation.getInstance(screen).insertCol(cached);
			screen.findViewById(R.id.outBtn).performClick();
			// Logout asks for confirmation; the positive button confirms it.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			await(screen::isFinishing);
			assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
			assertFalse(SharePreferenceUtil.getInstance().isLogined());
			assertTrue(Collection_Operation.getInstance(screen).selectColData(1).isEmpty());
		}
	}

	/** From the "me" tab without a login through the login screen to registering; the login screen it opens. */
	private Intent register(boolean artist) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.fourTab).performClick();
		open(LoginActivity.class, next()).findViewById(R.id.registerText).performClick();
		RegisterActivity screen = open(RegisterActivity.class, next());
		fill(screen, R.id.accountEdit, PHONE, R.id.passwordEdit, "secret", R.id.password2Edit, "secret");
		assertEquals(screen.getString(R.string.send_code_success), toastAfter(() -> screen.findViewById(R.id.getCodeBtn).performClick()));
		// The code the fake server recorded for the phone is the right one.
		fill(screen, R.id.codeEdit, server.lastSmsCode(PHONE));
		((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(artist);
		assertEquals(screen.getString(R.string.register_success), toastAfter(() -> screen.findViewById(R.id.ensureBtn).performClick()));
		assertTrue(screen.isFinishing());
		return next();
	}

	/** Passwords and SMS codes went to the server in request bodies, never in an address. */
	private void assertNoSecretInAnAddress() {
		for (String request : server.requests()) {
			assertFalse(request, request.contains("pwd=") || request.contains("code="));
		}
	}

	/** Logs in with the given password: the refusal shown, or null when the screen closed. */
	private static String logIn(LoginActivity login, String pwd) {
		fill(login, R.id.accountEdit, PHONE, R.id.passwordEdit, pwd);
		// Clearing shown toasts lets the wait below tell a new refusal from an earlier one.
		ShadowToast.reset();
		login.findViewById(R.id.ensureBtn).performClick();
		await(() -> login.isFinishing() || ShadowToast.shownToastCount() > 0);
		return lastToast();
	}
}
