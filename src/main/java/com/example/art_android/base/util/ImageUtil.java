/*
 * Maps image urls to file paths under the app's image directories, saves a bitmap as the user's
 * avatar and records its path in preferences, and decodes bitmaps from stored files.
 */
package com.example.art_android.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.example.art_android.base.common.Configuration;

import java.io.ByteArrayOutputStream;

public class ImageUtil {
    /**
     * 根据图片Url获得图片的本地保存路径
     * @param url
     * @return
     */
    public static String getImageLocalPath(String url){
        String imagePath = url;

        String imageKey = StringUtil.generateMD5(imagePath);

        // TextUtils.isEmpty is true for null as well as an empty string, so either result from
        // generateMD5 makes the method return null instead of a path, and callers must check for
        // it.
        if (!TextUtils.isEmpty(imageKey)) {
            imagePath = Configuration.getUserImageDirectoryPath() + imageKey + ".jpg";
        }else{
            imagePath = null;
        }

        return imagePath;
    }

    /**
     * 保存头像到本地
     * @param bitmap
     */
    public static void saveAvatarToLocalPath(Bitmap bitmap){
        String directory = Configuration.getPortraitDirectoryPath();

        if (!FileUtil.fileExists(directory)){
            FileUtil.mkdirs(directory);
        }
        // The current time in milliseconds names each avatar, so each save writes a new file
        // instead of replacing the last one; the directory path is appended to directly, so it
        // must end with a separator.
        String url = Configuration.getPortraitDirectoryPath() + System.currentTimeMillis() +".jpg";
        Log.d("ImageUtil","avatar url:"+url);
        SharePreferenceUtil.getInstance().setFace(url);//修改头像
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        FileUtil.saveFile(baos.toByteArray(), url);//保存图片
    }
    /**
     * 获得本地图片
     * @param filePath
     * @return
     */
    public static Bitmap getBitmap(String filePath){
        return BitmapFactory.decodeFile(filePath);
    }
}
