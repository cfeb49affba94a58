/*
 * List adapter that shows one text row per price entry, using each entry's name. The list given to
 * the constructor is kept and edited in place by setData, so anyone holding that list sees the
 * same contents.
 */
package com.example.art_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.model.PriceModel;

import java.util.List;

public class PriceAdapter extends BaseAdapter {
    private List<PriceModel> priceModelList;

    protected LayoutInflater layoutInflater;
    private Context context;

    public PriceAdapter(Context context, List<PriceModel> priceModelList) {
        this.context = context;
        this.priceModelList = priceModelList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills the held list in place, then notifyDataSetChanged makes the view reread
     * the count and rows.
     */
    public void setData(List<PriceModel> list) {
        this.priceModelList.clear();
        this.priceModelList.addAll(list);
        notifyDataSetChanged();
    }

    public List<PriceModel> getPriceModelList() {
        return this.priceModelList;
    }

    public int getCount() {
        return this.priceModelList.size();
    }

    public Object getItem(int i) {
        return this.priceModelList.get(i);
    }

    public long getItemId(int i) {
        // The position doubles as the ID, so an ID names a row slot, not a particular price entry.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the view argument passed in for reuse is not read.
        View itemView = this.layoutInflater.inflate(R.layout.price_item, null);
        ((TextView) itemView.findViewById(R.id.priceName)).setText(this.priceModelList.get(i).getPriceName());
        return itemView;
    }
}
