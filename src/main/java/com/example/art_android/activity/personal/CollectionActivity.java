/*
 * Lists the user's collected works page by page in a pull-to-refresh list and lets the user tick
 * rows and delete them. loadData reads the current page from the server when online, or from the
 * local collection table otherwise; both paths leave the page in collectionModelList and post
 * LOAD_SUCCESS to handler, which appends it to the adapter, empties the list and shows the manage
 * button only while rows exist. Pull-up loads the next page only when the last page was full. A
 * successful delete also removes the ids locally, clears the adapter and reloads from page 1.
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
import com.example.art_android.adapter.CollectionAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.db.Collection_Operation;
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

public class CollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private PullToRefreshListView pullToRefreshListView;
	String TAG=getClass().getSimpleName();
	CollectionAdapter collectionAdapter;
	private ListView collectionListView;
	Context instance;
	/**
	 * managerBtn switches the list into select mode and makes deleteBtn visible; deleteBtn sends
	 * the ticked ids.
	 */
	private Button managerBtn,deleteBtn;
	/**
	 * Must run before loadData, because it sets instance, creates collectionModelList and wires up
	 * the adapter that the handler fills.
	 */
	private void initView(){
		instance=this;
		collectionModelList = new ArrayList<ProduceModel>();
		pullToRefreshListView=(PullToRefreshListView) findViewById(R.id.collectionListView);
		managerBtn=(Button)findViewById(R.id.managerBtn);
		deleteBtn=(Button)findViewById(R.id.deleteBtn);
		managerBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullToRefreshListView
			.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// When isLoadMore is false, posting LOAD_SUCCESS just stops the spinner; with
					// collectionModelList empty and currentPage above 1, the handler also toasts
					// that there is no more data.
					if (isLoadMore) {
						loadData();
					} else {
						handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
					}
				}

			});
		collectionListView = pullToRefreshListView.getRefreshableView();
		collectionAdapter=new CollectionAdapter(instance);
		collectionListView.setAdapter(collectionAdapter);
		collectionListView.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The event goes to BaseActivity first, then the button cases here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.deleteBtn:
			// An empty string means nothing is ticked; otherwise the string is passed unchanged to
			// the delete URL.
			String ids=collectionAdapter.getCheckIds();
			if(!"".equals(ids)){
				deleteData(ids);
			}else{
				PromptUtil.showToastMessage(getString(R.string.delete_null_toast), instance, false);
			}
			
			break;
		case R.id.managerBtn:
			// Manage mode reveals the delete button and the adapter's checkboxes.
			deleteBtn.setVisibility(View.VISIBLE);
			collectionAdapter.setShowCheckBox(true);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.collection_activity, true, getString(R.string.personal_collection));
		setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		initView();
		loadData();
	}
	private List<ProduceModel> collectionModelList;
	private void getListViewData() {

		// The URL carries currentPage, which the success branch advances after a full page, so the
		// next call fetches the following page.
		String url = UrlConstant.getCollectionListUrl(currentPage);
		Log.d(TAG, "DisplayListUrl== " + url);
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance,false,BaseAsyncHttpResponseHandle.LOAD_TYPE) {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject result = JsonUtil.getJsonObject(content);
				try {
					int status = Integer.parseInt(result
							.getString(JsonUtil.STATUS));
					if (status == 0) {

						collectionModelList = JsonUtil.getCollectionListData(
								instance, result.getJSONArray(JsonUtil.COLLECTION));
						// With MAX_LIST_NUM or more rows, page 1 becomes 2 and isLoadMore lets the
						// next pull-up fetch page 2; fewer rows stop the paging.
						if (collectionModelList.size() >= Constant.MAX_LIST_NUM) {
							currentPage++;
							isLoadMore = true;
						} else {
							isLoadMore = false;
						}
						
						handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
					} else {
						// When the server reports an error or the request fails, only the rows
						// already listed can be managed.
						managerBtn.setVisibility(collectionAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
						String info = result.getString(JsonUtil.INFO);
						PromptUtil
								.showToastMessage(info, instance, false);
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
				// Same as a server error: the manage button stays only if rows are already listed.
				managerBtn.setVisibility(collectionAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
				handler.sendEmptyMessage(Constant.LOAD_FAILURE);
			}
		});

	}

	int currentPage = 1;
	boolean isLoadMore = false;
	private void loadData() {
		if (NetworkUtil.isNetworkAvailable(instance)) {
			Log.d(TAG, "currentPage: " + currentPage);
			getListViewData();
		} else {
			// offline: page through collections cached in the local database
			List<ProduceModel> list=Collection_Operation.getInstance(instance).selectColData(currentPage);
			// A null result adds nothing, yet LOAD_SUCCESS is still posted so the spinner stops
			// and the manage button follows the adapter.
			if(list!=null){
				// Offline, a page counts as full only when it has exactly MAX_LIST_NUM rows,
				// whereas the server path accepts that many or more.
				if(list.size()==Constant.MAX_LIST_NUM){
					isLoadMore=true;
					currentPage++;
				}else{
					isLoadMore = false;
				}
				// Added to the list rather than replacing it, unlike the server path; the handler
				// empties the list after use, so no row is added twice.
				collectionModelList.addAll(list);
			}
			handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
		}
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			pullToRefreshListView.onRefreshComplete();
			switch (msg.what) {
			case Constant.LOAD_SUCCESS:
					// An empty first page hides the manage button; an empty later page only means
					// the paging has reached the end.
					if (collectionModelList.size() == 0) {
						if(currentPage==1){
							managerBtn.setVisibility(View.GONE);
						}else{
							PromptUtil.showToastMessage(
									getString(R.string.refresh_no_more_data), instance,
									false);
						}
						
					} else {
						collectionAdapter.addPageData(collectionModelList);
						collectionModelList.clear();
					}
				// In either branch, the manage button ends up visible only when the adapter holds
				// rows.
				if(collectionAdapter.getData().size()>0){
					managerBtn.setVisibility(View.VISIBLE);
				}else{
					managerBtn.setVisibility(View.GONE);
				}
				break;
			// The callbacks already set the manage button, so a failure only stops the spinner
			// above.
			case Constant.LOAD_FAILURE:
				break;

			default:
				break;
			}
		};
	};
	
	private void deleteData(final String idList) {

		String url = UrlConstant.getDelCollectionUrl(idList);
		Log.d(TAG, "DisplayListUrl== " + url);
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance,true,BaseAsyncHttpResponseHandle.DELETE_TYPE) {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject result = JsonUtil.getJsonObject(content);
				try {
					int status = Integer.parseInt(result
							.getString(JsonUtil.STATUS));
					if (status == 0) {
						PromptUtil.showToastMessage(getString(R.string.delete_success), instance, false);
						// Resetting to page 1 and clearing the adapter before loadData keeps the
						// reload from fetching a later page and adding it to the old rows.
						currentPage=1;
						// Deleting the ids from the local table too keeps the offline list in step
						// with the server.
						Collection_Operation.getInstance(instance).deleteByIds(idList);
						collectionAdapter.clearData();
						loadData();
					} else {

						String info = result.getString(JsonUtil.INFO);
						PromptUtil
								.showToastMessage(info, instance, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position minus 1 skips the pull-to-refresh header row, and the whole adapter list is
		// passed along with the chosen work.
		ProduceModel produce=collectionAdapter.getCurrentData(position - 1);
		IntentUtil.showProduceInfoNew(instance, produce, collectionAdapter.getData());
	}
}
