/*
 * A feedback form. Submit checks that the trimmed content is not empty. It then posts a JSON body
 * with platform, mail, content and the logged-in user id to the feedback URL while a progress
 * dialog is shown. The response handler records failure and, in onFinish, dismisses the dialog and
 * reports the result.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.example.art_android.base.util.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class IdeaBackActivity extends BaseActivity {
	private Context instance;
	private String TAG = this.getClass().getSimpleName();
	EditText contentEdit;
	EditText contactEdit;
	Button submitBtn;
	String contentStr = "";
	/**
	 * Both hold the trimmed field values read at submit time. submitData uses them for both the
	 * URL and the body.
	 */
	String contactStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setChildContentView(R.layout.idea_back_activity, true, getString(R.string.personal_feed));
		setBackClick(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		contactEdit = (EditText) findViewById(R.id.contactEdit);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		// The activity itself is the listener. Its onClick calls BaseActivity's handler first,
		// then checks for the submit button.
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submitBtn:
			contentStr = contentEdit.getText().toString().trim();
			contactStr = contactEdit.getText().toString().trim();
			// Only the content is required. An empty contact is sent as "".
			if(StringUtil.isEmpty(contentStr))
			{
				PromptUtil.showToastMessage(getString(R.string.content_null), instance, false);
				return ;
			}
			submitData();
			break;

		default:
			break;
		}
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

	private void submitData() {
		// The same contact and content values go into the URL here and into the JSON body below.
		String url = UrlConstant.getFeedBackUrl(contactStr,  contentStr);
		HttpEntity httpEntity = null;
		// The dialog is kept in progressDialog so both response callbacks can dismiss it.
		progressDialog = PromptUtil.showProgressMessage(instance.getString(R.string.submit_loading), instance, null);

		try {
			// User input is quoted so that quotes and line breaks keep the JSON valid
			String userJson = "{\"platform\":" + "\"" + "2" + "\",\"mail\":" + JSONObject.quote(contactStr)
					+ ",\"content\":" + JSONObject.quote(contentStr) + ",\"userid\":"
					+ JSONObject.quote(String.valueOf(SharePreferenceUtil.getInstance().getLoginUserId())) + "}";

			// The body is encoded as UTF-8 and posted with the application/json content type.
			httpEntity = new StringEntity(userJson, "UTF-8");

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpUtil.post(instance, url, httpEntity, "application/json", new JsonHttpResponseHandler() {
			/** Set when the request failed, before onFinish runs. */
			boolean failed;

			// onFinish runs after success or failure alike. It dismisses the dialog, then shows the
			// submitted message and clears both fields, or after a failure says so and keeps them.
			@Override
			public void onFinish() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if (failed) {
					PromptUtil.showToastMessage(getString(R.string.submit_failure), instance, false);
				} else {
					PromptUtil.showToastMessage(getString(R.string.personal_feed_submit_succeed), instance, false);
					contentEdit.setText("");
					contactEdit.setText("");
				}
				super.onFinish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
				// The flag must be set before onFinish runs, because onFinish chooses the failure
				// or success message from it.
				failed = true;
				super.onFailure(statusCode, headers, content, error);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// When this overload is called, it also dismisses the dialog and toasts the raw
				// reply text. onFinish then adds its own success message.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				PromptUtil.showToastMessage(content, instance, true);
				Log.d(TAG, content);
			}
		});
	}
}
