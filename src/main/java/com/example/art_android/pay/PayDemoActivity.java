package com.example.art_android.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.model.AddressModel;
import com.example.art_android.model.BuyProduceModel;
import com.example.art_android.stubs.pay.PayService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面: shows an order that was just written (number, work, address, delivery, amount). The pay
 * button hands the order to the payment service; a paid answer is checked with the server. The
 * answer goes back to the caller as "resultStatus" ("9000" = paid) and "resultMsg".
 */
public class PayDemoActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();
    /** The status returned when the service answered paid but the server did not confirm it. */
    static final String STATUS_UNCONFIRMED = "8000";
    /**
     * 实例上下文
     */
    protected Context instance;
    TextView orderNumText;
    TextView produceText;
    TextView addressText;
    TextView peisongText;
    TextView amountText;
    Button payBtn;
    /** 订单号、配送物流、金额 */
    String orderNum = "";
    String orderWL = "";
    String orderAmount = "";
    /** 支付服务的结果 */
    PayService.PayResult payResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setChildContentView(R.layout.pay_activity, true, getString(R.string.pay_title));
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderNumText = (TextView) findViewById(R.id.orderNumText);
        produceText = (TextView) findViewById(R.id.produceText);
        addressText = (TextView) findViewById(R.id.addressText);
        peisongText = (TextView) findViewById(R.id.peisongText);
        amountText = (TextView) findViewById(R.id.amountText);
        payBtn = (Button) findViewById(R.id.payBtn);
        payBtn.setOnClickListener(this);

        orderWL = getIntent().getStringExtra("peisongwuliu");
        orderNum = getIntent().getStringExtra("dnum");
        orderAmount = getIntent().getStringExtra("message");
        orderNumText.setText(getString(R.string.pay_order_num, orderNum));
        peisongText.setText(getString(R.string.pay_peisong, orderWL));
        amountText.setText(getString(R.string.pay_amount, orderAmount));
        showProduceAndAddress();
    }

    /** The work and the delivery address that PromptUtil.showPayDialog passes with the order. */
    protected void showProduceAndAddress() {
        BuyProduceModel produce = (BuyProduceModel) getIntent().getSerializableExtra(Constant.INTENT_PAY_PRODUCE);
        AddressModel address = (AddressModel) getIntent().getSerializableExtra(Constant.INTENT_PAY_ADDRESS);
        produceText.setText(getString(R.string.pay_produce, produce.getBuy_produce_title()));
        addressText.setText(getString(R.string.pay_address, address.getAddressName(),
                address.getAddressPhone(), address.getDetailAddress()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.payBtn:
                payBtn.setEnabled(false);
                // The service call blocks like a real payment, so it runs off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        payResult = PayService.pay(orderNum, orderAmount);
                        handler.sendEmptyMessage(payResult.isPaid() ? 1 : 2);
                    }
                }).start();
                break;
        }
    }

    /**
     * 1: the service answered paid, the server checks it; 2: not paid, the answer goes back as it is.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    checkPay();
                    break;
                case 2:
                    backResult(payResult.status, payResult.message);
                    break;
            }
        }
    };

    /**
     * 向服务器确认支付结果
     */
    private void checkPay() {
        String checkUrl = UrlConstant.getCheckPayUrl(orderNum);
        HttpUtil.get(checkUrl, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.CHECKPAY) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject object = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(object.getString(JsonUtil.STATUS));
                    if (status == 0) {
                        backResult(payResult.status, payResult.message);
                    } else {
                        backResult(STATUS_UNCONFIRMED, object.getString(JsonUtil.INFO));
                    }
                } catch (JSONException e) {
                    backResult(STATUS_UNCONFIRMED, getString(R.string.pay_check_failure));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                backResult(STATUS_UNCONFIRMED, getString(R.string.pay_check_failure));
            }
        });
    }

    /** Hands the payment result to the caller's onActivityResult and closes. */
    private void backResult(String resultStatus, String resultMsg) {
        Intent data = new Intent();
        data.putExtra("resultStatus", resultStatus);
        data.putExtra("resultMsg", resultMsg);
        setResult(RESULT_OK, data);
        finish();
    }
}
