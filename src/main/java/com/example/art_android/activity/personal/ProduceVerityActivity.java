/*
 * Checks an artwork's anti-counterfeit code with the server and shows the artwork details it
 * returns. The code comes from the edit box, typed by the user or filled in from an intent extra.
 * onClick validates it into verityStr, and submitData sends it. The response callback stores the
 * parsed VerityModel and posts LOAD_SUCCESS or LOAD_FAILURE to the handler, which writes the
 * result text. Only LOAD_SUCCESS has a case, so a failure shows at most the server's info toast.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.StringUtil;
import com.example.art_android.model.VerityModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品认证页面
 */
public class ProduceVerityActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();
    /**
     * 实例上下文
     */
    private Context instance;
    /**
     * 验证结果
     */
    TextView resultText;
    /**
     * 输入框
     */
    EditText verityEdit;
    /**
     * 提交按钮
     */
    Button submitBtn;
    /**
     * 输入内容
     */
    String verityStr = "";
    /**
     * 防伪信息
     */
    VerityModel verityModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance must be set first, because the scanned-code path below already reaches
        // submitData, which uses it as the request context.
        instance = this;
        setChildContentView(R.layout.produce_verity_activity, true, getString(R.string.personal_verity));
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resultText = (TextView) findViewById(R.id.resultText);
        verityEdit = (EditText) findViewById(R.id.verityEdit);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);
        // A code from the QR scanner (zxing CaptureActivity) is checked as if typed.
        String scannedCode = getIntent().getStringExtra("intent_verity_code");
        if (!StringUtil.isEmpty(scannedCode)) {
            verityEdit.setText(scannedCode);
            // performClick goes through onClick, so a scanned code gets the same trimming and
            // empty check as a typed one and is submitted straight away.
            submitBtn.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submitBtn:
                // verityStr is a field because submitData reads it instead of taking a parameter,
                // so it has to be set here before submitData runs.
                verityStr = verityEdit.getText().toString().trim();
                if (StringUtil.isEmpty(verityStr)) {
                    PromptUtil.showToastMessage(getString(R.string.content_null), instance, false);
                    return;
                }
                submitData();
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

    /**
     * The handler is created during construction on the main thread, so handleMessage runs there
     * and may touch resultText. LOAD_FAILURE messages match no case and do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.LOAD_SUCCESS:
                    // A null model skips both the toast and the text, leaving any earlier result
                    // on screen.
                    if(verityModel!=null) {
                        PromptUtil.showToastMessage(getString(R.string.verity_succeed), instance, false);
                        resultText.setText("作品名称：" + verityModel.getVerityName()
                                +  ";" + "作者：" + verityModel.getVerityAuther()
                               +  ";" + "IP：" + verityModel.getVerityIp());
                    }
                    break;
            }
        }
    };

    /**
     * 提交数据
     */
    private void submitData() {
        // Each tap sends a new request without cancelling earlier ones, so whichever response
        // arrives last sets verityModel.
        String submitUrl = UrlConstant.getProduceVerityUrl(verityStr);
        HttpUtil.get(submitUrl, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.SUBMIT_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject object = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(object.getString(JsonUtil.STATUS));
                    if (status == 0) {
                        // verityModel is written before the message is sent, so handleMessage
                        // reads the model from this response.
                        verityModel = JsonUtil.getVerityData(instance, object.getJSONArray(JsonUtil.QUERY_INFO));
                        handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                    } else {
                        // For a non-zero status, the server's info string is shown as a toast.
                        String info = object.getString(JsonUtil.INFO);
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
                handler.sendEmptyMessage(Constant.LOAD_FAILURE);
            }
        });
    }
}
