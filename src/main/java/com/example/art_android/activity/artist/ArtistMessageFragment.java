/*
 * Shows a paged list of messages left for one artist, fetched from the server one page at a time
 * and appended to the adapter. Pulling up at the end of the list fetches the next page only when
 * the previous response was a full page. The HTTP callback stores each batch in leftMessageModels
 * and signals the handler, which ends the refresh indicator, appends the batch and empties the
 * buffer. Every resume, and every successful comment reported by the adapter, restarts from page
 * 1. The isMyMessage flag hides the publish button and is passed on to the detail screen.
 */
package com.example.art_android.activity.artist;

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
import android.widget.Button;
import android.widget.ListView;

import com.example.art_android.R;
import com.example.art_android.adapter.MyArtistMessagesListAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.LeftMessageModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtistMessageFragment extends Fragment{
	Context instance;
	String TAG = getClass().getSimpleName();
	private View mainView;
	
	private ListView newsListView;
	MyArtistMessagesListAdapter messagesListAdapter;
	private PullToRefreshListView pullToRefreshListView;
	
	private List<LeftMessageModel> leftMessageModels;
	private Button messageBtn;
	private boolean isMyMessage;
	
	/**
	 * Next page to request; it only advances after a full page arrives, so a value above 1 means
	 * at least one full page has already been shown.
	 */
	int  currentPage = 1;
	/**
	 * Set by the last successful response: true when that page was full and more data may follow.
	 */
	boolean isLoadMore = false;
	private String artistID = "";
		
	public void setArtistID(String artist_id) {
		artistID = artist_id;
	}

	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			// Runs for every message, success or failure, so the pull-up indicator always stops.
			pullToRefreshListView.onRefreshComplete();
			switch (msg.what){
			case Constant.LOAD_SUCCESS:
				// An empty batch after page 1 means the end was reached; for example, page 1 comes
				// back full, currentPage becomes 2, and an empty page 2 leaves it at 2 and shows
				// the toast.
				if (leftMessageModels.size() == 0 && currentPage > 1){
					PromptUtil.showToastMessage(instance.getString(R.string.refresh_no_more_data), instance, false);
				}else{
					messagesListAdapter.addData(leftMessageModels);
					// Clearing the buffer after appending means a later LOAD_SUCCESS without a new
					// fetch, as sent on a pull-up with no more data, adds nothing twice.
					leftMessageModels.clear();
				}	
				break;
			default:
				break;
			}
		};
	};
	
	private void initView(){
		instance = getActivity();
		messageBtn = (Button) mainView.findViewById(R.id.messageBtn);
		// The publish button is set up from the flag's value at view creation; setMyMessage can
		// only hide it afterwards.
		if (!isMyMessage){
			messageBtn.setVisibility(View.VISIBLE);
			messageBtn.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// switch to publish message
					Intent intent = new Intent(getActivity(), PublishedMessageActivity.class);
					intent.putExtra("artistid", artistID);
					startActivity(intent);
				}
			});
			
		}else{
			messageBtn.setVisibility(View.GONE);
		}
		leftMessageModels = new ArrayList<LeftMessageModel>();
		pullToRefreshListView = (PullToRefreshListView) mainView.findViewById(R.id.newsListView);
		// Only pulling from the bottom is enabled, which is why onPullDownToRefresh is empty.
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
					// With nothing left to load, a success message is still sent so the handler
					// stops the indicator and, past page 1, shows the no-more-data toast.
					handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
				}
				
			}
		});
		newsListView = pullToRefreshListView.getRefreshableView();
		
		messagesListAdapter = new MyArtistMessagesListAdapter(instance, new LisernrInterface() {
			
			@Override
			public void finish(int errorCode, final String msg) {
				// 刷新评论
				if (errorCode == Constant.LOAD_SUCCESS) {
					PromptUtil.showToastMessage(instance.getString(R.string.comment_success), instance, false);
					messagesListAdapter.clearData();
					// Resetting to page 1 after clearing the adapter makes the reload rebuild the
					// list from the start.
					currentPage = 1;
					loadData();
				}else {
					PromptUtil.showToastMessage(msg, instance, false);
				}
				
			}
		});
		newsListView.setAdapter(messagesListAdapter);
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// position is shifted by one because of the pull-to-refresh header
				Intent intent = new Intent(getActivity(), LetfMessageDetailActivity.class);
				intent.putExtra("message", messagesListAdapter.getItem(position - 1));
				intent.putExtra("isMyMessage", isMyMessage);
				startActivity(intent);
			}		
			
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.painter_messages_list_fragment, container, false);
		initView();
		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Each resume, including a return from the publish or detail screen, discards the shown
		// rows and reloads page 1.
		currentPage = 1;
		messagesListAdapter.clearData();		
		loadData();			
	}

	private void getListViewData(int pageIndex) {

		// The URL combines the requested page with artistID, so setArtistID has to run before the
		// first load.
		String displayListUrl = UrlConstant.getArtistMessagesListUrl(pageIndex, artistID);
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
					// A status of 0 is the only success case; any other status shows the server's
					// info text and only stops the indicator.
					if (error_code == 0) {
						// 正确获取
						leftMessageModels = JsonUtil.getLeftMessageListData(instance, js.getJSONArray("list"));
						
						// A page holding at least MAX_LIST_NUM items counts as full, so the next
						// pull requests the following page.
						if (leftMessageModels.size() >= Constant.MAX_LIST_NUM) {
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
					// A malformed response is handled like a failed request: the indicator stops
					// and the list is left unchanged.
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
			leftMessageModels.clear();
			// Without a network the adapter is given the emptied buffer, so the shown rows are
			// cleared before the indicator is stopped.
			messagesListAdapter.setData(leftMessageModels);
			handler.sendEmptyMessage(Constant.LOAD_FAILURE);
		}
		
	}

	public boolean isMyMessage() {
		return isMyMessage;
	}

	public void setMyMessage(boolean isMyMessage) {
		this.isMyMessage = isMyMessage;
		// messageBtn only exists after initView, so the null check allows this setter to run
		// before the view is created, when initView reads the flag instead.
		if (isMyMessage && messageBtn != null){
			messageBtn.setVisibility(View.GONE);
		}
	}
	
	
}
