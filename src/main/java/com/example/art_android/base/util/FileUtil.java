/*
 * Small file helpers: checking that a file exists, writing a byte array or a stream to a path,
 * creating directories and encoding a bitmap as PNG bytes. The stream writer creates parent
 * directories through mkdirs before opening the file. It reports the number of bytes written,
 * which HttpManager.downloadFile counts as success only when positive.
 */
package com.example.art_android.base.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 * 
 *
 */
public class FileUtil {
	
	private static final String TAG = "FileUtil";

	/**
	 * 检查手机上文件是否存在
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean fileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * 保存文件
	 * 
	 * @param buffer
	 * @return boolean
	 */
	public static boolean saveFile(byte[] buffer, String filePath) {
		FileOutputStream fos = null;
		try {
			// An existing file is overwritten; open or write errors are logged and return false,
			// and close errors are ignored.
			fos = new FileOutputStream(filePath);
			fos.write(buffer);
			fos.flush();
		} catch (FileNotFoundException e) {
			Log.e("FileUtil", e.getMessage());
			return false;
		} catch (IOException e) {
			Log.e("FileUtil", e.getMessage());
			return false;
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
		return true;
	}

	/** 保存输入流到文件，返回写入的字节数，无法保存时为-1 */
	public static long saveFile(InputStream is, String filePath) {
		// -1 means a null stream, a failed open or a failed read or write, so a cut-off copy never
		// counts as saved.
		long totalLen = -1;
		if (is != null) {
			File file = new File(filePath);
			// Parents are created first so a path inside a new folder can still be opened.
			FileUtil.mkdirs(file.getParent());
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(filePath);
				// Reset to 0 only once the file has opened, so an empty stream returns 0 instead
				// of -1.
				totalLen = 0;
				byte[] b = new byte[1024];
				int len = 0;
				// Copies in 1024-byte chunks and adds each one to the total; a 2500-byte stream is
				// written as 1024, 1024 and 452 for a total of 2500.
				while ((len = is.read(b)) != -1) {
					fos.write(b, 0, len);
					fos.flush();
					totalLen += (long) len;
				}
			} catch (FileNotFoundException e) {
				Log.e("FileUtil", e.getMessage());
			} catch (IOException e) {
				Log.e("FileUtil", e.getMessage());
				totalLen = -1;
			} finally {
				try {
					if (fos != null)
						fos.close();
				} catch (IOException e) {
				}
			}
		}
		return totalLen;

	}

	/**
	 * 创建目录
	 * 
	 * @param dirPath
	 * @return boolean
	 */
	public static boolean mkdirs(String dirPath) {
		File file = new File(dirPath);
		if (!file.exists()) {
			// Returns mkdirs' own result on creation and true when the path already exists.
			return file.mkdirs();
		}
		return true;
	}
	
	/**
	 * @Description: Bitmap转bytes
	 * @param bm	//图片
	 * @return 
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 20 does not reduce the output.
		bm.compress(Bitmap.CompressFormat.PNG, 20, baos);
		return baos.toByteArray();
	}
	
}
