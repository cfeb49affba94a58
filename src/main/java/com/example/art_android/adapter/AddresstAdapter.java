/*
 * Backs an address list. The screen hands over the whole list through addAllData, and getView
 * binds each address to a row inflated from addresst_item, reusing recycled rows through a
 * ViewHolder tag.
 */
package com.example.art_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.model.AddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's addresses: receiver, phone, address, and a mark on the default one.
 */
public class AddresstAdapter extends BaseAdapter {
    private List<AddressModel> addressModelList = new ArrayList<AddressModel>();

    protected LayoutInflater layoutInflater;
    Context context;

    /** type: the screen's mode (manage or choose for a purchase); the rows are the same. */
    public AddresstAdapter(Context context, int type) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /** Replaces the rows: the screen reloads the whole list each time it shows. */
    public void addAllData(List<AddressModel> list) {
        // list must not be null, because ArrayList.addAll throws on null.
        addressModelList.clear();
        addressModelList.addAll(list);
        notifyDataSetChanged();
    }

    /** null when the position holds no row. */
    public AddressModel getCurrentData(int position) {
        // Unlike getItem, which throws for an out-of-range position, this returns null, for
        // example for position -1 or for position 3 of a 3-row list.
        if (position < 0 || position >= addressModelList.size()) {
            return null;
        }
        return addressModelList.get(position);
    }

    public int getCount() {
        return addressModelList.size();
    }

    public Object getItem(int i) {
        return addressModelList.get(i);
    }

    /**
     * The position doubles as the id, so ids change when the list is replaced.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.addresst_item, null);
            holder = new ViewHolder();
            holder.addressName = (TextView) view.findViewById(R.id.addressName);
            holder.addressPhone = (TextView) view.findViewById(R.id.addressPhone);
            holder.addressDetail = (TextView) view.findViewById(R.id.addressDetail);
            holder.addressDefault = (TextView) view.findViewById(R.id.addressDefault);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AddressModel addressModel = addressModelList.get(i);
        holder.addressName.setText(addressModel.getAddressName());
        holder.addressPhone.setText(addressModel.getAddressPhone());
        holder.addressDetail.setText(addressModel.getDetailAddress());
        // The mark shows only for the string "1"; "0", an empty value or null hides it. Setting it
        // on every bind stops a recycled row from keeping the previous row's mark.
        holder.addressDefault.setVisibility("1".equals(addressModel.getAddressIsDefault()) ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Holds the row's views so that a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView addressName;
        TextView addressPhone;
        TextView addressDetail;
        TextView addressDefault;
    }
}
