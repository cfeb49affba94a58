/*
 * Shows the system message list page by page from a local store read through Sys_Mes_Operation,
 * and loads the next page when the user pulls up. onCreate first shows the page the store already
 * holds, then asks the server in the background. When the server answers with status 0, the
 * response array goes to JsonUtil.getSystemMesListData and the list is rebuilt from page 1.
 * loadData, the pull-up listener and the handler share currentPage and isLoadMore to decide
 * whether another page exists.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.SysMesListAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.db.Sys_Mes_Operation;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.NewsMedel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageActivity extends BaseActivity {
    private PullToRefreshListView pullToRefreshListView;
    private ListView newsListView;
    private List<NewsMedel> newsMedelList;
    SysMesListAdapter newsListAdapter;

    String TAG = getClass().getSimpleName();
    /**
     * Next page to read from the store; it advances only after a full page.
     */
    int currentPage = 1;
    /**
     * True when the last page read was full, so a pull-up should try the next page.
     */
    boolean isLoadMore = false;
    Context instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.system_message_activity, true, getString(R.string.personal_system_mes));
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView must run first because it sets instance and the adapter, which getListViewData
        // and loadData both use.
        initView();
        getListViewData();
        loadData();
    }

    private void initView() {
        instance = this;

        newsMedelList = new ArrayList<NewsMedel>();
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.newsListView);
        // Only the pull-up gesture is enabled, so the pull-down callback stays empty.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                if (isLoadMore) {
                    loadData();
                } else {
                    // With no further page, the handler ends the refresh and shows the
                    // no-more-data toast.
                    handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                }
            }
        });

        newsListView = pullToRefreshListView.getRefreshableView();
        newsListAdapter = new SysMesListAdapter(instance);
        newsListView.setAdapter(newsListAdapter);

    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message ends the refresh animation first; LOAD_FAILURE does nothing more.
            pullToRefreshListView.onRefreshComplete();
            switch (msg.what) {
                case Constant.LOAD_SUCCESS:
                    PromptUtil.showToastMessage(getString(R.string.refresh_no_more_data), instance, false);
                    break;
                case Constant.LOAD_FAILURE:
                    break;
            }
        }
    };

    private void getListViewData() {
        String DisplayListUrl = UrlConstant.getSystemUrl();
        Log.d(TAG, "DisplayListUrl== " + DisplayListUrl);
        HttpUtil.get(DisplayListUrl, new BaseAsyncHttpResponseHandle(instance, false, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject jsonObject = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
                    if (status == 0) {
                        JsonUtil.getSystemMesListData(instance, jsonObject.getJSONArray(JsonUtil.SYSTEM_MESSAGE));
                        // Clearing the list and resetting the page makes loadData rebuild the view
                        // from page 1 rather than appending.
                        newsMedelList.clear();
                        currentPage = 1;
                        loadData();
                    } else {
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
        List<NewsMedel> cachedPage = Sys_Mes_Operation.getInstance(instance).selectMessageData(currentPage);
        if (cachedPage != null) {
            // A full page means more may follow. With MAX_LIST_NUM of, say, 10, a 10-row page 1
            // moves currentPage to 2, and a 4-row page 2 clears isLoadMore, so the next pull-up
            // shows the toast.
            if (cachedPage.size() == Constant.MAX_LIST_NUM) {
                isLoadMore = true;
                currentPage++;
            } else {
                isLoadMore = false;
            }

            newsMedelList.addAll(cachedPage);
        }
        // The whole accumulated list is passed here, not just the new page; a null page still
        // pushes the existing list.
        newsListAdapter.addPageData(newsMedelList);
        // Sent only to stop the refresh animation; no toast follows.
        handler.sendEmptyMessage(Constant.LOAD_FAILURE);

    }

}
