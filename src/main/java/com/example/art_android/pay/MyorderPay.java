package com.example.art_android.pay;

import android.view.View;

/**
 * 我的订单支付: pays an unpaid order from the order list. PromptUtil.showPayDialog_persoanl passes
 * only the number, the delivery and the amount ("message" = price), so the work and address rows
 * stay hidden; paying and the result work as in PayDemoActivity.
 */
public class MyorderPay extends PayDemoActivity {

    @Override
    protected void showProduceAndAddress() {
        produceText.setVisibility(View.GONE);
        addressText.setVisibility(View.GONE);
    }
}
