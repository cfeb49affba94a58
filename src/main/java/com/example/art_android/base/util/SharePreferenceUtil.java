/*
 * Keeps one lazily created wrapper around a private SharedPreferences file and maps each stored
 * value to a getter and setter pair over one string key from Constant. Every read goes through
 * get, which turns an absent key into "". Every write goes through put, which commits at once, so
 * a value set on one screen can be read on the next. isLogined and the server URL builder both
 * read the stored user id, so setLoginUserId after login and clearData on logout decide whom the
 * app treats as the current user.
 */
package com.example.art_android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.art_android.MyApplication;
import com.example.art_android.base.common.Constant;

/**
 * The app's preferences (file Constant.SHARE_PREFERENCE_NAME): the logged-in user, the profile
 * and the cached contact text. Every getter returns "" when nothing is stored.
 */
public class SharePreferenceUtil {

	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static SharePreferenceUtil instance;

	private final SharedPreferences preferences;

	private SharePreferenceUtil(Context context) {
		preferences = context.getSharedPreferences(Constant.SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * synchronized so that two threads making the first call cannot each build an instance. If
	 * MyApplication.getInstance() still returns null here, the constructor's getSharedPreferences
	 * call throws NullPointerException.
	 */
	public static synchronized SharePreferenceUtil getInstance() {
		if (instance == null) {
			instance = new SharePreferenceUtil(MyApplication.getInstance());
		}
		return instance;
	}

	/**
	 * The "" default is why each getter returns "" for an unset key, and why callers can test the
	 * result with StringUtil.isEmpty rather than against null.
	 */
	private String get(String key) {
		return preferences.getString(key, "");
	}

	private void put(String key, String value) {
		// commit writes synchronously on the calling thread, and its boolean result is dropped.
		// Passing null removes the key, so the getter reads "" again afterwards.
		preferences.edit().putString(key, value).commit();
	}

	/** A user is logged in once the login has stored a user id. */
	public boolean isLogined() {
		return !StringUtil.isEmpty(getLoginUserId());
	}

	/** Logout: forgets the user and the profile. */
	public void clearData() {
		// clear removes every key in the file, including the cached contact text, not only the
		// login and profile keys. isLogined returns false afterwards.
		preferences.edit().clear().commit();
	}

	public String getLoginUserId() {
		return get(Constant.LOGIN_USER_ID);
	}

	public void setLoginUserId(String loginUserId) {
		put(Constant.LOGIN_USER_ID, loginUserId);
	}

	public String getLoginUserName() {
		return get(Constant.LOGIN_USER_NAME);
	}

	public void setLoginUserName(String loginUserName) {
		put(Constant.LOGIN_USER_NAME, loginUserName);
	}

	public String getLoginUserPwd() {
		return get(Constant.LOGIN_USER_PWD);
	}

	public void setLoginUserPwd(String loginUserPwd) {
		put(Constant.LOGIN_USER_PWD, loginUserPwd);
	}

	public String getIsArtist() {
		return get(Constant.LOGIN_IS_ARTIST);
	}

	public void setIsArtist(String isArtist) {
		put(Constant.LOGIN_IS_ARTIST, isArtist);
	}

	public String getArtistID() {
		return get(Constant.LOGIN_ARTIST_ID);
	}

	public void setArtistID(String artistID) {
		put(Constant.LOGIN_ARTIST_ID, artistID);
	}

	public String getFace() {
		return get(Constant.LOGIN_FACE);
	}

	public void setFace(String face) {
		put(Constant.LOGIN_FACE, face);
	}

	public String getSex() {
		return get(Constant.LOGIN_SEX);
	}

	public void setSex(String sex) {
		put(Constant.LOGIN_SEX, sex);
	}

	public String getRealName() {
		return get(Constant.LOGIN_REAL_NAME);
	}

	public void setRealName(String realName) {
		put(Constant.LOGIN_REAL_NAME, realName);
	}

	public String getNname() {
		return get(Constant.LOGIN_NNAME);
	}

	public void setNname(String nname) {
		put(Constant.LOGIN_NNAME, nname);
	}

	public String getEmail() {
		return get(Constant.LOGIN_EMAIL);
	}

	public void setEmail(String email) {
		put(Constant.LOGIN_EMAIL, email);
	}

	public String getBirthday() {
		return get(Constant.LOGIN_BIRTHDAY);
	}

	public void setBirthday(String birthday) {
		put(Constant.LOGIN_BIRTHDAY, birthday);
	}

	public String getOccupation() {
		return get(Constant.LOGIN_OCCUPATION);
	}

	public void setOccupation(String occupation) {
		put(Constant.LOGIN_OCCUPATION, occupation);
	}

	public String getQQ() {
		return get(Constant.LOGIN_QQ);
	}

	public void setQq(String qq) {
		put(Constant.LOGIN_QQ, qq);
	}

	public String getSums() {
		return get(Constant.LOGIN_SUMS);
	}

	public void setSums(String sums) {
		put(Constant.LOGIN_SUMS, sums);
	}

	public String getSheng() {
		return get(Constant.LOGIN_SHENG);
	}

	public void setSheng(String sheng) {
		put(Constant.LOGIN_SHENG, sheng);
	}

	public String getShi() {
		return get(Constant.LOGIN_SHI);
	}

	public void setShi(String shi) {
		put(Constant.LOGIN_SHI, shi);
	}

	public String getArea() {
		return get(Constant.LOGIN_AREA);
	}

	public void setArea(String area) {
		put(Constant.LOGIN_AREA, area);
	}

	public String getCard() {
		return get(Constant.LOGIN_CARD);
	}

	public void setCard(String card) {
		put(Constant.LOGIN_CARD, card);
	}

	public String getContactContent() {
		return get(Constant.CONTACT_US);
	}

	public void setContactContent(String contactContent) {
		put(Constant.CONTACT_US, contactContent);
	}
}
