/*
 * Declares a static register entry that takes a phone number, a password and a code.
 */
package com.example.art_android.base.util;

public class DataOperateUtil {

	public static void register(String phone, String pwd, String code) {
	}
}
