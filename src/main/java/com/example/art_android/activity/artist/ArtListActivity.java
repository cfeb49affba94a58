/*
 * Shows the artist list with an alphabet side bar for jumping to a letter, loading it once when
 * the activity is created. Online, one request fetches the list while a progress dialog is shown.
 * The response callbacks store the parsed artists in artistModelList and post a message, and the
 * Handler dismisses the dialog, ends any pull and appends the rows. Offline, rows come straight
 * from the local artist table. The side bar is shown only when the adapter holds at least one row.
 */
package com.example.art_android.activity.artist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.ArtistAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.db.Artist_Operation;
import com.example.art_android.base.util.ArtListBaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.ArtListMedel;
import com.example.art_android.view.OnTouchingLetterChangedListener;
import com.example.art_android.view.SideBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    String TAG  = getClass().getSimpleName();

    Context instance;
    private PullToRefreshListView pullToRefreshListView;
    private  ListView artListView;

    List<ArtListMedel> artistModelList;
    ArtistAdapter artistAdapter;


    /**
     * Moves from 1 to 2 after a response of at least Constant.MAX_LIST_NUM artists. The Handler
     * uses it to tell a later pull-up that there is no more data.
     */
    int currentPage = 1;
    boolean isLoadMore = false;
    /**
     * Created in the request's onStart. The Handler dismisses it on any message, success or
     * failure.
     */
    Dialog progressDialog;
    private  SideBar sideBar;
    private  TextView sidebar_dialog;

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every message dismisses the progress dialog, when one exists, and ends the pull, so
            // LOAD_FAILURE needs no case of its own.
            if(progressDialog != null) progressDialog.dismiss();
            pullToRefreshListView.onRefreshComplete();
            switch (msg.what){
                case Constant.LOAD_SUCCESS:
                    // An empty list with currentPage above 1 follows an earlier full response, and
                    // the pull-up then gets the no-more-data toast. After a short response
                    // currentPage stays 1, so a pull-up appends the empty list and just rechecks
                    // the side bar.
                    if(artistModelList.size() == 0 && currentPage >1){
                        PromptUtil.showToastMessage(getString(R.string.refresh_no_more_data),instance,false);
                    }else {
                        artistAdapter.addPageData(artistModelList);
                        // Cleared after appending so the next pull-up's message does not add the
                        // same artists again.
                        artistModelList.clear();
                        sideBar.setVisibility(artistAdapter.getSize() == 0? View.GONE : View.VISIBLE);
                    }

                    break;
            }
        }
    };


    private  void initView(){

        instance = this;
        artistModelList = new ArrayList<ArtListMedel>();
        pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.artlistListView);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        sidebar_dialog = (TextView) findViewById(R.id.sidebar_dialog);
        sideBar.setTextView(sidebar_dialog);
        // Hidden until a load finds at least one row.
        sideBar.setVisibility(View.GONE);
        artListView = pullToRefreshListView.getRefreshableView();
        artistAdapter =new ArtistAdapter(instance);
        artListView.setAdapter(artistAdapter);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

            @Override

            public void onTouchingLetterChanged(String s) {

                if (s.length() > 0) {

                    // Only the first character of the touched section is used. A result of -1
                    // means no entry for that letter, and the current selection is kept. List
                    // positions run one ahead of adapter indices (the header row).
                    int position = artistAdapter.getPositionForSection(s.charAt(0));

                    if (position != -1) {

                        artListView.setSelection(position + 1);

                    }

                } else {

                    // An empty section string moves the list to its very top.
                    artListView.setSelection(0);

                }
            }});
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pulling up never requests more data here. It only runs the message 1
                    // handling on whatever artistModelList holds.
                    handler.sendEmptyMessage(Constant.LOAD_SUCCESS);

            }
        });
        artListView.setOnItemClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, whose findViewById calls look it up.
        // loadData then runs once, and later pull-ups never fetch again.
        setChildContentView(R.layout.artlist_activity, true, getString(R.string.second_tab_host));
        seTitleBarWhiteGround();
        initView();
        loadData();
    }

    /**
     * get  data from server
     */
    private  void getListViewData(final int page){
        // The URL takes no page number, so each request fetches the same whole list.
        String displayListUrl = UrlConstant.getArtListUrl();
        Log.d(TAG, "DisplayListUrl== "+displayListUrl);
        HttpUtil.get(displayListUrl, new ArtListBaseAsyncHttpResponseHandle(instance) {
            @Override
            public void onStart() {
                /**
                 * show dialog with loading information
                 */
                progressDialog = PromptUtil.showProgressMessage(getString(R.string.loading), instance, null);
                super.onStart();
            }
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject mJsonObject = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(mJsonObject.getString(JsonUtil.STATUS));
                    if(status == 0){
                        // getJSONArray throws JSONException when the ARTIST key is missing or not
                        // an array. That lands in the catch, which posts LOAD_FAILURE.
                        artistModelList = JsonUtil.getArtistListData_attention(instance, mJsonObject.getJSONArray(JsonUtil.ARTIST));
                        // Only the paging state is decided here: a response of
                        // Constant.MAX_LIST_NUM or more artists sets currentPage to 2, which later
                        // makes a pull-up show the no-more-data toast.
                        if(artistModelList.size() >= Constant.MAX_LIST_NUM){
                            currentPage ++;
                            isLoadMore = true;
                        }else{
                            isLoadMore = false;
                        }
                        handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                    }else{
                        String info = mJsonObject.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(info,instance,false);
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
        // Online, the rows reach the adapter through the Handler. Offline, no message is posted,
        // so the rows are given to the adapter directly with addAllData and the side bar
        // visibility is set here.
        if(NetworkUtil.isNetworkAvailable(instance)) {
            Log.d(TAG, "currentPage: "+currentPage);
            getListViewData(currentPage);

        }else{
            artistModelList.clear();
            artistModelList = Artist_Operation.getInstance(instance).selectArtistData();
            artistAdapter.addAllData(artistModelList);
            // Shown now, so a pull-up's message 1 must not append them again.
            artistModelList.clear();
            sideBar.setVisibility(artistAdapter.getSize() == 0? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter lookup happens before the network check, and a null result opens nothing.
        ArtListMedel artistModel  = artistAdapter.getCurrentData(position-1);
        if (NetworkUtil.isNetworkAvailable(instance)) {
            if(artistModel != null){
                Intent intent = new Intent(instance,ArtistIntroduceActivity.class);
                intent.putExtra("intent_artist",artistModel);
                startActivity(intent);
            }

        }
    }

}
