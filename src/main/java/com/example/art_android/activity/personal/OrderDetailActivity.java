/*
 * Shows one order passed in under the "intent_order" extra: its status, total, receiver, address,
 * number and time. The comment button opens the comment list for a product taken from a separate
 * "intent_produce" extra. The logistics button opens the logistics view for the order's id.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.OrderAdapter;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.TimeUtil;
import com.example.art_android.model.OrderModel;
import com.example.art_android.model.ProduceModel;

public class OrderDetailActivity extends BaseActivity {
    String TAG = getClass().getSimpleName();

    private Context instance;
    private TextView order_status;  //订单状态
    private TextView order_money;   //订单金额
    private TextView order_freight;   //订单运费金额
    private TextView order_receiver;  //收货人
    private TextView order_address;   //收货地址
    private TextView order_number;   //订单号
    private TextView order_time;   //订单时间
    private Button deleteOrder;  //删除订单
    private Button comment_order;//评论订单
    private Button info_order;  //物流信息
    private OrderModel orderModel;


    /**
     * 初始化View
     */
    private void initView() {
        instance = this;
        order_status = (TextView) this.findViewById(R.id.order_status);
        order_money = (TextView) this.findViewById(R.id.order_money);
        order_freight = (TextView) this.findViewById(R.id.order_freight);
        order_receiver = (TextView) this.findViewById(R.id.order_receiver);
        order_address = (TextView) this.findViewById(R.id.order_address);
        order_number = (TextView) this.findViewById(R.id.order_number);
        order_time = (TextView) this.findViewById(R.id.order_time);
        deleteOrder = (Button) this.findViewById(R.id.deleteOrder);
        comment_order = (Button) this.findViewById(R.id.comment_order);
        info_order = (Button) this.findViewById(R.id.info_order);

        deleteOrder.setOnClickListener(this);
        comment_order.setOnClickListener(this);
        info_order.setOnClickListener(this);

        // Precondition: the intent must carry an OrderModel here, because it is used immediately
        // on the next lines.
        orderModel = (OrderModel) getIntent().getSerializableExtra("intent_order");
        // Status text comes from OrderAdapter.statusText, so it matches the wording in the order
        // list.
        order_status.setText(OrderAdapter.statusText(orderModel.getOrderStatus()));
        // The total is shown as-is, prefixed with the yen sign.
        order_money.setText("¥" + orderModel.getOrderAllPrice());
        order_receiver.setText(orderModel.getOrderReceiver());
        order_address.setText(orderModel.getOrderAddress());
        order_number.setText(orderModel.getOrderDnum());
        // The stored add time is passed through TimeUtil.getTime for display.
        order_time.setText(TimeUtil.getTime(orderModel.getOrderAddTime()));

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.comment_order:// 评价
                // The product extra is read at click time, not in initView.
                IntentUtil.showCommentList(instance, (ProduceModel) getIntent().getSerializableExtra("intent_produce"));
                break;
            case R.id.info_order:// 物流信息
                // The logistics view is keyed by the order id taken from the model loaded in
                // initView.
                IntentUtil.showWlView(instance, orderModel.getOrderID());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.order_detail_activity, true,
                getString(R.string.order_detail_activity_name));

        setBackClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after setChildContentView, so the views it looks up already exist.
        initView();
    }


}
