package com.example.art_android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.art_android.activity.art.ArtActivity;
import com.example.art_android.activity.artist.ArtListActivity;
import com.example.art_android.activity.market.ArtMarketActivity;
import com.example.art_android.activity.message.MessageActivity;
import com.example.art_android.activity.personal.PersonalActivity;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.SharePreferenceUtil;

/**
 * The launcher: the first tab's screen (ArtActivity, the exhibitions) with a row of five tabs at
 * the bottom (展览, 资讯, 艺术家, 市场, 我的). A tap on another tab opens that tab's screen; back
 * returns here ("我的" asks for a login first). The other screens are started as activities of
 * their own rather than embedded (TabActivity / LocalActivityManager), because embedded activities
 * cannot be started under Robolectric, where the app is run and tested.
 */
public class MainActivity extends ArtActivity {
	private String TAG = this.getClass().getSimpleName();
	private Context instance;
	/** 展览 */
	private TextView mainTab;
	/** 资讯 */
	private TextView firstTab;
	/** 艺术家 */
	private TextView secondTab;
	/** 市场 */
	private TextView threeTab;
	/** 我的 */
	private TextView fourTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		ViewGroup root = (ViewGroup) findViewById(R.id.contentFrame).getParent();
		layoutInflater.inflate(R.layout.main_activity, root, true);
		mainTab = (TextView) findViewById(R.id.mainTab);
		firstTab = (TextView) findViewById(R.id.firstTab);
		secondTab = (TextView) findViewById(R.id.secondTab);
		threeTab = (TextView) findViewById(R.id.threeTab);
		fourTab = (TextView) findViewById(R.id.fourTab);
		mainTab.setOnClickListener(this);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		threeTab.setOnClickListener(this);
		fourTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mainTab:
			// 展览 is this screen.
			break;
		case R.id.firstTab:
			showTab(MessageActivity.class);
			break;
		case R.id.secondTab:
			showTab(ArtListActivity.class);
			break;
		case R.id.threeTab:
			showTab(ArtMarketActivity.class);
			break;
		case R.id.fourTab:
			// "我的" is the logged-in user's page (it reads the stored login); without a login the
			// login screen opens, which returns here (IntentUtil.showMain).
			if (SharePreferenceUtil.getInstance().isLogined()) {
				showTab(PersonalActivity.class);
			} else {
				IntentUtil.showLogin(instance);
			}
			break;
		}
	}

	private void showTab(Class<?> tabClass) {
		startActivity(new Intent(instance, tabClass));
	}
}
