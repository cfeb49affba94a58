/*
 * Personal center screen: a set of entries that each open another screen through IntentUtil, plus
 * a profile header and a logout button. initView finds and wires the views, and onStart fills the
 * header from values cached in SharePreferenceUtil. onResume asks the server for personal
 * information each time the screen returns to the foreground. One onClick switches on the tapped
 * view's id. Logout asks for confirmation, then LoginOutTask clears the stored preferences and the
 * local database off the main thread before opening the login screen and closing this one.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.base.common.AddressLisernrInterface;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.db.DbHelper;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.example.art_android.base.util.StringUtil;
import com.example.art_android.model.AddressModel;

import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.TouchView.UserUrlTouchImageView;

/**
 * 个人中心页面
 */
public class PersonalActivity extends BaseActivity {
    String TAG = this.getClass().getSimpleName();
    /**
     * 实例上下文
     */
    private Context instance;
    /**
     * 用户信息模块
     */
    private LinearLayout userLinear;
    /**
     * 我的订单模块
     */
    private LinearLayout orderLinear;
    /**
     * 地址管理模块
     */
    private LinearLayout addressLinear;
    /**
     * Entry that opens the information screen through IntentUtil.showInformation.
     */
    private LinearLayout infoLinear;
    /**
     * 我的消息模块
     */
    private LinearLayout mesLinear;
    /**
     * 我的收藏模块
     */
    private LinearLayout collectionLinear;
    /**
     * 意见反馈模块
     */
    private LinearLayout feedLinear;
    /**
     * 测试更新模块
     */
    private LinearLayout testLinear;
    /**
     * 联系我们模块
     */
    private LinearLayout contactLinear;
    /**
     * 更改密码模块
     */
    private LinearLayout changeLinear;
    /**
     * 作品认证模块
     */
    private LinearLayout verityLinear;
    /**
     * 我的关注模块
     */
    private LinearLayout focusLinear;
    /**
     * 退出按钮
     */
    private Button outBtn;
    /**
     * Entry that opens the gift card list.
     */
    private LinearLayout layout_giftcard;
    /**
     * 用户头像
     */
    private UserUrlTouchImageView userIcon;
    /**
     * 用户名
     */
    private TextView userName;
    /**
     * 用户介绍
     */
    private TextView userInfo;
    /**
     * 留言模块
     */
    private LinearLayout leftMessage;
    /**
     * 初始化界面
     */
    private void initView() {
        instance = PersonalActivity.this;
        userLinear = (LinearLayout) findViewById(R.id.userLinear);
        infoLinear = (LinearLayout) findViewById(R.id.infoLinear);
        orderLinear = (LinearLayout) findViewById(R.id.orderLinear);
        layout_giftcard = (LinearLayout) findViewById(R.id.layout_giftcard);
        addressLinear = (LinearLayout) findViewById(R.id.addressLinear);
        mesLinear = (LinearLayout) findViewById(R.id.mesLinear);
        collectionLinear = (LinearLayout) findViewById(R.id.collectionLinear);
        feedLinear = (LinearLayout) findViewById(R.id.feedLinear);
        testLinear = (LinearLayout) findViewById(R.id.testLinear);
        contactLinear = (LinearLayout) findViewById(R.id.contactLinear);
        changeLinear = (LinearLayout) findViewById(R.id.changeLinear);
        verityLinear = (LinearLayout) findViewById(R.id.verityLinear);
        focusLinear = (LinearLayout) findViewById(R.id.focusLinear);
        outBtn = (Button) findViewById(R.id.outBtn);
        userIcon = (UserUrlTouchImageView) findViewById(R.id.userIcon);
        userName = (TextView) findViewById(R.id.userName);
        userInfo = (TextView) findViewById(R.id.userInfo);
        leftMessage = (LinearLayout) findViewById(R.id.leftMessage);
        // A trimmed artist ID of "0" hides the message entry. onClick treats the same value as an
        // account without a news page.
        if(SharePreferenceUtil.getInstance().getArtistID().trim().equals("0")){
            leftMessage.setVisibility(View.GONE);
        }
        orderLinear.setOnClickListener(this);
        layout_giftcard.setOnClickListener(this);
        addressLinear.setOnClickListener(this);
        mesLinear.setOnClickListener(this);
        collectionLinear.setOnClickListener(this);
        feedLinear.setOnClickListener(this);
        testLinear.setOnClickListener(this);
        contactLinear.setOnClickListener(this);
        changeLinear.setOnClickListener(this);
        verityLinear.setOnClickListener(this);
        focusLinear.setOnClickListener(this);
        outBtn.setOnClickListener(this);
        userLinear.setOnClickListener(this);
        infoLinear.setOnClickListener(this);
        Integer.parseInt(SharePreferenceUtil.getInstance().getIsArtist());
        leftMessage.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.personal_activity, true, getString(R.string.four_tab_host));
        seTitleBarWhiteGround();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The header is read from preferences on each start, so it shows whatever is cached at
        // that moment. An empty face URL leaves the current image in place.
        if (!StringUtil.isEmpty(SharePreferenceUtil.getInstance().getFace())) {
            userIcon.setUrl(SharePreferenceUtil.getInstance().getFace());
        }
        userName.setText(SharePreferenceUtil.getInstance().getNname());
        // Any sex value other than Constant.FEMALE, including an empty one, shows the male label.
        userInfo.setText(Constant.FEMALE.equals(SharePreferenceUtil.getInstance().getSex()) ? Constant.FEMALE_NAME : Constant.MALE_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onStart on every return, so the request goes out each time the screen
        // becomes visible. The header text itself comes from preferences in onStart, not from this
        // response.
        getInfoData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.collectionLinear:
                IntentUtil.showCollection(instance);
                break;
            case R.id.infoLinear:
                IntentUtil.showInformation(instance);
                break;
            case R.id.orderLinear:
                IntentUtil.showOrderList(instance);
                break;
            case R.id.layout_giftcard:
                IntentUtil.showGiftcardList(instance);
                break;
            case R.id.addressLinear:
                // The callback body is empty, so an address picked on the address screen changes
                // nothing here.
                IntentUtil.showAddressManager(instance, AddressManagerActivity.PERDONAL_TYPE, new AddressLisernrInterface() {
                    @Override
                    public void finish(AddressModel addressModel) {

                    }
                });
                break;
            case R.id.userLinear:
                String artistID = SharePreferenceUtil.getInstance().getArtistID();
                // Only a non-empty artist ID other than "0" opens the news page; otherwise the tap
                // does nothing.
                if (!StringUtil.isEmpty(artistID) && !"0".equals(artistID)) {
                    IntentUtil.showUserNews(instance);
                }
                break;
            case R.id.focusLinear:
                String  userId=SharePreferenceUtil.getInstance().getLoginUserId();

                // The attention list is opened for the logged-in user's own id.
                IntentUtil.showAttentionAttrist(instance,userId);
                break;
            case R.id.leftMessage:
                IntentUtil.showLeftMessage(instance,SharePreferenceUtil.getInstance().getArtistID());
                break;
            case R.id.mesLinear:
                IntentUtil.showSystemMes(instance);
                break;
            case R.id.feedLinear:
                IntentUtil.showFeedBack(instance);
                break;
            case R.id.testLinear:
                IntentUtil.showUpdate(instance);
                break;
            case R.id.contactLinear:
                IntentUtil.showContactUs(instance);
                break;
            case R.id.changeLinear:
                IntentUtil.showChangePassWord(instance, SharePreferenceUtil.getInstance().getLoginUserName());
                break;
            case R.id.verityLinear:
                IntentUtil.showScanCode(instance);
                break;
            case R.id.outBtn:
                // Confirming starts LoginOutTask. The negative listener is empty, so cancelling
                // only closes the dialog.
                PromptUtil.showAlertMessage("", getString(R.string.login_out_name),
                        instance, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new LoginOutTask().execute();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, false);
                break;
        }
    }

    /**
     * 退出逻辑
     */
    class LoginOutTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            progressDialog = PromptUtil.showProgressMessage(instance.getString(R.string.login_out_loading), instance, null);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object o) {
            progressDialog.dismiss();
            IntentUtil.showLogin(instance);
            // Finishing removes this screen, so it is not left under the login screen after
            // logout.
            finish();
            super.onPostExecute(o);
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Both clearData calls finish before onPostExecute opens the login screen.
            SharePreferenceUtil.getInstance().clearData();
            new DbHelper(instance).clearData();
            return null;
        }
    }

    /**
     * 初始化数据
     */
    private void getInfoData() {
        // The response status arrives as a string and is parsed. Only status 0 passes the
        // information array to JsonUtil.makePersonalInfoData; any other status is ignored, and a
        // JSON error is only printed.
        HttpUtil.get(UrlConstant.getPersonalInformationUrl(), new BaseAsyncHttpResponseHandle(instance, false, BaseAsyncHttpResponseHandle.SUBMIT_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject json = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(json.getString(JsonUtil.STATUS));
                    if (status == 0) {
                        JsonUtil.makePersonalInfoData(instance, json.getJSONArray(JsonUtil.INFORMATION));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }
}
