/*
 * Shows a paged list of news items for one artist, loaded over HTTP when the view is created and
 * extended page by page when the user pulls up at the end of the list. The response callback
 * stores each batch in newsMedelList and signals the handler; the handler stops the refresh
 * indicator, appends the batch to the adapter and empties the buffer. currentPage and isLoadMore,
 * updated only on a successful response, decide whether a pull fetches another page or just ends
 * the indicator. A successful comment reported by the adapter clears the list and reloads from
 * page 1.
 */
package com.example.art_android.activity.artist;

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
import com.example.art_android.adapter.MyArtistNewsListAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.NewsMedel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtistNewsListFragment extends Fragment{
	Context instance;
	String TAG = getClass().getSimpleName();
	private View mainView;
	
	private ListView newsListView;
	MyArtistNewsListAdapter newsListAdapter;
	private PullToRefreshListView pullToRefreshListView;
	
	private List<NewsMedel> newsMedelList;
	
	int  currentPage = 1;
	boolean isLoadMore = false;
	private String artistID = "";
	
	
	public void setArtistID(String artist_id) {
		artistID = artist_id;
	}

	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			// Called for every message type, so the pull indicator stops whether the load
			// succeeded or failed.
			pullToRefreshListView.onRefreshComplete();
			switch (msg.what){
			case Constant.LOAD_SUCCESS:
				// An empty batch past page 1 means the end was reached; currentPage only exceeds 1
				// after an earlier full page, so the toast never shows for an empty first page.
				if (newsMedelList.size() == 0 && currentPage > 1){
					PromptUtil.showToastMessage(instance.getString(R.string.refresh_no_more_data), instance, false);
				}else{
					newsListAdapter.addData(newsMedelList);
					// The buffer is emptied after appending so a repeated LOAD_SUCCESS, as sent
					// when no more pages exist, appends nothing again.
					newsMedelList.clear();
				}	
				break;
			default:
				break;
			}
		};
	};
	
	private void initView(){
		instance = getActivity();
		
		newsMedelList = new ArrayList<NewsMedel>();
		pullToRefreshListView = (PullToRefreshListView) mainView.findViewById(R.id.newsListView);
		// Only pull-from-bottom is enabled; the empty onPullDownToRefresh is never needed for
		// loading.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> baseView) {

				if (isLoadMore){
					loadData();
				}else{
					// Sending success without a fetch lets the handler stop the indicator and
					// report that there is no more data.
					handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
				}
				
			}
		});
		newsListView = pullToRefreshListView.getRefreshableView();
		
		newsListAdapter = new MyArtistNewsListAdapter(instance, new LisernrInterface() {
			
			@Override
			public void finish(int errorCode, final String msg) {
				// 刷新评论
				if (errorCode == Constant.LOAD_SUCCESS) {
					PromptUtil.showToastMessage(instance.getString(R.string.comment_success), instance, false);
					newsListAdapter.clearData();
					// Page is reset after clearing the adapter so the reload starts over from the
					// first page.
					currentPage = 1;
					loadData();
				}else {
					PromptUtil.showToastMessage(msg, instance, false);
				}
				
			}
		});
		newsListView.setAdapter(newsListAdapter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.painter_news_list_fragment, container, false);
		initView();
		
		// Unlike the message list, this list loads once per view creation, not on every resume.
		currentPage = 1;
		loadData();			
		
		return mainView;
	}

	private void getListViewData(int pageIndex) {

		// The request is built from pageIndex and artistID, so setArtistID must be called before
		// the view is created.
		String displayListUrl = UrlConstant.getArtistNewsListUrl(pageIndex, artistID);
		Log.d(TAG, "DisplayListUrl== " + displayListUrl);
		HttpUtil.get(displayListUrl, new BaseAsyncHttpResponseHandle(instance, false, BaseAsyncHttpResponseHandle.LOAD_TYPE) {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject js = JsonUtil.getJsonObject(content);
				try {
					int error_code = Integer.parseInt(js.getString(JsonUtil.STATUS));
					if (error_code == 0) {
						// 正确获取
						newsMedelList = JsonUtil.getArtistNewsListData(instance, js.getJSONArray(JsonUtil.ARTIST_LIST));
						
						// A batch of at least MAX_LIST_NUM items is treated as a full page: the
						// page number advances and the next pull loads more.
						if (newsMedelList.size() >= Constant.MAX_LIST_NUM) {
							currentPage ++;
							isLoadMore = true;
						} else {
							isLoadMore = false;
						}
						handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
					}else {					    
						// 错误信息
						String info = js.getString(JsonUtil.INFO);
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
		// 在线获取数据
		if (NetworkUtil.isNetworkAvailable(instance)) {
			Log.d(TAG,"currentPage: "+ currentPage);
						
			getListViewData(currentPage);
								
		}else {
			// 清空
			newsMedelList.clear();
			// Offline, the adapter is set to the emptied buffer, which clears the rows already
			// shown.
			newsListAdapter.setData(newsMedelList);
			handler.sendEmptyMessage(Constant.LOAD_FAILURE);
		}
		
	}
	
}
