/*
 * Click handler that asks PromptUtil.deleteNewsItem to delete a comment by ID, with a
 * UserCommentDeleteCallback wrapping this listener so the result reaches the adapter's listener
 * along with the stored row position.
 */
package com.example.art_android.adapter;

import android.view.View;

import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.CommentModel;

class UserCommentDeleteListener implements View.OnClickListener {

    final UserCommentListAdapter adapter;
    final CommentModel commentModel;
    final int position;

    UserCommentDeleteListener(UserCommentListAdapter userCommentListAdapter, final CommentModel commentModel, final int position) {
        this.adapter = userCommentListAdapter;
        this.commentModel = commentModel;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PromptUtil.deleteNewsItem(adapter.context, 1, commentModel.getCommentId(), new UserCommentDeleteCallback(this));
    }
}
