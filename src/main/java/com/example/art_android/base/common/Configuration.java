package com.example.art_android.base.common;

import com.example.art_android.base.util.DeviceUtil;
import com.example.art_android.base.util.FileUtil;

import java.io.File;

public class Configuration {
	private static final String TAG = Configuration.class.getSimpleName();
	private static String ROOT_PATH = "/data/data/ART/art/";

	public static void initDirectoryPath(){
		if (DeviceUtil.hasSDCard()) {
			ROOT_PATH = getExternalROOTPath();

		} else {
			ROOT_PATH = getInternalROOTPath();

		}
		File dir = new File(ROOT_PATH);
		// Short-circuit order: mkdirs runs only if the root is missing, and the space check only
		// if that fails. The root is then opened to its owner, the app.
		if (dir.exists() || dir.mkdirs() || DeviceUtil.isPathHasSpace(ROOT_PATH)) {
			dir.setReadable(true, true);
			dir.setWritable(true, true);
			dir.setExecutable(true, true);

			// Plain mkdir is enough, since each folder sits directly under the root handled above.
			// The paths are built from ROOT_PATH itself: the getters would come back here while the
			// root is missing.
			dir = new File(ROOT_PATH + Constant.INSTALL_PATH);
			if(!dir.exists()) {
				dir.mkdir();
			}
			dir = new File(ROOT_PATH + Constant.IMAGE_PATH);
			if(!dir.exists()) {
				dir.mkdir();
			}
			dir = new File(ROOT_PATH + Constant.PORTRAIT_PATH);
			if(!dir.exists()) {
				dir.mkdir();
			}
		}
	}

	public static String getRootPath(){
		if(!FileUtil.fileExists(ROOT_PATH)){
			initDirectoryPath();
		}
		return ROOT_PATH;
	}

	public static String getUserImageDirectoryPath(){
		return getRootPath() + Constant.IMAGE_PATH;
	}
	public static String getInstallDirectoryPath(){
		return getRootPath() + Constant.INSTALL_PATH;
	}
	/**
	 * 获取外部缓存目录的路径
	 */
	public static String getExternalROOTPath(){
		return (DeviceUtil.getExternalStorage() + Constant.MAIN_PATH);
	}

	/**
	 * 获取内部部缓存目录的路径
	 */
	public static String getInternalROOTPath(){
		return DeviceUtil.getInternalFilesDir();
	}
	/**
	 * return 存放头像的文件夹路径
	 */
	public static String getPortraitDirectoryPath() {
		return getRootPath() + Constant.PORTRAIT_PATH;
	}
}
