/*
 * Shows one art work out of a list passed in the launching intent, as a swipeable image gallery of
 * those works above two tabbed pages: an introduction fragment and an exhibition-info fragment. On
 * each start it requests the current work's details. The main-thread handler caches the answer in
 * produceInfoModelList and pushes it to both fragments; until a swipe has triggered a request, it
 * also builds the gallery adapter positioned on that work. Swiping the gallery calls updataData,
 * which either serves cached details or sends a new request. currentProduce is the shared record
 * of the shown work: the request URL, the stale-answer check and the cache key all read its ids.
 */
package com.example.art_android.activity.art;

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
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.ViewPagerAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.ProduceInfoModel;
import com.example.art_android.model.ProduceModel;
import com.example.art_android.view.CustomViewPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.GalleryWidget.ProduceUrlPagerAdapter;
import ru.truba.touchgallery.GalleryWidget.ProductView.P_BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.ProductView.P_GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.ProductView.P_UrlPagerAdapter;

/**
 * Touches on mainLinear are forwarded to a GestureDetector, with this activity as its listener.
 */
public class ProductionNewIntroduceActivity extends BaseActivity implements  View.OnTouchListener, GestureDetector.OnGestureListener {
    String TAG = getClass().getSimpleName();
    private Context instance;
    GestureDetector gd;
    CustomViewPage fragmentViewPager;
    private List<Fragment> fragmentList;
    private LinearLayout mainLinear;
    private LinearLayout introduceLinear;
    private ImageView introduceImg;
    private TextView introduceText;
    private LinearLayout infoLinear;
    private ImageView infoImg;
    private TextView infoText;
    private ProduceImageFragment produceImageFragment;
    private ExhibitionFragment exhibitionFragment;
    private View introduceView;
    private View infoView;
    /**
     * Works from the intent, in gallery order; gallery positions index into this list.
     */
    List<ProduceModel> produceModelList;
    /**
     * Cache of loaded details. Each entry's produceInfoId is set by the handler to
     * currentProduce's id at load time, which is the workimgid when one exists.
     */
    List<ProduceInfoModel> produceInfoModelList;
    ProduceUrlPagerAdapter<String> pagerAdapter;
    P_GalleryViewPager mViewPager;
    private int FLING_MIN_DISTANCE = 20;
    private int FLING_MIN_VELOCITY = 5;
    /**
     * Gallery start position found by initListData; it keeps its value between calls.
     */
    private int indexPosition = 0;
    /**
     * Becomes true once a swipe has triggered a request; after that, successful loads update the
     * fragments without rebuilding the gallery adapter.
     */
    private boolean isChangeflag = false;
    private int initNum = 0;
    Dialog buyDialog;

    /**
     * Page number passed to every details request; nothing in this class changes it from 1.
     */
    private int currentPage = 1;
    //当前作品
    private ProduceModel currentProduce;

    /**
     * Latest parsed details, written in the HTTP success callback and read by the handler when
     * LOAD_SUCCESS arrives.
     */
    ProduceInfoModel currentProduceInfo;

    boolean isLoadSuccess = false;

    //初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setChildContentView(R.layout.production_new_introduce_activity, true, getString(R.string.production_introduce_activity_name));
        seTitleBarWhiteGround();
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // initView must run first: it assigns mainLinear, which the next lines use.
        initView();
        gd = new GestureDetector(this);
        mainLinear.setOnTouchListener(this);
        mainLinear.setLongClickable(true);
    }

    /**
     * Returns before any adapter is set when the list is empty, so the gallery stays blank.
     */
    private void initListData(ProduceInfoModel currentProduceInfo) {
        if (produceModelList.size() <= 0) {
            return;
        }
        P_UrlPagerAdapter pagerAdapter = new P_UrlPagerAdapter(instance, produceModelList);
        pagerAdapter.setOnItemChangeListener(new P_BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                // Moves an out-of-range position one step back toward the list. With 5 works, a
                // report of 6 becomes 5; that fails both tests below, so nothing updates. A report
                // of -1 becomes 0 and takes the initNum branch.
                if (currentPosition > produceModelList.size()) {
                    currentPosition = currentPosition - 1;
                }

                if (currentPosition < 0) {
                    currentPosition = currentPosition + 1;
                }

                // Positions 1 to size-1 update at once; position 0 is handled separately below.
                if (currentPosition > 0 && currentPosition < produceModelList.size()) {
                    updataData(currentPosition);
                }

                // Position 0 skips only its first report, the one that setting the adapter makes.
                // initNum counts those reports.
                if (currentPosition == 0) {
                    initNum++;
                    if (initNum > 1) {
                        updataData(currentPosition);
                    }
                }
            }
        });

        // Starts the gallery at the work whose id (its workimgid where it has one, as the request
        // does) matches the loaded info. If none matches, indexPosition keeps its previous value,
        // 0 at first.
        for (ProduceModel m : produceModelList) {
            String id = TextUtils.isEmpty(m.getWorkimgid()) ? m.getProduceId() : m.getWorkimgid();
            if (id.compareTo(currentProduceInfo.getProduceInfoId()) == 0) {
                indexPosition = produceModelList.indexOf(m);
                break;
            }
        }
        // The adapter is set before setCurrentItem so that indexPosition refers to this adapter's
        // items.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(indexPosition);
    }

    /**
     * Uses cached info when the work was loaded before. Otherwise it fetches it. The ids are copied
     * into currentProduce first because both the request URL and the handler's cache key read
     * currentProduce.
     */
    public  void updataData(int currentPosition) {
        // get throws for an index outside the list; the listener only passes 0 to size-1.
        ProduceModel model = produceModelList.get(currentPosition);
        if (model != null) {
            ProduceInfoModel pro = getProduce(model.getProduceId());
            currentProduce.setProduceId(model.getProduceId());
            currentProduce.setWorkimgid(model.getWorkimgid());
            // A cache hit updates both fragments directly, with no request.
            if (pro != null) {
                //更新其他子页面数据
                exhibitionFragment.setNewData(pro);
                produceImageFragment.setCurrentProduceInfo(pro);
            } else {
                // On a miss, the flag makes the coming answer refresh the fragments without
                // recreating the gallery adapter.
                getProduceInfoData(currentPage);
                isChangeflag = true;
            }
            // The title comes from the list entry whether the details were cached or not.
            setTitleName(model.getProduceTitle());
        }
    }


    //查找已加载的作品信息
    public ProduceInfoModel getProduce(String produceId) {
        // Linear search that returns the first entry with that id, or null. produceId must not be
        // null, because equals is called on it.
        ProduceInfoModel getpro = null;
        for (int i = 0; i < produceInfoModelList.size(); i++) {
            if (produceId.equals(produceInfoModelList.get(i).getProduceInfoId())) {
                getpro = produceInfoModelList.get(i);
                break;
            }
        }
        return getpro;
    }


    //初始化页面及信息
    private void initView() {
        // Set first because requests, toasts and adapters all use instance as their Context.
        instance = this;
        produceInfoModelList = new ArrayList<>();
        // Both extras are required. currentProduce is dereferenced right away, and updataData
        // later overwrites its ids in place.
        currentProduce = (ProduceModel) getIntent().getSerializableExtra("intent_produce");
        produceModelList = (List<ProduceModel>) getIntent().getSerializableExtra("intent_produces");
        setTitleName(currentProduce.getProduceTitle());

        //设置Fragment切换
        fragmentViewPager = (CustomViewPage) findViewById(R.id.fragmentViewPager);
        fragmentList = new ArrayList<Fragment>();
        exhibitionFragment = new ExhibitionFragment();
        produceImageFragment = new ProduceImageFragment();
        // The introduction fragment gets the starting work before any details have loaded.
        produceImageFragment.setCurrentProduce(currentProduce);
        fragmentList.add(produceImageFragment);
        fragmentList.add(exhibitionFragment);
        fragmentViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Keeps both pages' fragments alive, so either one can take new data while the other is
        // shown.
        fragmentViewPager.setOffscreenPageLimit(2);
        fragmentViewPager.setCurrentItem(0);// 设置初始显示选项卡
        fragmentViewPager.setFocusable(false);
        fragmentViewPager.setEnabled(false);
        // Keeps the tab styling in step when the fragment page changes.
        fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                if (position == 0) {
                    setCheck(true); //作品介绍
                } else {
                    setCheck(false);//展览信息
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });

        mViewPager = (P_GalleryViewPager) findViewById(R.id.imgview);
        mainLinear = (LinearLayout) findViewById(R.id.mainLinear);
        introduceLinear = (LinearLayout) findViewById(R.id.introduceLinear);
        introduceImg = (ImageView) findViewById(R.id.introduceImg);
        introduceText = (TextView) findViewById(R.id.introduceText);
        infoLinear = (LinearLayout) findViewById(R.id.infoLinear);
        infoImg = (ImageView) findViewById(R.id.infoImg);
        infoText = (TextView) findViewById(R.id.infoText);
        introduceView = findViewById(R.id.introduceView);
        infoView = findViewById(R.id.infoView);
        // Both tab headers route to this activity's onClick.
        introduceLinear.setOnClickListener(this);
        infoLinear.setOnClickListener(this);
    }

    public void onClick(View v) {
        // BaseActivity handles the click first; then a tab header switches tabs, and other ids
        // fall through.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.introduceLinear:// 作品介绍
                setCheck(true);
                break;
            case R.id.infoLinear:// 展览信息
                setCheck(false);
                break;
            default:
                break;
        }
    }
    /**
     * Created in a field initializer on the main thread, so handleMessage runs there and can touch
     * fragments and views. LOAD_FAILURE and any other message fall to the default case and do
     * nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.LOAD_SUCCESS: //成功
                    if (currentProduceInfo != null) {
                        isLoadSuccess = true;
                        ProduceInfoModel pro = getProduce(currentProduce.getProduceId());
                        // Adds the details only when no entry with this id exists, so repeated
                        // loads of one work leave a single cache entry.
                        if (pro == null) {
                            produceInfoModelList.add(currentProduceInfo);
                        }
                        // The key is set after the add, but it is the same object, so the cached
                        // entry gets the key too. The key is currentProduce's id, which the
                        // request replaced with workimgid when that was non-empty.
                        currentProduceInfo.setProduceInfoId(currentProduce.getProduceId());
                        exhibitionFragment.setNewData(currentProduceInfo);
                        produceImageFragment.setCurrentProduceInfo(currentProduceInfo);
                        // Only loads that come before any swipe-triggered request build the
                        // gallery.
                        if (!isChangeflag) {
                            initListData(currentProduceInfo);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //设置选中样式
    private void setCheck(boolean isIntroduceCheck) {
        // true selects the introduction tab and false the exhibition tab. Each branch swaps
        // colours and icons and moves the fragment pager.
        if (isIntroduceCheck) {
            introduceText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
            infoText.setTextColor(getResources().getColor(R.color.black));
            infoView.setBackgroundColor(getResources().getColor(R.color.black));
            introduceView.setBackgroundColor(getResources().getColor(R.color.view_bg));
            infoImg.setImageResource(R.drawable.produce_icon_press);
            introduceImg.setImageResource(R.drawable.gm_pd_zpjj);
            // The gallery is shown only on the introduction tab. INVISIBLE keeps its space in the
            // layout.
            mViewPager.setVisibility(View.VISIBLE);
            fragmentViewPager.setCurrentItem(0);
        } else {
            infoText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
            introduceText.setTextColor(getResources().getColor(R.color.black));
            introduceView.setBackgroundColor(getResources().getColor(R.color.black));
            infoView.setBackgroundColor(getResources().getColor(R.color.view_bg));
            infoImg.setImageResource(R.drawable.produce_icon);
            introduceImg.setImageResource(R.drawable.gm_pd_zpjj1);
            mViewPager.setVisibility(View.INVISIBLE);
            fragmentViewPager.setCurrentItem(1);
        }
    }

    //请求作品信息
    private void getProduceInfoData(final int page) {
        // The URL is first built from workimgid. When workimgid is non-empty it is kept, and
        // produceId is overwritten with workimgid. Otherwise the URL is rebuilt from produceId.
        // For example, workimgid "12" and produceId "7" request 12 and leave currentProduce's id
        // at 12.
        String url = UrlConstant.getWorkShowUrl(page, currentProduce.getWorkimgid());

        if (currentProduce.getWorkimgid() != null && !"".equals(currentProduce.getWorkimgid())) {
            currentProduce.setProduceId(currentProduce.getWorkimgid());
        } else {
            url = UrlConstant.getWorkShowUrl(page, currentProduce.getProduceId());
        }
        // Captured now so that the callback can tell whether currentProduce has moved on to
        // another work.
        final String produceId = currentProduce.getProduceId();

        Log.d(TAG, "281DisplayListUrl== " + url);
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject result = JsonUtil.getJsonObject(content);
                try {
                    // A status of 0 means success. Any other status shows the server's info text
                    // as a toast.
                    int code = Integer.parseInt(result.getString(JsonUtil.STATUS));
                    if (code == 0 && !produceId.equals(currentProduce.getProduceId())) {
                        // The user swiped on before this answer came; its work is not the one shown.
                        return;
                    }
                    if (code == 0) {
                        // Parsed on the callback and handed to the main thread through the
                        // handler.
                        currentProduceInfo = JsonUtil.getProduceInfoData(instance, result.getJSONArray(JsonUtil.PRODUCTION_INFO));
                        handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                    } else {
                        String info = result.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(info, instance, false);
                        handler.sendEmptyMessage(Constant.LOAD_FAILURE);
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(Constant.LOAD_FAILURE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Network failures send LOAD_FAILURE, which the handler ignores, so the fragments
                // keep their previous data.
                handler.sendEmptyMessage(Constant.LOAD_FAILURE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with extras show anything. Other results go straight to super.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // resultStatus stays empty when the key is missing or null.
                String resultStatus = "";
                if (bundle.containsKey("resultStatus") && bundle.get("resultStatus") != null) {
                    resultStatus = bundle.get("resultStatus").toString();
                }

                // Default failure text, used unless the bundle carries its own resultMsg.
                String resultMsg = "支付失败，请稍候再试!";
                //先进行resultStatus判断
                if (!TextUtils.isEmpty(resultStatus) && resultStatus.equals("9000")) {
                    //支付成功!
                    Toast.makeText(instance, "支付成功!", Toast.LENGTH_SHORT).show();

                } else {
                    if (bundle.containsKey("resultMsg") && bundle.get("resultMsg") != null) {
                        resultMsg = bundle.get("resultMsg").toString();
                    }

                    Toast.makeText(instance, resultMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // super runs after the toast in every case.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Every start, including a return from another activity, requests the current work again
        // and resets to the introduction tab.
        getProduceInfoData(currentPage);
        setCheck(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Returns whatever the detector reports for the event.
        return gd.onTouchEvent(event);
    }
}
