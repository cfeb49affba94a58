/*
 * Lets the user set a new password, either while logged in, when the old password must be typed
 * and matched, or from the find-password flow, when the old-password field is hidden. onCreate
 * sets up the screen and calls initData, which binds the three fields and hides the old one when
 * no login is stored. A click on the confirm button trims the fields and hands them to submitData.
 * submitData checks them locally and then posts the phone and new password to the change-password
 * URL. On status 0 it stores the phone and new password, opens the login screen and finishes; any
 * other status shows the server's INFO text.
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
import com.example.art_android.base.util.SharePreferenceUtil;
import com.example.art_android.base.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassWordActivity extends BaseActivity {

    private Button ensureBtn;
    /**
     * Set to this activity in initData and used as the Context for toasts, the response handler
     * and intents.
     */
    private Context instance;
    private EditText newPwdEdit;
    private EditText repeatPwdEdit;
    private EditText oldPwdEdit;
    String TAG = getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.change_pwd_activity, true, getString(R.string.change_password_title));
        // Back only closes the screen; nothing typed is kept.
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }

    private void initData() {
        instance = this;

        oldPwdEdit = (EditText) findViewById(R.id.oldPwdEdit);
        newPwdEdit = (EditText) findViewById(R.id.newPwdEdit);
        repeatPwdEdit = (EditText) findViewById(R.id.repeatPwdEdit);

        ensureBtn = (Button) findViewById(R.id.ensureBtn);
        // Find password opens this screen with nobody logged in: there is no old password to give.
        if (!SharePreferenceUtil.getInstance().isLogined()) {
            oldPwdEdit.setVisibility(View.GONE);
        }

        ensureBtn.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // BaseActivity's handler runs first for every click; only ensureBtn is acted on here, and
        // other ids do nothing more.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ensureBtn:
                // Trimming means leading and trailing spaces are never part of any of the three
                // passwords.
                String oldPwd = oldPwdEdit.getText().toString().trim();
                String newPwd = newPwdEdit.getText().toString().trim();
                String repratPwd = repeatPwdEdit.getText().toString().trim();

                submitData(oldPwd, newPwd, repratPwd);

                break;
        }
    }


    /**
     * Checks run in a fixed order and the first failure shows its toast and returns: old password
     * given, old password matches the stored one, new and repeat both given, repeat equals new;
     * only then is the request sent.
     */
    private void submitData(String oldPwd, final String newPwd, String repratPwd) {
        final String phone = getIntent().getStringExtra("phone");

        // The field's visibility, not a fresh login check, decides whether the old password is
        // needed, so it follows what initData chose.
        boolean hasOldPwd = oldPwdEdit.getVisibility() == View.VISIBLE;
        if (hasOldPwd && (StringUtil.isEmpty(oldPwd) || StringUtil.isEmpty(oldPwd))) {
            PromptUtil.showToastMessage(getString(R.string.old_pwd_is_null_toast), instance, false);
            return;
        }

        // The old password is compared with the locally stored one by String.equals, so it is
        // exact and case-sensitive; the server is not asked.
        if (hasOldPwd && !oldPwd.equals(SharePreferenceUtil.getInstance().getLoginUserPwd())) {
            PromptUtil.showToastMessage(getString(R.string.old_pwd_is_error_toast), instance, false);
            return;
        }

        if (StringUtil.isEmpty(newPwd) || StringUtil.isEmpty(repratPwd)) {
            PromptUtil.showToastMessage(getString(R.string.change_pwd_is_null_toast), instance, false);
            return;
        }

        // For example, new "abc1" with repeat "abc2" stops here, while "abc1" twice goes on.
        if (!repratPwd.equals(newPwd)) {
            PromptUtil.showToastMessage(getString(R.string.change_pwd_is_agree), instance, false);
            return;
        }

        // phone is null when the launching intent had no "phone" extra, since getStringExtra
        // returns null for a missing key.
        String url = UrlConstant.getChangePwdUrl(phone, newPwd);

        // posted as the form body, since the url carries the new password
        HttpUtil.postQuery(url, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.CHANGE_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject jsonObject = JsonUtil.getJsonObject(content);
                try {
                    // The status arrives as a string and is parsed; 0 is success and any other
                    // value is treated as an error.
                    int status = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
                    if (status == 0) {
                        PromptUtil.showToastMessage(getString(R.string.change_pwd_success), instance, false);
                        // The login screen fills in the stored account, which now has this password.
                        SharePreferenceUtil.getInstance().setLoginUserName(phone);
                        SharePreferenceUtil.getInstance().setLoginUserPwd(newPwd);

                        IntentUtil.showLogin(instance);
                        finish();

                    } else {
                        // The screen stays open on an error status, so the user can correct the
                        // fields and try again.
                        String info = jsonObject.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(info, instance, false);
                    }
                } catch (JSONException e) {
                    // A reply without the expected fields ends here with only a stack trace: no
                    // toast, and the screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Network and HTTP failures are left entirely to BaseAsyncHttpResponseHandle.
                super.onFailure(error, content);
            }
        });

    }


}
