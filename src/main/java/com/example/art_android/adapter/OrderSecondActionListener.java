package com.example.art_android.adapter;

import android.view.View;

import com.example.art_android.model.OrderModel;

/**
 * Like OrderActionListener, passes the whole captured order, but through a separate adapter entry
 * point.
 */
class OrderSecondActionListener implements View.OnClickListener {

    final OrderAdapter adapter;
    final OrderModel currentOrder;

    OrderSecondActionListener(OrderAdapter orderAdapter, final OrderModel currentOrder) {
        this.adapter = orderAdapter;
        this.currentOrder = currentOrder;
    }

    @Override
    public void onClick(View view) {
        adapter.confirmProduction(currentOrder);
    }
}
