/*
 * Shows two art pages in a swipeable ViewPager, YunArtFragment at index 0 and PaintArtFragment at
 * index 1, under two header tabs. Tapping a tab and swiping a page both end in setCheck, which
 * recolors the tab text and underline and moves the pager, so header and page stay in step.
 * initView must run before setCheck, because setCheck uses the views and pager that initView
 * assigns.
 */
package com.example.art_android.activity.art;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 艺术名家（包含物件艺术和绘画艺术-都是艺术，所以使用名家 ）
 */
public class ArtActivity extends BaseActivity {

	private Context instance;

	String TAG = this.getClass().getSimpleName();
	private TextView yunText;
	private TextView paintText;
	private View yunImg;
	private View paintImg;
	private LinearLayout yunArtLinear;
	private LinearLayout paintArtLinear;
	ViewPager fragmentViewPager;
	/**
	 * List order is the page index: the page listener and setCheck both assume index 0 is the yun
	 * page and index 1 the paint page.
	 */
	private List<Fragment> fragmentList;
	private Fragment yunArtFragment;
	private Fragment paintArtFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.art_activity, true,
				getString(R.string.main_tab_host));
		seTitleBarWhiteGround();
		this.setArtLVisible();
		initView();
		initData();
	}

	/**
	 * 实例化view和控件
	 */
	private void initView() {
		instance = this;
		yunText = (TextView) findViewById(R.id.yunText);
		paintText = (TextView) findViewById(R.id.paintText);
		yunImg = findViewById(R.id.yunImg);
		paintImg = findViewById(R.id.paintImg);

		fragmentViewPager = (ViewPager) findViewById(R.id.fragmentViewPager);

		fragmentList = new ArrayList<Fragment>();

		yunArtFragment = new YunArtFragment();
		paintArtFragment = new PaintArtFragment();

		fragmentList.add(yunArtFragment);
		fragmentList.add(paintArtFragment);

		fragmentViewPager.setAdapter(new ViewPagerAdapter(
				getSupportFragmentManager(), fragmentList));

		// With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
		// recreate either page.
		fragmentViewPager.setOffscreenPageLimit(2);
		fragmentViewPager.setCurrentItem(0);
		fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Any index other than 0 counts as the paint tab; this holds while the list has
				// exactly two pages.
				if (position == 0) {
					setCheck(true);
				} else {
					setCheck(false);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Colors the headers for the first page, matching setCurrentItem(0) above; it must come
		// after the pager and header views are assigned.
		setCheck(true);
		yunArtLinear = (LinearLayout) findViewById(R.id.yunArtLinear);
		paintArtLinear = (LinearLayout) findViewById(R.id.paintArtLinear);
		// Both tab rows send their clicks to this activity's onClick.
		yunArtLinear.setOnClickListener(this);
		paintArtLinear.setOnClickListener(this);
	}

	/**
	 * 实例化数据
	 */
	private void initData() {

	}

	@Override
	public void onClick(View view) {
		// BaseActivity sees every click first; only the two tab rows are handled below, and other
		// ids fall through to default.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.yunArtLinear:
			setCheck(true);
			break;
		case R.id.paintArtLinear:
			setCheck(false);
			break;
		default:
			break;
		}
	}

	/**
	 * true marks the yun tab: its text and underline turn black, the paint tab text takes the
	 * pressed color with a view_bg underline, and the pager goes to index 0. false mirrors every
	 * color and moves to index 1.
	 */
	private void setCheck(boolean isYunCheck) {
		if (isYunCheck) {
			paintText.setTextColor(getResources().getColor(
					R.color.button_bg_press_color));
			yunText.setTextColor(getResources().getColor(R.color.black));

			yunImg.setBackgroundColor(getResources().getColor(R.color.black));
			paintImg.setBackgroundColor(getResources().getColor(
					R.color.view_bg));
			fragmentViewPager.setCurrentItem(0);

		} else {
			yunText.setTextColor(getResources().getColor(
					R.color.button_bg_press_color));
			paintText.setTextColor(getResources().getColor(R.color.black));

			yunImg.setBackgroundColor(getResources()
					.getColor(R.color.view_bg));
			paintImg.setBackgroundColor(getResources().getColor(R.color.black));
			fragmentViewPager.setCurrentItem(1);

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
