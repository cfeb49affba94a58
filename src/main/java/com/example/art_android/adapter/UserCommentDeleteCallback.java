/*
 * Handles the result of a user comment delete; on success it shows a toast and, instead of editing
 * a list itself, reports the deleted row's position to the adapter's own listener.
 */
package com.example.art_android.adapter;

import com.example.art_android.R;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.util.PromptUtil;

class UserCommentDeleteCallback implements LisernrInterface {

    final UserCommentDeleteListener listener;

    UserCommentDeleteCallback(UserCommentDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void finish(int i, String tips) {
        if (i == Constant.LOAD_SUCCESS) {
            PromptUtil.showToastMessage(listener.adapter.context.getString(R.string.delete_success),
                    listener.adapter.context, false);
            // The position goes in finish's first argument with empty tips, so the receiver gets a
            // row index there rather than a status code; notifyDataSetChanged runs after that call
            // returns.
            listener.adapter.lisernrInterface.finish(listener.position, "");
            listener.adapter.notifyDataSetChanged();
        }
    }
}
