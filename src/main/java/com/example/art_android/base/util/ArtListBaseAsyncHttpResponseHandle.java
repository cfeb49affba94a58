/*
 * Logs the body of every asynchronous HTTP success or failure under the runtime class name, then
 * passes the call on to the AsyncHttpResponseHandler defaults; no dialog or toast is shown here.
 */
package com.example.art_android.base.util;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 
 * 非阻塞响应处理
 * 
 */
public class ArtListBaseAsyncHttpResponseHandle extends AsyncHttpResponseHandler {
	
	
	//http请求类型
	public static int LOAD_TYPE = 1;
	/**
	 * Codes 1 to 9 match those of BaseAsyncHttpResponseHandle, but nothing in this class branches
	 * on them.
	 */
	public static int SUBMIT_TYPE = 2;
	public static int LOGIN_TYPE = 3;
	public static int LOGINOUT_TYPE = 4;
	public static int DELETE_TYPE = 5;
	public static int CHANGE_TYPE = 6;
	public static int COLLECTION_TYPE = 7;
	public static int ZAN_TYPE = 8;
	public static int SET_TYPE = 9;
	
	/**
	 * getClass() picks up a subclass's own name, so anonymous or derived handlers log under their
	 * own tag.
	 */
	String TAG = this.getClass().getSimpleName();
	
	Context instance;
	public ArtListBaseAsyncHttpResponseHandle(Context cx) {
		instance = cx;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		Log.d(TAG, " onSuccess content: " + content);
		super.onSuccess(statusCode, content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Log.d(TAG, " onFailure content: " + content);
		super.onFailure(error, content);
	}

}
