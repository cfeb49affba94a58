/*
 * Shows the stored artist's news items page by page, loading further pages when the user pulls up
 * at the end of the list. loadData checks the network and calls getListViewData with currentPage.
 * The response is parsed into newsMedelList, which acts as a staging buffer, and a LOAD_SUCCESS
 * message makes the handler append that buffer to the adapter and empty it. Fragment creation, a
 * deleted item and a returned post result all restart from page 1 on an emptied adapter.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.art_android.R;
import com.example.art_android.adapter.UserNewsListAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.example.art_android.model.NewsMedel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListFragment extends Fragment {
    String TAG = getClass().getSimpleName();

    private View mainView;
    private ListView newsListView;
    private PullToRefreshListView pullToRefreshListView;
    Context instance;

    UserNewsListAdapter newsListAdapter;
    private List<NewsMedel> newsMedelList;

    /**
     * The next page to request; it only advances when a full page has been received.
     */
    int currentPage = 1;
    /**
     * True only when the last page received was full, so another page may exist.
     */
    boolean isLoadMore = false;  //是否更多

    /**** 加载数据处理 ****/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message ends the refresh indicator, including LOAD_FAILURE, which has no case
            // below.
            pullToRefreshListView.onRefreshComplete();

            switch (msg.what) {

                case Constant.LOAD_SUCCESS:
                    // An empty buffer past page 1 means a pull-up with nothing more to fetch.
                    // Example: after pages 1 and 2 were full, currentPage is 3; if page 3 is
                    // short, isLoadMore turns false, and the next pull-up sends LOAD_SUCCESS with
                    // an empty buffer, so this toast is shown.
                    if (newsMedelList.size() == 0 && currentPage > 1) {
                        PromptUtil.showToastMessage(
                                instance.getString(R.string.refresh_no_more_data),
                                instance, false);
                    } else {
                        newsListAdapter.addData(newsMedelList);
                        // Emptying the buffer is what lets the check above see size 0 on a later
                        // pull-up that loads nothing.
                        newsMedelList.clear();
                    }
                    break;
            }

        }
    };

    private void initView() {
        instance = getActivity();
        newsMedelList = new ArrayList<NewsMedel>();
        pullToRefreshListView = (PullToRefreshListView) mainView
                .findViewById(R.id.newsListView);
        // Only pulling from the end is enabled, so the pull-down callback stays empty.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (isLoadMore) {
                            loadData();
                        } else {
                            // Sends no request and only routes through the handler to end the
                            // indicator or show the no-more-data toast.
                            handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                        }

                    }
                });
        newsListView = pullToRefreshListView.getRefreshableView();
        newsListAdapter = new UserNewsListAdapter(instance);

        newsListAdapter.setDeleteListener(new  UserNewsListAdapter.OnCommentDeleteListener() {
            @Override
            public void onCommentDeleted(String content) {
                // A delete restarts paging from page 1 on an empty adapter.
                newsListAdapter.clearData();
                currentPage = 1;
                loadData();
            }
        });
        newsListView.setAdapter(newsListAdapter);


    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.shuoshuo_list_fragment, container, false);
        initView();

        newsListAdapter.clearData();
        currentPage = 1;
        loadData();


        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**** 获取列表数据 ****/
    private void getListViewData(int page) {
        // The artist id comes from shared preferences, not from the fragment's arguments.
        String  artistId = SharePreferenceUtil.getInstance().getArtistID();
        String url = UrlConstant.getArtistNewsListUrl(page,artistId);
        Log.d(TAG, "DisplayListUrl== " + url);
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true,
                BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                JSONObject json = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(json
                            .getString(JsonUtil.STATUS));
                    if (status == 0) {

                        // The buffer is replaced with just this page's items.
                        newsMedelList = JsonUtil.getArtistNewsListData(
                                instance,
                                json.getJSONArray(JsonUtil.ARTIST_LIST));
                        // A page with at least MAX_LIST_NUM items counts as full. Example: if page
                        // 2 is full, currentPage becomes 3 for the next pull-up; a shorter page
                        // leaves it at 2 and stops further requests.
                        if (newsMedelList.size() >= Constant.MAX_LIST_NUM) {
                            currentPage++;
                            isLoadMore = true;
                        } else {
                            isLoadMore = false;
                        }
                        handler.sendEmptyMessage(Constant.LOAD_SUCCESS);

                    } else {
                        // For a non-zero status, the server's INFO text is shown to the user.
                        String info = json.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(info, instance, false);
                        handler.sendEmptyMessage(Constant.LOAD_FAILURE);
                    }

                } catch (JSONException e) {
                    handler.sendEmptyMessage(Constant.LOAD_FAILURE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable e, String content) {
                super.onFailure(e, content);
                handler.sendEmptyMessage(Constant.LOAD_FAILURE);
            }

        });
    }

    private void loadData() {
        if (NetworkUtil.isNetworkAvailable(instance)) {
            Log.d(TAG, "currentPage: " + currentPage);
            getListViewData(currentPage);
        } else {
            // 清空数据
            newsMedelList.clear();
            // With no network, the emptied buffer is handed to setData and the indicator is closed
            // through LOAD_FAILURE.
            newsListAdapter.setData(newsMedelList);
            handler.sendEmptyMessage(Constant.LOAD_FAILURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match before the list reloads from page
        // 1.
        if (requestCode == PersonalNewsListActivity.REQUEST_POST_SHUOSHUO && resultCode == PersonalNewsListActivity.RESULT_POST_SHUOSHUO) {
            currentPage=1;
            newsListAdapter.clearData();
            loadData();
        }
    }

}
