/*
 * Receives the result of a comment delete started by ShuoShuoCommentDeleteListener and, on
 * success, shows a toast and drops that comment from the adapter's list at the listener's stored
 * position.
 */
package com.example.art_android.adapter;

import com.example.art_android.R;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.util.PromptUtil;

class ShuoShuoCommentDeleteCallback implements LisernrInterface {

    final ShuoShuoCommentDeleteListener listener;

    ShuoShuoCommentDeleteCallback(ShuoShuoCommentDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void finish(int i, String tips) {

        if (i == Constant.LOAD_SUCCESS) {
            PromptUtil.showToastMessage(listener.adapter.context.getString(R.string.delete_success),
                    listener.adapter.context, false);
            // Removal uses the position captured at bind time, then the list is redrawn; on any
            // non-success code nothing happens and tips is not read.
            listener.adapter.commentModelList.remove(listener.position);
            listener.adapter.notifyDataSetChanged();
        }
    }
}
