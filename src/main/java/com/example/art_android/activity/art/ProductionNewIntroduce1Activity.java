/*
 * Shows one production as a page with two tabs, each backed by a fragment placed in the page's
 * frame. onCreateView inflates the layout, and initView binds the views, creates both fragments
 * and gives the frame a unique id. initView must run before any tab switch, because switching
 * needs the host activity and that frame id. onStart sends a request for the production's details,
 * then selects the first tab. The response is parsed on the request callback, and a message is
 * sent to the handler, which gives the parsed details to produceImageFragment.
 */
package com.example.art_android.activity.art;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.ProduceInfoModel;
import com.example.art_android.model.ProduceModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品介绍
 */
public class ProductionNewIntroduce1Activity extends Fragment implements View.OnClickListener{
    String TAG = this.getClass().getSimpleName();
    View mainView;
    private LinearLayout mainLinear;
    private LinearLayout introduceLinear;
    private LinearLayout infoLinear;
    private ImageView introduceImg;
    private ImageView infoImg;
    private TextView introduceText;
    private TextView infoText;
    private View introduceView;
    private View infoView;

    private Context instance;
    private ExhibitionFragment exhibitionFragment;  //作品展览
    private ProduceImageFragment produceImageFragment;   //作品内容

    /**
     * Supplies the production id for the request and is given to produceImageFragment before that
     * fragment is shown.
     */
    private ProduceModel currentProduce;
    /**
     * Written by the request callback and read by the handler once the success message arrives.
     */
    ProduceInfoModel currentProduceInfo;
    Dialog buyDialog;
    GestureDetector gd;
    private int FLING_MIN_DISTANCE = 20;
    private int FLING_MIN_VELOCITY = 5;
    /**
     * Page number sent with the request; it stays 1, as nothing here changes it.
     */
    private int currentPage = 1;
    /** Ids for the pages' frames (see initView), from 1 up, as no layout id is that small. */
    private static int nextFrameId = 1;
    /**
     * Reassigned on every initView call, so a recreated view gets a fresh frame id.
     */
    private int frameId;

    /**
     * Keeps the production that this page shows, for use when the view is built.
     */
    public ProductionNewIntroduce1Activity(ProduceModel currentProduce) {
        this.currentProduce = currentProduce;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.production_new_introduce1_activity, container, false);
        initView();

        return mainLinear;
    }

    @Override
    public void onStart() {
        // Runs on every start, so each return to the page sends a new request and switches back to
        // produceImageFragment.
        getProduceInfoData(currentPage);
        setCheck(true);
        super.onStart();
    }

    private void initView() {
        instance = getActivity();
        // New fragments are made on each view creation, so a recreated view does not reuse the
        // earlier instances.
        exhibitionFragment = new ExhibitionFragment();
        produceImageFragment = new ProduceImageFragment();
        produceImageFragment.setCurrentProduce(currentProduce);
        mainLinear = (LinearLayout) mainView.findViewById(R.id.mainLinear);
        //作品展览
        introduceLinear = (LinearLayout) mainView.findViewById(R.id.introduceLinear);
        introduceImg = (ImageView) mainView.findViewById(R.id.introduceImg);
        introduceText = (TextView) mainView.findViewById(R.id.introduceText);
        //作品内容
        infoLinear = (LinearLayout) mainView.findViewById(R.id.infoLinear);
        infoImg = (ImageView) mainView.findViewById(R.id.infoImg);
        infoText = (TextView) mainView.findViewById(R.id.infoText);

        introduceView = mainView.findViewById(R.id.introduceView);
        infoView = mainView.findViewById(R.id.infoView);
        // The activity's manager looks the frame up by id in the whole activity, where every page
        // of the pager has one, so this page's frame gets an id no other page has.
        frameId = nextFrameId++;
        mainView.findViewById(R.id.frame).setId(frameId);

        introduceLinear.setOnClickListener(this);
        infoLinear.setOnClickListener(this);
    }

    /**
     * 切换Fragment
     *
     * @param fragment
     */
    private void changeFragment(Fragment fragment) {
        // Uses the activity's manager (this support library has no child manager), so the frame is
        // found by the id initView gave it.
        FragmentManager fragmentManager =
                ((FragmentActivity) (instance)).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.
                beginTransaction();
        // Replace removes whatever fragment sits in the frame, so switching tabs swaps one
        // fragment for the other; commit only schedules the change. The host must be a
        // FragmentActivity, otherwise the cast above throws.
        fragmentTransaction.replace(frameId, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // introduceLinear selects the first tab (produceImageFragment) and infoLinear selects the
        // second (exhibitionFragment); other ids do nothing.
        switch (v.getId()) {
            case R.id.introduceLinear://作品内容
                setCheck(true);
                break;
            case R.id.infoLinear://作品展览
                setCheck(false);
                break;
            default:
                break;
        }
    }

    /**
     * @param check true---作品内容  false---作品展览
     */
    private void setCheck(boolean check) {
        // Each branch sets both tabs' text, underline and icon, so the result does not depend on
        // the previous tab. The selected text gets button_bg_press_color and the other black; the
        // selected underline gets view_bg and the other black.
        if (check) {
            introduceText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
            infoText.setTextColor(getResources().getColor(R.color.black));
            infoView.setBackgroundColor(getResources().getColor(R.color.black));
            introduceView.setBackgroundColor(getResources().getColor(R.color.view_bg));

            infoImg.setImageResource(R.drawable.produce_icon_press);
            introduceImg.setImageResource(R.drawable.gm_pd_zpjj);
            changeFragment(produceImageFragment);
        } else {//作品展览
            infoText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
            introduceText.setTextColor(getResources().getColor(R.color.black));
            introduceView.setBackgroundColor(getResources().getColor(R.color.black));
            infoView.setBackgroundColor(getResources().getColor(R.color.view_bg));

            infoImg.setImageResource(R.drawable.produce_icon);
            introduceImg.setImageResource(R.drawable.gm_pd_zpjj1);
            changeFragment(exhibitionFragment);
        }
    }


    boolean isLoadSuccess = false;

    /**
     * 作品内容
     *
     * @param currentPage
     */
    private void getProduceInfoData(int currentPage) {
        // The URL is built from the page number and this production's id.
        String url = UrlConstant.getWorkShowUrl(currentPage, currentProduce.getProduceId());
        Log.d(TAG, "DisplayListUrl== " + url);
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject jsonObject = JsonUtil.getJsonObject(content);
                try {
                    // The status arrives as a string and is parsed to an int, where 0 means
                    // success.
                    int state = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
                    if (state == 0) {
                        // The PRODUCTION_INFO array is turned into a model here, on the callback,
                        // and only the handler passes it on.
                        currentProduceInfo = JsonUtil.getProduceInfoData(instance, jsonObject.getJSONArray(JsonUtil.PRODUCTION_INFO));
                        handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                    } else {
                        // On a non-zero status the server's INFO text is shown as a toast before
                        // the failure message is sent.
                        String msg = jsonObject.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(msg, instance, false);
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
                // Transport failures end the same way as a bad status or a JSON error: a
                // LOAD_FAILURE message.
                handler.sendEmptyMessage(Constant.LOAD_FAILURE);
            }
        });
    }
    /**
     * Created with no looper argument, so messages run on the thread that constructed this
     * fragment. Only LOAD_SUCCESS has a case; LOAD_FAILURE falls through and does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.LOAD_SUCCESS://作品内容
                    // The details go to produceImageFragment only when parsing produced a model;
                    // otherwise that fragment gets nothing and isLoadSuccess keeps its value.
                    if (currentProduceInfo != null) {
                        isLoadSuccess = true;
                        produceImageFragment.setCurrentProduceInfo(currentProduceInfo);
                    }
                    break;
            }
        }
    };
}
