/*
 * Shows the contact text as HTML. It first shows the copy cached in shared preferences, then asks
 * the server for a fresh one. The network callback stores the reply text in contactContent and
 * posts a message to the handler, which does every view update. A successful, non-empty reply
 * replaces both the shown text and the cache. A failed or empty reply shows the cached copy again.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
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

public class ContactMeActivity extends BaseActivity {
	private Context instance;
	private String TAG = this.getClass().getSimpleName();
	TextView detailContent;
	/**
	 * Written by the network callback before LOAD_SUCCESS is posted, and read only by the handler.
	 * It stays "" until a successful reply arrives.
	 */
	String contactContent = "";

	// Handler便于异步更新
	Handler handler = new Handler() {
		// On LOAD_SUCCESS with non-empty content, the text is shown and written to the cache, so
		// the next visit opens with it. Empty content and LOAD_FAILURE both show the cached string
		// again. The result is that the last good text stays on screen.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.LOAD_SUCCESS:
				if (!StringUtil.isEmpty(contactContent)) {
					detailContent.setText(Html.fromHtml(contactContent));
					SharePreferenceUtil.getInstance().setContactContent(contactContent);
				} else {
					detailContent.setText(Html.fromHtml(SharePreferenceUtil.getInstance()
							.getContactContent()));
				}
				break;
			case Constant.LOAD_FAILURE:
				detailContent.setText(Html.fromHtml(SharePreferenceUtil.getInstance().getContactContent()));
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setChildContentView(R.layout.contact_me_activity, true,
				getString(R.string.personal_contact));
		setBackClick(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		detailContent = (TextView) findViewById(R.id.detailContent);
		// The cached copy is shown before the request starts, so the screen has content while it
		// waits. On a first visit it shows whatever the preference returns.
		detailContent.setText(Html.fromHtml(SharePreferenceUtil.getInstance().getContactContent()));
		getDetailData();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void getDetailData() {
		String url = UrlConstant.getContactMeUrl();
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, false,
				BaseAsyncHttpResponseHandle.LOAD_TYPE) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, final String content) {
				super.onSuccess(statusCode, content);
				JSONObject result = JsonUtil.getJsonObject(content);
				try {
					// Status 0 means success. Any other value carries a message under INFO, which
					// is shown as a toast before falling back to the cache.
					int state = Integer.parseInt(result.getString(JsonUtil.STATUS));
					if (state == 0) {
						contactContent = result.getString(JsonUtil.CONTACT_US);
						handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
					} else {
						String info = result.getString(JsonUtil.INFO);
						PromptUtil.showToastMessage(info, instance, false);
						handler.sendEmptyMessage(Constant.LOAD_FAILURE);
					}
				} catch (JSONException e) {
					// A reply without the expected keys ends up here and is treated like a network
					// failure.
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
}
