/*
 * Logs a user in with phone and password and links to registration and password recovery. initView
 * fills both fields from the stored login name and password, which this class and the
 * change-password screen write, and shows the stored face image when one is set. A click on the
 * confirm button trims the fields and posts them to the login URL. On status 0 the user id, phone,
 * password, artist flag and artist id are saved, the main screen opens and this one finishes;
 * another status shows the server's INFO text. The register and find-password links open their
 * screens on top of this one.
 */
package com.example.art_android.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

import ru.truba.touchgallery.TouchView.UserUrlTouchImageView;

public class LoginActivity extends BaseActivity {

    private Context instance;
    private EditText accountEdit;
    private EditText passwordEdit;
    /**
     * An image view from the touchgallery library that is given a URL to display the user's face.
     */
    private UserUrlTouchImageView userIcon;
    private Button loginBtn;
    private TextView registerText;
    private TextView findText;
    String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.login_activity, true, getString(R.string.login_title));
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

        // Prefilling means a password just set in ChangePassWordActivity is already in place here.
        accountEdit.setText(SharePreferenceUtil.getInstance().getLoginUserName());
        passwordEdit.setText(SharePreferenceUtil.getInstance().getLoginUserPwd());

        loginBtn = (Button) findViewById(R.id.ensureBtn);
        registerText = (TextView) findViewById(R.id.registerText);
        findText = (TextView) findViewById(R.id.findText);
        userIcon= (UserUrlTouchImageView) findViewById(R.id.userIcon);

        // The URL is only set when a face value is stored; otherwise the layout's default image
        // stays.
        if(! StringUtil.isEmpty(SharePreferenceUtil.getInstance().getFace())){
            userIcon.setUrl(SharePreferenceUtil.getInstance().getFace());
        }

        loginBtn.setOnClickListener(this);
        registerText.setOnClickListener(this);
        findText.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.ensureBtn:
                // Empty fields are not checked locally; they go to the server as they are.
                String phone = accountEdit.getText().toString().trim();
                String pwd = passwordEdit.getText().toString().trim();

                submitData(phone, pwd);

                break;
            case R.id.registerText:
                // intent is not declared in this class, so it is a field inherited from
                // BaseActivity.
                intent = new Intent(instance, RegisterActivity.class);
                // This screen is not finished, so going back from registration returns here.
                startActivity(intent);

                break;
            case R.id.findText:
                intent = new Intent(instance, FindPassWordActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Both values are final so the success callback can store exactly what was typed.
     */
    private void submitData(final String phone, final String pwd) {

        String url = UrlConstant.getLoginUrl(phone, pwd);

        // the url carries the password, so it is not logged, and it is posted as the form body
        Log.d(TAG, "login request sent");

        HttpUtil.postQuery(url, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.LOGIN_TYPE) {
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

                        // All three values are read before anything is saved, so if any field is
                        // missing the JSONException skips every write and the stored login is left
                        // unchanged.
                        String userId = jsonObject.getString(JsonUtil.USER_ID);
                        String isArtist = jsonObject.getString(JsonUtil.IS_ARTIST);
                        String artistID = jsonObject.getString(JsonUtil.ARTIST_ID);

                        SharePreferenceUtil.getInstance().setLoginUserId(userId);
                        // The name stored is the typed phone, not a value from the reply.
                        SharePreferenceUtil.getInstance().setLoginUserName(phone);
                        SharePreferenceUtil.getInstance().setLoginUserPwd(pwd);
                        SharePreferenceUtil.getInstance().setIsArtist(isArtist);
                        SharePreferenceUtil.getInstance().setArtistID(artistID);

                        IntentUtil.showMain(instance);
                        finish();

                    } else {
                        // On error the screen stays open with the fields as typed, so the user can
                        // retry.
                        String info = jsonObject.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(info, instance, false);
                    }
                } catch (JSONException e) {
                    // A reply without the expected keys only prints a stack trace; the user sees
                    // no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Network and HTTP failures are handled by BaseAsyncHttpResponseHandle alone.
                super.onFailure(error, content);
            }
        });

    }


}
