/*
 * Lets the user swipe through a list of products, opening on the one at the position passed in the
 * intent. The list and position arrive as intent extras, and each product gets its own
 * ProductionNewIntroduce1Activity page in a fragment pager. Alongside this, a LocalActivityManager
 * and the view-based MyPagerAdapter can host embedded activity windows as pages: initActivity
 * starts DEFAULT of them through getView and hands their views to the adapter.
 */
package com.example.art_android.activity.art;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.ViewPagerAdapter;
import com.example.art_android.model.ProduceModel;

import java.util.ArrayList;
import java.util.List;

public class ProductionIntroduceListActivity extends BaseActivity
{
	private List<Fragment> fragmentList;
	private ViewPager fragmentViewPager;
	private Context context;
	ArrayList<View> list;
	List<ProduceModel> produceModelList;
	MyPagerAdapter myPagerAdapter;
	int position;
	LocalActivityManager manager = null;
	/**
	 * initActivity reads the first DEFAULT products, so the list must hold at least that many for
	 * it to run.
	 */
	int DEFAULT = 2;		    // 初始化两个Item
	int currentPage = 1;		// 初始化当前页
	int size = 0;				// 总的Item数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.produce_introduce_list, false, "");
		// Created and given the saved state before any embedded activity is started through
		// getView.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		position=getIntent().getIntExtra("intent_produce_position", 0);
		// The extra must be a serializable list of ProduceModel; its size sets the page count.
		produceModelList=(List<ProduceModel>) getIntent().getSerializableExtra("intent_produces");
		initPagerViewer();
	}
	private void initActivity()
	{
		list.clear();
		for (int i = 0; i < DEFAULT ; i++) // 初始化 DEFAULT 个 Item 
		{                        
			// Each embedded activity gets product i, with the id "0", "1" and so on as its key in
			// the manager.
			this.intent = new Intent(context,ProductionNewIntroduce1Activity.class);
			this.intent.putExtra("intent_produce", produceModelList.get(i));
			
			list.add(getView(i+"", this.intent));
		}
		
		myPagerAdapter.addData(list);                     // Item 更新完毕
		
	}
	private void initPagerViewer()
	{
		list = new ArrayList<View>();
		size = produceModelList.size();                            // 获取List对象的大小
		
		context = this;
		
		fragmentViewPager=(ViewPager) findViewById(R.id.fragmentViewPager);
		// The adapter keeps the same list object that initActivity fills.
		myPagerAdapter = new MyPagerAdapter(list);
		fragmentList=new ArrayList<Fragment>();
		for (int i = 0; i < size; i++) {
			ProductionNewIntroduce1Activity fragment=new ProductionNewIntroduce1Activity(produceModelList.get(i));
			fragmentList.add(fragment);
		}
		fragmentViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList));
		// Opens on the tapped product, or on the first page when no position extra is given.
		fragmentViewPager.setCurrentItem(position);
		fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				fragmentViewPager.setCurrentItem(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}
	private View getView(String id, Intent intent)
	{
		// Starts the activity under the given id and uses its window's decor view as a pager page.
		return manager.startActivity(id, intent).getDecorView();
	}
	/**
	 * Each page object is the View itself, so isViewFromObject compares by identity, and pages are
	 * added to and removed from the pager by position.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();
		public MyPagerAdapter(ArrayList<View> list) {
			this.list = list;
		}
		public void addData(List<View> list)
		{
			this.list.addAll(list);                       // 增加 View 数据源
			notifyDataSetChanged();                       // 更新适配器
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.removeView(list.get(position));
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager pViewPager = ((ViewPager) container);
			// Uses the older View-based signature; the added view is returned as the page key.
			pViewPager.addView(list.get(position));
			return list.get(position);
		}
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}
		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no adapter state.
			return null;
		}
		@Override
		public void startUpdate(View arg0) {
		}
	}
}
