/*
 * Click handler that hands the whole order captured at construction to the adapter's payOrder, so
 * payment works on that order object rather than a position lookup.
 */
package com.example.art_android.adapter;

import android.view.View;

import com.example.art_android.model.OrderModel;

class OrderPayClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    final OrderModel currentOrder;

    OrderPayClickListener(OrderAdapter orderAdapter, final OrderModel currentOrder) {
        this.adapter = orderAdapter;
        this.currentOrder = currentOrder;
    }

    @Override
    public void onClick(View view) {
        adapter.payOrder(currentOrder);
    }
}
