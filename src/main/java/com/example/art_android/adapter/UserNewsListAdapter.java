/*
 * Shows the user's own posts with the row layout and binding of MyArtistNewsListAdapter, but the
 * row button reads delete and gets a delete listener with the post and its position. Each bind
 * rebuilds the comment strip from a UserCommentListAdapter over the post's comment list. Its
 * callback passes the reported content on to the OnCommentDeleteListener set through
 * setDeleteListener. Unlike the artist list, no observer ties the nested adapter to this one.
 */
package com.example.art_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.art_android.R;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.model.NewsMedel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own posts (说说): text, date, images, a delete button and the comments below, each
 * with its own delete button. A deleted comment is reported to the delete listener.
 */
public class UserNewsListAdapter extends BaseAdapter {

    /** Told when a comment under a post was deleted. */
    public interface OnCommentDeleteListener {
        void onCommentDeleted(String content);
    }

    /**
     * Filled by addData and setData; an index into this list is the position the post delete
     * listener receives.
     */
    List<NewsMedel> mData = new ArrayList<NewsMedel>();

    protected LayoutInflater layoutInflater;
    Context context;
    /**
     * May be null; the comment callback checks it, so when none is set a deletion reaches no one.
     */
    private OnCommentDeleteListener deleteListener;

    public UserNewsListAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setDeleteListener(OnCommentDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /** Appends a page. */
    public void addData(List<NewsMedel> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /** Replaces the rows. */
    public void setData(List<NewsMedel> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int i) {
        return mData.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = MyArtistNewsListAdapter.postView(layoutInflater);
        }
        NewsMedel newsMedel = mData.get(i);
        MyArtistNewsListAdapter.ViewHolder holder = MyArtistNewsListAdapter.bindPost(context, view, newsMedel);
        // bindPost does not touch this button, so its text and listener are set here on every
        // bind.
        holder.newsBtn.setText(R.string.news_item_delete);
        holder.newsBtn.setOnClickListener(new UserNewsDeleteListener(this, newsMedel, i));
        UserCommentListAdapter commentAdapter = new UserCommentListAdapter(context, newsMedel.getCommentList(),
                new LisernrInterface() {
                    @Override
                    public void finish(int position, String content) {
                        // Only the content reaches the outer listener, not the position.
                        if (deleteListener != null) {
                            deleteListener.onCommentDeleted(content);
                        }
                    }
                });
        // Cleared so a recycled row does not keep its previous post's comments; each comment view
        // is then inflated new.
        holder.commentLinear.removeAllViews();
        for (int j = 0; j < commentAdapter.getCount(); j++) {
            holder.commentLinear.addView(commentAdapter.getView(j, null, holder.commentLinear));
        }
        return view;
    }
}
