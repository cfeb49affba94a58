/*
 * Recovers an account in two steps keyed by the phone number typed in accountEdit. The get-code
 * button sends a GET to the first find-password URL and shows a toast when the reply status is 0.
 * The confirm button posts the phone and the typed code to the second URL; on status 0 it opens
 * the change-password screen with that phone and finishes, otherwise it shows the server's INFO
 * text. Nothing is checked locally, and the confirm step does not require the get-code step to
 * have run first.
 */
package com.example.art_android.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassWordActivity extends BaseActivity {

    private EditText accountEdit;
    private EditText codeEdit;
    private Button ensureBtn;
    /**
     * Set to this activity in initView and used as the Context for the handlers, toasts and the
     * next screen.
     */
    private Context instance;
    private Button getCodeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.find_pwd_activity, true, getString(R.string.find_password_title));
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        instance = this;


        accountEdit = (EditText) findViewById(R.id.accountEdit);
        codeEdit = (EditText) findViewById(R.id.codeEdit);

        ensureBtn = (Button) findViewById(R.id.ensureBtn);
        getCodeBtn = (Button) findViewById(R.id.getCodeBtn);

        // Both buttons report to onClick, which tells them apart by view id.
        getCodeBtn.setOnClickListener(this);
        ensureBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Each case reads accountEdit at the time of its own click, so a phone changed between the
        // two steps is what gets sent.
        switch (view.getId()) {
            case R.id.ensureBtn:
                // No empty checks are made here, so empty phone or code values go to the server,
                // and its status decides.
                String phone1 = accountEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();

                submitData(phone1, code);
                break;
            case R.id.getCodeBtn:
                String phone = accountEdit.getText().toString().trim();
                submitFirstData(phone);
                break;
        }
    }

    /**
     * Only status 0 gives feedback; another status or a parse problem shows nothing on this
     * screen.
     */
    private void submitFirstData(final String phone) {
        HttpUtil.get(UrlConstant.getFindPwdFirstUrl(phone), new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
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
                        PromptUtil.showToastMessage(getString(R.string.send_code_success), instance, false);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });

    }


    /**
     * phone is final because the success callback forwards it to the change-password screen.
     */
    private void submitData(final String phone, String code) {

        HttpUtil.postQuery(UrlConstant.getFindPwdSecondUrl(phone, code), new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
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
                        IntentUtil.showChangePassWord(instance, phone);
                        // Finishing removes this screen from the back stack, so going back from
                        // the change-password screen does not return here.
                        finish();
                    } else {
                        String info = jsonObject.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(info, instance, false);
                    }
                } catch (JSONException e) {
                    // A reply missing STATUS or INFO lands here with only a stack trace and no
                    // message to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });

    }


}
