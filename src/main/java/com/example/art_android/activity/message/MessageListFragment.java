/*
 * Shows one category of messages, chosen by TYPE, as a paged pull-to-refresh list and opens a
 * detail screen on tap. loadData either requests the page named by currentPage or, offline, fills
 * the adapter from the local message cache. The HTTP callback stores the parsed page in
 * messageModelList, updates currentPage and isLoadMore, and posts a what code to handler, which
 * ends the pull and hands the page to the adapter. setTYPE has to be called before the view is
 * created, since TYPE picks the URL, the adapter mode and the JSON and cache key.
 */
package com.example.art_android.activity.message;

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
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.art_android.R;
import com.example.art_android.adapter.MessageAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.db.Mes_Operation;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.MessageModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListFragment extends Fragment implements AdapterView.OnItemClickListener{
    private View mainView;

    Context instance;
    /**
     * Carries the last fetched page from the HTTP callback to handler, which empties it after use
     * so a later success message without a request adds nothing.
     */
    List<MessageModel> messageModelList;

    private PullToRefreshListView pullToRefreshListView;
    private ListView messageListView;
    MessageAdapter messageAdapter;

    String TAG = this.getClass().getSimpleName();
    private int TYPE;
    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    /**
     * Number of the next page to request; it is raised only after a full page arrives, so it stays
     * at 1 until a page reaches MAX_LIST_NUM rows.
     */
    int currentPage = 1;
    /**
     * True only when the last page was full; pull-up asks the server only while it is set.
     */
    boolean isLoadMore = false;
    private void initView() {
        instance = getActivity();

        messageModelList = new ArrayList<>();

        pullToRefreshListView = (PullToRefreshListView)mainView.findViewById(R.id.messageListView);
        messageListView = pullToRefreshListView.getRefreshableView();
        messageAdapter = new MessageAdapter(instance , TYPE);
        messageListView.setAdapter(messageAdapter);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the page and emptying the adapter first makes the reload replace the
                // list rather than add the first page again below the old rows.
                currentPage = 1;
                messageAdapter.clear();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isLoadMore){
                    loadData();
                }else {
                    // No request is made when no further page is expected; the success message
                    // with an empty list just ends the pull, and past page 1 it shows the
                    // no-more-data toast.
                    handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                }
            }
        });
        messageListView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.message_list_fragment , container ,false);
        initView();
        loadData();
        return mainView;
    }


    // what: 1 = data loaded, 2 = load failed
    Handler handler = new Handler(){
        public void handleMessage(Message msg){
            // Runs for every what code, so failure as well as success stops the refresh indicator.
            pullToRefreshListView.onRefreshComplete();

            switch (msg.what){
                case Constant.LOAD_SUCCESS:
                    // Example: page 1 comes back full, so currentPage becomes 2 and isLoadMore
                    // true; if page 2 then returns no rows, currentPage stays 2 and this branch
                    // shows the toast instead of adding an empty page.
                    if ((messageModelList.size() == 0)&&(currentPage > 1)){
                        PromptUtil.showToastMessage(instance.getString(R.string.refresh_no_more_data) , instance, false);
                    }else {
                        messageAdapter.addPageData(messageModelList);
                        messageModelList.clear();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private void getListViewData(int pageNo) {

        String rest = UrlConstant.getMessageListUrl(TYPE ,pageNo);
        Log.d(TAG, "DisplayListUrl== " + rest);
        HttpUtil.get(rest, new BaseAsyncHttpResponseHandle(instance, true , BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                JSONObject objectResult = JsonUtil.getJsonObject(response);

                try {
                    // Only status 0 counts as success; any other status shows the server's INFO
                    // text and sends the failure code.
                    int status = Integer.parseInt(objectResult.getString(JsonUtil.STATUS));
                    if(status == 0){
                        // The same key names the JSON field holding the list and is passed to the
                        // parser; offline loading uses it as the cache key.
                        messageModelList = JsonUtil.getMessageListData(instance , objectResult.getString(getKeyByType()), getKeyByType());
                        // A page shorter than MAX_LIST_NUM is taken as the last one, so paging
                        // stops; a full page advances currentPage for the next pull-up.
                        if (messageModelList.size() < Constant.MAX_LIST_NUM){
                            isLoadMore = false;
                        }else {
                            currentPage ++;
                            isLoadMore = true;
                        }
                        handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                    }else {

                        String msg = objectResult.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(msg,instance, false);
                        handler.sendEmptyMessage(Constant.LOAD_FAILURE);
                    }
                } catch (JSONException e) {
                    // A missing field still sends the failure code, so the pull does not stay
                    // open.
                    handler.sendEmptyMessage(Constant.LOAD_FAILURE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                handler.sendEmptyMessage(Constant.LOAD_FAILURE);
            }
        });
    }

    /**
     * Offline, the cached rows for this type go straight into the adapter with no paging; the
     * handler only ends a pull (message 2).
     */
    private void loadData(){
        if (NetworkUtil.isNetworkAvailable(instance)){
            Log.d(TAG ,"currentPage: "+currentPage);
            getListViewData(currentPage);
        }else{
            messageModelList.clear();
            messageModelList = Mes_Operation.getInstance(instance).selectMessageData(getKeyByType());
            messageAdapter.addAllData(messageModelList);
            // Shown now, so a later message 1 must not append them again.
            messageModelList.clear();
            handler.sendEmptyMessage(Constant.LOAD_FAILURE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one before the adapter lookup; nothing opens when
        // the lookup gives null or there is no network.
        MessageModel current = messageAdapter.getCurrentData(position-1);
        if ((NetworkUtil.isNetworkAvailable(instance))&&(current != null)){
            Intent intent = new Intent(instance , MessageDetailActivity.class);
            intent.putExtra("intent_message",current);
            startActivity(intent);
        }
    }

    /**
     * Maps TYPE to the key shared by the server response and the local cache; a TYPE outside the
     * three cases gets the initial empty string.
     */
    private String getKeyByType(){
        String result = "";

        switch (TYPE){
            case Constant.MJZT_TYPE:
                result = JsonUtil.MJFT_MESSAGE_TYPE;
                break;
            case Constant.GZPH_TYPE:
                result = JsonUtil.GZPH_MESSAGE_TYPE;
                break;
            case Constant.ZLZX_TYPE:
                result = JsonUtil.ZLZX_MESSAGE_TYPE;
                break;
        }

        return result;
    }
}
