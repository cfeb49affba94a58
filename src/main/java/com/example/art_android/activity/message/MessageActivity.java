/*
 * Hosts three tabs in a ViewPager: two MessageListFragment instances set up with different types,
 * with one AttentionListFragment in the middle. Tapping a tab header and swiping both end in
 * setCheck. setCheck recolours the three header labels and indicator views and moves the pager, so
 * the highlight follows however the page changed. The order of fragmentList (positions 0, 1, 2)
 * must match the positions used in onPageSelected and setCheck.
 */
package com.example.art_android.activity.message;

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
import com.example.art_android.base.common.Constant;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    String TAG = getClass().getSimpleName();
    Context instance;

    ViewPager fragmentViewPager;

    MessageListFragment mjftFragment;
    AttentionListFragment gzphFragment;
    MessageListFragment zlzxFragment;

    private LinearLayout mjftLinear,zlzxLinear,gzphLinear;
    private TextView mjftText,zlzxText,gzphText;
    private View mjftImg,zlzxImg,gzphImg;

    private List<Fragment> fragmentList;

    int currentType=Constant.MJZT_TYPE; //1 mjft, 2 gzph, 3 zlzx

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.message_activity, true, getString(R.string.first_tab_host));
        seTitleBarWhiteGround();
        initView();
        // Starts on the first tab, which also sets currentType and selects pager page 0.
        setCheck(true,false,false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView(){
        instance = this;

        mjftLinear=(LinearLayout)findViewById(R.id.mjftLinear);
        gzphLinear=(LinearLayout)findViewById(R.id.gzphLinear);
        zlzxLinear=(LinearLayout)findViewById(R.id.zlzxLinear);

        mjftText=(TextView)findViewById(R.id.mjftText);
        gzphText=(TextView)findViewById(R.id.gzphText);
        zlzxText=(TextView)findViewById(R.id.zlzxText);

        mjftImg=findViewById(R.id.mjftImg);
        gzphImg=findViewById(R.id.gzphImg);
        zlzxImg=findViewById(R.id.zlzxImg);

        fragmentViewPager=(ViewPager)findViewById(R.id.fragmentViewPager);

        fragmentList=new ArrayList<>();

        mjftFragment=new MessageListFragment();
        // The two MessageListFragment pages differ only by the type passed to setTYPE before they
        // are attached.
        mjftFragment.setTYPE(Constant.MJZT_TYPE);

        gzphFragment=new AttentionListFragment();

        zlzxFragment=new MessageListFragment();
        zlzxFragment.setTYPE(Constant.ZLZX_TYPE);

        fragmentList.add(mjftFragment);
        fragmentList.add(gzphFragment);
        fragmentList.add(zlzxFragment);

        fragmentViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),fragmentList));
        // With three pages, an off-screen limit of 2 keeps every page's fragment alive once
        // created. Switching tabs therefore does not rebuild their views, which would rerun the
        // load in AttentionListFragment.onCreateView.
        fragmentViewPager.setOffscreenPageLimit(2);
        fragmentViewPager.setCurrentItem(0);
        // Only onPageSelected acts: it passes the new position to setCheck so the header matches
        // the page swiped to.
        fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the attention tab. Any position above 1 is treated as the third
                // tab.
                if (position == 0) {
                    setCheck(true, false, false);
                } else if (position == 1) {
                    setCheck(false, true, false);
                } else {
                    setCheck(false, false, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The activity itself handles these clicks. onClick forwards to BaseActivity first, then
        // maps the header to its tab.
        mjftLinear.setOnClickListener(this);
        gzphLinear.setOnClickListener(this);
        zlzxLinear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.mjftLinear:
                setCheck(true,false,false);
                break;
            case R.id.gzphLinear:
                setCheck(false,true,false);
                break;
            case R.id.zlzxLinear:
                setCheck(false,false,true);
                break;
        }
    }

    /**
     * Only the first true flag is applied; if all three are false, nothing changes. The chosen
     * tab's label and indicator turn black, the other labels use button_bg_press_color and the
     * other indicators use view_bg. When called from onPageSelected, it calls setCurrentItem for
     * the page already shown.
     */
    private void setCheck(boolean ismjft,boolean isgzph,boolean iszlzx){
        if(ismjft){
            currentType=Constant.MJZT_TYPE;

            mjftText.setTextColor(getResources().getColor(R.color.black));
            gzphText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
            zlzxText.setTextColor(getResources().getColor(R.color.button_bg_press_color));

            mjftImg.setBackgroundColor(getResources().getColor(R.color.black));
            gzphImg.setBackgroundColor(getResources().getColor(R.color.view_bg));
            zlzxImg.setBackgroundColor(getResources().getColor(R.color.view_bg));

            // A header click reaches the pager through this call. After a swipe the pager is
            // already on this page.
            fragmentViewPager.setCurrentItem(0);
        }else if(isgzph){
            currentType=Constant.GZPH_TYPE;

            mjftText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
            gzphText.setTextColor(getResources().getColor(R.color.black));
            zlzxText.setTextColor(getResources().getColor(R.color.button_bg_press_color));

            mjftImg.setBackgroundColor(getResources().getColor(R.color.view_bg));
            gzphImg.setBackgroundColor(getResources().getColor(R.color.black));
            zlzxImg.setBackgroundColor(getResources().getColor(R.color.view_bg));

            fragmentViewPager.setCurrentItem(1);
        }else if(iszlzx){
            currentType=Constant.ZLZX_TYPE;

            mjftText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
            gzphText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
            zlzxText.setTextColor(getResources().getColor(R.color.black));

            mjftImg.setBackgroundColor(getResources().getColor(R.color.view_bg));
            gzphImg.setBackgroundColor(getResources().getColor(R.color.view_bg));
            zlzxImg.setBackgroundColor(getResources().getColor(R.color.black));

            fragmentViewPager.setCurrentItem(2);
        }
    }

}
