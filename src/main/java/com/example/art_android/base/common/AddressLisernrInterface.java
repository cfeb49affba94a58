/*
 * A one-method callback: finish receives the resulting AddressModel.
 */
package com.example.art_android.base.common;

import com.example.art_android.model.AddressModel;

/**
 * 地址选择完毕后的监听器
 */
public interface AddressLisernrInterface {
	public void finish(AddressModel model);
}
