/*
 * Feeds a list with messages left for an artist and lets each row start a reply. Rows are replaced
 * by setData, appended by addData or emptied by clearData. getView binds the face, name, time and
 * text, and gives the row's reply button a new click listener. A click hands the row's message id
 * and the screen's LisernrInterface to PromptUtil.showCommentDialog; the adapter itself changes no
 * row after a reply.
 */
package com.example.art_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.TimeUtil;
import com.example.art_android.model.LeftMessageModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages left for an artist (留言): face, name, date, text and a reply button; the listener
 * hears the result of a reply.
 */
public class MyArtistMessagesListAdapter extends BaseAdapter {
    /**
     * The rows, in display order.
     */
    private List<LeftMessageModel> leftMessageModelList = new ArrayList<LeftMessageModel>();

    protected LayoutInflater layoutInflater;
    Context context;
    /**
     * Passed unchanged to each reply dialog; the adapter never calls it itself.
     */
    LisernrInterface lisernrInterface;

    public MyArtistMessagesListAdapter(Context context, LisernrInterface lisernrInterface) {
        this.context = context;
        this.lisernrInterface = lisernrInterface;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /** Appends a page. */
    public void addData(List<LeftMessageModel> list) {
        leftMessageModelList.addAll(list);
        notifyDataSetChanged();
    }

    /** Replaces the rows. */
    public void setData(List<LeftMessageModel> list) {
        leftMessageModelList.clear();
        leftMessageModelList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        leftMessageModelList.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return leftMessageModelList.size();
    }

    /**
     * The typed return saves callers a cast; an index outside the list throws.
     */
    public LeftMessageModel getItem(int i) {
        return leftMessageModelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.my_artist_messages_item, null);
            holder = new ViewHolder();
            holder.messageImg = (ImageView) view.findViewById(R.id.messageImg);
            holder.messageName = (TextView) view.findViewById(R.id.messageName);
            holder.messageTime = (TextView) view.findViewById(R.id.messageTime);
            holder.messageContent = (TextView) view.findViewById(R.id.messageContent);
            holder.replyBtn = (Button) view.findViewById(R.id.replyBtn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // final, so the click listener below captures this row's message and not whatever the
        // recycled view shows later.
        final LeftMessageModel leftMessageModel = leftMessageModelList.get(i);
        ImageLoader.getInstance().displayImage(leftMessageModel.getUserface(), holder.messageImg);
        holder.messageName.setText(leftMessageModel.getName());
        holder.messageTime.setText(TimeUtil.getTime(leftMessageModel.getAddtime()));
        holder.messageContent.setText(leftMessageModel.getContent());
        // 2333: a reply to a message
        holder.replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptUtil.showCommentDialog(context, 2333, leftMessageModel.getId(), lisernrInterface);
            }
        });
        return view;
    }

    /**
     * Holds the row's child views, including the reply button, in the view tag, so a reused view
     * skips findViewById.
     */
    static class ViewHolder {
        ImageView messageImg;
        TextView messageName;
        TextView messageTime;
        TextView messageContent;
        Button replyBtn;
    }
}
