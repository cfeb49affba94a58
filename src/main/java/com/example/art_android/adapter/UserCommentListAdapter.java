package com.example.art_android.adapter;

import android.content.Context;
import android.view.View;

import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.model.CommentModel;

import java.util.List;

/**
 * The comments under one of the user's own posts, nested in its row: the same rows as
 * ShuoShuoCommentListAdapter, but a deleted comment is reported to the listener, which reloads the
 * posts.
 */
public class UserCommentListAdapter extends ShuoShuoCommentListAdapter {
    LisernrInterface lisernrInterface;

    public UserCommentListAdapter(Context context, List<CommentModel> commentList, LisernrInterface lisernrInterface) {
        super(context, commentList);
        this.lisernrInterface = lisernrInterface;
    }

    @Override
    protected View.OnClickListener deleteClickListener(CommentModel commentModel, int position) {
        return new UserCommentDeleteListener(this, commentModel, position);
    }
}
