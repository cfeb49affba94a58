/*
 * Paged list of the productions in one exhibition, which grows when the user pulls up at its end.
 * setEdhibitionId and setType must be called before onCreateView: the type goes into the adapter
 * built in initView, and the first fetch starts right after with the id. The HTTP callbacks parse
 * one page into produceModels, move currentPage forward and set isLoadMore, then post a result
 * code to handler, which stops the pull and appends the buffer or shows a no-more-data toast.
 * Tapping a row opens that production together with everything loaded so far.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.art_android.R;
import com.example.art_android.adapter.ProduceAdapter;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProduceListFragment extends Fragment implements AdapterView.OnItemClickListener{
    String TAG = getClass().getSimpleName();
    private View mainView;
    private PullToRefreshListView pullToRefreshListView;
    private ListView produceListView;
    ProduceAdapter produceAdapter;

    Context instance;
    /**
     * Read only when the adapter is built in initView. Changing it after the view exists does not
     * reach the adapter.
     */
    private int TYPE;
    private String exhibitionID = "";//展览ID

    /**
     * Hand-off buffer: the HTTP callback replaces it with the parsed page, and the handler appends
     * it to the adapter and empties it.
     */
    List<ProduceModel> produceModels;
    /**
     * Next page to request, starting at 1. It only moves forward after a full page.
     */
    int currentPage = 1;
    /**
     * True only while the last page came back full. While it is false, pulls send no request.
     */
    boolean isLoadMore = false;

    public void setEdhibitionId(String exhibitionId){
        this.exhibitionID = exhibitionId;
    }

    public void setType(int type){
        this.TYPE = type;
    }

    private void initView(){
        instance = getActivity();
        produceModels = new ArrayList<>();

        pullToRefreshListView = (PullToRefreshListView) mainView.findViewById(R.id.produceListView);
        produceListView = pullToRefreshListView.getRefreshableView();
        produceAdapter = new ProduceAdapter(instance,TYPE);
        produceListView.setAdapter(produceAdapter);


        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With load-more off, a success code is posted without any request. The emptied
                // buffer then leads to the no-more-data toast once currentPage is past 1, and in
                // every case the pull spinner stops.
                if (isLoadMore) {
                    loadData();
                }else{
                    handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                }
            }
        });

        produceListView.setOnItemClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.production_list_fragment,container,false);
        initView();
        loadData();
        return mainView;
    }


    private void getListViewData(int page){
        // Uses the currentPage field rather than the page argument. loadData passes currentPage,
        // so the two agree.
        String url = UrlConstant.getArtDisplayListUrl(currentPage,exhibitionID);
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
                        // The art list is read as a string and parsed by JsonUtil.
                        produceModels = JsonUtil.getProduceListData(instance,result.getString(JsonUtil.EXHIBITION_ARTLIST));
                        // Example: if page 1 holds MAX_LIST_NUM items or more, currentPage becomes
                        // 2 and the next pull requests page 2. A shorter page turns load-more off
                        // and leaves currentPage unchanged.
                        if (produceModels.size() >= Constant.MAX_LIST_NUM) {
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
            produceModels.clear();
            produceAdapter.addAllData(produceModels);
            handler.sendEmptyMessage(Constant.LOAD_FAILURE);
        }
    }


    /**
     * Created without a Looper argument, so it is bound to the thread that creates the fragment.
     * The network callbacks and the pull listener report here.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs for every code, so a LOAD_FAILURE only stops the pull animation and leaves the
            // list as it was.
            pullToRefreshListView.onRefreshComplete();
            switch (msg.what){
                case Constant.LOAD_SUCCESS:
                    // An empty result past page 1 means the list is used up. On page 1, an empty
                    // buffer is passed to addPageData instead.
                    if (produceModels.size() == 0 && currentPage > 1){
                        PromptUtil.showToastMessage(instance.getString(R.string.refresh_no_more_data),instance,false);
                    }else{
                        produceAdapter.addPageData(produceModels);
                        // Emptied after the hand-off so that a later pull with load-more off
                        // reaches the check above with size 0.
                        produceModels.clear();
                    }
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The offset of one accounts for the header row the pull-to-refresh list puts above the
        // items, so the first item tapped, at position 1, maps to adapter index 0.
        ProduceModel produceModel = produceAdapter.getCurrentData(position-1);
        // The adapter's whole loaded list goes along with the chosen item.
        IntentUtil.showProduceInfoNew(instance,produceModel,produceAdapter.getData());
    }
}
