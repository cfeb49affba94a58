/*
 * Device helpers gathered as static methods: showing and hiding the soft keyboard, reading the
 * screen width and the app version name, and checking storage. The storage methods build on each
 * other: isPathHasSpace relies on getUsableSpace, and getInternalFilesDir falls back on
 * getInternalStorage. Each path getter returns a string that ends in a slash, so callers can
 * append a file name directly.
 */
package com.example.art_android.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.art_android.MyApplication;

import java.io.File;

/**
 * 处理设备相关工具类
 * 
 * 
 */
public class DeviceUtil {

	
	private static final String TAG = DeviceUtil.class.getSimpleName();
	
	/** 隐藏键盘 */
	public static void hideSoftInputPanel(Context instance, View view) {
		InputMethodManager imm = (InputMethodManager) instance.getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// The keyboard is hidden for the window that owns the view, so the view needs to be
		// attached to a window to have a token; flag 0 adds no extra condition.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** 显示键盘 */
	public static void showSoftInputPanel(Context instance, View view){
		InputMethodManager imm = (InputMethodManager) instance.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		//判断键盘是否打开
		if (!imm.isActive(view)) {
			// A forced show is asked for only when the input method manager reports the view as
			// not active.
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

	/** 设备显示区域的宽度 */
	public static int getDeviceW(Context mcontext) {
		DisplayMetrics dm = new DisplayMetrics();
		// The new DisplayMetrics is replaced at once; the width comes from the application
		// resources, in pixels.
		dm = mcontext.getApplicationContext().getResources()
				.getDisplayMetrics();
		return dm.widthPixels;
	}
	
	/**
	 * 获得版本号
	 * 
	 * @return
	 */
	public static String getAppVersion(Context instance) {
		// Reads this app's own package and returns versionName, the display string, not the
		// version code.
		PackageManager manager = instance.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(instance.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionName;
	}
	
	/**
	 * 判断是否有SD卡
	 * 
	 * @return boolean true 有SD卡 false 无SD卡
	 */
	public static boolean hasSDCard() {
		// True only when the state is exactly MEDIA_MOUNTED; a read-only mount counts as false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? true : false;

	}

	/**
	 * 判断sd卡或手机内部存储的可用空间的大小
	 * 
	 * @param path
	 * @return true 有空间，否则，无空间。 该方法当前空间小于1M,都属于无空间
	 */
	public static boolean isPathHasSpace(String path) {
		long freeeSize = 0;
		File file = new File(path);
		freeeSize = DeviceUtil.getUsableSpace(file);
		// getUsableSpace returns -1 on error, so this one test covers both a failed lookup and a
		// full volume.
		if (freeeSize <= 0) {
			return false;
		}
		// The threshold is 1,048,576 bytes; for example, 512 KB free returns false.
		if (freeeSize < 1024 * 1024) {// 小于1M
			return false;
		}
		return true;
	}

	/**
	 * 获取 sdcard 缓存大小
	 * 
	 * @param path
	 * @return 可用字节数，出错时为-1
	 */
	public static long getUsableSpace(File path) {
		long usableSpace = -1;
		try {
			final StatFs stats = new StatFs(path.getPath());
			// Both factors are cast to long before multiplying, so 4096-byte blocks times
			// 3,000,000 blocks gives 12,288,000,000 rather than an int overflow.
			usableSpace = (long) stats.getBlockSize()
					* (long) stats.getAvailableBlocks();
			return usableSpace;
		} catch (Exception e) {
			Log.e(TAG, "获取 sdcard 缓存大小 出错，请查看AndroidManifest.xml 是否添加了sdcard的访问权限");
			e.printStackTrace();
		}
		return usableSpace;
	}

	/**
	 * 获取手机外部存储目录
	 * 
	 * @return
	 */
	public static String getExternalStorage() {
		String externalPath = android.os.Environment
				.getExternalStorageDirectory().getAbsolutePath();

		// Falls back to "/data/data/" when the path is blank or FileUtil.fileExists says it is
		// missing.
		if (externalPath == null || "".equals(externalPath.trim())
				|| !FileUtil.fileExists(externalPath)) {
			// 缺省目录
			externalPath = "/data/data/";
		} else if (!externalPath.endsWith("/")) {
			externalPath = externalPath + "/";
		}
		return externalPath;
	}

	/**
	 * 获取手机产品内部存储目录
	 * 
	 * @return
	 */
	public static String getInternalStorage() {
		String internalPath = MyApplication.getInstance()
				.getApplicationInfo().dataDir;
		// Falls back to the package's data folder when dataDir is blank.
		if (internalPath == null || "".equals(internalPath.trim())) {
			// 缺省目录
			internalPath = "/data/data/com.example.art_android/";
		} else if (!internalPath.endsWith("/")) {
			internalPath = internalPath + "/";
		}
		return internalPath;
	}

	/**
	 * 获取手机产品内部数据存储目录
	 * 
	 * @return
	 */
	public static String getInternalFilesDir() {
		File innerFileDir = MyApplication.getInstance()
				.getFilesDir();
		// If getFilesDir gives nothing usable, a "files" folder is built under
		// getInternalStorage() and created when absent.
		if (null == innerFileDir || !innerFileDir.exists()) {
			// 缺省目录
			innerFileDir = new File(getInternalStorage(), "files");
			if (!innerFileDir.exists()) {
				innerFileDir.mkdirs();
			}
		}
		String internalPath = innerFileDir.getAbsolutePath();
		if (!internalPath.endsWith("/")) {
			internalPath = internalPath + "/";
		}
		return internalPath;
	}

	
}
