/*
 * Bundles a call's outcome as an int code, optional message and untyped body; isSuccessFul is true
 * only for code 0, the value of ErrorCodeConstants.RESULT_OK.
 */
package com.example.art_android.base.common;

public class ReturnMessage {

    //用于判断API调用接口是否返回成功
    int RESULT_OK = 0;
	public int errorCode;//错误码
	public String errorMessage;//错误描述
	public Object body;//响应内容
	
	/**
	 * Leaves errorCode at 0, so an instance made this way reports success.
	 */
	public ReturnMessage() {
		super();
	}
	
	public ReturnMessage(int errorCode){
		this(errorCode,null,null);
	}
	public ReturnMessage(int errorCode,String errorMessage){
		this(errorCode,errorMessage,null);
	}
	
	public ReturnMessage(int errorCode, String errorMessage,Object bodyObject) {
		this();
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.body = bodyObject;
	}

    public boolean isSuccessFul() {
        return errorCode == RESULT_OK;
    }

	@Override
	public String toString() {
		return "ReturnMessage [errorCode=" + errorCode + ", errorMessage="
				+ errorMessage + ", body=" + body + "]";
	}
}
