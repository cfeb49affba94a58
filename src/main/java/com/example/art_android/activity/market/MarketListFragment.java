/*
 * Shows a paged grid of artworks loaded from the server: one artist's works, that artist's online
 * works, or the art market filtered by a keyword and a price or time sort. loadData requests
 * currentPage, and the HTTP callback parses the reply into produceModelList and posts a message.
 * The handler then appends that list to the adapter and clears it. Pulling from the end fetches
 * the next page only while the last page came back full. setType and setArtistID must come before
 * onCreateView, and the keyword and sort setters need the adapter it builds.
 */
package com.example.art_android.activity.market;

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
import android.widget.GridView;

import com.example.art_android.R;
import com.example.art_android.adapter.MarketProduceAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.ProduceModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketListFragment extends Fragment implements AdapterView.OnItemClickListener{

    String TAG = this.getClass().getSimpleName();
    private PullToRefreshGridView pullToRefreshGridView;
    private GridView produceGridView;
    MarketProduceAdapter artistProduceAdapter;
    /**
     * Holds only the page just received. Each successful reply replaces it, and the handler
     * empties it after appending, so it never accumulates pages.
     */
    private List<ProduceModel> produceModelList;
    private View mainView;
    Context instance;
    /**
     * Page to request next. It starts at 1, each filter setter resets it to 1, and it advances
     * only after a full page.
     */
    int currentPage = 1;
    /**
     * True when the last page was full, so a pull-up should fetch currentPage instead of just
     * ending the pull.
     */
    boolean isLoadMore = false;
    /**
     * Compared against type to choose the request URL, the column count and how a click opens
     * details.
     */
    public static int COMMON_TYPE = 0;
    public static int ONLY_TYPE = 1;
    public static int MARKET_TYPE = 2;
    private int type;   // 0: 普通类型   1：在线作品   2：艺术市场
    private String artistID = "";
    private String keyStr = "";
    /**
     * Market-only sort orders. After any of the three filter setters, at most one of keyword,
     * price sort and time sort differs from its default.
     */
    private int priceSort = Constant.PRODUCE_PRICE_DEFAULT;
    private int timeSort = Constant.PRODUCE_TIME__DEFAULT;
    /** Counts the page requests; an answer to any but the last one is dropped. */
    private int requests = 0;

    /**
     * Restarts the market list at page 1 for a new keyword and drops any sort. The adapter must
     * already exist, so call this only after onCreateView.
     */
    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
        artistProduceAdapter.clearData();
        priceSort = Constant.PRODUCE_PRICE_DEFAULT;
        timeSort = Constant.PRODUCE_TIME__DEFAULT;
        currentPage = 1;
        loadData();
    }

    /**
     * Same restart as setKeyStr, but this price order replaces the keyword and the time order.
     */
    public void setPriceSort(int priceSort) {
        this.priceSort = priceSort;
        keyStr = "";
        artistProduceAdapter.clearData();
        timeSort = Constant.PRODUCE_TIME__DEFAULT;
        currentPage = 1;
        loadData();
    }

    /**
     * Mirror of setPriceSort for the time order.
     */
    public void setTimeSort(int timeSort) {
        this.timeSort = timeSort;
        keyStr = "";
        artistProduceAdapter.clearData();
        priceSort = Constant.PRODUCE_PRICE_DEFAULT;
        currentPage = 1;
        loadData();
    }

    /**
     * initView reads this when building the columns and the adapter, so it only takes full effect
     * if set before onCreateView. The URL choice reads it on every request.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setArtistID(String artistID) {
        this.artistID = artistID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.artist_produce_fragment,container,false);
        // initView must run before loadData, because loadData uses the context, list and adapter
        // that initView sets up.
        initView();
        loadData();
        return mainView;
    }

    private void initView() {
        instance = getActivity();
        produceModelList = new ArrayList<>();
        pullToRefreshGridView = (PullToRefreshGridView) mainView.findViewById(R.id.produceGridView);
        // Only pulling from the end is enabled, which is why onPullDownToRefresh is empty.
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> base) {
                if (isLoadMore){
                    loadData();
                }else{
                    // With no further pages, the handler is still messaged so the pull indicator
                    // stops. When the list is empty and currentPage is above 1, this also shows
                    // the no-more-data toast.
                    handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                }
            }
        });
        produceGridView = pullToRefreshGridView.getRefreshableView();
        // An artist's own works show one per row; other types keep the layout's column count.
        if (type == COMMON_TYPE) {
            produceGridView.setNumColumns(1);
        }
        artistProduceAdapter = new MarketProduceAdapter(instance, type);
        produceGridView.setAdapter(artistProduceAdapter);
        produceGridView.setOnItemClickListener(this);
    }
    /**
     *  获取作品列表
     * @param page 页数
     */
    private void getListViewData(int page) {
        String url;
        if (type == COMMON_TYPE) {
            url = UrlConstant.getArtistProduceListUrl(page, artistID);
        } else if (type == ONLY_TYPE) {
            url = UrlConstant.getOnlineProduceListUrl(page, artistID);
        } else {
            url = UrlConstant.getArtMarketProduceListUrl(page, keyStr, priceSort, timeSort);
        }
        Log.d(TAG,"DisplayListUrl== " + url);
        // Tags this call with the new count so onSuccess can tell whether a later request has
        // superseded it.
        final int request = ++requests;
        HttpUtil.get( url,
                new BaseAsyncHttpResponseHandle(instance,false,
                        BaseAsyncHttpResponseHandle.LOAD_TYPE) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        if (request != requests) {
                            // A new keyword or sort restarted the list while this page was on its way.
                            return;
                        }
                        JSONObject jsonObject = JsonUtil.getJsonObject(result);
                        try {
                            // Status 0 means success; any other value shows the server's info text
                            // and reports failure.
                            int status = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
                            if (status == 0) {
                                // Market replies keep their list under a different key from the
                                // artist lists.
                                if (type == MARKET_TYPE) {
                                    produceModelList = JsonUtil.getArtistProduceListData(instance,
                                            jsonObject.getJSONArray(JsonUtil.ART_MARKET_PRODUCE_LIST),
                                            type);
                                } else {
                                    produceModelList = JsonUtil.getArtistProduceListData(instance,
                                            jsonObject.getJSONArray(JsonUtil.ARTIST_PRODUCE_LIST),
                                            type);
                                }
                                // a full page means more data may follow
                                if (produceModelList.size() >= Constant.MAX_LIST_NUM) {
                                    // For example, a full first page moves currentPage from 1 to
                                    // 2, so the next pull asks for page 2. A short page leaves
                                    // currentPage unchanged and stops further loads.
                                    currentPage++;
                                    isLoadMore = true;
                                } else {
                                    isLoadMore = false;
                                }
                                handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                            } else {
                                String info = jsonObject.getString(JsonUtil.INFO);
                                PromptUtil.showToastMessage(info, instance,false);
                                handler.sendEmptyMessage(Constant.LOAD_FAILURE);
                            }
                        } catch (JSONException e) {
                            // A reply missing the expected keys ends the pull the same way a
                            // network failure does.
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
    /**
     * 加载数据
     *
     */
    private void loadData() {
        if (NetworkUtil.isNetworkAvailable(instance)) {
            Log.d(TAG,"currentPage: "+currentPage);
            getListViewData(currentPage);
        } else {
            // Offline, nothing is appended to the adapter; message 2 ends a pull.
            produceModelList.clear();
            artistProduceAdapter.addAllData(produceModelList);
            handler.sendEmptyMessage(Constant.LOAD_FAILURE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's accumulated data, not produceModelList, which has
        // already been emptied by this point.
        ProduceModel produce = artistProduceAdapter.getCurrentData(position);
        if (type == MARKET_TYPE) {
            IntentUtil.showMarketProduceInfoNew(instance, produce.getProduceId(), artistProduceAdapter.getData());
        } else {
            IntentUtil.showProduceInfoNew(instance, produce, artistProduceAdapter.getData());
        }
    }

    /**
     * Created along with the fragment, so handleMessage runs on that thread's looper and may touch
     * the views. Every message first stops the pull indicator.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pullToRefreshGridView.onRefreshComplete();
            switch (msg.what) {
                case Constant.LOAD_SUCCESS:
                    // An empty page past the first means the end was reached, so nothing is added.
                    // On page 1, even an empty list is passed to the adapter.
                    if (produceModelList.size() == 0 && currentPage > 1) {
                        String info = instance.getString(R.string.refresh_no_more_data);
                        PromptUtil.showToastMessage(info, instance, false);
                    }else{
                        artistProduceAdapter.addPageData(produceModelList);
                        // Emptied after handing it over, so a later pull that brings no new data
                        // finds nothing to add again.
                        produceModelList.clear();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
