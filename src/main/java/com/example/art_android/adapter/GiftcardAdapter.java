/*
 * Feeds a list with gift cards, which are appended page by page and emptied by clearData. getView
 * fills each text from a string resource that takes the card's values as format arguments. The
 * wording lives in the resources, and the adapter supplies only the amounts, dates and code.
 */
package com.example.art_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.base.util.TimeUtil;
import com.example.art_android.model.GiftcardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's gift cards (代金券): amount, title, minimum order, validity, code.
 */
public class GiftcardAdapter extends BaseAdapter {
    /**
     * The rows, in the order their pages arrived.
     */
    private List<GiftcardModel> giftcardModelList = new ArrayList<GiftcardModel>();

    protected LayoutInflater layoutInflater;
    Context context;

    public GiftcardAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /** Appends a page. */
    public void addPageData(List<GiftcardModel> list) {
        giftcardModelList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        giftcardModelList.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return giftcardModelList.size();
    }

    public Object getItem(int i) {
        // An index outside the list throws; this adapter has no getter that returns null instead.
        return giftcardModelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.giftcard_item, null);
            holder = new ViewHolder();
            holder.giftcardMoney = (TextView) view.findViewById(R.id.giftcardMoney);
            holder.giftcardTitle = (TextView) view.findViewById(R.id.giftcardTitle);
            holder.giftcardLimit = (TextView) view.findViewById(R.id.giftcardLimit);
            holder.giftcardTime = (TextView) view.findViewById(R.id.giftcardTime);
            holder.giftcardCode = (TextView) view.findViewById(R.id.giftcardCode);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GiftcardModel giftcardModel = giftcardModelList.get(i);
        // The amount and the minimum order each go into their own format string. A change to a
        // resource's placeholders must match the argument passed here.
        holder.giftcardMoney.setText(context.getString(R.string.giftcard_item_money, giftcardModel.getMoney()));
        holder.giftcardTitle.setText(giftcardModel.getTitle());
        holder.giftcardLimit.setText(context.getString(R.string.giftcard_item_limit, giftcardModel.getLimitmoney()));
        // item_time_range takes two arguments in order: first the formatted start time, then the
        // formatted end time.
        holder.giftcardTime.setText(context.getString(R.string.item_time_range,
                TimeUtil.getTime(giftcardModel.getStarttime()), TimeUtil.getTime(giftcardModel.getEndtime())));
        holder.giftcardCode.setText(context.getString(R.string.giftcard_item_code, giftcardModel.getCode()));
        return view;
    }

    /**
     * Holds the row's child views in the view tag, so a reused view skips findViewById.
     */
    static class ViewHolder {
        TextView giftcardMoney;
        TextView giftcardTitle;
        TextView giftcardLimit;
        TextView giftcardTime;
        TextView giftcardCode;
    }
}
