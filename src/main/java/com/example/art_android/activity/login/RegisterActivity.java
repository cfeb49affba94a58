/*
 * Registers an account by phone, a password typed twice, a code and an artist checkbox. The
 * get-code button checks that a phone is given and sends a GET to the code URL, showing a toast
 * when the status is 0. The confirm button checks the phone and both passwords, turns the checkbox
 * state into 0 or 1 and posts everything to the register URL. On status 0 it shows a toast, opens
 * the login screen and finishes; another status shows the server's INFO text. The code field is
 * passed on without a local check.
 */
package com.example.art_android.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    /**
     * Set to this activity in initView and used as the Context for toasts, handlers and the login
     * intent.
     */
    private Context instance;
    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText password2Edit;
    private Button getCodeBtn;
    private EditText codeEdit;
    private Button ensureBtn;
    /**
     * The checkbox is looked up by the id checkBox; only its checked state is read.
     */
    private CheckBox isArtistCheck;
    String TAG = getClass().getSimpleName();
    /**
     * Always 0 or 1; on each confirm it is overwritten from the checkbox before submitData, and
     * the listener keeps it current on later toggles.
     */
    private int isArtist = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.register_activity, true, getString(R.string.register_title));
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
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);

        password2Edit = (EditText) findViewById(R.id.password2Edit);
        codeEdit = (EditText) findViewById(R.id.codeEdit);

        getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
        ensureBtn = (Button) findViewById(R.id.ensureBtn);

        isArtistCheck = (CheckBox) findViewById(R.id.checkBox);

        getCodeBtn.setOnClickListener(this);
        ensureBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Declared outside the switch so both cases can assign it.
        String phone = null;

        switch (view.getId()) {
            case R.id.ensureBtn:
                phone = accountEdit.getText().toString().trim();
                String pwd = passwordEdit.getText().toString().trim();
                String pwd2 = password2Edit.getText().toString().trim();

                String code = codeEdit.getText().toString().trim();

                // Validation stops at the first failure with a toast: phone, then both passwords
                // present, then the two passwords equal.
                if (StringUtil.isEmpty(phone)) {
                    PromptUtil.showToastMessage("手机号不能为空", instance, false);
                    return;
                }

                // Either field being empty gives the same message, so the user is not told which
                // one is missing.
                if (StringUtil.isEmpty(pwd) || StringUtil.isEmpty(pwd2)) {
                    PromptUtil.showToastMessage("密码不能为空", instance, false);
                    return;
                }

                // For example, "abc1" and "abc1 " pass, because both were trimmed, while "abc1"
                // and "Abc1" fail, because equals is case-sensitive.
                if (!pwd.equals(pwd2)) {
                    PromptUtil.showToastMessage("密码输入不一致", instance, false);
                    return;
                }

                // A CompoundButton holds one change listener, so each click that passes validation
                // replaces the previous listener rather than adding another.
                isArtistCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b){
                                isArtist = 1;
                            }else {
                                isArtist = 0;
                            }
                    }
                });
                // take the current checkbox state, the listener only sees later changes
                isArtist = isArtistCheck.isChecked() ? 1 : 0;

                // isArtist is passed by value, so toggling the checkbox afterwards does not alter
                // a request already sent.
                submitData(phone, pwd, code, isArtist);

                break;
            case R.id.getCodeBtn:
                phone = accountEdit.getText().toString().trim();
                // The code request needs only a phone; the password fields are not looked at here.
                if (StringUtil.isEmpty(phone)) {
                    PromptUtil.showToastMessage("手机号不能为空", instance, false);
                    return;
                }

                submitFirstData(phone);
                break;
        }
    }

    /**
     * The isArtist parameter shadows the field of the same name; only this argument goes into the
     * URL.
     */
    private void submitData(final String phone, final String pwd,
                            final String code, int isArtist) {

        // code may be empty here, since onClick never checks it.
        String url = UrlConstant.getRegisterUrl(phone, pwd, code, isArtist);

        // the url carries the password and code, so it is not logged, and it is posted as the form body
        Log.d(TAG, "register request sent");

        HttpUtil.postQuery(url, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.SUBMIT_TYPE) {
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
                        PromptUtil.showToastMessage(getString(R.string.register_success), instance, false);

                        // Registration stores nothing in SharePreferenceUtil, so the login screen
                        // is filled with whatever login was stored before, not the new phone.
                        IntentUtil.showLogin(instance);
                        finish();

                    } else {
                        String info = jsonObject.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(info, instance, false);
                    }
                } catch (JSONException e) {
                    // A reply missing STATUS or INFO ends here with only a stack trace, and the
                    // screen stays open.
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
     * Only status 0 gives feedback; any other status shows nothing, unlike submitData, which shows
     * INFO.
     */
    private void submitFirstData(final String phone) {
        HttpUtil.get(UrlConstant.getCodeUrl(phone), new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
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
                    // Here too a malformed reply only prints a stack trace.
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
