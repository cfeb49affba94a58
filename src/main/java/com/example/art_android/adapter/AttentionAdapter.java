/*
 * Feeds a list with works from followed artists and can hand the same rows to a screen as work
 * models. Rows only grow through addPageData, or empty through clearData. getView binds image,
 * title, summary and formatted add time. getData converts on demand, so its result reflects the
 * rows at the moment of the call.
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
import com.example.art_android.model.AttentionModel;
import com.example.art_android.model.ProduceModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Works of the followed artists (关注): image, title, summary, date. getData gives them as the works
 * the market page swipes through.
 */
public class AttentionAdapter extends BaseAdapter {
    /**
     * The rows, in the order their pages arrived.
     */
    private List<AttentionModel> attentionModelList = new ArrayList<AttentionModel>();

    protected LayoutInflater layoutInflater;
    Context context;

    public AttentionAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void clearData() {
        attentionModelList.clear();
        notifyDataSetChanged();
    }

    /** Appends a page. */
    public void addPageData(List<AttentionModel> list) {
        attentionModelList.addAll(list);
        notifyDataSetChanged();
    }

    /** null when the position holds no row. */
    public AttentionModel getCurrentData(int position) {
        if (position < 0 || position >= attentionModelList.size()) {
            return null;
        }
        return attentionModelList.get(position);
    }

    /** The rows as works: id, title, summary, image. */
    public List<ProduceModel> getData() {
        // Every call builds a new list of new ProduceModel objects. Edits to it do not touch the
        // rows, and fields with no counterpart here, such as price or author, keep ProduceModel's
        // defaults.
        List<ProduceModel> produceModelList = new ArrayList<ProduceModel>();
        for (AttentionModel attentionModel : attentionModelList) {
            ProduceModel produceModel = new ProduceModel();
            // The attention ID becomes the work id, so a page that looks works up by id gets the
            // followed work.
            produceModel.setProduceId(attentionModel.getAttentionID());
            produceModel.setProduceTitle(attentionModel.getAttentionTitle());
            produceModel.setProduceSummary(attentionModel.getAttentionSummary());
            // The small image path serves as the work image, the same one the row shows.
            produceModel.setProduceImgUrl(attentionModel.getAttentionSmallPath());
            produceModelList.add(produceModel);
        }
        return produceModelList;
    }

    public int getCount() {
        return attentionModelList.size();
    }

    public Object getItem(int i) {
        // Unlike getCurrentData, an index outside the list throws here.
        return attentionModelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.attention_item, null);
            holder = new ViewHolder();
            holder.attentionImg = (ImageView) view.findViewById(R.id.attentionImg);
            holder.attentionTitle = (TextView) view.findViewById(R.id.attentionTitle);
            holder.attentionSummary = (TextView) view.findViewById(R.id.attentionSummary);
            holder.attentionTime = (TextView) view.findViewById(R.id.attentionTime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AttentionModel attentionModel = attentionModelList.get(i);
        ImageLoader.getInstance().displayImage(attentionModel.getAttentionSmallPath(), holder.attentionImg);
        holder.attentionTitle.setText(attentionModel.getAttentionTitle());
        holder.attentionSummary.setText(attentionModel.getAttentionSummary());
        // TimeUtil.getTime turns the raw add time into the text shown.
        holder.attentionTime.setText(TimeUtil.getTime(attentionModel.getAttentionAddTime()));
        return view;
    }

    /**
     * Holds the row's child views in the view tag, so a reused view skips findViewById.
     */
    static class ViewHolder {
        ImageView attentionImg;
        TextView attentionTitle;
        TextView attentionSummary;
        TextView attentionTime;
    }
}
