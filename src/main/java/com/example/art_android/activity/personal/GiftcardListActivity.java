/*
 * Shows a paged list of vouchers fetched from the server and loads the next page when the user
 * pulls up from the end of the list. Each reply is parsed into mData, and the handler appends
 * mData to the adapter and then clears it. A full page, with at least MAX_LIST_NUM items, advances
 * currentPage and allows another load. A shorter page ends paging, so later pulls only stop the
 * refresh indicator. deleteData removes entries by id on the server and locally, then rebuilds the
 * list from page one.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.GiftcardAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.db.Collection_Operation;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.GiftcardModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftcardListActivity extends BaseActivity {

	Context instance;
	private List<GiftcardModel> mData;
	private ListView giftcardListView;
	private PullToRefreshListView pullToRefreshListView;
	String TAG = this.getClass().getSimpleName();
	/**
	 * 1-based number of the page to request next. It is advanced only after a full page arrives.
	 */
	int currentPage = 1;
	/**
	 * True only when the last page was full. While it is false, a pull-up sends no request.
	 */
	boolean isLoadMore = false;

	GiftcardAdapter mAdapter;

	private void initView() {
		instance = this;
		mData = new ArrayList<GiftcardModel>();
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.collectionListView);
		// Only pulling from the end is enabled, which is why onPullDownToRefresh is left empty.
		pullToRefreshListView.setMode(Mode.PULL_FROM_END);
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (isLoadMore) {
					loadData();
				} else {
					// mData was cleared after the last append, so this takes the empty-page
					// branch. For example, if MAX_LIST_NUM were 10: page 1 returns 10 items, so
					// currentPage becomes 2. Page 2 returns 4 items, so currentPage stays 2 and
					// isLoadMore becomes false. The next pull lands here with currentPage 2 and
					// shows the no-more-data toast.
					handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
				}
			}

		});
		giftcardListView = pullToRefreshListView.getRefreshableView();
		mAdapter = new GiftcardAdapter(instance);
		giftcardListView.setAdapter(mAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.layout_giftcard_list, true, getString(R.string.personal_giftcard));
		setBackClick(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initView();
		loadData();

	}

	// Handler便于异步更新
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// This runs for every message, including LOAD_FAILURE, which has no case of its own.
			// It ends the pull animation whether or not a request was made.
			pullToRefreshListView.onRefreshComplete();
			switch (msg.what) {
			case Constant.LOAD_SUCCESS:
				// An empty first page shows nothing. An empty later page or pull shows the
				// no-more-data toast.
				if (mData.size() == 0) {
					if (currentPage == 1) {

					} else {
						PromptUtil.showToastMessage(getString(R.string.refresh_no_more_data), instance, false);
					}
				} else {

					mAdapter.addPageData(mData);
					// Clearing mData here lets a later LOAD_SUCCESS sent without a new request see
					// size 0.
					mData.clear();
				}
				break;
			}
		};
	};

	private void getListViewData() {
		String url = UrlConstant.getGiftcardListUrl(currentPage);
		Log.d(TAG, "DisplayListUrl== " + url);
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, false, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject result = JsonUtil.getJsonObject(content);
				try {
					int state = Integer.parseInt(result.getString(JsonUtil.STATUS));
					if (state == 0) {
						// mData is replaced by the freshly parsed page. The handler then appends
						// it after the rows already in the adapter.
						mData = JsonUtil.getGiftcardListData(instance, result.getJSONArray("voucherlist"));
						if (mData.size() >= Constant.MAX_LIST_NUM) {
							currentPage++;
							isLoadMore = true;
						} else {
							isLoadMore = false;
						}
						handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
					} else {
						String info = result.getString(JsonUtil.INFO);
						PromptUtil.showToastMessage(info, instance, false);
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

	private void loadData() {
		// With no network nothing is requested; message 2 ends a pull.
		if (NetworkUtil.isNetworkAvailable(instance)) {
			Log.d(TAG, "currentPage: "+currentPage);
			getListViewData();
		} else {
			handler.sendEmptyMessage(Constant.LOAD_FAILURE);
		}
	}

	private void deleteData(final String ids) {
		String url = UrlConstant.getDelCollectionUrl(ids);
		Log.d(TAG, "DisplayListUrl== " + url);
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.DELETE_TYPE) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject result = JsonUtil.getJsonObject(content);
				try {
					int state = Integer.parseInt(result.getString(JsonUtil.STATUS));
					if (state == 0) {
						PromptUtil.showToastMessage(getString(R.string.delete_success), instance, false);
						// The page is reset before clearData and loadData, so the list is rebuilt
						// from the first page instead of appending to stale rows.
						currentPage = 1;
						Collection_Operation.getInstance(instance).deleteByIds(ids);
						mAdapter.clearData();
						loadData();
					} else {
						String info = result.getString(JsonUtil.INFO);
						PromptUtil.showToastMessage(info, instance, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
			}
		});
	}
}
