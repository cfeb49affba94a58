/*
 * Wraps an asynchronous HTTP call with an optional progress dialog and error prompts. The
 * constructor maps a request-type code to a pair of texts: one shown while the call runs and one
 * shown when it fails. onStart opens the dialog when asked to. onSuccess closes it and toasts the
 * server's info message when the JSON status is nonzero. onFailure closes it and toasts the
 * failure text. An override of these callbacks that skips super loses this dialog handling.
 */
package com.example.art_android.base.util;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.example.art_android.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非阻塞响应处理
 * 
 */
public class BaseAsyncHttpResponseHandle extends AsyncHttpResponseHandler {
	
	//http请求类型
	public static int LOAD_TYPE = 1;
	public static int SUBMIT_TYPE = 2;
	public static int LOGIN_TYPE = 3;
	public static int LOGINOUT_TYPE = 4;
	public static int DELETE_TYPE = 5;
	public static int CHANGE_TYPE = 6;
	public static int COLLECTION_TYPE = 7;
	public static int ZAN_TYPE = 8;
	public static int SET_TYPE = 9;
	/**
	 * Codes 10 to 12 extend the shared 1 to 9 numbering; 11 and 12 use fixed Chinese texts rather
	 * than string resources.
	 */
	public static int LY_TYPE = 10;
	public static int CONFIRM_PRODUCTION = 11;
	public static int CHECKPAY = 12;
	
	String TAG = this.getClass().getSimpleName();
	
	Context instance;
	/**
	 * Set once in the constructor; it decides both whether onStart opens a dialog and whether
	 * onFailure closes it and shows a toast.
	 */
	boolean isShowDialog = false;
	/** 对话框 */
	Dialog progressDialog = null;
	
	/** 进度条文字 */
	String dialogStartStr = "";
	/**
	 * Both texts stay empty when the type matches no constant, so the dialog then opens with an
	 * empty message.
	 */
	String dialogEndStr = "";
	
	public BaseAsyncHttpResponseHandle(Context cx, boolean isShowDialog, int type) {
		instance = cx;
		this.isShowDialog = isShowDialog;
		// Must run after instance is assigned, because getDialogToast reads its strings through
		// that context.
		getDialogToast(type);
	}
	
	/**
	 * 处理dialog中文字
	 *
	 */
	private void getDialogToast(int type){
		// Example: type 3 (LOGIN_TYPE) sets the start text to R.string.login_loading and the
		// failure text to R.string.login_failure.
		if(type == LOAD_TYPE){
			dialogStartStr = instance.getString(R.string.loading);
			dialogEndStr = instance.getString(R.string.load_failure);
		}else if(type == SUBMIT_TYPE){
			dialogStartStr = instance.getString(R.string.submit_loading);
			dialogEndStr = instance.getString(R.string.submit_failure);
		}else if(type == LOGIN_TYPE){
			dialogStartStr = instance.getString(R.string.login_loading);
			dialogEndStr = instance.getString(R.string.login_failure);
		}else if(type == LOGINOUT_TYPE){
			dialogStartStr = instance.getString(R.string.login_out_loading);
			dialogEndStr = instance.getString(R.string.login_out_failure);
		}else if(type == DELETE_TYPE){
			dialogStartStr = instance.getString(R.string.delete_loading);
			dialogEndStr = instance.getString(R.string.delete_failure);
		}else if(type == CHANGE_TYPE){
			dialogStartStr = instance.getString(R.string.change_loading);
			dialogEndStr = instance.getString(R.string.change_failure);
		}else if(type == COLLECTION_TYPE){
			dialogStartStr = instance.getString(R.string.collection_loading);
			dialogEndStr = instance.getString(R.string.collection_failure);
		}else if(type == ZAN_TYPE){
			dialogStartStr = instance.getString(R.string.zan_loading);
			dialogEndStr = instance.getString(R.string.zan_failure);
		}else if(type == SET_TYPE){
			dialogStartStr = instance.getString(R.string.set_loading);
			dialogEndStr = instance.getString(R.string.set_failure);
		}else if(type == LY_TYPE){
			dialogStartStr = instance.getString(R.string.ly_loading);
			dialogEndStr = instance.getString(R.string.ly_failure);
		}else if(type == CONFIRM_PRODUCTION){
			dialogStartStr = "确认收货";
			dialogEndStr = "确认收货失败";
		}else if(type == CHECKPAY){
			dialogStartStr = "检测支付结果";
			dialogEndStr = "支付失败";
		}
	}
	
	@Override
	public void onStart() {
		// The dialog is kept in a field so the success and failure callbacks can dismiss it later.
		if(isShowDialog){
			//开启dialog
			progressDialog =  PromptUtil.showProgressMessage(dialogStartStr, instance, null);
		}
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		Log.d(TAG, " onSuccess content: " + content);
		// The null check covers a success that arrives without a dialog having been stored.
		if(isShowDialog && progressDialog != null){
			progressDialog.dismiss();
		}
		// The body must be JSON with JsonUtil.STATUS holding an integer string. For example,
		// status "2" with info "x" toasts "x", while status "0" shows nothing. A missing key
		// throws JSONException, which is printed and then ignored.
		JSONObject result = JsonUtil.getJsonObject(content);
		try {
			int code = Integer.parseInt(result.getString(JsonUtil.STATUS));
			if(code != 0){
				String info = result.getString(JsonUtil.INFO);
				//处理结果，版本提示不弹出
				if(!info.startsWith("您的版本")){
					PromptUtil.showToastMessage(info, instance, false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// super runs after the prompt whether or not parsing succeeded.
		super.onSuccess(statusCode, content);
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		Log.d(TAG, " onFailure content: " + content);
		
		// Only the type's failure text is shown to the user; the server content goes to the log
		// alone.
		if(isShowDialog){
			//关闭
			progressDialog.dismiss();
			//弹框
			PromptUtil.showToastMessage(dialogEndStr, instance, false);
		}
		super.onFailure(error, content);
	}
}
