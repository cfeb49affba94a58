/*
 * Shows the art market screen: an advert carousel with one dot per advert and a caption, and below
 * it a one-page fragment pager holding a MarketListFragment. The search box, price popup and time
 * header drive that fragment. onCreate runs initView before getAdData because the request
 * callbacks rely on instance, adList and the popup built there. The advert request's callback
 * fills adList and posts message 0 to the handler, which builds the dots, caption and gallery
 * adapter. Search, filter and sort choices never refetch here; each is passed to the fragment
 * through its setters.
 */
package com.example.art_android.activity.market;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.PriceAdapter;
import com.example.art_android.adapter.ViewPagerAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.db.AD_Operation;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.AdModel;
import com.example.art_android.model.PriceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.GalleryWidget.AdUrlPagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/**
 * The activity registers itself as the gallery's page listener, so onPageSelected keeps the
 * caption and dots in step with the visible advert.
 */
public class ArtMarketActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    String TAG = this.getClass().getSimpleName();
    /**
     * Holds the last searched text after trimming.
     */
    String key = "";
    ImageView[] imageViews;
    ImageView imageView;
    TextView adTitle;
    List<AdModel> adList;
    Context instance;
    ViewGroup group;
    GalleryViewPager viewpage;
    AdUrlPagerAdapter<AdModel> pagerAdapter;
    private ViewPager fragmentViewPager;
    private List<Fragment> fragmentList;
    private EditText searchEdit;
    private ImageView searchImg;
    private LinearLayout priceLinear, timeLinear;
    private ImageView priceImg, timeImg;
    private TextView priceText, timeText;
    private MarketListFragment produceShowFragment;

    /**
     * timeSort holds the order to send on the next time-header click, not the order in force, so
     * the first click asks the fragment for PRODUCE_TIME_HEIGHT_TO_LOW.
     */
    int priceSort = 1, timeSort = Constant.PRODUCE_TIME_HEIGHT_TO_LOW;
    String artistID = "";

    private void initView() {
        instance = this;
        
        // initPopWindow runs only after instance is set, because the PriceAdapter it builds takes
        // instance as its context.
        initPopWindow();
        adList = new ArrayList<AdModel>();

        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchImg = (ImageView) findViewById(R.id.searchImg);
        priceLinear = (LinearLayout) findViewById(R.id.priceLinear);
        timeLinear = (LinearLayout) findViewById(R.id.timeLinear);
        priceText = (TextView) findViewById(R.id.priceText);
        timeText = (TextView) findViewById(R.id.timeText);
        priceImg = (ImageView) findViewById(R.id.priceImg);
        timeImg = (ImageView) findViewById(R.id.timeImg);
        // All three headers route to this activity's onClick, which tells them apart by view id.
        priceLinear.setOnClickListener(this);
        timeLinear.setOnClickListener(this);
        searchImg.setOnClickListener(this);

        viewpage = (GalleryViewPager) findViewById(R.id.viewpage);
        group = (ViewGroup) findViewById(R.id.viewGroup);
        adTitle = (TextView) findViewById(R.id.adTitle);

        fragmentViewPager = (ViewPager) findViewById(R.id.fragmentViewPager);
        fragmentList = new ArrayList<Fragment>();
        produceShowFragment = new MarketListFragment();
        produceShowFragment.setType(MarketListFragment.MARKET_TYPE);
        fragmentList.add(produceShowFragment);
        ViewPagerAdapter fragmentAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        fragmentViewPager.setAdapter(fragmentAdapter);
        // With a single fragment page, a limit of 1 keeps that page alive.
        fragmentViewPager.setOffscreenPageLimit(1);
        fragmentViewPager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.art_market_activity, false, getString(R.string.three_tab_host));
        artistID = getIntent().getStringExtra("intent_artist_id");
        seTitleBarWhiteGround();
        initView();
        // This must follow initView, since the callbacks clear adList and post to a handler that
        // writes into views found there.
        getAdData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchImg:
                // 进行搜索
                key = searchEdit.getText().toString().trim();
                // The trim means a box holding only spaces sends an empty key, the same as an
                // empty box.
                produceShowFragment.setKeyStr(key);
                break;
            case R.id.priceLinear: // 价格区间
                showPopWindow();
                break;
            case R.id.timeLinear:  // 时间排序
                // Any time-header click sets the price arrow to home_xl_hover, whichever way time
                // sorts.
                priceImg.setImageResource(R.drawable.home_xl_hover);
                // The stored value is sent first and then flipped. The first click sends
                // high-to-low with home_xl_hover and arms low-to-high; the second sends
                // low-to-high with home_up_icon and arms high-to-low again.
                if (timeSort == Constant.PRODUCE_TIME_HEIGHT_TO_LOW) {
                    timeImg.setImageResource(R.drawable.home_xl_hover);
                    produceShowFragment.setTimeSort(timeSort);
                    timeSort = Constant.PRODUCE_TIME_LOW_HEIGHT;
                } else {
                    timeImg.setImageResource(R.drawable.home_up_icon);
                    produceShowFragment.setTimeSort(timeSort);
                    timeSort = Constant.PRODUCE_TIME_HEIGHT_TO_LOW;
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * The no-argument Handler binds to the main thread's looper at construction, so handleMessage
     * can touch views even though messages come from HTTP callbacks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // One dot is made per advert. With an empty adList no dots or caption are
                    // made, and the gallery gets an empty adapter.
                    imageViews = new ImageView[adList.size()];
                    for (int i = 0; i < adList.size(); i++) {
                        imageView = new ImageView(instance);
                        // LayoutParams take raw pixels, so each dot is 10 by 10 px.
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
                        imageView.setPadding(10, 0, 10, 0);
                        imageViews[i] = imageView;
                        // Only the first dot starts white, matching setCurrentItem(0) below.
                        if (i == 0) {
                            imageViews[i].setBackgroundResource(R.drawable.guide_dot_white);
                            adTitle.setText(adList.get(0).getTitle());
                        } else {
                            imageViews[i].setBackgroundResource(R.drawable.guide_dot_black);
                        }
                        group.addView(imageView);
                    }

                    pagerAdapter = new AdUrlPagerAdapter<AdModel>(instance, adList, viewpage) {

                        @Override
                        public String getMediaPathOrUrl(AdModel data) {
                            return data.getImgPath();
                        }

                        @Override
                        public int getMediaType(AdModel data) {
                            return 1;
                        }

                    };
                    viewpage.setAdapter(pagerAdapter);
                    viewpage.setCurrentItem(0);
                    // The listener is attached only after imageViews is filled, so onPageSelected
                    // never runs against a missing array.
                    viewpage.setOnPageChangeListener(ArtMarketActivity.this);
                    Log.d(TAG, "data size: " + adList.size());
                    break;
            }
        }
    };

    // 加载广告的数据信息
    private void getAdData() {
        String url = UrlConstant.getArtMarketAdListUrl();
        Log.d(TAG, "URL== " + url);
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, false, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject jsonObject = JsonUtil.getJsonObject(content);
                try {
                    String info;
                    int status = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
                    switch (status) {
                        case 0:
                            // The advert JSON goes to JsonUtil with the context, and the list
                            // shown is read back from AD_Operation rather than parsed here. The
                            // carousel therefore shows whatever selectADData returns.
                            JsonUtil.getAdJsonData(instance, jsonObject.getString(JsonUtil.AD_DATA));
                            // The old list is cleared before the field is pointed at the new one.
                            adList.clear();
                            adList = AD_Operation.getInstance(instance).selectADData();
                            handler.sendEmptyMessage(0);
                            break;
                        default:
                            // A non-zero status shows the server's INFO text as a toast, and the
                            // carousel is not built.
                            info = jsonObject.getString(JsonUtil.INFO);
                            PromptUtil.showToastMessage(info, instance, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On a failed request the same AD_Operation read is used, so the carousel can
                // still be filled without a response.
                adList.clear();
                adList = AD_Operation.getInstance(instance).selectADData();
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is the index of the newly shown advert and picks both the caption and the white
        // dot.
        adTitle.setText(adList.get(arg0).getTitle());
        // The selected dot is set white and every other dot black, so exactly one stays white.
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[arg0].setBackgroundResource(R.drawable.guide_dot_white);
            if (arg0 != i) {
                imageViews[i].setBackgroundResource(R.drawable.guide_dot_black);
            }
        }
    }

    /**
     * pricePopWindow is null only between a header toggle-close and the next open. Dismissal by an
     * item click or an outside touch leaves the object in place, so it is reused.
     */
    private PopupWindow pricePopWindow;
    private ListView priceListView;
    private PriceAdapter priceAdapter;

    private void showPopWindow() {
        // A second header tap while the popup is open closes it instead of refetching.
        if (null != pricePopWindow && pricePopWindow.isShowing()) {
            pricePopWindow.dismiss();
            pricePopWindow = null;
        } else {
            // A popup closed by this header was let go; the prices need a new one.
            if (pricePopWindow == null) {
                initPopWindow();
            }
            // The popup is shown from the price request's callback, only once prices have arrived.
            getPriceListData();
        }
    }

    private void initPopWindow() {
        View view = layoutInflater.inflate(R.layout.price_pop, null);
        priceListView = (ListView) view.findViewById(R.id.listView);
        priceAdapter = new PriceAdapter(instance, new ArrayList<PriceModel>());
        priceListView.setAdapter(priceAdapter);

        // Dimension values are converted to pixels and truncated by the int cast.
        int popWidth = (int) getResources().getDimension(R.dimen.pop_width);
        int popHeight = (int) getResources().getDimension(R.dimen.pop_height);
        pricePopWindow = new PopupWindow(view, popWidth, popHeight);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform versions, so an empty one is set.
        pricePopWindow.setBackgroundDrawable(new BitmapDrawable());
        pricePopWindow.setOutsideTouchable(true);
        // Focusable lets the popup take key events, so back closes it.
        pricePopWindow.setFocusable(true);
        pricePopWindow.setContentView(view);

        priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                List<PriceModel> list = priceAdapter.getPriceModelList();
                // Nothing happens if the adapter holds no list.
                if (null != list) {
                    PriceModel priceModel = list.get(position);
                    // The price ID is parsed to an int before it reaches the fragment; a
                    // non-numeric ID throws NumberFormatException here.
                    produceShowFragment.setPriceSort(Integer.parseInt(priceModel.getPriceID()));
                    pricePopWindow.dismiss();
                }
            }
        });
    }

    private void getPriceListData() {
        HttpUtil.get(UrlConstant.getPriceList(), new BaseAsyncHttpResponseHandle(instance, false, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject jsonObject = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
                    switch (status) {
                        case 0:
                            List<PriceModel> priceModelList = JsonUtil.getPriceListData(instance, jsonObject.getJSONArray(JsonUtil.SEARCH_LIST));
                            // An empty price list leaves the popup hidden, so the tap appears to
                            // do nothing.
                            if (priceModelList.size() > 0) {
                                priceAdapter.setData(priceModelList);
                                // The popup drops below the price header, shifted 20 px to the
                                // right.
                                pricePopWindow.showAsDropDown(priceLinear, 20, 0);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }
}
