/*
 * Click handler for one news item that opens PromptUtil's comment dialog with the item's news ID,
 * handing over the adapter's context and its lisernrInterface so the dialog's result goes back
 * through the adapter.
 */
package com.example.art_android.adapter;

import android.view.View;

import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.NewsMedel;

class ArtistNewsCommentClickListener implements View.OnClickListener {

    final ArtistNewsListAdapter adapter;
    final NewsMedel newsModel;

    ArtistNewsCommentClickListener(ArtistNewsListAdapter artistNewsListAdapter, NewsMedel currentNewModel) {
        adapter = artistNewsListAdapter;
        newsModel = currentNewModel;
    }

    @Override
    public void onClick(View view) {
        PromptUtil.showCommentDialog(adapter.context, 1, newsModel.getNewsID(), adapter.lisernrInterface);
    }
}
