package com.example.art_android.adapter;

import android.view.View;

import com.example.art_android.model.OrderModel;

/**
 * Confirms the receipt of the captured order, passing the whole order to the adapter.
 */
class OrderConfirmClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    final OrderModel currentOrder;

    OrderConfirmClickListener(OrderAdapter orderAdapter, final OrderModel currentOrder) {
        this.adapter = orderAdapter;
        this.currentOrder = currentOrder;
    }

    @Override
    public void onClick(View view) {
        adapter.confirmProduction(currentOrder);
    }
}
