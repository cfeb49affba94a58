/*
 * Click handler that calls IntentUtil.showWlView with the adapter's context and the captured
 * order's ID; of the adapter, only its context is read.
 */
package com.example.art_android.adapter;

import android.view.View;

import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.model.OrderModel;

class OrderTrackClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    final OrderModel currentOrder;

    OrderTrackClickListener(OrderAdapter orderAdapter, final OrderModel currentOrder) {
        this.adapter = orderAdapter;
        this.currentOrder = currentOrder;
    }

    @Override
    public void onClick(View view) {
        IntentUtil.showWlView(adapter.context, currentOrder.getOrderID());
    }
}
