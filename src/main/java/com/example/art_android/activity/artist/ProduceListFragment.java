/*
 * Shows a paged grid of art works in one of three modes chosen by type: an artist's works in a
 * single column, the ONLY_TYPE list for an artist, or an art-market list filtered by keyword,
 * price sort and time sort. initView builds the pull-to-refresh grid and the adapter, and loadData
 * requests the page held in currentPage. Each request ends by sending LOAD_SUCCESS or LOAD_FAILURE
 * to handler, which stops the pull animation and, on success, appends the parsed page to the
 * adapter. setType and setArtistID must be called before the view is created, since initView and
 * the first load read them.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.example.art_android.R;
import com.example.art_android.adapter.ArtistProduceAdapter;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProduceListFragment extends Fragment implements OnItemClickListener {
	
	String TAG = getClass().getSimpleName();
	
	 Context instance;
	 
	 private GridView produceGridView;
	 
	 private List<ProduceModel> produceModelList;
	 
	 private View mainView;
	 
	 private PullToRefreshGridView pullToRefreshGridView; 
	 /**
	  * 艺术家作品类型，可公用
	  */
	 private int type;
	 ArtistProduceAdapter artistProduceAdapter;
	 
	 public static int COMMON_TYPE = 0; //艺术家作品
	 public static int ONLY_TYPE = 1;   //唯一版
	 public static int MARKET_TYPE = 2; //艺术市场
	 
	 int currentPage = 1; // 控制上拉翻页
	 
	 boolean isLoadMore = false; //判断是否有更多数据
	 
	 /**
	  * 艺术家ID，若为常见作品，则该项必填
	  */
	 private String artistID = "";
	 
	 /**
	  * 艺术品市场关键词
	  */
	 private String keyStr = "";
	 private int priceSort = Constant.PRODUCE_PRICE_DEFAULT; //艺术品市场价格排序,-1无排序
	 private int timeSort = Constant.PRODUCE_TIME__DEFAULT; //艺术品市场时间排序,-1无排序
	
	/**
	 * Each of the three market setters makes its own filter the only active one. The other two are
	 * reset to their defaults, the adapter is emptied, and paging restarts at page 1 before
	 * reloading. They use the adapter created in initView, so the view must already exist.
	 */
	public void setKeyStr(String keyStr) {
		this.keyStr = keyStr;
		artistProduceAdapter.clearData();
		priceSort = Constant.PRODUCE_PRICE_DEFAULT;
		timeSort = Constant.PRODUCE_TIME__DEFAULT;
		currentPage = 1;
		loadData();
	}

	public void setPriceSort(int priceSort) {
		this.priceSort = priceSort;
		keyStr = "";
		artistProduceAdapter.clearData();
		timeSort = Constant.PRODUCE_TIME__DEFAULT;
		currentPage = 1;
		loadData();
	}

	public void setTimeSort(int timeSort) {
		this.timeSort = timeSort;
		keyStr = "";
		artistProduceAdapter.clearData();
		priceSort = Constant.PRODUCE_PRICE_DEFAULT;
		currentPage = 1;
		loadData();
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setArtistID(String artistID) {
		this.artistID = artistID;
	}

	private void initView(){
		 instance = getActivity();
		 produceModelList = new ArrayList<ProduceModel>();
		 pullToRefreshGridView = (PullToRefreshGridView) mainView.findViewById(R.id.produceGridView);
		 
		 //设置支持往上拉
		 pullToRefreshGridView.setMode(Mode.PULL_FROM_END);
		 pullToRefreshGridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// With no further page, no request is made, but sending LOAD_SUCCESS still stops
				// the pull animation. Because the last page was cleared from produceModelList, the
				// handler then shows the no-more-data toast once currentPage is past 1.
				if (isLoadMore) {
					loadData();
				} else { // 如果为已经没有数据，则显示提示
					handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
				}
			}
		});
		 
		 produceGridView = pullToRefreshGridView.getRefreshableView();
		 // Artist works show one item per row; the other types keep the grid's default column
		 // setting.
		 if (type == COMMON_TYPE) {
	         produceGridView.setNumColumns(1);
		}
		 artistProduceAdapter = new ArtistProduceAdapter(instance, type);
		 produceGridView.setAdapter(artistProduceAdapter);
		 produceGridView.setOnItemClickListener(this);
	}

	// 初始化布局
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.artist_produce_fragment, container,
				false);
		initView();
		loadData();
		return mainView;
	}
	
	/**
	 * 获取列表数据
	 * 
	 * @param page
	 */
	private void getListViewData(int page) {
		// COMMON_TYPE and ONLY_TYPE build their URL from page and artistID; any other type value
		// is treated as the market list and uses the keyword and both sort values instead.
		String url = "";
		if (type == COMMON_TYPE) { // 艺术家作品
			url = UrlConstant.getArtistProduceListUrl(page, artistID);
		}else if (type == ONLY_TYPE) { //唯一版
			url = UrlConstant.getOnlineProduceListUrl(page, artistID);
		}else {
			url = UrlConstant.getArtMarketProduceListUrl(page, keyStr, priceSort, timeSort);
		}
		Log.d(TAG, "DisplayListUrl== " + url);
		HttpUtil.get(url,
				new BaseAsyncHttpResponseHandle(instance, false,
						BaseAsyncHttpResponseHandle.LOAD_TYPE) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						JSONObject jsonObject = JsonUtil.getJsonObject(content);
						try {
							int result = Integer.parseInt(jsonObject
									.getString(JsonUtil.STATUS));
							// A status of 0 means success; any other status shows the server's
							// info text as a toast and ends as LOAD_FAILURE.
							if (result == 0) {
								if (type == MARKET_TYPE) {
									produceModelList = JsonUtil
											.getArtistProduceListData(
													instance,
													jsonObject
															.getJSONArray(JsonUtil.ART_MARKET_PRODUCE_LIST),
													type);
								} else {
									produceModelList = JsonUtil
											.getArtistProduceListData(
													instance,
													jsonObject
															.getJSONArray(JsonUtil.ARTIST_PRODUCE_LIST),
													type);
								}
								//如果数据不少于10条，则允许加载更多数据
								if (produceModelList.size() >= Constant.MAX_LIST_NUM) {
									currentPage++;
									isLoadMore = true;
								} else {
									isLoadMore = false;
								}
								handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
							} else {
								String info = jsonObject.getString(JsonUtil.INFO);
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
						
						// Network and JSON errors both end as LOAD_FAILURE, which the handler uses
						// only to stop the refresh animation.
						handler.sendEmptyMessage(Constant.LOAD_FAILURE);
					}
				});
	}
		
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		if (NetworkUtil.isNetworkAvailable(instance)) {
			Log.d(TAG,"currentPage: " + currentPage);
			getListViewData(currentPage); //后台获取数据
		} else { // 无网络时清空数据
			// Offline, no request is made and the page does not advance; the adapter just receives
			// an empty list, and message 2 ends a pull.
			produceModelList.clear(); 
			artistProduceAdapter.addAllData(produceModelList);
			handler.sendEmptyMessage(Constant.LOAD_FAILURE);
		}
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs first for every message, so a pull in progress is ended whether the load
			// succeeded, failed or was skipped.
			pullToRefreshGridView.onRefreshComplete();
			switch (msg.what) {
			case Constant.LOAD_SUCCESS:
				// An empty result after the first page means the end was reached, so only a toast
				// is shown. Otherwise the page is appended, and clearing produceModelList
				// afterwards lets a later pull with no request see an empty list.
				if (produceModelList.size() == 0 && currentPage > 1) {
					PromptUtil.showToastMessage(instance.getString(R.string.refresh_no_more_data), instance, false);
				}else {
					artistProduceAdapter.addPageData(produceModelList);
					produceModelList.clear(); // 数据必须要清空
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Market items open the market detail screen by produce ID; other types open the work
		// detail with the whole model. Both also receive the adapter's full data list.
		ProduceModel produceModel = artistProduceAdapter.getCurrentData(position);
		if(type == ProduceListFragment.MARKET_TYPE){
			//如果是艺术品市场中，则显示市场的简介信息
			IntentUtil.showMarketProduceInfoNew(instance, produceModel.getProduceId(),artistProduceAdapter.getData());
		}else {
			//否则显示作品信息
			IntentUtil.showProduceInfoNew(instance, produceModel,artistProduceAdapter.getData());			
		}
	}
}
