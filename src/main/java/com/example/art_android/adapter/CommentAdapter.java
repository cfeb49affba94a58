/*
 * Feeds a list with comment rows: setData replaces them, addData appends a page and clearData
 * empties them. getView reuses row views through a ViewHolder kept in the view tag and sets the
 * name, formatted add time and text on every bind.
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
import com.example.art_android.model.CommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments on a work, and the guest book of a gallery: name, date, text.
 */
public class CommentAdapter extends BaseAdapter {
    /**
     * The rows, in display order.
     */
    private List<CommentModel> commentModelList = new ArrayList<CommentModel>();

    protected LayoutInflater layoutInflater;
    Context context;

    public CommentAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /** Replaces the rows. */
    public void setData(List<CommentModel> list) {
        commentModelList.clear();
        commentModelList.addAll(list);
        notifyDataSetChanged();
    }

    /** Appends a page. */
    public void addData(List<CommentModel> list) {
        commentModelList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        commentModelList.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return commentModelList.size();
    }

    public Object getItem(int i) {
        // An index outside the list throws; this adapter has no getter that returns null instead.
        return commentModelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.comment_item, null);
            holder = new ViewHolder();
            holder.commentName = (TextView) view.findViewById(R.id.commentName);
            holder.commentTime = (TextView) view.findViewById(R.id.commentTime);
            holder.commentContent = (TextView) view.findViewById(R.id.commentContent);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CommentModel commentModel = commentModelList.get(i);
        holder.commentName.setText(commentModel.getCommentName());
        // TimeUtil.getTime turns the raw add time into the text shown.
        holder.commentTime.setText(TimeUtil.getTime(commentModel.getCommentAddtime()));
        holder.commentContent.setText(commentModel.getCommentContent());
        return view;
    }

    /**
     * Holds the row's child views in the view tag, so a reused view skips findViewById.
     */
    static class ViewHolder {
        TextView commentName;
        TextView commentTime;
        TextView commentContent;
    }
}
