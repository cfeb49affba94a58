/*
 * Takes the text from the field, rejects it when blank, and sends it through the URL that
 * getPublishUrl builds. submitData runs the request with a progress dialog. The response posts a
 * code to handler, which on success shows a toast, sets the result and closes the screen.
 * getPublishUrl is the hook a subclass changes; PublishedMessageActivity overrides it to post a
 * message to an artist instead.
 */
package com.example.art_android.activity.personal.talk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.activity.personal.PersonalNewsListActivity;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.example.art_android.base.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in artist publishes a post (说说). On success it returns
 * PersonalNewsListActivity.RESULT_POST_SHUOSHUO, on which the post list reloads.
 */
public class PublishedActivity extends BaseActivity {
	private String TAG = this.getClass().getSimpleName();
	private Context instance;
	EditText contentEdit;
	Button submitBtn;
	/**
	 * The trimmed text of the last submit, which submitData reads.
	 */
	String contentStr = "";

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only success is handled. On failure the screen stays open with the text kept, so it
			// can be sent again.
			case Constant.LOAD_SUCCESS:
				PromptUtil.showToastMessage(getString(R.string.published_success), instance, false);
				// The result code is set only here. Leaving by back finishes without it, which
				// gives the caller RESULT_CANCELED.
				setResult(PersonalNewsListActivity.RESULT_POST_SHUOSHUO);
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setChildContentView(R.layout.published_activity, true, getString(R.string.published_activity_name));
		setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submitBtn:
			// Trimmed first, so a text of only spaces counts as empty and no request is sent.
			contentStr = contentEdit.getText().toString().trim();
			if (StringUtil.isEmpty(contentStr)) {
				PromptUtil.showToastMessage(getString(R.string.content_null), instance, false);
				return;
			}
			submitData();
			break;
		}
	}

	/** The server call that publishes the text: a post of the logged-in artist. */
	protected String getPublishUrl(String content) {
		// The artist id comes from the stored login, so this default URL needs a logged-in artist.
		return UrlConstant.getPublishShuoShuoUrl(SharePreferenceUtil.getInstance().getArtistID(), content);
	}

	private void submitData() {
		String url = getPublishUrl(contentStr);
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.SUBMIT_TYPE) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				JSONObject object = JsonUtil.getJsonObject(content);
				try {
					// A non-zero status has already been toasted by the base handler.
					int status = Integer.parseInt(object.getString(JsonUtil.STATUS));
					handler.sendEmptyMessage(status == 0 ? Constant.LOAD_SUCCESS : Constant.LOAD_FAILURE);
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
}
