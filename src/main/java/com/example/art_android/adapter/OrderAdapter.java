/*
 * Lists the user's orders and carries out the actions on them. getView fills each row, hides or
 * shows the buttons by the order's status string, and gives the pay and confirm buttons listeners
 * that call payOrder and confirmProduction with the row's order. statusText turns the status into
 * the label used here and by the order detail. confirmProduction calls the server and, when the
 * reply's status is 0, sets the shared OrderModel to "2" in place and redraws, so the row changes
 * its buttons without a reload. addPageData adds pages and clearData empties the list.
 */
package com.example.art_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.TimeUtil;
import com.example.art_android.model.OrderModel;
import com.example.art_android.model.OrderProduceModel;
import com.example.art_android.model.ProduceModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders: number, status, first work, count, total, date, and the actions the status
 * allows. Status "0" is unpaid (pay), "1" paid and on its way (confirm receipt, track), "2"
 * received (track). A tap on the work opens the order. The context must be an Activity: payment
 * returns its result to it.
 */
public class OrderAdapter extends BaseAdapter {
    /**
     * Orders in display order; the position a row listener is given is an index into this list.
     */
    private List<OrderModel> orderModelList = new ArrayList<OrderModel>();

    protected LayoutInflater layoutInflater;
    Context context;

    public OrderAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /** Appends a page. */
    public void addPageData(List<OrderModel> list) {
        orderModelList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        orderModelList.clear();
        notifyDataSetChanged();
    }

    /** Opens the order of the row at position, with its first work. */
    void showOrderDetail(String orderId, int position) {
        // The detail screen takes a product model, so one is built from the order's first work; an
        // order with no works passes a new, unfilled ProduceModel.
        ProduceModel produceModel = new ProduceModel();
        List<OrderProduceModel> produces = orderModelList.get(position).getOrderProduceModelList();
        if (produces != null && produces.size() > 0) {
            produceModel.setProduceId(produces.get(0).getOrderProduceId());
            produceModel.setProduceTitle(produces.get(0).getOrderProduceTitle());
            produceModel.setProduceImgUrl(produces.get(0).getOrderProduceImgPath());
            produceModel.setProducePrice(produces.get(0).getOrderProducePrice());
        }
        // position must be a valid index, since the order is read from the list again here.
        IntentUtil.showOrderDetail(context, produceModel, orderModelList.get(position));
    }

    /** Pays an unpaid order: its number and total go to the payment screen. */
    void payOrder(OrderModel orderModel) {
        // Only the order's number and total go to the pay dialog; this method changes none of the
        // adapter's data.
        PromptUtil.showPayDialog_persoanl(context, "", orderModel.getOrderDnum(), orderModel.getOrderAllPrice());
    }

    /** Confirms the receipt of a paid order; the row then shows it received. */
    void confirmProduction(final OrderModel orderModel) {
        // The URL is built from the order id. onSuccess calls super first, so the base handler
        // deals with the reply before it is read here.
        HttpUtil.get(UrlConstant.getConfirmProductionUrl(orderModel.getOrderID()),
                new BaseAsyncHttpResponseHandle(context, true, BaseAsyncHttpResponseHandle.CONFIRM_PRODUCTION) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        JSONObject result = JsonUtil.getJsonObject(content);
                        try {
                            // The status field is read as a string and parsed; only 0 changes the
                            // order, and any other number leaves it as it was.
                            int status = Integer.parseInt(result.getString(JsonUtil.STATUS));
                            if (status == 0) {
                                // This is the same instance held in orderModelList, so after the
                                // redraw the row shows it received, with confirm hidden and track
                                // shown.
                                orderModel.setOrderStatus("2");
                                notifyDataSetChanged();
                                PromptUtil.showToastMessage(context.getString(R.string.order_item_confirm_success),
                                        context, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** The words for an order's status, as the list and the order detail show them. */
    public static int statusText(String status) {
        // Calling equals on the literal keeps a null status from throwing; any status other than
        // "0" and "2", including "1" and null, is shown as paid.
        if ("0".equals(status)) {
            return R.string.order_item_unpaid;
        }
        return "2".equals(status) ? R.string.order_item_received : R.string.order_item_paid;
    }

    public int getCount() {
        return orderModelList.size();
    }

    public Object getItem(int i) {
        return orderModelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The views and the holder are built once per row view, then reused through the tag when
        // the list recycles that view.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.order_item, null);
            holder = new ViewHolder();
            holder.orderNumber = (TextView) view.findViewById(R.id.orderNumber);
            holder.orderStatus = (TextView) view.findViewById(R.id.orderStatus);
            holder.orderProduceLinear = (LinearLayout) view.findViewById(R.id.orderProduceLinear);
            holder.orderProduceImg = (ImageView) view.findViewById(R.id.orderProduceImg);
            holder.orderProduceTitle = (TextView) view.findViewById(R.id.orderProduceTitle);
            holder.orderCount = (TextView) view.findViewById(R.id.orderCount);
            holder.orderPrice = (TextView) view.findViewById(R.id.orderPrice);
            holder.orderTime = (TextView) view.findViewById(R.id.orderTime);
            holder.payBtn = (Button) view.findViewById(R.id.orderPayBtn);
            holder.confirmBtn = (Button) view.findViewById(R.id.orderConfirmBtn);
            holder.trackBtn = (Button) view.findViewById(R.id.orderTrackBtn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OrderModel orderModel = orderModelList.get(i);
        String status = orderModel.getOrderStatus();
        // The number, and the count and total below, are inserted into format strings from
        // resources, e.g. the count into order_item_count.
        holder.orderNumber.setText(context.getString(R.string.order_item_number, orderModel.getOrderDnum()));
        holder.orderStatus.setText(statusText(status));
        List<OrderProduceModel> produces = orderModel.getOrderProduceModelList();
        // Only the first work is shown; an order with none clears the image and title, so a
        // recycled row does not keep the previous order's work.
        if (produces != null && produces.size() > 0) {
            ImageLoader.getInstance().displayImage(produces.get(0).getOrderProduceImgPath(), holder.orderProduceImg);
            holder.orderProduceTitle.setText(produces.get(0).getOrderProduceTitle());
        } else {
            holder.orderProduceImg.setImageDrawable(null);
            holder.orderProduceTitle.setText("");
        }
        holder.orderCount.setText(context.getString(R.string.order_item_count, orderModel.getOrderProduceSize()));
        holder.orderPrice.setText(context.getString(R.string.order_item_price, orderModel.getOrderAllPrice()));
        holder.orderTime.setText(TimeUtil.getTime(orderModel.getOrderAddTime()));
        // Listeners are replaced on every bind, so a recycled row acts on the order it now shows.
        holder.orderProduceLinear.setOnClickListener(new OrderItemClickListener(this, orderModel, i));
        // Status "0" shows only pay; "1" shows confirm and track; "2", null or any other value
        // shows only track.
        holder.payBtn.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
        holder.payBtn.setOnClickListener(new OrderPayClickListener(this, orderModel));
        holder.confirmBtn.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
        holder.confirmBtn.setOnClickListener(new OrderConfirmClickListener(this, orderModel));
        holder.trackBtn.setVisibility("0".equals(status) ? View.GONE : View.VISIBLE);
        holder.trackBtn.setOnClickListener(new OrderTrackClickListener(this, orderModel));
        return view;
    }

    static class ViewHolder {
        TextView orderNumber;
        TextView orderStatus;
        LinearLayout orderProduceLinear;
        ImageView orderProduceImg;
        TextView orderProduceTitle;
        TextView orderCount;
        TextView orderPrice;
        TextView orderTime;
        Button payBtn;
        Button confirmBtn;
        Button trackBtn;
    }
}
