/*
 * Collects a receiver, phone, postcode and street address, and picks a province, city and county
 * from three chained spinners, then sends everything as one GET request. The province list is
 * loaded first with parent id 0. Picking a province clears the city and county lists and requests
 * that province's cities. Picking a city clears the county list and requests its counties. Each
 * request records its parent id in asked, so only the answer for the newest parent at each level
 * is applied. Saving checks the fields in a fixed order and sends nothing until all of them pass.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.AreaAdapter;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.StringUtil;
import com.example.art_android.base.util.TimeUtil;
import com.example.art_android.model.AddressModel;
import com.example.art_android.model.CityModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for entering an address. If the intent carries an "intent_address" extra, it switches to
 * the edit title and prefills the text fields. Saving goes through the new-address URL, with the
 * edited address's id (none for a new one).
 */
public class NewAddressActivity extends BaseActivity {
    String TAG = getClass().getSimpleName();

    private Context instance;
    private Spinner spin_province;
    private Spinner spin_city;
    private Spinner spin_county;
    private EditText receiverEdit;
    private EditText phoneEdit;
    private EditText postcodeEdit;
    private EditText detailAddressEdit;
    private Button saveBtn;

    private AddressModel currentAddress;
    private int TYPE = 0;
    /**
     * Level codes passed to getSpinnerData; they also index asked, so each must stay within 0..2.
     */
    private int PROVINCE_TYPE = 0;
    private int CITY_TYPE = 1;
    private int COUNTY_TYPE = 2;

    AreaAdapter provinceAdapter;
    AreaAdapter cityAdapter;
    AreaAdapter countyAdapter;

    private List<CityModel> provinceList;
    private List<CityModel> cityList;
    private List<CityModel> countyList;
    /** The parent last asked for, by type: an answer for an earlier one is dropped. */
    private final int[] asked = new int[3];

    /**
     * Must run before initData, which writes into the edit fields and uses instance and the
     * adapters set up here.
     */
    private void initView() {
        instance = this;
        provinceList = new ArrayList<CityModel>();
        cityList = new ArrayList<CityModel>();
        countyList = new ArrayList<CityModel>();
        spin_province = (Spinner) findViewById(R.id.spin_province);
        spin_city = (Spinner) findViewById(R.id.spin_city);
        spin_county = (Spinner) findViewById(R.id.spin_county);

        provinceAdapter = new AreaAdapter(instance);
        cityAdapter = new AreaAdapter(instance);
        countyAdapter = new AreaAdapter(instance);

        spin_province.setAdapter(provinceAdapter);
        spin_city.setAdapter(cityAdapter);
        spin_county.setAdapter(countyAdapter);

        spin_province.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // The county list is cleared as well, so counties of the old province do not stay
                // on screen while the new cities load.
                countyAdapter.clearData();
                cityAdapter.clearData();

                CityModel model = provinceAdapter.getCurrentData(position);
                // The area id is kept as a string, and Integer.parseInt throws
                // NumberFormatException if it is not a decimal integer.
                getSpinnerData(CITY_TYPE, Integer.parseInt(model.getCityID()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        spin_city.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Only the county level depends on the city, so the province and city lists are
                // left as they are.
                countyAdapter.clearData();

                CityModel model = cityAdapter.getCurrentData(position);
                getSpinnerData(COUNTY_TYPE, Integer.parseInt(model.getCityID()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


        receiverEdit = (EditText) findViewById(R.id.receiveEdit);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        postcodeEdit = (EditText) findViewById(R.id.postcodeEdit);
        detailAddressEdit = (EditText) findViewById(R.id.detailAddressEdit);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        // The activity itself is the listener, and onClick dispatches on the view id.
        saveBtn.setOnClickListener(this);
    }

    private void initData() {
        // Null when the screen was opened without the extra; submitData then sends an empty id.
        currentAddress = (AddressModel) getIntent()
                .getSerializableExtra("intent_address");
        if (currentAddress != null) {
            setTitleName(getString(R.string.edit_address_activity));
            receiverEdit.setText(currentAddress.getAddressName());
            phoneEdit.setText(currentAddress.getAddressPhone());
            postcodeEdit.setText(currentAddress.getAddressPost());
            detailAddressEdit.setText(currentAddress.getAddressStreet());

        }
        // Starts the chain: parent id 0 asks for the top-level list, and the province listener
        // takes over once an item is selected.
        getSpinnerData(PROVINCE_TYPE,0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.new_address_activity, true,
                getString(R.string.new_address_activity));
        setBackClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView must come first, because initData fills views that it looks up.
        initView();
        initData();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and only the save button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.saveBtn:
                submitData();
                break;
        }

    }

    /**
     * The checks run in order (receiver, phone, postcode, street, then district), and only the
     * first failure shows a toast. Inputs are trimmed first, so an entry of only spaces counts as
     * empty.
     */
    private void submitData() {
        String receiver = receiverEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String postcode = postcodeEdit.getText().toString().trim();
        String detailAddress = detailAddressEdit.getText().toString().trim();
        // The area names are sent, not their ids; the ids are only used for the "-1" check below.
        String province = ((CityModel) spin_province.getSelectedItem()).getCityName();
        String city = ((CityModel) spin_city.getSelectedItem()).getCityName();
        String county = ((CityModel) spin_county.getSelectedItem()).getCityName();

        if (StringUtil.isEmpty(receiver)) {
            PromptUtil.showToastMessage(getString(R.string.receiver_is_null_toast),
                    instance, false);
        } else if (StringUtil.isEmpty(phone)) {
            PromptUtil.showToastMessage(getString(R.string.phone_is_null_toast), instance,
                    false);
        } else if (StringUtil.isEmpty(postcode)) {
            PromptUtil.showToastMessage(getString(R.string.postcode_is_null_toast),
                    instance, false);
        } else if (StringUtil.isEmpty(detailAddress)) {
            PromptUtil.showToastMessage(getString(R.string.detail_address_is_null_toast),
                    instance, false);
        }else if(((CityModel) spin_city.getSelectedItem()).getCityID().trim().equals("-1") ||
                ((CityModel) spin_county.getSelectedItem()).getCityID().trim().equals("-1")){
            // Reached when the selected city or county has id "-1", which is treated as no
            // district chosen.
            PromptUtil.showToastMessage(getString(R.string.district_is_null_toast),instance,false);
        } else {
            // Every field goes into the URL along with the current time and the address id, which
            // is "" when a new address is created.
            String url = UrlConstant.getNewAddressUrl(receiver, phone,
                    postcode, province, city, county, detailAddress,
                    TimeUtil.getCurrtentTime(), currentAddress == null ? "" : currentAddress.getAddressId());

            HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true,
                    BaseAsyncHttpResponseHandle.SUBMIT_TYPE) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    JSONObject json = JsonUtil.getJsonObject(content);

                    try {
                        int status = Integer.parseInt(json
                                .getString(JsonUtil.STATUS));
                        // Only status 0 shows the success toast and closes the screen; any other
                        // status leaves the form open with no message from this code.
                        if (status == 0) {
                            PromptUtil.showToastMessage(
                                    getString(R.string.submit_success),
                                    instance, false);
                            NewAddressActivity.this.finish();
                        }

                    } catch (JSONException e) {
                        // A missing or malformed status is only logged, and the user stays on the
                        // form.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Throwable e, String content) {
                    super.onFailure(e, content);
                }

            });
        }
    }

    /**
     * 设置下拉菜单数据 param type 请求的地址类型 param id 需要请求addr id
     *
     * @param type
     * @param id
     */
    public void getSpinnerData(final int type, final int id) {

        // The same endpoint serves every level; only the parent id differs.
        String url = UrlConstant.getAreasListUrl(id);
        // The parent is recorded before the request goes out, so a later call for the same level
        // replaces it. Example: picking province 11 and then 12 sets asked[1] to 12, and a late
        // answer for 11 fails the check below and is dropped.
        asked[type] = id;

        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, false,
                BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                JSONObject json = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(json
                            .getString(JsonUtil.STATUS));

                    // This check comes after the status is parsed, so a stale answer with a bad
                    // status still reaches the catch below.
                    if (id != asked[type]) {
                        // Asked for a region that has since been changed.
                        return;
                    }
                    if (status == 0) {
                        if (type == PROVINCE_TYPE) {
                            provinceAdapter.addAllData(JsonUtil.getAreaListData(
                                    instance, json.getJSONArray(JsonUtil.AREA_LIST)));
                            // Once provinces arrive, the city spinner is set to its first entry.
                            spin_city.setSelection(0);
                        } else if (type == CITY_TYPE) {
                            cityAdapter.addAllData(JsonUtil.getAreaListData(
                                    instance, json.getJSONArray(JsonUtil.AREA_LIST)));
                            // Once cities arrive, the county spinner is set to its first entry.
                            spin_county.setSelection(0);
                        } else {
                            countyAdapter.addAllData(JsonUtil.getAreaListData(
                                    instance, json.getJSONArray(JsonUtil.AREA_LIST)));
                        }

                    }
                } catch (JSONException e) {
                    // A parse failure leaves that level's list unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, String content) {
                super.onFailure(e, content);
            }

        });
    }

}
