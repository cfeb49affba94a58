/*
 * Handles the result of deleting a news item: on success it shows a toast, removes the row at the
 * listener's stored position from the adapter's mData and redraws the list.
 */
package com.example.art_android.adapter;

import com.example.art_android.R;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.util.PromptUtil;

class UserNewsDeleteCallback implements LisernrInterface {

    final UserNewsDeleteListener listener;

    UserNewsDeleteCallback(UserNewsDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void finish(int i, String s) {
        if (i == Constant.LOAD_SUCCESS) {
            PromptUtil.showToastMessage(listener.adapter.context.getString(R.string.delete_success),
                    listener.adapter.context, false);
            listener.adapter.mData.remove(listener.position);
            listener.adapter.notifyDataSetChanged();
        } else {
            PromptUtil.showToastMessage(s, listener.adapter.context, false);
        }
    }
}
