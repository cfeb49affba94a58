/*
 * Shows one saved address, fetched by the ID from the "intent_address" extra, and lets the user
 * delete it, make it the default, or open it for editing. onStart requests the detail each time
 * the screen starts; a successful response stores currentAddress and fills the views through
 * setData. Both action buttons go through submitData, which picks the URL, loading mode and
 * follow-up from an action code. currentAddress stays null until the first detail response, and
 * both submitData and the edit button read it.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.AddressModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressDetailActivity extends BaseActivity {

    Context instance;

    String TAG = this.getClass().getSimpleName();

    private TextView receiverText;
    private TextView phoneText;
    private TextView postText;
    private TextView addressText;
    private TextView detailText;
    private Button deleteBtn;
    private Button setBtn;

    /**
     * Local action codes passed to submitData; they choose the URL and loading type and decide
     * what happens after success.
     */
    private static final int DELETE_TYPE = 5;
    private static final int SET_DEFAULT_TYPE = 6;

    private AddressModel currentAddress;

    /**
     * Read from the launching intent in onCreate, before onStart uses it for the first request.
     */
    private String currentAddressID = "";

    private void initView(){
        instance = this;

        receiverText = (TextView)findViewById(R.id.receiverText);
        phoneText = (TextView)findViewById(R.id.phoneText);
        postText = (TextView)findViewById(R.id.postText);
        addressText = (TextView)findViewById(R.id.addressText);
        detailText = (TextView)findViewById(R.id.detailText);
        deleteBtn = (Button)findViewById(R.id.deleteBtn);
        setBtn = (Button)findViewById(R.id.setBtn);

        deleteBtn.setOnClickListener(this);
        setBtn.setOnClickListener(this);
    }

    private void setData(){
        if (currentAddress != null){
            receiverText.setText(currentAddress.getAddressName());
            phoneText.setText(currentAddress.getAddressPhone());
            postText.setText(currentAddress.getAddressPost());
            // Province, city and district are joined with no separator into one line.
            addressText.setText(currentAddress.getAddressProvince()+currentAddress.getAddressCity()+currentAddress.getAddressDistrict());
            detailText.setText(currentAddress.getAddressStreet());

            // The set-default button is made visible only when the flag equals NO_IS_DEFAULT; for
            // a default address its visibility is left as the layout set it.
            if (currentAddress.getAddressIsDefault().equals(Constant.NO_IS_DEFAULT)){
                setBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.address_detail_activity, true, getString(R.string.address_detail_activity));

        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setEnsureTextListener(getString(R.string.edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the currently loaded model, which is still null if the detail response
                // has not arrived.
                IntentUtil.showAddAddress(instance , currentAddress);
            }
        });

        currentAddressID = getIntent().getStringExtra("intent_address");
        initView();
    }

    @Override
    protected void onStart() {
        // Fetching here rather than in onCreate reloads the detail every time the activity comes
        // back to the front, such as after editing.
        super.onStart();
        getAddressDetailData(currentAddressID);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.deleteBtn:
                submitData(DELETE_TYPE);
                break;

            case R.id.setBtn:
                submitData(SET_DEFAULT_TYPE);
                break;
        }
    }

    /**
     * type selects both the URL and loadType; a code other than the two constants leaves the URL
     * empty and loadType at 0.
     */
    private void submitData(final int type){
        String rest = "";
        int loadType = 0;
        if (type == DELETE_TYPE){
            rest = UrlConstant.getDeleteAddressUrl(currentAddress.getAddressId());
            loadType = BaseAsyncHttpResponseHandle.DELETE_TYPE;
        }else if (type == SET_DEFAULT_TYPE){
            loadType = BaseAsyncHttpResponseHandle.SET_TYPE;
            rest = UrlConstant.getSetDefaultAddressUrl(currentAddress.getAddressId());
        }

        HttpUtil.get(rest, new BaseAsyncHttpResponseHandle(instance, true , loadType) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                JSONObject objectResult = JsonUtil.getJsonObject(response);

                try {
                    int status = Integer.parseInt(objectResult.getString(JsonUtil.STATUS));
                    // Only status 0 triggers a follow-up; any other status, or a parse error,
                    // leaves the screen unchanged with no message from this code.
                    if(status == 0){
                        if (type == DELETE_TYPE){
                            PromptUtil.showToastMessage(getString(R.string.delete_success) , instance, false);
                            // A deleted address leaves nothing to show here, so the activity
                            // closes after the toast.
                            finish();
                        }else if (type == SET_DEFAULT_TYPE){
                            PromptUtil.showToastMessage(getString(R.string.set_success) , instance, false);
                            // The address is now the default, so the button is hidden, matching
                            // the rule in setData.
                            setBtn.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                // A failed action changes no state here; only the base handler's behaviour
                // applies.
                super.onFailure(arg0, arg1);
            }
        });
    }


    private void getAddressDetailData(String id) {
        String rest = UrlConstant.getAddressDetailUrl(id);
        Log.d(TAG, "DisplayListUrl== " + rest);
        HttpUtil.get(rest, new BaseAsyncHttpResponseHandle(instance, true , BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                JSONObject objectResult = JsonUtil.getJsonObject(response);

                try {
                    int status = Integer.parseInt(objectResult.getString(JsonUtil.STATUS));
                    if(status == 0){
                        // The detail arrives as a JSON array under ADDRESS_DETAIL and is turned
                        // into a single model.
                        currentAddress = JsonUtil.getAddressInfoData(instance , objectResult.getJSONArray(JsonUtil.ADDRESS_DETAIL));
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
            }
        });
    }
}
