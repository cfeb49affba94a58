/*
 * Shows the user's orders in three tabs (all, awaiting payment, paid), each a ViewPager page with
 * its own OrderListFragment. initView builds the fragments and wires the pager and the three tab
 * headers. A header tap (onClick) and a swipe (onPageSelected) both end in setCheck, which
 * recolors the headers through setColor and moves the pager. Index 0, 1 and 2 must mean the same
 * tab in fragmentList, onPageSelected, onClick and setCheck. initView has to run before the first
 * setCheck, because setCheck uses the views it looks up.
 */
package com.example.art_android.activity.personal;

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
 * 我的订单列表页面
 */
public class OrderListActivity extends BaseActivity {
    String TAG = this.getClass().getSimpleName();
    /**
     * 实例上下文
     */
    private Context instance;
    /**
     * 全部分栏
     */
    private LinearLayout allLinear;
    /**
     * 待付款分栏
     */
    private LinearLayout waitPayLinear;
    /**
     * 已付款分栏
     */
    private LinearLayout alreadyPayLinear;
    /**
     * 全部标签底部图标
     */
    private View allImg;
    /**
     * 待付款标签底部图标
     */
    private View waitPayImg;
    /**
     * 已付款标签底部图标
     */
    private View alreadyPayImg;
    /**
     * 全部标签文字
     */
    private TextView allText;
    /**
     * 待付款标签文字
     */
    private TextView waitPayText;
    /**
     * 已付款标签文字
     */
    private TextView alreadyPayText;
    /**
     * fragment的viewpager
     */
    private ViewPager fragmentViewPager;
    /**
     * 全部订单内容的fragment
     */
    private OrderListFragment allOrderFragment;
    /**
     * 待付款订单内容的fragment
     */
    private OrderListFragment payOrderFragment;
    /**
     * 已付款订单内容的fragment
     */
    private OrderListFragment alreadyOrderFragment;
    /**
     * viewpager中的fragment列表
     */
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.order_list_activity, true, getString(R.string.order_list_activity_name));
        initView();
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with the "all" tab highlighted. This must come after initView, since setCheck
        // uses the pager and header views found there.
        setCheck(true, false, false);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        instance = OrderListActivity.this;
        fragmentViewPager = (ViewPager) findViewById(R.id.fragmentViewPager);
        fragmentList = new ArrayList<Fragment>();
        //创建3个fragment
        allOrderFragment = new OrderListFragment();
        //需要设置,用来标识所在页面
        allOrderFragment.setCurrentType("a");
        payOrderFragment = new OrderListFragment();
        // The fragment at list index 1 (the awaiting-payment tab) gets "c" and the one at index 2
        // gets "b". The list position, not the type string, decides which tab a fragment appears
        // under.
        payOrderFragment.setCurrentType("c");
        alreadyOrderFragment = new OrderListFragment();
        alreadyOrderFragment.setCurrentType("b");
        //加载到fragmentlist中去
        fragmentList.add(allOrderFragment);
        fragmentList.add(payOrderFragment);
        fragmentList.add(alreadyOrderFragment);
        allLinear = (LinearLayout) findViewById(R.id.allLinear);
        waitPayLinear = (LinearLayout) findViewById(R.id.waitPayLinear);
        alreadyPayLinear = (LinearLayout) findViewById(R.id.alreadyPayLinear);
        allImg = findViewById(R.id.allImg);
        waitPayImg = findViewById(R.id.waitPayImg);
        alreadyPayImg = findViewById(R.id.alreadyPayImg);
        allText = (TextView) findViewById(R.id.allText);
        waitPayText = (TextView) findViewById(R.id.waitPayText);
        alreadyPayText = (TextView) findViewById(R.id.alreadyPayText);
        // Pages come from fragmentList in insertion order, so adding or reordering fragments also
        // means changing the index checks in onPageSelected and setCheck.
        fragmentViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // There are only three pages, so a limit of 3 keeps each fragment alive once created, and
        // swiping between tabs does not rebuild their content.
        fragmentViewPager.setOffscreenPageLimit(3);
        // Page 0 is already the first page, so this does not change the page, and the listener set
        // just below would not have seen it anyway.
        fragmentViewPager.setCurrentItem(0);
        fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On a swipe the pager reports the new position and the headers are recolored to
                // match it. Positions above 2 are ignored.
                if (position == 0) {
                    setCheck(true, false, false);
                } else if (position == 1) {
                    setCheck(false, true, false);
                } else if (position == 2) {
                    setCheck(false, false, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        allLinear.setOnClickListener(this);
        waitPayLinear.setOnClickListener(this);
        alreadyPayLinear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // On a tap, setCheck moves the pager, which fires onPageSelected and calls setCheck
            // again with the same flags. That second call repaints the same colors and sets the
            // page that is already shown.
            case R.id.allLinear:
                setCheck(true, false, false);
                break;
            case R.id.waitPayLinear:
                setCheck(false, true, false);
                break;
            case R.id.alreadyPayLinear:
                setCheck(false, false, true);
                break;
        }
    }

    /**
     * 处理分栏内容
     *
     * @param isAll    全部是否选中
     * @param isPay    待付款是否选中
     * @param isDeliver 已付款是否选中
     */
    private void setCheck(boolean isAll, boolean isPay, boolean isDeliver) {
        // The flags are checked in order, so the first true one wins, and with all three false
        // neither colors nor page change. For example, setCheck(false, true, false) paints the
        // middle header black and the others view_bg, then shows page 1.
        int selectColor = getResources().getColor(R.color.black);
        int unSelectColor = getResources().getColor(R.color.view_bg);
        if (isAll) {
            setColor(selectColor, unSelectColor, unSelectColor);
            fragmentViewPager.setCurrentItem(0);
        } else if (isPay) {
            setColor(unSelectColor, selectColor, unSelectColor);
            fragmentViewPager.setCurrentItem(1);
        } else if (isDeliver) {
            setColor(unSelectColor, unSelectColor, selectColor);
            fragmentViewPager.setCurrentItem(2);
        }
    }

    /**
     * 处理分栏色彩
     *
     * @param allColor 全部分栏颜色
     * @param payColor 待付款分栏颜色
     * @param deliverColor 已付款分栏颜色
     */
    private void setColor(int allColor, int payColor, int deliverColor) {
        // Each tab's underline view and its label get one shared color, so a whole tab looks
        // selected or unselected together.
        allImg.setBackgroundColor(allColor);
        allText.setTextColor(allColor);
        waitPayImg.setBackgroundColor(payColor);
        waitPayText.setTextColor(payColor);
        alreadyPayImg.setBackgroundColor(deliverColor);
        alreadyPayText.setTextColor(deliverColor);
    }
}
