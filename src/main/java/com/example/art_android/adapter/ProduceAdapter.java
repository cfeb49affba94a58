/*
 * Backs a list of works, each row showing the work's image, title, author name and summary.
 * addAllData replaces the rows and addPageData appends them. getCurrentData gives access by
 * position with a bounds check, and getData hands out the live list itself. The author name gets a
 * click listener built with this adapter and the row's position.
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
 * The works of an exhibition: image, title, author, summary. In an art exhibition (type 1) the
 * author opens the painter's page.
 */
public class ProduceAdapter extends BaseAdapter {
    /**
     * getData returns this list as is, so changes made through that reference show here, and the
     * list shows them once notifyDataSetChanged is called.
     */
    List<ProduceModel> produceModelList = new ArrayList<ProduceModel>();

    protected LayoutInflater layoutInflater;
    Context context;
    int type;

    public ProduceAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        this.layoutInflater = LayoutInflater.from(context);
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
        // With 3 rows, positions -1 and 3 give null, and 0 to 2 give the work.
        if (position < 0 || position >= produceModelList.size()) {
            return null;
        }
        return produceModelList.get(position);
    }

    public List<ProduceModel> getData() {
        return produceModelList;
    }

    public int getCount() {
        return produceModelList.size();
    }

    public Object getItem(int i) {
        return produceModelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // With a null parent, the list supplies the layout params.
            view = layoutInflater.inflate(R.layout.produce_item, null);
            holder = new ViewHolder();
            holder.produceImg = (ImageView) view.findViewById(R.id.produceItemImg);
            holder.produceTitle = (TextView) view.findViewById(R.id.produceTitle);
            holder.produceName = (TextView) view.findViewById(R.id.produceItemName);
            holder.produceSummary = (TextView) view.findViewById(R.id.produceSummary);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ProduceModel produceModel = produceModelList.get(i);
        ImageLoader.getInstance().displayImage(produceModel.getProduceImgUrl(), holder.produceImg);
        holder.produceTitle.setText(produceModel.getProduceTitle());
        holder.produceName.setText(produceModel.getProduceName());
        // The listener gets the position, not the model, so it looks the work up when tapped;
        // making a new one on each bind keeps a recycled row pointing at its current position.
        holder.produceName.setOnClickListener(new ProduceItemClickListener(this, i));
        holder.produceSummary.setText(produceModel.getProduceSummary());
        return view;
    }

    static class ViewHolder {
        ImageView produceImg;
        TextView produceTitle;
        TextView produceName;
        TextView produceSummary;
    }
}
