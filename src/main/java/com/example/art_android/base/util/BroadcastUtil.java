/*
 * Sends in-process broadcasts through a LocalBroadcastManager bound to the application instance,
 * so only receivers registered inside this app get them. The exhibition helper wraps a model in an
 * intent under a fixed action and extra key.
 */
package com.example.art_android.base.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.example.art_android.MyApplication;
import com.example.art_android.model.ExhibitionModel;

/**
 * 发送广播工具类
 * 广播中的字符串可以在此添加
 * 如果需要传递数据，可参照具体的发送数据代码
 * ps:再使用此类方法时，不用在new对象了，直接使用static方法即可
 * 
 */
public class BroadcastUtil{

	private static final String TAG = "BroadcastUtil";
	
	/**展览详情*/
	public static void sendExhibitionInfoBroadcast(ExhibitionModel infoModel){
		Intent i = new Intent("com.example.art.android.exhibition.info");
		// Receivers must read the model back with the key "exhibitionInfo" under the action above.
		i.putExtra("exhibitionInfo", infoModel);
		sendBroadcast(i);
	}
	
	/**
	 * 通过本地广播发送
	 * @param intent，可以用action和bundle发送
	 */
	public static void sendBroadcast(Intent intent){
		LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
	}
}
