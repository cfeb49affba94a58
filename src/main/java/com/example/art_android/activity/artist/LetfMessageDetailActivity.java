/*
 * Shows one message header, taken from the model in the intent, and pages its replies into a
 * pull-up list. onCreate reads the extras and calls initView, which must run first because it
 * creates the adapter and the staging list. It then loads page 1. Each HTTP response parses one
 * page into commentModelList and posts a code to handler, which appends the page on the main
 * thread and scrolls to the row in selection. currentPage, isLoadMore and selection are shared by
 * the loader, the response callback and the handler, and a successful reply reloads from page 1.
 */
package com.example.art_android.activity.artist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.TimeUtil;
import com.example.art_android.model.CommentModel;
import com.example.art_android.model.LeftMessageModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One left message ("message", LeftMessageModel) with its replies, loaded from the server page by
 * page. Anyone logged in may reply (PromptUtil.showCommentDialog type 2333); on the artist's own
 * board ("isMyMessage") each reply can be deleted (CommentDeleteClickListener).
 */
public class LetfMessageDetailActivity extends BaseActivity {
	String TAG = getClass().getSimpleName();
	private Context instance;
	private LeftMessageModel leftMessageModel;
	private boolean isMyMessage;
	private ImageView messageImg;
	private TextView messageName;
	private TextView messageTime;
	private TextView messageContent;
	private Button replyBtn;
	private PullToRefreshListView pullToRefreshListView;
	private ListView commentListView;
	private CommentListAdapter commentListAdapter;
	/**
	 * Staging list for the last fetched page. The response callback replaces it, and the handler
	 * empties it once its rows are in the adapter, so a second LOAD_SUCCESS does not append the
	 * same page again.
	 */
	private List<CommentModel> commentModelList;
	/**
	 * The page the next load asks for. loadCommentList sets it, and a full page advances it by one
	 * in the response callback.
	 */
	int currentPage = 1;
	boolean isLoadMore = false;
	/** The row shown after a load. */
	int selection = 0;

	/**
	 * Handler() binds to the thread that creates it, which here is the main thread building the
	 * activity, so views are touched only there. Every code stops the pull spinner first, and only
	 * LOAD_SUCCESS changes the list.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			pullToRefreshListView.onRefreshComplete();
			switch (msg.what) {
			case Constant.LOAD_SUCCESS:
				// An empty page after the first means the end. With currentPage at 1 the else
				// branch runs instead, appending nothing and selecting row selection.
				if (commentModelList.size() == 0 && currentPage > 1) {
					PromptUtil.showToastMessage(getString(R.string.refresh_no_more_data), instance, false);
				} else {
					commentListAdapter.addData(commentModelList);
					commentModelList.clear();
					commentListView.setSelection(selection);
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setChildContentView(R.layout.letf_message_detail_activity, true,
				getString(R.string.letf_message_detail_activity_name));
		setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The "message" extra must carry the model, because initView reads it at once. A missing
		// "isMyMessage" counts as false, which hides every delete button.
		leftMessageModel = (LeftMessageModel) getIntent().getSerializableExtra("message");
		isMyMessage = getIntent().getBooleanExtra("isMyMessage", false);
		initView();
		// First load: page 1, with a progress dialog, scrolled to the top.
		loadCommentList(1, true, 0);
	}

	private void initView() {
		messageImg = (ImageView) findViewById(R.id.messageImg);
		messageName = (TextView) findViewById(R.id.messageName);
		messageTime = (TextView) findViewById(R.id.messageTime);
		messageContent = (TextView) findViewById(R.id.messageContent);
		replyBtn = (Button) findViewById(R.id.replyBtn);
		ImageLoader.getInstance().displayImage(leftMessageModel.getUserface(), messageImg);
		messageName.setText(leftMessageModel.getName());
		messageTime.setText(TimeUtil.getTime(leftMessageModel.getAddtime()));
		messageContent.setText(leftMessageModel.getContent());
		replyBtn.setOnClickListener(this);

		commentModelList = new ArrayList<CommentModel>();
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.commentListView);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (isLoadMore) {
					// currentPage already points past the last full page. The current row count
					// becomes the selection, so with 10 rows shown the list lands on position 10,
					// the first row of the new page.
					loadCommentList(currentPage, false, commentListAdapter.getCount());
				} else {
					// Nothing more to fetch. Posting LOAD_SUCCESS with the empty staging list
					// still ends the pull, and past page 1 it shows the no-more toast.
					handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
				}
			}
		});
		commentListView = pullToRefreshListView.getRefreshableView();
		commentListAdapter = new CommentListAdapter();
		commentListView.setAdapter(commentListAdapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.replyBtn:
			// 2333: a reply to a message
			PromptUtil.showCommentDialog(instance, 2333, leftMessageModel.getId(), new LisernrInterface() {
				@Override
				public void finish(int errorCode, String msg) {
					if (errorCode == Constant.LOAD_SUCCESS) {
						PromptUtil.showToastMessage(getString(R.string.comment_success), instance, false);
						// A reply succeeded, so the list reloads from page 1 to show the new
						// reply, back at the top.
						loadCommentList(1, true, 0);
					} else {
						PromptUtil.showToastMessage(msg, instance, false);
					}
				}
			});
			break;
		}
	}

	/**
	 * Loads a page of the replies; page 1 starts the list afresh. Offline the replies that came with
	 * the message are shown.
	 *
	 * @param page       page, from 1
	 * @param showDialog whether a progress dialog shows while loading
	 * @param selection  the row shown after the page is added
	 */
	void loadCommentList(int page, boolean showDialog, int selection) {
		currentPage = page;
		this.selection = selection;
		// Page 1 empties the adapter before the request, so a reload does not stack its rows on
		// top of the old ones.
		if (page == 1) {
			commentListAdapter.clearData();
		}
		if (NetworkUtil.isNetworkAvailable(instance)) {
			getListViewData(page, showDialog);
		} else {
			// Offline, the replies carried inside the model replace the list at once, without
			// going through the handler. setData treats null as no replies.
			commentListAdapter.setData(leftMessageModel.getCommentList());
		}
	}

	private void getListViewData(int pageIndex, boolean showDialog) {
		String replyListUrl = UrlConstant.getMessageReplyListUrl(pageIndex, leftMessageModel.getId());
		Log.d(TAG, "ReplyListUrl== " + replyListUrl);
		HttpUtil.get(replyListUrl, new BaseAsyncHttpResponseHandle(instance, showDialog, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject js = JsonUtil.getJsonObject(content);
				try {
					// Status 0 is success. Any other status, or a JSON error, posts LOAD_FAILURE,
					// which only ends the pull.
					int status = Integer.parseInt(js.getString(JsonUtil.STATUS));
					if (status == 0) {
						commentModelList = JsonUtil.getLeftMessageComentData(instance, js.getJSONArray("replylist"));
						// A page of at least MAX_LIST_NUM replies counts as full: the next page
						// number is kept and pull-up fetches it. A shorter page ends paging.
						if (commentModelList.size() >= Constant.MAX_LIST_NUM) {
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

	/** The replies; a row's delete button shows on the artist's own board. */
	class CommentListAdapter extends BaseAdapter {
		private List<CommentModel> commentList = new ArrayList<CommentModel>();

		/**
		 * Copies the rows into the adapter's own list, so the caller may clear its list
		 * afterwards.
		 */
		void addData(List<CommentModel> list) {
			commentList.addAll(list);
			notifyDataSetChanged();
		}

		void setData(List<CommentModel> list) {
			// Replaces rather than appends, so offline rows take the place of whatever was shown.
			commentList.clear();
			if (list != null) {
				commentList.addAll(list);
			}
			notifyDataSetChanged();
		}

		void clearData() {
			commentList.clear();
			notifyDataSetChanged();
		}

		public int getCount() {
			return commentList.size();
		}

		public CommentModel getItem(int i) {
			return commentList.get(i);
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(int i, View view, ViewGroup viewGroup) {
			CommentViewHolder holder;
			if (view == null) {
				view = LayoutInflater.from(instance).inflate(R.layout.letf_message_comment_row, null);
				holder = new CommentViewHolder();
				holder.activity = LetfMessageDetailActivity.this;
				holder.commentName = (TextView) view.findViewById(R.id.commentName);
				holder.commentTime = (TextView) view.findViewById(R.id.commentTime);
				holder.commentContent = (TextView) view.findViewById(R.id.commentContent);
				holder.commentDelete = (TextView) view.findViewById(R.id.commentDelete);
				view.setTag(holder);
			} else {
				holder = (CommentViewHolder) view.getTag();
			}
			CommentModel comment = commentList.get(i);
			holder.commentName.setText(comment.getCommentName());
			holder.commentTime.setText(TimeUtil.getTime(comment.getCommentAddtime()));
			holder.commentContent.setText(comment.getCommentContent());
			// Visibility and listener are set on every bind because rows are recycled. The new
			// listener carries this row's holder and comment, so a reused row acts on the comment
			// it now shows.
			holder.commentDelete.setVisibility(isMyMessage ? View.VISIBLE : View.GONE);
			holder.commentDelete.setOnClickListener(new CommentDeleteClickListener(holder, comment));
			return view;
		}
	}

	/**
	 * Static, so it keeps no hidden link to the adapter. activity is filled in getView for code
	 * that is given only the holder.
	 */
	static class CommentViewHolder {
		LetfMessageDetailActivity activity;
		TextView commentName;
		TextView commentTime;
		TextView commentContent;
		TextView commentDelete;
	}
}
