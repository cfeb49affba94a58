/*
 * Shows a paged, pull-to-refresh list of attention items and opens an item's detail on click.
 * onCreateView builds the view and loads page 1. Pulling down resets to page 1 and clears the
 * adapter; pulling up loads the next page only if the last page was full. Each response is parsed
 * into attentionModelList, and a Handler message then moves those rows into the adapter and ends
 * the refresh animation. currentPage, isLoadMore and attentionModelList are shared between the
 * request callback and the handler.
 */
package com.example.art_android.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.art_android.R;
import com.example.art_android.adapter.AttentionAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.AttentionModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionListFragment extends Fragment implements AdapterView.OnItemClickListener {

    Context instance;
    private View mainView;

    /**
     * Holds the rows of the most recent response until the handler appends them to the adapter and
     * clears the list. Each successful response replaces this reference with a new list.
     */
    List<AttentionModel> attentionModelList;

    private PullToRefreshListView pullToRefreshListView;
    private ListView messageListView;
    AttentionAdapter attentionAdapter;

    String TAG = getClass().getSimpleName();

    /**
     * Page to request next. After a full page it has already been advanced, so a pull-up requests
     * the following page.
     */
    int currentPage = 1;
    /**
     * True when the last response held at least Constant.MAX_LIST_NUM rows, which is taken to mean
     * more pages may exist.
     */
    boolean isLoadMore = false;

    private void initView() {
        instance = getActivity();

        attentionModelList=new ArrayList<>();

        pullToRefreshListView = (PullToRefreshListView) mainView.findViewById(R.id.messageListView);
        messageListView = pullToRefreshListView.getRefreshableView();
        attentionAdapter = new AttentionAdapter(instance);
        messageListView.setAdapter(attentionAdapter);

        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                currentPage = 1;
                attentionAdapter.clearData();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                if (isLoadMore) {
                    loadData();
                } else {
                    // No request is sent, but the handler still runs so the pull-up animation
                    // stops. Since the list is empty, it shows the no-more-data toast when
                    // currentPage is above 1.
                    handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                }
            }
        });

        messageListView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.message_list_fragment, container, false);
        initView();
        loadData();
        return mainView;
    }

    // what 1: page loaded, what 2: load failed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, success or failure, so any pending pull is finished before
            // the result is handled.
            pullToRefreshListView.onRefreshComplete();
            switch (msg.what) {
                case Constant.LOAD_SUCCESS:
                    // Example: page 1 returns a full page, so currentPage becomes 2. A later empty
                    // page leaves the list empty with currentPage still 2, so the toast appears
                    // instead of rows being added. An empty first page is still passed to the
                    // adapter.
                    if (attentionModelList.size() == 0 && currentPage > 1) {
                        PromptUtil.showToastMessage(instance.getString(R.string.refresh_no_more_data), instance, false);
                    } else {
                        attentionAdapter.addPageData(attentionModelList);
                        attentionModelList.clear();
                    }
                    break;

            }
        }
    };

    private void getListViewData(int page) {
        String getUrl = UrlConstant.getAttentionList(page);
        Log.d(TAG, "DisplayListUrl== " + getUrl);
        HttpUtil.get(getUrl, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject jsonObject = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
                    if (status == 0) {
                        attentionModelList = JsonUtil.getAttentionListData(instance, jsonObject.getJSONArray(JsonUtil.ATTENTION_LIST));
                        // A page with fewer than MAX_LIST_NUM rows is treated as the last one.
                        // isLoadMore then stops further requests, and currentPage is not advanced.
                        if(attentionModelList.size() >= Constant.MAX_LIST_NUM) {
                            currentPage = currentPage + 1;
                            isLoadMore = true;
                        } else {
                            isLoadMore = false;
                        }
                        handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                    } else {
                        // On a non-zero status the server's info text is shown, and the failure
                        // message only ends the refresh.
                        String info = jsonObject.getString(JsonUtil.INFO);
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
                handler.sendEmptyMessage(Constant.LOAD_FAILURE);
            }
        });
    }

    private void loadData() {
        if (NetworkUtil.isNetworkAvailable(instance)) {
            Log.d(TAG, "currentPage: " + currentPage);
            getListViewData(currentPage);
        } else {
            // With no network no request is sent, and any rows still waiting to be added are
            // dropped; message 2 ends a pull.
            attentionModelList.clear();
            handler.sendEmptyMessage(Constant.LOAD_FAILURE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is reduced by one before the row is looked up. A null row or no
        // network means nothing opens. The detail screen receives the adapter's full data list.
        AttentionModel attentionModel = attentionAdapter.getCurrentData(position - 1);
        if (NetworkUtil.isNetworkAvailable(instance) && attentionModel != null) {
            IntentUtil.showMarketProduceInfoNew(instance, attentionModel.getAttentionID(), attentionAdapter.getData());
        }
    }

}
