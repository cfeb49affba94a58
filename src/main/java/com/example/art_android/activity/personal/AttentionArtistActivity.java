/*
 * Shows the artists the user follows in a pull-to-refresh list with a letter side bar, loading
 * them from the server when a network is available and from the local artist table otherwise.
 * loadData picks the source; the HTTP callback stores the parsed page in artistModelList and posts
 * LOAD_SUCCESS or LOAD_FAILURE to handler, which closes the progress dialog and refresh spinner,
 * appends the page to the adapter, empties the list and shows the side bar only when rows exist.
 * The pull-up gesture posts LOAD_SUCCESS directly instead of requesting another page. Tapping a
 * row opens that artist's introduction, but only while online.
 */
package com.example.art_android.activity.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.activity.artist.ArtistIntroduceActivity;
import com.example.art_android.adapter.AttentionArtistAdapter;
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

public class AttentionArtistActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final String TAG = AttentionArtistActivity.class
			.getSimpleName();
	private Context instance;
	private PullToRefreshListView pullToRefreshListView;
	private ListView artListView;
	private AttentionArtistAdapter artistAdapter;
	/**
	 * Next page number: it starts at 1 and moves on only after a server page reaches
	 * Constant.MAX_LIST_NUM rows, and the handler reads a value above 1 with an empty list as the
	 * end of the data.
	 */
	private int currentPage = 1;
	boolean isLoadMore = false;
	private SideBar sideBar;
	private TextView sidebar_dialog;
	/**
	 * Holds the latest loaded page until the handler hands it to the adapter and empties it; each
	 * server response replaces it rather than adding to it.
	 */
	private List<ArtListMedel> artistModelList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_attention_artist,true,"关注");
		// initViews must run first, because it sets instance and creates artistModelList and the
		// adapter that loadData uses.
		initViews();
		loadData();
	}

	private void loadData() {
		if (NetworkUtil.isNetworkAvailable(instance)) {
			Log.d(TAG, "currentPage: " + currentPage);
			getListViewData(currentPage);
		} else {
			// offline: show artists cached in the local database
			artistModelList.clear();
			artistModelList=Artist_Operation.getInstance(instance).selectArtistData();
			artistAdapter.addAllData(artistModelList);
			// Shown now, so a pull-up's message 1 must not append them again.
			artistModelList.clear();
			sideBar.setVisibility(artistAdapter.getSize() == 0 ? View.GONE : View.VISIBLE);
		}
	}
	private void getListViewData(int currentPage) {

		String url = UrlConstant.getAttentionArtListUrl();
		Log.d(TAG, "DisplayListUrl== " + url);
		HttpUtil.get(url, new ArtListBaseAsyncHttpResponseHandle(instance) {
			@Override
			public void onStart() {
				// The dialog is kept in the activity field so that handleMessage can dismiss it
				// whichever message arrives.
				progressDialog = PromptUtil.showProgressMessage(getString(R.string.loading),
						instance, null);
				super.onStart();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject result = JsonUtil.getJsonObject(content);
				try {
					// Status 0 means success, and any other value comes with a server message
					// under JsonUtil.INFO that is toasted; a missing key throws JSONException,
					// which is reported as LOAD_FAILURE.
					int status = Integer.parseInt(result
							.getString(JsonUtil.STATUS));
					if (status == 0) {

						artistModelList = JsonUtil.getArtistListData(
								instance, result.getJSONArray("attentionlist"));

						// A full page, for example MAX_LIST_NUM rows, suggests more data exists,
						// so the page counter moves from 1 to 2; a shorter page marks the end.
						if (artistModelList.size() >= Constant.MAX_LIST_NUM) {
							// Qualified with the outer class because the parameter currentPage
							// shadows the field inside this method.
							AttentionArtistActivity.this.currentPage++;
							isLoadMore = true;
						} else {
							isLoadMore = false;
						}
						handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
						
					} else {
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
				handler.sendEmptyMessage(Constant.LOAD_FAILURE);
			}
		});

	}
	private void initViews(){
		instance=this;
		artistModelList = new ArrayList<ArtListMedel>();
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.attention_artist_listview);
		sideBar = (SideBar) findViewById(R.id.attention_artist_sidebar);
		sidebar_dialog = (TextView) findViewById(R.id.attention_artist_sidebar_dialog);
		sideBar.setTextView(sidebar_dialog);
		// Hidden until a load puts at least one artist into the adapter.
		sideBar.setVisibility(View.GONE);
		artListView = pullToRefreshListView.getRefreshableView();
		artistAdapter=new AttentionArtistAdapter(instance);
		artListView.setAdapter(artistAdapter);
		// Only the pull-up gesture at the end of the list is enabled, which is why
		// onPullDownToRefresh below is empty.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// 设置SiderBar滑动监听动作
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// A touched letter jumps to the first row of its section; -1 from the adapter
				// means no artist starts with it, so the list stays put, and an empty string
				// scrolls to the top.
				if (s.length() > 0) {
					int position = artistAdapter.getPositionForSection(s
							.charAt(0));
					if (position != -1) {
						artListView.setSelection(position);
					}
				} else {
					artListView.setSelection(0);
				}
			}

		});
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Posts LOAD_SUCCESS without any request, so the handler just ends the refresh
				// animation; since artistModelList is empty by then, it toasts that there is no
				// more data once currentPage is above 1.
				handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
			}
		});
		artListView.setOnItemClickListener(this);
	}
	Dialog progressDialog;
	/**
	 * Handles messages from both the network callback and the pull-up listener, first clearing any
	 * progress dialog and refresh spinner.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			pullToRefreshListView.onRefreshComplete();
			switch (msg.what) {
			case Constant.LOAD_SUCCESS:
				// An empty page after the first means the end was reached; an empty first page
				// still falls through, so the side bar gets hidden.
				if (artistModelList.size() == 0 && currentPage > 1) {
					PromptUtil.showToastMessage(
							getString(R.string.refresh_no_more_data), instance,
							false);
				} else {
					artistAdapter.addPageData(artistModelList);
					artistAdapter.notifyDataSetChanged();
					// Emptied after use so that a later LOAD_SUCCESS with no new page does not add
					// the same artists twice.
					artistModelList.clear();
					sideBar.setVisibility(artistAdapter.getSize() == 0 ? View.GONE : View.VISIBLE);
				}
				break;
			case Constant.LOAD_FAILURE:
				break;
			default:
				break;
			}
		};
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_attention_artist, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without taking any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The refreshable list's header takes position 0, so the adapter index is position minus
		// 1.
		ArtListMedel artistModel = artistAdapter.getCurrentData(position - 1);
		Log.d(TAG, position + "");
		// Taps are ignored while offline, even on rows shown from the local cache.
		if (!NetworkUtil.isNetworkAvailable(instance)) {
			return;
		}
		if (artistModel == null)
			return;
		Intent intent = new Intent(instance, ArtistIntroduceActivity.class);
		intent.putExtra("intent_artist", artistModel);
		startActivity(intent);
	}
}
