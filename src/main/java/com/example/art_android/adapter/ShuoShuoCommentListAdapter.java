/*
 * Turns a post's comment list into rows with face, name, date, text and a delete button. The list
 * passed in is kept by reference. MyArtistNewsListAdapter makes one on each bind and asks for
 * every view with a null convert view, so in that use the branch for recycled views is not taken.
 * The delete button's listener comes from deleteClickListener, which UserCommentListAdapter
 * overrides.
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
import com.example.art_android.base.util.TimeUtil;
import com.example.art_android.model.CommentModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The comments under one post of an artist (说说), nested in its row: face, name, date, text and a
 * delete button. It works on the post's own comment list, so a deleted comment leaves the post.
 */
public class ShuoShuoCommentListAdapter extends BaseAdapter {
    /**
     * This is the caller's list itself, so changes made through it reach the post; a null list
     * makes getCount throw.
     */
    List<CommentModel> commentModelList;

    protected LayoutInflater layoutInflater;
    Context context;

    public ShuoShuoCommentListAdapter(Context context, List<CommentModel> commentList) {
        this.context = context;
        this.commentModelList = commentList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return commentModelList.size();
    }

    public Object getItem(int i) {
        return commentModelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // With no convert view, a row is inflated and its holder stored in the tag; otherwise the
        // tag's holder is reused.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.news_comment_item, null);
            holder = new ViewHolder();
            holder.commentImg = (ImageView) view.findViewById(R.id.commentFace);
            holder.commentName = (TextView) view.findViewById(R.id.commentName);
            holder.commentTime = (TextView) view.findViewById(R.id.commentTime);
            holder.commentContent = (TextView) view.findViewById(R.id.commentContent);
            holder.deleteBtn = (Button) view.findViewById(R.id.commentDeleteBtn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CommentModel commentModel = commentModelList.get(i);
        ImageLoader.getInstance().displayImage(commentModel.getCommentImgPath(), holder.commentImg);
        holder.commentName.setText(commentModel.getCommentName());
        holder.commentTime.setText(TimeUtil.getTime(commentModel.getCommentAddtime()));
        holder.commentContent.setText(commentModel.getCommentContent());
        // The listener gets this adapter, the comment and its index in commentModelList.
        holder.deleteBtn.setOnClickListener(deleteClickListener(commentModel, i));
        return view;
    }

    /** What the delete button of a comment does. */
    protected View.OnClickListener deleteClickListener(CommentModel commentModel, int position) {
        // Overriding this changes only what delete does; the rows stay the same.
        return new ShuoShuoCommentDeleteListener(this, commentModel, position);
    }

    static class ViewHolder {
        ImageView commentImg;
        TextView commentName;
        TextView commentTime;
        TextView commentContent;
        Button deleteBtn;
    }
}
