/*
 * Lists the user's orders of one kind in a pull-up list that reloads from page 1 on every resume.
 * onCreateView builds the views and the adapter, onResume clears them and calls loadData, and
 * pull-up calls loadData again while more pages may exist. Each response is filtered by
 * currentType into orderModelList and handed to handler, which appends it to the adapter.
 * currentPage and isLoadMore are shared between the callback, the handler and pull-up. currentType
 * is read when each response arrives, so a setCurrentType made before the fragment resumes governs
 * every page.
 */
package com.example.art_android.activity.personal;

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
import com.example.art_android.adapter.OrderAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.OrderModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of OrderListActivity: the user's orders of one kind, "a" all, "c" unpaid, "b" paid. The
 * server sends every order; JsonUtil.getMyOrderListData keeps those of the kind. The list is
 * rebuilt on every resume, so it shows a payment made meanwhile.
 */
public class OrderListFragment extends Fragment {
	String TAG = getClass().getSimpleName();
	Context instance;
	private View mainView;
	private ListView orderListView;
	private PullToRefreshListView pullToRefreshListView;
	OrderAdapter orderAdapter;
	/**
	 * Staging list for one filtered page. The handler moves its rows into the adapter and then
	 * empties it.
	 */
	private List<OrderModel> orderModelList;
	/** "a" all, "c" unpaid, "b" paid */
	private String currentType = "a";
	int currentPage = 1;
	boolean isLoadMore = false;

	public void setCurrentType(String type) {
		currentType = type;
	}

	/**
	 * Every code ends the pull spinner. LOAD_FAILURE changes nothing else, so the rows already
	 * shown stay.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			pullToRefreshListView.onRefreshComplete();
			switch (msg.what) {
			case Constant.LOAD_SUCCESS:
				// A full server page may hold no order of this kind: only the server's end is "no more".
				if (orderModelList.size() == 0 && currentPage > 1 && !isLoadMore) {
					PromptUtil.showToastMessage(instance.getString(R.string.refresh_no_more_data), instance, false);
				} else {
					// Example: page 1 is full but holds no unpaid order. With type "c",
					// currentPage becomes 2 and isLoadMore stays true, so this branch appends
					// nothing and the next pull fetches page 2.
					orderAdapter.addPageData(orderModelList);
					orderModelList.clear();
				}
				break;
			default:
				break;
			}
		};
	};

	private void initView() {
		// Set here, in onCreateView, so that loadData and the response handler have a context
		// before onResume first runs.
		instance = getActivity();
		orderModelList = new ArrayList<OrderModel>();
		pullToRefreshListView = (PullToRefreshListView) mainView.findViewById(R.id.orderListView);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (isLoadMore) {
					loadData();
				} else {
					// Nothing more on the server. Posting LOAD_SUCCESS with the empty staging list
					// ends the pull and, past page 1, shows the no-more toast.
					handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
				}
			}
		});
		orderListView = pullToRefreshListView.getRefreshableView();
		orderAdapter = new OrderAdapter(instance);
		orderListView.setAdapter(orderAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.order_list_fragment, container, false);
		initView();
		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset on each resume, so returning from a payment rebuilds the list from page 1 instead
		// of appending to it.
		currentPage = 1;
		orderAdapter.clearData();
		loadData();
	}

	private void getListViewData(int pageIndex) {
		String orderListUrl = UrlConstant.getOrderListUrl(pageIndex);
		Log.d(TAG, "OrderListUrl== " + orderListUrl);
		HttpUtil.get(orderListUrl, new BaseAsyncHttpResponseHandle(instance, false, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject js = JsonUtil.getJsonObject(content);
				try {
					int status = Integer.parseInt(js.getString(JsonUtil.STATUS));
					if (status == 0) {
						JSONArray orderArray = js.getJSONArray("orderlist");
						orderModelList = JsonUtil.getMyOrderListData(instance, orderArray, currentType);
						// A full page from the server (before the kind filter) means more may follow.
						if (orderArray.length() >= Constant.MAX_LIST_NUM) {
							currentPage++;
							isLoadMore = true;
						} else {
							isLoadMore = false;
						}
						handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
					} else {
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
		if (NetworkUtil.isNetworkAvailable(instance)) {
			Log.d(TAG, "currentPage: " + currentPage);
			getListViewData(currentPage);
		} else {
			// Offline, the list is emptied and LOAD_FAILURE only ends any pull in progress, which
			// leaves an empty screen.
			orderModelList.clear();
			orderAdapter.clearData();
			handler.sendEmptyMessage(Constant.LOAD_FAILURE);
		}
	}
}
