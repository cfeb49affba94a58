/*
 * Feeds a list with works, and the type given at construction fixes whether prices are shown.
 * Screens replace the rows, append pages or clear them, and read one row back through
 * getCurrentData or all rows through getData. getView reuses row views through a ViewHolder kept
 * in the view tag and sets image, title and price on each bind.
 */
package com.example.art_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.model.ProduceModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An artist's works (type 0), online works (1) or market works (2): image, title, and the price
 * for the types that are for sale.
 */
public class ArtistProduceAdapter extends BaseAdapter {
    private List<ProduceModel> produceModelList = new ArrayList<ProduceModel>();

    protected LayoutInflater layoutInflater;
    Context context;
    /**
     * This is set once in the constructor; only the value 0 changes how the rows look.
     */
    int type;

    public ArtistProduceAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void clearData() {
        produceModelList.clear();
        notifyDataSetChanged();
    }

    /** Replaces the rows. */
    public void addAllData(List<ProduceModel> list) {
        produceModelList.clear();
        produceModelList.addAll(list);
        notifyDataSetChanged();
    }

    /** Appends a page. */
    public void addPageData(List<ProduceModel> list) {
        produceModelList.addAll(list);
        notifyDataSetChanged();
    }

    /** null when the position holds no row. */
    public ProduceModel getCurrentData(int position) {
        if (position < 0 || position >= produceModelList.size()) {
            return null;
        }
        return produceModelList.get(position);
    }

    /**
     * Returns the backing list itself, not a copy. Changes made through it alter the rows, and the
     * list view picks them up only after notifyDataSetChanged.
     */
    public List<ProduceModel> getData() {
        return produceModelList;
    }

    public int getCount() {
        return produceModelList.size();
    }

    public Object getItem(int i) {
        // Unlike getCurrentData, an index outside the list throws here.
        return produceModelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.artist_produce_item, null);
            holder = new ViewHolder();
            holder.produceImg = (ImageView) view.findViewById(R.id.produceItemImg);
            holder.produceTitle = (TextView) view.findViewById(R.id.produceTitle);
            holder.producePrice = (TextView) view.findViewById(R.id.produceItemPrice);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ProduceModel produceModel = produceModelList.get(i);
        // Image and title are set on every bind because a recycled view still holds the former
        // row's content.
        ImageLoader.getInstance().displayImage(produceModel.getProduceImgUrl(), holder.produceImg);
        holder.produceTitle.setText(produceModel.getProduceTitle());
        // type 0 lists carry no price
        if (type == 0) {
            holder.producePrice.setVisibility(View.GONE);
        } else {
            holder.producePrice.setVisibility(View.VISIBLE);
            // The price is passed as the format argument of the produce_item_price string, so the
            // wording around the number lives in the resources.
            holder.producePrice.setText(context.getString(R.string.produce_item_price, produceModel.getProducePrice()));
        }
        return view;
    }

    /**
     * Holds the row's child views in the view tag, so a reused view skips findViewById.
     */
    static class ViewHolder {
        ImageView produceImg;
        TextView produceTitle;
        TextView producePrice;
    }
}
