/*
 * Lists the user's saved addresses in one of two roles chosen by the "intent_address_type" extra:
 * in PERDONAL_TYPE a tap opens the address detail screen, in BUY_TYPE the tapped address goes to
 * the static lisernrInterface and the screen closes. onStart calls loadData each time the activity
 * comes to the front; only with a network it requests the whole list, parses it into
 * addressModelList and posts to handler, which passes it to the adapter. The add button opens the
 * add-address screen with no model.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.AddresstAdapter;
import com.example.art_android.base.common.AddressLisernrInterface;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.AddressModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private PullToRefreshListView pullToRefreshListView;
    private ListView addressListView;
    AddresstAdapter addresstAdapter;
    Context instance;
    private Button addBtn;

    String TAG = this.getClass().getSimpleName();
    int currentPage = 1;
    boolean isLoadMore = false;
    private int currentType;
    private List<AddressModel> addressModelList;
    /**
     * Static, so it is shared by every instance; it must be set through setLisernrInterface before
     * an item is tapped in BUY_TYPE.
     */
    static AddressLisernrInterface lisernrInterface;

    /**
     * Values of the type extra; PERDONAL_TYPE is used when the extra is missing.
     */
    public static final int PERDONAL_TYPE = 1;
    public static final int BUY_TYPE = 2;

    public static void setLisernrInterface(AddressLisernrInterface li) {
        lisernrInterface = li;
    }

    private void initView() {
        instance = this;
        addressModelList = new ArrayList<>();

        pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.addressListView);
        addBtn = (Button)findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);
        // Only pull-up is enabled, and it requests nothing: it just sends the failure code so
        // handler ends the pull at once.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessage(Constant.LOAD_FAILURE);
            }
        });
        addressListView = pullToRefreshListView.getRefreshableView();
        // currentType must already hold the intent value, which is why onCreate reads it before
        // calling initView.
        addresstAdapter = new AddresstAdapter(instance , currentType);
        addressListView.setAdapter(addresstAdapter);
        addressListView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.address_manager_activity , true , getString(R.string.address_manager));

        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        currentType = getIntent().getIntExtra("intent_address_type" , PERDONAL_TYPE);
        initView();
    }

    // what: 1 = data loaded, 2 = load failed / nothing to load
    Handler handler = new Handler(){
        public void handleMessage(Message msg){
            // Every what code stops the refresh indicator, including the failure code sent by
            // pull-up and by failed requests.
            pullToRefreshListView.onRefreshComplete();

            switch (msg.what){
                case Constant.LOAD_SUCCESS:
                    // Example: if one response returns at least MAX_LIST_NUM rows, currentPage
                    // becomes 2, and any later empty response then shows the no-more-data toast
                    // instead of reaching the adapter.
                    if ((addressModelList.size() == 0)&&(currentPage > 1)){
                        PromptUtil.showToastMessage(getString(R.string.refresh_no_more_data) , instance, false);
                    }else {
                        addresstAdapter.addAllData(addressModelList);
                        // Cleared after handing over, so a later success message does not add the
                        // same rows again.
                        addressModelList.clear();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        loadData();
    }

    private void getListViewData() {

        // The request carries no page number, so each response is the full list; currentPage and
        // isLoadMore are updated but do not change the URL.
        String rest = UrlConstant.getAreasListUrl();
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
                    int status = Integer.parseInt(objectResult.getString(JsonUtil.STATUS));
                    // Only status 0 counts as success; other statuses show the server's INFO text
                    // and send the failure code, as does a JSON parse error.
                    if(status == 0){
                        addressModelList = JsonUtil.getAddressListData(instance , objectResult.getJSONArray(JsonUtil.ADDRESS_LIST));
                        if (addressModelList.size() < Constant.MAX_LIST_NUM){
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

    private void loadData(){
        // Offline nothing is requested and no message is sent, so the list keeps whatever it
        // already shows.
        if (NetworkUtil.isNetworkAvailable(instance)){
            Log.d(TAG ,"currentPage: "+currentPage);
            getListViewData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.addBtn:
                IntentUtil.showAddAddress(instance, null);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one before the adapter lookup.
        AddressModel current = addresstAdapter.getCurrentData(position-1);
        if (currentType == BUY_TYPE){
            // The chosen address goes to the listener, then this picker screen closes.
            lisernrInterface.finish(current);
            finish();
        }else {
            IntentUtil.showAddressDetail(instance, current);
        }
    }
}
