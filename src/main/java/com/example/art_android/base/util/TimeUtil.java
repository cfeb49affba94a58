package com.example.art_android.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Server dates come as Unix seconds; they are shown as yyyy-MM-dd. Any other text is
	 * shown as it came.
	 */
	public static String getTime(String raw) {
		if (StringUtil.isEmpty(raw)) {
			return "";
		}
		try {
			long seconds = Long.parseLong(raw.trim());
			return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date(seconds * 1000L));
		} catch (NumberFormatException e) {
			return raw;
		}
	}

	/** Now, as yyyy-MM-dd HH:mm:ss. */
	public static String getCurrtentTime() {
		return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
	}
}
