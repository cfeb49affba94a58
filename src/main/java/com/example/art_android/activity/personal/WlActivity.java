/*
 * Fetches the logistics text for one order and shows it rendered from HTML. onCreate finds the
 * text view, reads the order id and starts the request with a progress dialog. The response stores
 * the text in wlInfo and posts LOAD_SUCCESS to handler, which renders it on the main thread.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logistics (物流) of the order whose id is given in "intent_wl" (the order list's track
 * button), as the server words it (HTML).
 */
public class WlActivity extends BaseActivity {
	private Context instance;
	private String TAG = this.getClass().getSimpleName();
	TextView wlContent;
	String orderId = "";
	String wlInfo = "";

	/**
	 * Only LOAD_SUCCESS is handled, so on a failure wlContent stays as the layout drew it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.LOAD_SUCCESS:
				wlContent.setText(Html.fromHtml(wlInfo));
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before getWlData, which passes it to the response handler.
		instance = this;
		setChildContentView(R.layout.wl_activity, true, getString(R.string.wl_activity_name));
		setBackClick(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		wlContent = (TextView) findViewById(R.id.wlContent);
		// getStringExtra returns null when the extra is absent, replacing the empty default before
		// the URL is built.
		orderId = getIntent().getStringExtra("intent_wl");
		getWlData();
	}

	private void getWlData() {
		String url = UrlConstant.getWlUrl(orderId);
		Log.d(TAG, "WlUrl== " + url);
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				JSONObject result = JsonUtil.getJsonObject(content);
				try {
					// A non-zero status has already been toasted by the base handler.
					int state = Integer.parseInt(result.getString(JsonUtil.STATUS));
					if (state == 0) {
						// Kept in a field because the handler reads it later, on the main thread.
						wlInfo = result.getString("wlinfo");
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
}
