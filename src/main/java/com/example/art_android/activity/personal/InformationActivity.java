/*
 * Shows the user's avatar, real name and a sex label read from shared preferences, with rows that
 * open profile editing and address management. The values are read in onStart, which runs again
 * when the user returns from a screen opened here, so edits made there show up.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.base.common.AddressLisernrInterface;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.example.art_android.base.util.StringUtil;
import com.example.art_android.model.AddressModel;

import ru.truba.touchgallery.TouchView.UrlTouchImageView;

public class InformationActivity extends BaseActivity {
	private Context instance;
	String TAG = this.getClass().getSimpleName();
	private TextView userInfo;
	private TextView userName;
	private LinearLayout userLinear;
	private LinearLayout addressLinear;
	private UrlTouchImageView userIcon;
	private void initView() {
		instance = this;
		userLinear = (LinearLayout) findViewById(R.id.userLinear);
		addressLinear = (LinearLayout) findViewById(R.id.addressLinear);
		userIcon = (UrlTouchImageView) findViewById(R.id.userIcon);
		userName = (TextView) findViewById(R.id.userName);
		userInfo = (TextView) findViewById(R.id.userInfo);
		
		// The activity itself handles clicks on both rows and tells them apart by view id in
		// onClick.
		userLinear.setOnClickListener(this);
		addressLinear.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.information_activity, true, getString(R.string.self_information));
		setBackClick(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initView();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The avatar is set only when a stored URL exists. Otherwise the image from the layout
		// stays.
		if(!StringUtil.isEmpty(SharePreferenceUtil.getInstance().getFace()))
		{
			userIcon.setUrl(SharePreferenceUtil.getInstance().getFace());
		}
		userName.setText(SharePreferenceUtil.getInstance().getRealName());
		// Any stored sex other than FEMALE, including an empty value, shows MALE_NAME.
		userInfo.setText(Constant.FEMALE.equals(SharePreferenceUtil.getInstance().getSex()) ? Constant.FEMALE_NAME : Constant.MALE_NAME);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.addressLinear:
			// The callback ignores the returned address, so nothing on this screen changes after
			// the manager closes.
			IntentUtil.showAddressManager(instance, AddressManagerActivity.PERDONAL_TYPE, new AddressLisernrInterface() {
				@Override
				public void finish(AddressModel addressModel) {
				}
			});
			break;
		case R.id.userLinear:
			IntentUtil.showPersonalInfo(instance);
			break;
		}
	}
}
