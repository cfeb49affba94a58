/*
 * Click handler that starts deleting one comment through PromptUtil.deleteNewsItem with the
 * comment ID and a callback holding this listener, so the result can reach the adapter and the row
 * position.
 */
package com.example.art_android.adapter;

import android.view.View;

import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.CommentModel;

class ShuoShuoCommentDeleteListener implements View.OnClickListener {

    final ShuoShuoCommentListAdapter adapter;
    final CommentModel commentModel;
    final int position;

    ShuoShuoCommentDeleteListener(ShuoShuoCommentListAdapter shuoShuoCommentListAdapter, final CommentModel commentModel, final int position) {
        this.adapter = shuoShuoCommentListAdapter;
        this.commentModel = commentModel;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A new callback is made per click; 1 is passed here, as in UserCommentDeleteListener,
        // while UserNewsDeleteListener passes 0.
        PromptUtil.deleteNewsItem(adapter.context, 1, commentModel.getCommentId(), new ShuoShuoCommentDeleteCallback(this));
    }
}
