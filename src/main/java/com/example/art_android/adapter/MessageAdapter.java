/*
 * Feeds the news centre list with news rows. Screens replace the rows with addAllData, append
 * pages with addPageData or empty them with clear. They read a row back through getCurrentData,
 * which yields null outside the list. getView reuses row views through a ViewHolder kept in the
 * view tag and sets image, title, summary and formatted add time on each bind.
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
import com.example.art_android.model.MessageModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of the news centre: image, title, summary, date.
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * The rows, in display order.
     */
    private List<MessageModel> messageModelList = new ArrayList<MessageModel>();

    protected LayoutInflater layoutInflater;
    Context context;

    /** type: the kind of news (1, 2, 3); its rows look like the others. */
    public MessageAdapter(Context context, int type) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Empties the rows; the list view redraws empty at once.
     */
    public void clear() {
        messageModelList.clear();
        notifyDataSetChanged();
    }

    /** Appends a page. */
    public void addPageData(List<MessageModel> list) {
        messageModelList.addAll(list);
        notifyDataSetChanged();
    }

    /** Replaces the rows. */
    public void addAllData(List<MessageModel> list) {
        messageModelList.clear();
        messageModelList.addAll(list);
        notifyDataSetChanged();
    }

    /** null when the position holds no row. */
    public MessageModel getCurrentData(int position) {
        if (position < 0 || position >= messageModelList.size()) {
            return null;
        }
        return messageModelList.get(position);
    }

    public int getCount() {
        return messageModelList.size();
    }

    public Object getItem(int i) {
        // Unlike getCurrentData, an index outside the list throws here.
        return messageModelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.message_item, null);
            holder = new ViewHolder();
            holder.mesImg = (ImageView) view.findViewById(R.id.mesImg);
            holder.mesTitle = (TextView) view.findViewById(R.id.mesItemTitle);
            holder.mesSummary = (TextView) view.findViewById(R.id.mesSummary);
            holder.mesTime = (TextView) view.findViewById(R.id.mesTime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MessageModel messageModel = messageModelList.get(i);
        // The image is loaded by its URL into the reused image view on each bind, so it never
        // keeps the former row's picture.
        ImageLoader.getInstance().displayImage(messageModel.getMesImgUrl(), holder.mesImg);
        holder.mesTitle.setText(messageModel.getMesTitle());
        holder.mesSummary.setText(messageModel.getMesSummary());
        // TimeUtil.getTime turns the raw add time into the text shown.
        holder.mesTime.setText(TimeUtil.getTime(messageModel.getMesAddtime()));
        return view;
    }

    /**
     * Holds the row's child views in the view tag, so a reused view skips findViewById.
     */
    static class ViewHolder {
        ImageView mesImg;
        TextView mesTitle;
        TextView mesSummary;
        TextView mesTime;
    }
}
