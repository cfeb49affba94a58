/*
 * Shows a painter's news as a paged list that grows when the user pulls up at its end.
 * onCreateView builds the views and at once fetches page currentPage for the name given to
 * setPainterName, so that setter has to be called before the view is created. The HTTP callbacks
 * parse one page into newsMedelList, move currentPage forward and set isLoadMore, then post a
 * result code to handler. The handler stops the pull animation and either appends that buffer to
 * the adapter or reports that no more data is left.
 */
package com.example.art_android.activity.art;

import android.content.Context;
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
import com.example.art_android.adapter.NewsListAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.NewsMedel;
import com.example.art_android.model.PainterModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PainterNewsListFragment extends Fragment {
    String TAG = getClass().getSimpleName();
    private View mainView;
    private PullToRefreshListView pullToRefreshListView;
    private ListView newsListView;
    NewsListAdapter newsListAdapter;
    Context instance;

    /**
     * Next page to request, starting at 1. It only moves forward after a full page, so it always
     * names the page after the last full one.
     */
    int currentPage = 1;
    /**
     * True only while the last page came back full, meaning the server may hold more. While it is
     * false, pulls send no request.
     */
    boolean isLoadMore = false;

    private PainterModel currentPainterInfo;
    private String painterName = "";
    /**
     * Hand-off buffer between the network callback and the handler. The callback replaces it with
     * the parsed page, and the handler appends it to the adapter and then empties it.
     */
    private List<NewsMedel> newsMedelList;

    /**
     * Stores the painter. The news list itself is loaded by name in onCreateView.
     */
    public void setCurrentPainterInfo(PainterModel painterModel){
        currentPainterInfo = painterModel;
    }

    public void setPainterName(String name){
        painterName = name;
    }

    /**
     * Must run before loadData, because it sets instance, the buffer and the adapter that loadData
     * and handler both use.
     */
    private void initView(){
        instance = getActivity();
        newsMedelList = new ArrayList<>();

        pullToRefreshListView = (PullToRefreshListView) mainView.findViewById(R.id.newsListView);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Left empty, since the PULL_FROM_END mode set above only offers the pull-up gesture.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With load-more off, a success code is posted without any request. The buffer was
                // emptied by the last handled page, so past page 1 the handler shows the
                // no-more-data toast. In every case the handler also stops the pull spinner.
                if (isLoadMore) {
                    loadData();
                }else{
                    handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                }
            }
        });
        newsListView = pullToRefreshListView.getRefreshableView();
        newsListAdapter = new NewsListAdapter(instance);
        newsListView.setAdapter(newsListAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.painter_news_list_fragment,container,false);
        initView();
        loadData();
        return mainView;
    }


    private void getListViewData(int page){
        // Built from the page argument and the painter name as it stands now. An empty name is
        // sent as it is.
        String url = UrlConstant.getPainterDisplayUrl(page, painterName);
        Log.d(TAG, "DisplayListUrl== "+url);
        HttpUtil.get(url,new BaseAsyncHttpResponseHandle(instance,false,BaseAsyncHttpResponseHandle.LOAD_TYPE){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject result = JsonUtil.getJsonObject(content);
                try {
                    // Status 0 means success. Any other status comes with a server message under
                    // INFO, which is shown as a toast and ends the pull as a failure.
                    int status = Integer.parseInt(result.getString(JsonUtil.STATUS));
                    if (status == 0){
                        newsMedelList = JsonUtil.getPainterNewsListData(instance,result.getJSONArray(JsonUtil.PAINTER_NEWS_LIST));
                        // Example: if page 1 holds MAX_LIST_NUM items or more, currentPage becomes
                        // 2 and load-more turns on. If page 2 is shorter, load-more turns off and
                        // currentPage stays 2, so the next pull ends with the no-more-data toast.
                        if (newsMedelList.size() >= Constant.MAX_LIST_NUM) {
                            currentPage++;
                            isLoadMore = true;
                        } else {
                            isLoadMore = false;
                        }
                        handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                    }else{
                        String msg = result.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(msg,instance,false);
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

    private void loadData(){
        // When online, the page in currentPage is requested, and the result comes back through the
        // callbacks in getListViewData.
        if (NetworkUtil.isNetworkAvailable(instance)){
            Log.d(TAG, "currentPage: "+currentPage);
            getListViewData(currentPage);
        }else{
            // Offline, the adapter is handed an empty list and no request is made; message 2
            // ends a pull.
            newsMedelList.clear();
            newsListAdapter.addAllData(newsMedelList);
            handler.sendEmptyMessage(Constant.LOAD_FAILURE);
        }
    }


    /**
     * Created without a Looper argument, so it is bound to the thread that creates the fragment.
     * The HTTP callbacks and the pull listener report here with a result code.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs for every code, including LOAD_FAILURE, so a failure only stops the pull
            // animation and leaves the list as it was.
            pullToRefreshListView.onRefreshComplete();
            switch (msg.what){
                case Constant.LOAD_SUCCESS:
                    // An empty result past page 1 means the list is used up. On page 1, an empty
                    // buffer is passed to addPageData instead.
                    if (newsMedelList.size() == 0 && currentPage > 1){
                        PromptUtil.showToastMessage(instance.getString(R.string.refresh_no_more_data),instance,false);
                    }else{
                        newsListAdapter.addPageData(newsMedelList);
                        // Emptied after the hand-off so that a later pull with load-more off
                        // reaches this check with size 0.
                        newsMedelList.clear();
                    }
                    break;
            }
        }
    };

}
