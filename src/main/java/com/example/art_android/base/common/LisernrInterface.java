package com.example.art_android.base.common;

/**
 * Completion callback; an errorCode of 0 equals ErrorCodeConstants.RESULT_OK.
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
