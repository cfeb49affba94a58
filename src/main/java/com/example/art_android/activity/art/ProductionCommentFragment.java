/*
 * Shows a paged list of comments for one work in a pull-to-refresh list, fetching each page over
 * HTTP and letting the user post a comment through a dialog. onCreateView builds the views and
 * requests the first page. Each successful response replaces commentModelList with the fetched
 * page, and the handler then appends that page to the adapter and empties the list. Pulling up
 * from the end asks for another page only while the last page came back full, and every handler
 * message ends the pull indicator. After a comment is posted, paging restarts from page 1 with the
 * adapter cleared.
 */
package com.example.art_android.activity.art;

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
import com.example.art_android.model.ProduceModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductionCommentFragment extends Fragment implements View.OnClickListener{

	String TAG=this.getClass().getSimpleName();
	private View mainView;
	Context instance;
	private List<CommentModel> commentModelList;
	int currentPage=1;
	boolean isLoadMore=false;
	@SuppressWarnings("unused")
	private ProduceModel produceModel;
	private String produceID="";
	private String painterName="";
	/**
	 * Stores the id and name for later requests; it should run before onCreateView, since the
	 * first request there builds its URL from produceID.
	 */
	public void setProduceModel(ProduceModel produceModel)
	{
		this.produceModel=produceModel;
		produceID=produceModel.getProduceId();
		painterName=produceModel.getProduceName();
	}
	
	
	private Button commentBtn;
	/**
	 * Sets only the id, for callers that have no model.
	 */
	public void setProduceID(String produceID)
	{
		this.produceID=produceID;
	}
	private void initView()
	{
		instance=getActivity();
		commentModelList=new ArrayList<CommentModel>();
		commentBtn=(Button)mainView.findViewById(R.id.commentBtn);
		commentBtn.setOnClickListener(this);
		
		pullToRefreshListView=(PullToRefreshListView)mainView.findViewById(R.id.commentListView);
		// Only pull-up is enabled, which is why onPullDownToRefresh does nothing.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (isLoadMore) {
					loadData();
				} else {
					// When no further page is expected, commentModelList is already empty here, so
					// this message just stops the indicator, or shows the no-more-data toast once
					// currentPage is past 1.
					handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
				}
			}
		});
		commentListView=pullToRefreshListView.getRefreshableView();
		commentAdapter=new CommentAdapter(instance);
		commentListView.setAdapter(commentAdapter);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView=inflater.inflate(R.layout.produce_comment_fragment, container, false);
		initView();
		loadData();
		return mainView;
	}
	/**
	 * The parameter shadows the field, so the success callback has to advance the field through
	 * ProductionCommentFragment.this. For example, if page 1 returns at least
	 * Constant.MAX_LIST_NUM items, currentPage becomes 2 and the next pull-up requests page 2; a
	 * shorter page leaves currentPage unchanged and ends paging.
	 */
	private void getListViewData(int currentPage) {
		String url = UrlConstant.getWorkShowUrl(currentPage, produceID);
		Log.d(TAG, "DisplayListUrl== " + url);
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance,
				 false,
				BaseAsyncHttpResponseHandle.LOAD_TYPE) {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject infoObject = JsonUtil.getJsonObject(content);
				try {
					int status=Integer.parseInt(infoObject.getString(JsonUtil.STATUS));
					// Status 0 means success; any other status shows the server's info text as a
					// toast and reports failure.
					if(status==0)
					{
						// The field is replaced, not appended to; the handler does the appending
						// to the adapter.
						commentModelList=JsonUtil.getProduceCommentData(instance,infoObject.getJSONArray(JsonUtil.PRODUCTION_COMMENTS));
						
						if (commentModelList.size() >= Constant.MAX_LIST_NUM) {
							ProductionCommentFragment.this.currentPage++;
							isLoadMore = true;// 表名后面还有下一页数据
						} else {
							isLoadMore = false;
						}
						handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
					}
					else{
						String info=infoObject.getString(JsonUtil.INFO);
						PromptUtil.showToastMessage(info,instance, false);
						handler.sendEmptyMessage(Constant.LOAD_FAILURE);//请求失败
					}
				} catch (JSONException e) {
					handler.sendEmptyMessage(Constant.LOAD_FAILURE);//请求失败
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error,
					String content) {
				super.onFailure(error, content);
				handler.sendEmptyMessage(Constant.LOAD_FAILURE);//请求失败
			}
		});
	}
	private void loadData() {
		if (NetworkUtil.isNetworkAvailable(instance)) {
			Log.d(TAG, "currentPage: " + currentPage);
			getListViewData(currentPage);
		} else {
			// With no network, the list is shown empty rather than left stale; message 2 ends a
			// pull.
			commentModelList.clear();
			commentAdapter.setData(commentModelList);
			handler.sendEmptyMessage(Constant.LOAD_FAILURE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commentBtn:
			// The dialog is kept so getCommentDialog can return it, and its callback reports
			// through the same success and failure constants as page loads.
			commentDialog=PromptUtil.showCommentDialog(instance, 0,produceID,new LisernrInterface() {
				
				@Override
				public void finish(int state, String result) {
					switch (state) {
					case Constant.LOAD_SUCCESS://succes
						PromptUtil.showToastMessage(instance.getString(R.string.comment_success), instance, false);
						// The page counter is reset and the adapter is emptied before reloading,
						// so the list is rebuilt from page 1 and includes the new comment.
						currentPage=1;
						commentAdapter.clearData();
						loadData();
						break;
					case Constant.LOAD_FAILURE://error
						PromptUtil.showToastMessage(result, instance, false);
						break;
					default:
						break;
					}
					
				}
			});
			break;

		default:
			break;
		}
		
	}
	private PullToRefreshListView pullToRefreshListView;
	private ListView commentListView;
	CommentAdapter commentAdapter;
	/**
	 * Each message first ends the pull animation; only success changes the list. Clearing
	 * commentModelList after addData keeps one page from being appended twice and lets the
	 * no-more-data check see an empty list.
	 */
	Handler handler=new Handler()
	{
		public void handleMessage(Message msg)
		{
			pullToRefreshListView.onRefreshComplete();
			switch (msg.what) {
			case Constant.LOAD_SUCCESS:
				if(commentModelList.size()==0&&currentPage>1)
				{
					
					PromptUtil.showToastMessage(instance.getString(R.string.refresh_no_more_data), instance, false);
				}
				else{
					commentAdapter.addData(commentModelList);
					commentModelList.clear();
				}
				break;
				
			default:
				break;
			}
		};
	};
	Dialog commentDialog;
	/**
	 * Returns the most recent comment dialog, or null until the button has been clicked.
	 */
	public Dialog getCommentDialog()
	{
		return commentDialog;
	}
	
}
