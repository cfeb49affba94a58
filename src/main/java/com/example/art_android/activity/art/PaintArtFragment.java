/*
 * Shows a paged list of painter artworks below an ad carousel header. The list and the ads come
 * from HTTP requests, or from local stores when the device is offline or the ad request fails.
 * onCreateView builds the views in initView, then starts the first list page and the ad request.
 * Each response posts a message to handler, which ends any pull in progress and then updates the
 * adapter or the carousel. currentPage, isLoadMore and artModels are shared between the response
 * callbacks, the pull listener and handler, and a pull from the end of the list asks for the next
 * page.
 */
package com.example.art_android.activity.art;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.adapter.PaintArtAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.db.AD_Operation;
import com.example.art_android.base.db.Paint_Art_Operation;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.AdModel;
import com.example.art_android.model.ArtModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.PaintAdUrlPagerAdapter;

/**
 *<pre>
 *类描述：画廊画作fragment
 *</pre> 
 */
public class PaintArtFragment extends Fragment implements AdapterView.OnItemClickListener {
	String TAG = getClass().getSimpleName();
	private View mainView, adView;
	private LayoutInflater layoutInflater;
	Context instance;

	private ListView paintGridView;
	private PullToRefreshListView pullToRefreshListView;
	GalleryViewPager viewpage;
	ViewGroup group;
	TextView adTitle;
	ImageView imageView, imageViews[];
	List<AdModel> adList;
	PaintArtAdapter paintArtAdapter;
	List<ArtModel> artModels;
	List<ArtModel> paintArtList;
	PaintAdUrlPagerAdapter<AdModel> pagerAdapter;

	/**
	 * Page numbers start at 1 and go into getDisplayListUrl as they are. isLoadMore stays true
	 * until a short page arrives, so a first page that failed or was offline is asked again.
	 */
	int currentPage = 1;
	boolean isLoadMore = true;

	/**
	 * Must run before loadData and getAdData, because they use instance, the lists and
	 * paintArtAdapter, which are set here.
	 */
	private void initView() {
		instance = getActivity();
		layoutInflater = LayoutInflater.from(instance);
		adList = new ArrayList<AdModel>();
		artModels = new ArrayList<ArtModel>();
		paintArtList = new ArrayList<ArtModel>();

		pullToRefreshListView = (PullToRefreshListView) mainView.findViewById(R.id.paintGridView);
		paintGridView = pullToRefreshListView.getRefreshableView();
		paintArtAdapter = new PaintArtAdapter(instance);
		paintGridView.setAdapter(paintArtAdapter);

		// Only pulling from the end of the list is enabled, so onPullDownToRefresh stays empty and
		// a pull up is what triggers paging.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Once a short page has arrived, a pull requests nothing and only sends
				// LOAD_SUCCESS so that handler ends the pull; with artModels then empty and
				// currentPage above 1, handler shows the no-more-data toast.
				if (isLoadMore) {
					loadData();
				} else {
					handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
				}
			}
		});
		paintGridView.setOnItemClickListener(this);

		// paintArtAdapter is left pointing at this instance, and addAllData, addPageData and
		// getCurrentData all act on it from here on.
		paintGridView = pullToRefreshListView.getRefreshableView();
		paintArtAdapter = new PaintArtAdapter(instance);
		paintGridView.setAdapter(paintArtAdapter);
		paintGridView.setOnItemClickListener(this);

		adView = layoutInflater.inflate(R.layout.view_page, null);
		viewpage = (GalleryViewPager) adView.findViewById(R.id.viewpage);
		group = (ViewGroup) adView.findViewById(R.id.viewGroup);
		adTitle = (TextView) adView.findViewById(R.id.adTitle);
		// ListView rows take AbsListView.LayoutParams, and the header's height is fixed from
		// ad_view_page_height.
		adView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.ad_view_page_height)));
		paintGridView.addHeaderView(adView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		mainView = inflater.inflate(R.layout.paint_art_fragment, container, false);
		initView();
		loadData();
		getAdData();
		return mainView;
	}

	private void getListViewData(int currentPage) {

		// The parameter shadows the field: the URL and the page-1 check below use the value passed
		// in, while the increment further down changes the field.
		String url = UrlConstant.getDisplayListUrl(currentPage, "painter");
		Log.d(TAG, "DisplayListUrl== " + url);
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, false, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObject = JsonUtil.getJsonObject(content);
				try {
					// A status of 0 means success; any other status shows the server's INFO text
					// as a toast and sends LOAD_FAILURE, and so does a missing JSON field through
					// JSONException.
					int status = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
					if (status == 0) {
						// The parsed page replaces the artModels field, which handler reads when
						// LOAD_SUCCESS arrives.
						artModels = JsonUtil.getPaintArtData(instance, jsonObject.getString(JsonUtil.PAINT_ART_DATA));
						if (currentPage == 1) {
							// Page 1 replaces the stored rows an offline start showed.
							paintArtAdapter.addAllData(new ArrayList<ArtModel>());
						}
						// A full page means more may follow. For example, if page 1 brings
						// MAX_LIST_NUM rows, the field moves to 2 and the next pull asks for page
						// 2; a page with fewer rows leaves currentPage unchanged and stops further
						// requests.
						if (artModels.size() >= Constant.MAX_LIST_NUM) {
							PaintArtFragment.this.currentPage++;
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
				// A failed request only ends the pull; nothing is loaded from local storage on
				// this path.
				handler.sendEmptyMessage(Constant.LOAD_FAILURE);
			}
		});
	}

	private void loadData() {
		if (NetworkUtil.isNetworkAvailable(instance)) {
			Log.d(TAG, "currentPage: " + currentPage);
			getListViewData(currentPage);
		} else {
			// Offline, the list comes from Paint_Art_Operation and no page request is made, so
			// currentPage does not change. Message 2 ends a pull.
			paintArtList.clear();
			paintArtList = Paint_Art_Operation.getInstance(instance).selectPaintArtData();
			paintArtAdapter.addAllData(paintArtList);
			handler.sendEmptyMessage(Constant.LOAD_FAILURE);
		}
	}

	/**
	 * 
	 * <b>功能描述：</b>
	 * 
	 * <pre>
	 *  获取广告信息，并通过图片轮播器显示  
	 * </pre>
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message ends a running pull first, whatever its kind.
			pullToRefreshListView.onRefreshComplete();
			switch (msg.what) {
			// getAdData sends message 0 once adList holds the ads. It adds one dot per ad to
			// group, marks the first dot white and shows the first title; with no ads, nothing is
			// built.
			case 0:
				if (adList.size() > 0) {
					imageViews = new ImageView[adList.size()];
					// 广告轮播图片的圈圈。
					for (int i = 0; i < adList.size(); i++) {
						imageView = new ImageView(instance);
						imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
						imageView.setPadding(10, 0, 10, 0);
						imageViews[i] = imageView;
						if (i == 0) {
							imageViews[i].setBackgroundResource(R.drawable.guide_dot_white);
							adTitle.setText(adList.get(0).getTitle());
						} else {
							imageViews[i].setBackgroundResource(R.drawable.guide_dot_black);
						}
						group.addView(imageView);
					}
					pagerAdapter = new PaintAdUrlPagerAdapter<AdModel>(instance, adList, viewpage) {
						@Override
						public String getMediaPathOrUrl(AdModel item) {
							return item.getImgPath();
						}

						@Override
						public int getMediaType(AdModel item) {
							// Every ad item is reported with media type 1.
							return 1;
						}
					};
					viewpage.setAdapter(pagerAdapter);
					viewpage.setCurrentItem(0);
					viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int arg0) {
							// The title and the white dot follow the selected page; arg0 indexes
							// both adList and imageViews, which case 0 built with the same length.
							adTitle.setText(adList.get(arg0).getTitle());
							for (int i = 0; i < imageViews.length; i++) {
								imageViews[arg0].setBackgroundResource(R.drawable.guide_dot_white);
								if (arg0 != i) {
									imageViews[i].setBackgroundResource(R.drawable.guide_dot_black);
								}
							}
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
					Log.d(TAG, "data size: " + adList.size());
				}
				break;
			case Constant.LOAD_SUCCESS:
				// An empty result past page 1 means the server had nothing more, so a toast is
				// shown instead of adding rows. Otherwise the page is appended and artModels is
				// emptied, so a pull after the last page finds it empty.
				if (artModels.size() == 0 && currentPage > 1) {
					PromptUtil.showToastMessage(instance.getString(R.string.refresh_no_more_data), instance, false);
				} else {
					paintArtAdapter.addPageData(artModels);
					artModels.clear();
				}
				break;
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (NetworkUtil.isNetworkAvailable(instance)) {
			// position counts the list's header rows, including the ad header, so two are
			// subtracted to index the adapter's data; taps made while offline open nothing.
			ArtModel artModel = paintArtAdapter.getCurrentData(position - 2);
			IntentUtil.showExhibitionView(instance, artModel);
		}
	}

	/**
	 * 
	 * <b>功能描述：</b>
	 * 
	 * <pre>
	 * 获取广告的数据
	 * </pre>
	 */
	private void getAdData() {
		String url = UrlConstant.getYunArtAdUrl();
		Log.d(TAG, "URL== " + url);
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, false, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObject = JsonUtil.getJsonObject(content);
				try {
					int status = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
					if (status == 0) {
						// The ads shown are read back from AD_Operation rather than taken from
						// this response, and message 0 then builds the carousel from them; a
						// non-zero status shows INFO and leaves the carousel empty.
						JsonUtil.getAdJsonData(instance, jsonObject.getString(JsonUtil.MJ_AD_DATA));
						adList.clear();
						adList = AD_Operation.getInstance(instance).selectADData();
						handler.sendEmptyMessage(0);
					} else {
						String info = jsonObject.getString(JsonUtil.INFO);
						PromptUtil.showToastMessage(info, instance, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On a failed request the ads stored by AD_Operation are shown instead, so the
				// carousel can still appear without a response.
				adList.clear();
				adList = AD_Operation.getInstance(instance).selectADData();
				handler.sendEmptyMessage(0);
			}
		});
	}

}
