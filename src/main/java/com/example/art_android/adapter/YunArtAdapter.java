/*
 * Backs a list of exhibitions: each row shows the image, the name, the city and address joined by
 * a space, and start and end dates formatted by TimeUtil into item_time_range. addPageData appends
 * rows, addAllData replaces them, and getCurrentData gives access by position with a bounds check.
 * PaintArtAdapter reuses this class unchanged, so changes here show in both lists.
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
import com.example.art_android.base.util.TimeUtil;
import com.example.art_android.model.ArtModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The art exhibitions (云展): image, name, city and address, dates.
 */
public class YunArtAdapter extends BaseAdapter {
    /**
     * Changed only by addPageData and addAllData, each of which calls notifyDataSetChanged.
     */
    private List<ArtModel> artModelList = new ArrayList<ArtModel>();

    protected LayoutInflater layoutInflater;
    Context context;

    public YunArtAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /** Appends a page. */
    public void addPageData(List<ArtModel> list) {
        artModelList.addAll(list);
        notifyDataSetChanged();
    }

    /** Replaces the rows. */
    public void addAllData(List<ArtModel> list) {
        artModelList.clear();
        artModelList.addAll(list);
        notifyDataSetChanged();
    }

    /** null when the position holds no row. */
    public ArtModel getCurrentData(int position) {
        // With 5 rows, -1 and 5 give null and 0 to 4 give the exhibition, so a position outside
        // the list returns null instead of throwing.
        if (position < 0 || position >= artModelList.size()) {
            return null;
        }
        return artModelList.get(position);
    }

    public int getCount() {
        return artModelList.size();
    }

    public Object getItem(int i) {
        return artModelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The views and the holder are built once per row view, then reused through the tag when
        // the list recycles that view.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.art_item, null);
            holder = new ViewHolder();
            holder.artImg = (ImageView) view.findViewById(R.id.artImg);
            holder.artName = (TextView) view.findViewById(R.id.artName);
            holder.artAddress = (TextView) view.findViewById(R.id.artAddress);
            holder.artTime = (TextView) view.findViewById(R.id.artTime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ArtModel artModel = artModelList.get(i);
        ImageLoader.getInstance().displayImage(artModel.getArt_imgurl(), holder.artImg);
        holder.artName.setText(artModel.getArt_name());
        // String concatenation prints a null city or address as "null"; e.g. a city and address
        // give "city address".
        holder.artAddress.setText(artModel.getArt_city() + " " + artModel.getArt_address());
        // Both dates go through TimeUtil.getTime and become the format string's two arguments,
        // start first.
        holder.artTime.setText(context.getString(R.string.item_time_range,
                TimeUtil.getTime(artModel.getArt_start_date()), TimeUtil.getTime(artModel.getArt_end_date())));
        return view;
    }

    static class ViewHolder {
        ImageView artImg;
        TextView artName;
        TextView artAddress;
        TextView artTime;
    }
}
