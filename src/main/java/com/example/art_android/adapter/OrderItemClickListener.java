/*
 * Click handler for an order row that asks the adapter to show that order's detail, passing the
 * order ID and the row position captured when the listener was built.
 */
package com.example.art_android.adapter;

import android.view.View;

import com.example.art_android.model.OrderModel;

class OrderItemClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    final OrderModel currentOrder;

    /**
     * Row index fixed at bind time; it is final and is passed along unchanged on every click.
     */
    final int position;

    OrderItemClickListener(OrderAdapter orderAdapter, final OrderModel currentOrder, final int position) {
        this.adapter = orderAdapter;
        this.currentOrder = currentOrder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.showOrderDetail(currentOrder.getOrderID(), position);
    }
}
