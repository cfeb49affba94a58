/*
 * Shows one message in full. onCreate reads a serialized MessageModel from the intent extra
 * "intent_message", uses its title for the title bar and requests the detail by its ID. The HTTP
 * callback parses the response into messageDetailModel and posts a Handler message. The handler
 * then fills the three labels and loads the HTML body into a WebView.
 */
package com.example.art_android.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.TimeUtil;
import com.example.art_android.model.MessageDetailModel;
import com.example.art_android.model.MessageModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity {
    private Context instance;
    private String TAG = getClass().getSimpleName();

    TextView detailAuthor;
    TextView detailTime,detailFrom;
    WebView detailContent;

    private MessageModel currentMessage;
    private MessageDetailModel messageDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setChildContentView(R.layout.message_detail_activity,true,getString(R.string.news_Detail));
        seTitleBarWhiteGround();
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        detailAuthor=(TextView)findViewById(R.id.detailAuthor);
        detailTime=(TextView) findViewById(R.id.detailTime);
        detailFrom=(TextView) findViewById(R.id.detailFrom);
        detailContent=(WebView) findViewById(R.id.detailContent);

        // The caller must supply this extra. A missing extra or one of another type fails here,
        // before any request is made.
        currentMessage=(MessageModel)getIntent().getSerializableExtra("intent_message");
        setTitleName(currentMessage.getMesTitle());
        // The ID comes from the same model as the title, so the detail request matches the title
        // just shown.
        getMesDetailData(currentMessage.getMesID());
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

    // what 1: detail loaded, what 2: load failed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.LOAD_SUCCESS:
                    // The null check skips the update when parsing returned no model.
                    if(messageDetailModel!=null){
                        detailAuthor.setText(messageDetailModel.getMesDetailTitle());
                        // The time and source lines are built by putting string resources in front
                        // of the formatted add time and the source field.
                        detailTime.setText(getString(R.string.news_Detail_time)+TimeUtil.getTime(messageDetailModel.getMesDetailAddtime()));
                        detailFrom.setText(getString(R.string.news_Detail_source)+messageDetailModel.getMesDetailSource());
                        // A null base URL with text/html and utf-8 renders the HTML string
                        // directly. Relative links in it have no base to resolve against.
                        detailContent.loadDataWithBaseURL(null, messageDetailModel.getMesDetailContent(),"text/html", "utf-8", null);
                    }
                    break;
                // No UI work is done here. A server error has already been shown as a toast in the
                // callback, and network failures only call the base handler.
                case Constant.LOAD_FAILURE:

                    break;
            }
        }
    };

    private void getMesDetailData(String mesID) {
        HttpUtil.get(UrlConstant.getMessageDatailUrl(mesID), new BaseAsyncHttpResponseHandle(instance,true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // This overload receives the status code. The base handler is notified before
                // parsing.
                super.onSuccess(statusCode, content);
                JSONObject jsonObject = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
                    if (status == 0) {
                        // The detail arrives as a JSON array under MESSAGE_DETAIL, and JsonUtil
                        // turns it into one model.
                        messageDetailModel=JsonUtil.getMesDetailData(instance, jsonObject.getJSONArray(JsonUtil.MESSAGE_DETAIL));
                        handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                    } else {
                        String info=jsonObject.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(info,instance,false);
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
