/*
 * Shows one artwork's details, with an image gallery over the list of items passed in the intent
 * and a two-page pager for introduction and comments. Like, collect and buy actions act on the
 * item shown. onCreate runs initView, which reads the intent extras, then getProduceInfoData,
 * which fetches details for the current item; the parsed result goes to handler. The handler
 * caches the details, fills the views and, on the first load only, builds the gallery. Swiping the
 * gallery calls updataData, which reuses cached details or fetches again with isChangeflag set so
 * the gallery is not rebuilt.
 */
package com.example.art_android.activity.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.activity.art.ExhibitionFragment;
import com.example.art_android.activity.art.ProductionCommentFragment;
import com.example.art_android.adapter.ViewPagerAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.ProduceInfoModel;
import com.example.art_android.model.ProduceModel;
import com.example.art_android.widget.MultiDirectionSlidingDrawer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.GalleryWidget.ProductView.P_BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.ProductView.P_GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.ProductView.P_UrlPagerAdapter;

/**
 * 作品 界面
 * <p/>
 * Description:作品介绍
 */
public class MarketProductionIntroduceActivity extends BaseActivity {

    /**
     * Log tag, used when logging the detail request URL.
     */
    String TAG = this.getClass().getSimpleName();


    private LinearLayout introduceLinear;
    private ImageView introduceImg;
    private TextView introduceText;
    private LinearLayout commentLinear;
    private ImageView commentImg;
    private TextView commentText;
    private View introduceView;
    private View commentView;
    private ImageView zanImg;
    private TextView zanNum;
    private TextView mTvCollect;
    private Context instance;
    private ProduceModel currentProduce;

    /**
     * Passed to the URL builder on every detail request; no code here changes it from 1.
     */
    private int currentPage = 1;
    /**
     * Set true once the handler receives non-null details and never reset here, so after one
     * successful load like and collect stay enabled.
     */
    boolean isLoadSuccess = false;//页面是否加载成功

    /**
     * Index in produceModelList of the item whose details loaded first; the gallery opens at it
     * and it keeps 0 when no id matches.
     */
    private int indexPosition = 0;
    /**
     * False during the first load so the handler builds the gallery; set true once a swipe
     * triggers a fetch, so later loads only refresh views.
     */
    private boolean isChangeflag = false;//是否是左右滑动
    /**
     * Counts gallery callbacks that report position 0; the update runs only on the second such
     * report. Example: opening at position 0 raises it to 1 with no update, and coming back to 0
     * later raises it to 2, updates and resets it to 0.
     */
    private int initNum = 0;//自动滚动到0的次数

    // top_scroll's adapter
    private List<Fragment> fragmentList;
    private ExhibitionFragment exhibitionFragment;
    private ProductionCommentFragment productionCommentFragment;
    private Button productionBuy;
    private TextView productionName;
    private TextView productionPrice;
    /**
     * Format template ending in "(%s)", filled with the collection count by setData and the
     * collect callbacks.
     */
    private String mCollectStrYet;
    Dialog buyDialog;
    ProduceInfoModel currentProduceInfo;

    /**
     * Local copy of the collection count, stepped up or down by collect and uncollect so the label
     * can be redrawn without a new request.
     */
    private int mCollectionNum;
    MultiDirectionSlidingDrawer mDrawer;
    P_GalleryViewPager mViewPager;
    ViewPager fragmentViewPager;
    /**
     * Cache of fetched details; the handler stamps each entry's id with the item id so getProduce
     * can find it by that id.
     */
    List<ProduceInfoModel> produceInfoModelList;
    /**
     * Item list from the intent extra "intent_produces"; it backs the gallery adapter and index
     * lookups.
     */
    List<ProduceModel> produceModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id in
        // it.
        setChildContentView(R.layout.market_production_intro_activity, true, getString(R.string.production_introduce_activity_name));
        initString();
        seTitleBarWhiteGround();
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before getProduceInfoData, which needs currentProduce from the intent and
        // instance as the response handler's context.
        initView();
        isChangeflag = false;
        getProduceInfoData(currentPage);
        // Starts on the introduction tab, which also puts the fragment pager on page 0.
        setCheck(true);
    }

    /**
     * 页面初始化加载列表
     *
     * @param produceInfoModel
     */
    private void initListData(ProduceInfoModel produceInfoModel) {
        // With no items no adapter is set and the gallery stays empty, although the details were
        // already shown by the handler.
        if (produceModelList.size() <= 0) {
            return;
        }

        P_UrlPagerAdapter pagerAdapter = new P_UrlPagerAdapter(instance, produceModelList);
        // Clamps the reported position before acting on it. Example with 5 items: 6 becomes 5,
        // which fails the "< size" test and is ignored; -1 becomes 0 and goes through the initNum
        // rule; 1 to 4 update at once.
        pagerAdapter.setOnItemChangeListener(new P_BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                if (currentPosition > produceModelList.size()) {
                    currentPosition -= 1;
                }
                if (currentPosition < 0) {
                    currentPosition += 1;
                }
                if (currentPosition > 0 && currentPosition < produceModelList.size()) {

                    updataData(currentPosition);
                }
                if (currentPosition == 0) {
                    initNum++;
                    if (initNum > 1) {
                        updataData(currentPosition);
                        initNum = 0;
                    }
                }
            }
        });
        // Finds the item whose id matches the loaded details; compareTo returning 0 means the
        // strings are equal.
        for (ProduceModel m : produceModelList) {
            if (m.getProduceId().compareTo(produceInfoModel.getProduceInfoId()) == 0) {
                indexPosition = produceModelList.indexOf(m);
                break;
            }
        }
        // The adapter is set first so that setCurrentItem has pages to jump to.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(indexPosition);
    }

    /**
     * 滑动后加载数据
     */
    public void updataData(int currentPosition) {
        // Overwrites currentProduce's id before any fetch, because getProduceInfoData builds its
        // URL from that id and like, collect and buy also use it.
        ProduceModel pro = produceModelList.get(currentPosition);
        if (pro != null) {
            ProduceInfoModel proInfo = getProduce(pro.getProduceId());
            currentProduce.setProduceId(pro.getProduceId());
            // Cached details are shown directly with no network call; otherwise a fetch starts and
            // isChangeflag marks it as a swipe load.
            if (proInfo != null) {
                currentProduceInfo = proInfo;
                setData(proInfo);
                exhibitionFragment.setNewData(proInfo);
            } else {
                getProduceInfoData(currentPage);
                isChangeflag = true;
            }
        }
    }

    /**
     * Linear search of the cache by id; returns null when that item's details have not been
     * fetched yet.
     */
    public ProduceInfoModel getProduce(String pid) {
        ProduceInfoModel getpro = null;
        for (int k = 0; k < produceInfoModelList.size(); k++) {
            if (pid.equals(produceInfoModelList.get(k).getProduceInfoId())) {
                getpro = produceInfoModelList.get(k);
                break;
            }
        }
        return getpro;
    }

    /**
     * 将收藏信息作为基础
     */
    private void initString() {
        // Builds the collection label template once, before any view is filled.
        mCollectStrYet = getString(R.string.market_production_collect_yet) + "(%s)";
    }

    private void initView() {
        instance = this;
        produceInfoModelList = new ArrayList<ProduceInfoModel>();
        // Both extras are cast directly, so the caller must pass a ProduceModel under
        // "intent_produce" and a ProduceModel list under "intent_produces".
        currentProduce = (ProduceModel) getIntent().getSerializableExtra("intent_produce");
        produceModelList = (List<ProduceModel>) getIntent().getSerializableExtra("intent_produces");

        mViewPager = (P_GalleryViewPager) findViewById(R.id.viewer);
        fragmentViewPager = (ViewPager) findViewById(R.id.fragmentViewPager);
        fragmentList = new ArrayList<Fragment>();
        exhibitionFragment = new ExhibitionFragment();
        productionCommentFragment = new ProductionCommentFragment();
        productionCommentFragment.setProduceModel(currentProduce);
        fragmentList.add(exhibitionFragment);
        fragmentList.add(productionCommentFragment);
        fragmentViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Keeps both fragment pages alive, so switching tabs does not recreate them.
        fragmentViewPager.setOffscreenPageLimit(2);
        fragmentViewPager.setCurrentItem(0);
        // Keeps the tab header in step when the user swipes the fragment pager instead of tapping
        // a tab.
        fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setCheck(true);
                } else {
                    setCheck(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
        productionName = (TextView) findViewById(R.id.productionName);
        productionBuy = (Button) findViewById(R.id.productionBuy);
        productionPrice = (TextView) findViewById(R.id.productionPrice);
        zanImg = (ImageView) findViewById(R.id.zanImg);
        zanNum = (TextView) findViewById(R.id.zanNum);
        mTvCollect = (TextView) findViewById(R.id.market_production_collect);
        introduceLinear = (LinearLayout) findViewById(R.id.introduceLinear);
        introduceImg = (ImageView) findViewById(R.id.introduceImg);
        introduceText = (TextView) findViewById(R.id.introduceText);
        commentLinear = (LinearLayout) findViewById(R.id.commentLinear);
        commentImg = (ImageView) findViewById(R.id.commentImg);
        commentText = (TextView) findViewById(R.id.commentText);
        introduceView = findViewById(R.id.introduceView);
        commentView = findViewById(R.id.commentView);

        // The activity is the click listener for these views; taps are routed through onClick by
        // view id.
        productionBuy.setOnClickListener(this);
        zanImg.setOnClickListener(this);
        mTvCollect.setOnClickListener(this);
        introduceLinear.setOnClickListener(this);
        commentLinear.setOnClickListener(this);

        // Swaps the drawer handle's arrow image to match whether the drawer is open or closed.
        mDrawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                ImageView handle = (ImageView) mDrawer.getHandle();
                handle.setImageResource(R.drawable.xiantoushang2);
            }
        });
        mDrawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                ImageView handle = (ImageView) mDrawer.getHandle();
                handle.setImageResource(R.drawable.xiantouxia2);
            }
        });
    }

    /**
     * 页面赋值
     *
     * @param produceInfoModel datamodel
     */
    private void setData(ProduceInfoModel produceInfoModel) {
        //赋值
        productionName.setText(produceInfoModel.getProduceInfoTitle());
        // titleName is inherited from BaseActivity; the screen title follows the current item's
        // title.
        titleName.setText(produceInfoModel.getProduceInfoTitle());
        zanNum.setText(produceInfoModel.getProduceInfoGood());
        String collectStr = String.format(mCollectStrYet, produceInfoModel.getProduceInfoCollection());
        // Integer.parseInt throws if the server's collection count is not a plain integer string.
        mCollectionNum = Integer.parseInt(produceInfoModel.getProduceInfoCollection());
        mTvCollect.setText(collectStr);
        // An isBuy value of "0" hides both the buy button and the price; any other value shows
        // them, with the price prefixed by the yuan sign.
        if (produceInfoModel.getProduceInfoIsBuy().equals("0")) {
            productionBuy.setVisibility(View.GONE);
            productionPrice.setVisibility(View.GONE);
        } else {
            productionBuy.setVisibility(View.VISIBLE);
            productionPrice.setVisibility(View.VISIBLE);
            productionPrice.setText("价格： \u00A5" + produceInfoModel.getProduceInfoPrice());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.introduceLinear://作品介绍
                setCheck(true);
                break;
            case R.id.commentLinear://作品评论
                setCheck(false);
                break;
            case R.id.productionBuy://购买支付
                // Buying needs loaded details for the title and price; the id comes from
                // currentProduce, and the dialog's callback ignores its result.
                if (currentProduceInfo != null) {
                    buyDialog = PromptUtil.showBuyDialog(instance, currentProduce.getProduceId(), currentProduceInfo.getProduceInfoTitle(), currentProduceInfo.getProduceInfoPrice(), "", "", new LisernrInterface() {
                        @Override
                        public void finish(int status, String msg) {

                        }
                    });
                }
                break;
            case R.id.zanImg:
                // Like works only after a successful load. The count changes only when the
                // returned message equals the success or cancel string resource. Example: "12"
                // becomes "13" on like and "11" on cancel; any other success message leaves it
                // unchanged.
                if (isLoadSuccess) {
                    PromptUtil.executeZanOrCollection(instance, "execute_zan", currentProduce.getProduceId(), new LisernrInterface() {
                        @Override
                        public void finish(int status, String msg) {
                            Log.d("devlog_content212", status + " / " + "2");
                            switch (status) {
                                case Constant.LOAD_SUCCESS:
                                    PromptUtil.showToastMessage(msg, instance, false);
                                    //点赞或者取消点赞成功
                                    if (msg.equals(getString(R.string.zan_success))) {
                                        zanNum.setText(Integer.parseInt(zanNum.getText().toString()) + 1 + "");
                                    } else if (msg.equals(getString(R.string.cancel_zan_success))) {
                                        zanNum.setText(Integer.parseInt(zanNum.getText().toString()) - 1 + "");
                                    }
                                    break;
                                case Constant.LOAD_FAILURE:
                                    //点赞或者取消点赞失败

                                    PromptUtil.showToastMessage(msg, instance, false);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.market_production_collect:
                // Collect works like like, but the count is kept in mCollectionNum. The
                // pre-increment and pre-decrement update the field before formatting, so the field
                // and the label stay equal. Example: 4 becomes "(5)".
                if (isLoadSuccess) {
                    PromptUtil.executeZanOrCollection(instance, "execute_collection", currentProduce.getProduceId(), new LisernrInterface() {
                        @Override
                        public void finish(int status, String msg) {
                            switch (status) {
                                case Constant.LOAD_SUCCESS:
                                    PromptUtil.showToastMessage(msg, instance, false);
                                    //收藏或者取消收藏成功
                                    if (msg.equals(getString(R.string.sc_success))) {
                                        Log.d("devlog_content", "1");
                                        mTvCollect.setText(String.format(mCollectStrYet, ++mCollectionNum));
                                    } else if (msg.equals(getString(R.string.cancel_sc_success))) {
                                        Log.d("devlog_content", "0");
                                        mTvCollect.setText(String.format(mCollectStrYet, --mCollectionNum));
                                    }
                                    break;
                                case Constant.LOAD_FAILURE:
                                    PromptUtil.showToastMessage(msg, instance, false);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 进行状态切换
     *
     * @param isIntroduceCheck
     */
    private void setCheck(boolean isIntroduceCheck) {
        // Highlights one tab's text, underline and icon, dims the other, and moves the fragment
        // pager to page 0 or 1 to match.
        if (isIntroduceCheck) {
            commentText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
            introduceText.setTextColor(getResources().getColor(R.color.black));
            introduceView.setBackgroundColor(getResources().getColor(R.color.black));
            commentView.setBackgroundColor(getResources().getColor(R.color.view_bg));
            commentImg.setImageResource(R.drawable.hjjs_ysjdt_icon);
            introduceImg.setImageResource(R.drawable.gm_pd_zpjj1);
            fragmentViewPager.setCurrentItem(0);
        } else {
            introduceText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
            commentText.setTextColor(getResources().getColor(R.color.black));
            commentView.setBackgroundColor(getResources().getColor(R.color.black));
            introduceView.setBackgroundColor(getResources().getColor(R.color.view_bg));
            commentImg.setImageResource(R.drawable.gm_pd_pl);
            introduceImg.setImageResource(R.drawable.gm_pd_zpjj);
            fragmentViewPager.setCurrentItem(1);
        }
    }

    /**
     * 请求数据列表
     *
     * @param page 跳转的页面
     */
    private void getProduceInfoData(int page) {
        // The URL takes the page and the current item id; the id is also captured so the response
        // can be checked against it later.
        String url = UrlConstant.getWorkShowUrl(page, currentProduce.getProduceId());
        final String produceId = currentProduce.getProduceId();
        Log.d(TAG, "DisplayListUrl== " + url);
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject json = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(json.getString(JsonUtil.STATUS));
                    // A successful answer for an item no longer current is dropped. Example: a
                    // request for item A is pending, the user swipes to B, and A's answer then
                    // arrives and is ignored. Error answers still show their toast.
                    if (status == 0 && !produceId.equals(currentProduce.getProduceId())) {
                        // The user swiped on before this answer came; its item is not the one shown.
                        return;
                    }
                    switch (status) {
                        case 0:
                            // Parsed details go into the shared field, and the handler then does
                            // all view updates and caching from it.
                            currentProduceInfo = JsonUtil.getProduceInfoData(instance, json.getJSONArray(JsonUtil.PRODUCTION_INFO));

                            handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                            break;
                        default:
                            // 返回错误
                            String info = json.getString(JsonUtil.INFO);
                            PromptUtil.showToastMessage(info, instance, false);
                            handler.sendEmptyMessage(Constant.LOAD_FAILURE);
                            break;
                    }
                } catch (JSONException e) {
                    // A malformed response sends LOAD_FAILURE, which the handler ignores, so the
                    // previous views and flags stay as they were.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with extras are reported; a resultStatus of "9000" is treated as
        // payment success.
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String resultStatus = "";
                if (extras.containsKey("resultStatus") && extras.get("resultStatus") != null) {
                    resultStatus = extras.get("resultStatus").toString();
                }
                // Default failure text, used when the status is not "9000" and no resultMsg extra
                // is present.
                String resultMsg = "支付失败，请稍候再试!";
                if (TextUtils.isEmpty(resultStatus) || !resultStatus.equals("9000")) {
                    if (extras.containsKey("resultMsg") && extras.get("resultMsg") != null) {
                        resultMsg = extras.get("resultMsg").toString();
                    }
                    Toast.makeText(instance, resultMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(instance, "支付成功!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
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

    /**
     * Receives load results from getProduceInfoData and applies them to views and the cache.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.LOAD_SUCCESS://获取数据成功
                    if (currentProduceInfo != null) {
                        isLoadSuccess = true;
                        // Stamps the details with the current item id so getProduce and
                        // initListData can match them.
                        currentProduceInfo.setProduceInfoId(currentProduce.getProduceId());
                        ProduceInfoModel proInfo = getProduce(currentProduce.getProduceId());
                        // Adds to the cache only when that id is absent, so repeat loads of an
                        // item make no duplicate entries.
                        if (proInfo == null) {
                            produceInfoModelList.add(currentProduceInfo);
                        }
                        setData(currentProduceInfo);
                        exhibitionFragment.setNewData(currentProduceInfo);
                        // Only the first load builds the gallery; swipe-triggered loads refresh
                        // the text and the fragment.
                        if (!isChangeflag) {
                            initListData(currentProduceInfo);
                        }
                    }
                    break;
                // Failure changes nothing; any toast was already shown by the response handler.
                case Constant.LOAD_FAILURE://获取数据失败
                    break;
            }
        }
    };

}
