/*
 * Shows the comments on one product as a list loaded page by page by pulling up, appending each
 * page to a CommentAdapter. setProduceID must be called before the view is created, because
 * onCreateView loads page one with that ID at once. The network callbacks only set
 * commentModelList, currentPage and isLoadMore, then post LOAD_SUCCESS or LOAD_FAILURE to the
 * handler, which ends the pull and appends the page. Posting a comment through the button's dialog
 * resets to page one and reloads the whole list.
 */
package com.example.art_android.activity.market;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.example.art_android.R;
import com.example.art_android.adapter.CommentAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.CommentModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营商城列表的留言的
 */
public class LYListFragment extends Fragment implements View.OnClickListener {

    String TAG = this.getClass().getSimpleName();
    Context instance;
    private View mainView;
    private PullToRefreshListView pullToRefreshListView;
    private ListView commentListView;
    CommentAdapter commentAdapter;
    private Button commentBtn;
    Dialog commentDialog;
    private List<CommentModel> commentModelList;

    /**
     * currentPage is the next page to request, and it advances only after a full page arrives.
     */
    int currentPage = 1;
    boolean isLoadMore = false;  // 默认不能加载更多数据
    private String produceID = "";   // 商品ID

    public void setProduceID(String produceID) {
        this.produceID = produceID;
    }

    private void initView() {
        instance = getActivity();
        commentModelList = new ArrayList<CommentModel>();
        commentBtn = (Button) mainView.findViewById(R.id.commentBtn);
        commentBtn.setOnClickListener(this);
        pullToRefreshListView = (PullToRefreshListView) mainView.findViewById(R.id.commentListView);
        // Only pulling up from the list's end is enabled, so the pull-down callback is left empty.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (isLoadMore) {
                    loadData();
                } else {
                    // With nothing more to load, a LOAD_SUCCESS is posted just to end the pull.
                    // Because commentModelList was cleared after the last append, the handler then
                    // shows the no-more-data toast whenever currentPage is above 1.
                    handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                }
            }
        });

        commentListView = pullToRefreshListView.getRefreshableView();
        commentAdapter = new CommentAdapter(instance);
        commentListView.setAdapter(commentAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.ly_list_fragment, container, false);
        // initView must run first, because loadData uses instance, commentModelList and the
        // adapter set up there.
        initView();
        loadData();
        return mainView;
    }

    // 加载留言列表的数据
    private void getListViewData(int page) {
        String url = UrlConstant.getLiuYanList(produceID, page);
        Log.d(TAG, "DisplayListUrl== " + url);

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
                            // The field is replaced with the parsed page; the handler appends it
                            // and then clears it.
                            commentModelList = JsonUtil.getProduceCommentData(instance, jsonObject.getJSONArray(JsonUtil.PRODUCTION_LIUYAN));
                            // A full page means more may follow. If page 1 holds MAX_LIST_NUM
                            // items, currentPage becomes 2 and the next pull fetches page 2. If
                            // page 2 returns none, isLoadMore turns false, currentPage stays 2 and
                            // the handler shows the no-more-data toast.
                            if (commentModelList.size() >= Constant.MAX_LIST_NUM) {
                                currentPage++;
                                isLoadMore = true;
                            } else {
                                isLoadMore = false;
                            }
                            handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                            break;
                        default:
                            info = jsonObject.getString(JsonUtil.INFO);
                            PromptUtil.showToastMessage(info, instance, false);
                            handler.sendEmptyMessage(Constant.LOAD_FAILURE);
                            break;
                    }

                } catch (JSONException e) {
                    // Malformed JSON is treated as a failed load, so the pull still ends.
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


    // 加载留言数据
    private void loadData() {
        if (NetworkUtil.isNetworkAvailable(instance)) {
            Log.d(TAG, "currentPage: " + currentPage);
            getListViewData(currentPage);
        } else {
            // When offline, the adapter is given an empty list and no request is made; message 2
            // ends a pull.
            commentModelList.clear();
            commentAdapter.setData(commentModelList);
            handler.sendEmptyMessage(Constant.LOAD_FAILURE);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message ends the pull first. LOAD_FAILURE needs no other work, so it has no
            // case.
            pullToRefreshListView.onRefreshComplete();
            switch (msg.what) {
                case Constant.LOAD_SUCCESS:
                    // An empty result past page 1 means the list is exhausted. An empty page 1 is
                    // appended as nothing.
                    if (commentModelList.size() == 0 && currentPage > 1) {
                        PromptUtil.showToastMessage(instance.getString(R.string.refresh_no_more_data), instance, false);
                    } else {
                        // 进行信息的填充
                        commentAdapter.addData(commentModelList);
                        commentModelList.clear();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // 进行留言的操作
        if (v.getId() == R.id.commentBtn) {
            // The dialog posts the comment for produceID and reports back through finish, with the
            // same LOAD_SUCCESS and LOAD_FAILURE flags the list uses.
            commentDialog = PromptUtil.showLYDialog(instance, produceID, new LisernrInterface() {
                @Override
                public void finish(int flag, String content) {
                    switch (flag) {
                        case Constant.LOAD_SUCCESS:
                            PromptUtil.showToastMessage(instance.getString(R.string.ly_success), instance, false);
                            // The list restarts from page 1 with the adapter emptied, so the new
                            // comment appears in a fresh load rather than appended to the old
                            // pages.
                            currentPage = 1;
                            commentAdapter.clearData();
                            loadData();

                            break;
                        case Constant.LOAD_FAILURE:
                            PromptUtil.showToastMessage(content, instance, false);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Returns null until the comment button has been pressed once.
     */
    public Dialog getCommentDialog() {
        return commentDialog;
    }
}
