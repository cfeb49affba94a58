package com.example.art_android.base.common;

/**
 * Completion callback; errorCode is Constant.LOAD_SUCCESS when the call succeeded, else Constant.LOAD_FAILURE.
 */
public interface LisernrInterface {
	/**
	 * 操作完成时回调
	 * 
	 * @param errorCode 错误码
	 * @param errorMessage 错误描述
	 */
	public void finish(int errorCode, String errorMessage);
}
