/*
 * Click handler for a comment's delete control: it asks PromptUtil.deleteNewsItem to delete the
 * comment by its id through the holder's activity, and on success reloads that activity's comment
 * list.
 */
package com.example.art_android.activity.artist;

import android.view.View;

import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.CommentModel;

/**
 * deleting the comment
 *
 */
class CommentDeleteClickListener implements View.OnClickListener {

    final LetfMessageDetailActivity.CommentViewHolder holder;
    final CommentModel comment;

    /**
     * The holder supplies the activity used both for the delete prompt and for the reload.
     */
    CommentDeleteClickListener(LetfMessageDetailActivity.CommentViewHolder holder, CommentModel comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // The list reloads only when finish reports success (1); any other result leaves it
        // unchanged.
        PromptUtil.deleteNewsItem(holder.activity, 2333, comment.getCommentId(),
                new LisernrInterface() {

                    @Override
                    public void finish(int deleteResult, String info) {
                        if (deleteResult == Constant.LOAD_SUCCESS) {
                            // The reload goes through the activity rather than the row, since the
                            // deleted row's view cannot update the whole list.
                            holder.activity.loadCommentList(1, true, 0);
                        }

                    }
                });

    }
}
