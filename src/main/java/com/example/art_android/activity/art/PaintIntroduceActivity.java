/*
 * Activity that shows one painter's profile: a header with a portrait and summary fields, above a
 * two-page ViewPager that holds an exhibition fragment and a news list fragment. The painter name
 * comes from the launching Intent and is passed to the news fragment and to the URL builder.
 * onCreate builds the views, selects the first tab and starts one HTTP request. A successful
 * response is parsed into currentPainterInfo and LOAD_SUCCESS is posted to the handler, which
 * fills the header and passes the record to both fragments. setCheck keeps the tab text colours
 * and the pager page in step, whether the change comes from a click or a swipe.
 */
package com.example.art_android.activity.art;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.ViewPagerAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.PainterModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.TouchView.UrlTouchImageView;

/**
 * <p/>
 * 艺术家介绍
 */
public class PaintIntroduceActivity extends BaseActivity {

    String TAG = getClass().getSimpleName();
    private Context instance;
    private UrlTouchImageView paintImg;
    private TextView paintName, paintSex, paintLocation, paintNum, paintTel;
    private LinearLayout introduceLinear;
    private ImageView introduceImg;
    private TextView introduceText;
    private LinearLayout dynamicLinear;
    private ImageView dynamicImg;
    private TextView dynamicText;
    ViewPager fragmentViewPager;
    private List<Fragment> fragmentList;
    private ExhibitionFragment exhibitionFragment;//作品简介
    private PainterNewsListFragment painterNewsListFragment;
    private String  painterName = "";
    /**
     * Set by the HTTP callback and read by the handler. It stays null until a status-0 response
     * has been parsed, and while it is null the handler skips its updates.
     */
    private PainterModel currentPainterInfo;
    /**
     * Page number passed to the painter display URL; starts at 1.
     */
    private int currentPage = 1;    // 当前加载页码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.paint_introduce_activity, true, getString(R.string.paint_introduce_activity_name));
        //设置标题白色背景
        seTitleBarWhiteGround();
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Read before initView because initView passes the name on to the news fragment.
        painterName = getIntent().getStringExtra("intent_painter_name");
        initView();
        //默认作品展览选中
        setCheck(true);
        //获取艺术家信息数据
        getPaintInfoData(currentPage);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        instance = this;
        paintImg = (UrlTouchImageView) findViewById(R.id.paintImg);
        paintName = (TextView) findViewById(R.id.paintName);
        paintSex = (TextView) findViewById(R.id.paintSex);
        paintLocation = (TextView) findViewById(R.id.paintLocation);
        paintNum = (TextView) findViewById(R.id.paintNum);
        paintTel = (TextView) findViewById(R.id.paintTel);
        introduceLinear = (LinearLayout) findViewById(R.id.introduceLinear);
        introduceImg = (ImageView) findViewById(R.id.introduceImg);
        introduceText = (TextView) findViewById(R.id.introduceText);
        dynamicLinear = (LinearLayout) findViewById(R.id.dynamicLinear);
        dynamicImg = (ImageView) findViewById(R.id.dynamicImg);
        dynamicText = (TextView) findViewById(R.id.dynamicText);
        fragmentViewPager = (ViewPager) findViewById(R.id.fragmentViewPager);
        fragmentList = new ArrayList<>();
        exhibitionFragment = new ExhibitionFragment();
        painterNewsListFragment=new PainterNewsListFragment();
        painterNewsListFragment.setPainterName(painterName);
        fragmentList.add(exhibitionFragment);
        fragmentList.add(painterNewsListFragment);
        fragmentViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // With two pages, a limit of 2 keeps both fragments attached instead of letting the
        // off-screen one be torn down.
        fragmentViewPager.setOffscreenPageLimit(2);
        fragmentViewPager.setCurrentItem(0);
        fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab highlight in step with swipes: page 0 is the exhibition tab and
                // any other page is the news tab. setCheck then sets the pager to the item it is
                // already on.
                if (i == 0) {
                    setCheck(true);
                } else {
                    setCheck(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The activity itself is the click listener; onClick tells the two tabs apart by view id.
        introduceLinear.setOnClickListener(this);
        dynamicLinear.setOnClickListener(this);
    }

    // 重新设置艺术家信息
    private void setData(PainterModel model) {
        // Header fields use fixed Chinese prefixes: paintSex shows the birth date, paintLocation
        // the school, paintNum the specialty and paintTel the native place.
        paintImg.setUrl(model.getPainterImgPath());
        paintName.setText(model.getPainterName());
        paintSex.setText("生日: " + model.getPainterBirth());
        paintLocation.setText("毕业院校: " + model.getPainterGraduatedfrom());
        paintNum.setText("擅长: " + model.getPainterGoodAt());
        paintTel.setText("籍贯: " + model.getPainterHail());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            //作品展览
            case R.id.introduceLinear:
                setCheck(true);
                break;
            //艺术家最新
            case R.id.dynamicLinear:
                setCheck(false);
                break;
        }
    }


    /**
     * 设置选中状态
     *
     * @param is_checked
     */
    private void setCheck(boolean is_checked) {
        // The selected tab's text is black and the other tab's uses button_bg_press_color. true
        // selects page 0 (introduceText), false selects page 1 (dynamicText).
        if (is_checked) {
            dynamicText.setTextColor(getResources().getColor(R.color.button_bg_press_color));

            introduceText.setTextColor(getResources().getColor(R.color.black));

            fragmentViewPager.setCurrentItem(0);
        } else {
            introduceText.setTextColor(getResources().getColor(R.color.button_bg_press_color));

            dynamicText.setTextColor(getResources().getColor(R.color.black));

            fragmentViewPager.setCurrentItem(1);
        }
    }


    /**
     * 获取艺术家信息数据
     *
     * @param page
     */
    private void getPaintInfoData(int page) {
        // 获取艺术家信息链接
        String url = UrlConstant.getPainterDisplayUrl(page, painterName);
        Log.d(TAG, "DisplayListUrl== " + url);
        // The request is asynchronous, and its results reach the views only through handler
        // messages.
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                JSONObject response = JsonUtil.getJsonObject(content);
                int code = 0;
                try {
                    // STATUS arrives as a string and is parsed to an int. 0 means success; any
                    // other value shows the server's INFO text in a toast.
                    code = Integer.parseInt(response.getString(JsonUtil.STATUS));
                    if (code == 0) {
                        // The record is parsed here, but the views are touched only after the
                        // handler receives LOAD_SUCCESS.
                        currentPainterInfo = JsonUtil.getPaintInfoData(instance, response.getJSONArray(JsonUtil.PAINTER_INFO));

                        handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                    } else {
                        String info = response.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(info, instance, false);
                        handler.sendEmptyMessage(Constant.LOAD_FAILURE);
                    }
                } catch (JSONException e) {
                    // A JSON field missing from the response lands here and is reported as
                    // LOAD_FAILURE.
                    handler.sendEmptyMessage(Constant.LOAD_FAILURE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                handler.sendEmptyMessage(Constant.LOAD_FAILURE);
            }
        });
    }


    /**
     * 主线程
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created with the no-argument constructor while the activity is being
            // constructed, so it is bound to the main looper and handleMessage runs on the UI
            // thread. Only LOAD_SUCCESS is acted on; LOAD_FAILURE messages fall through the switch
            // with no effect.
            switch (msg.what) {
                case Constant.LOAD_SUCCESS:
                    if (currentPainterInfo != null) {
                        setData(currentPainterInfo);
                        // 设置内容
                        exhibitionFragment.setContentData(currentPainterInfo.getPainterSummary());
                        painterNewsListFragment.setCurrentPainterInfo(currentPainterInfo);
                    }
                    break;

            }
        }
    };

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
}
