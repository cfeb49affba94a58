/*
 * Click handler for one news item in MyArtistNewsListAdapter that opens the comment dialog with
 * its news ID, passing the adapter's context and lisernrInterface so the dialog reports back
 * through that adapter.
 */
package com.example.art_android.adapter;

import android.view.View;

import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.NewsMedel;

class MyArtistNewsCommentClickListener implements View.OnClickListener {

    final MyArtistNewsListAdapter adapter;
    final NewsMedel newsModel;

    MyArtistNewsCommentClickListener(MyArtistNewsListAdapter myArtistNewsListAdapter, NewsMedel currentNewModel) {
        adapter = myArtistNewsListAdapter;
        newsModel = currentNewModel;
    }

    @Override
    public void onClick(View view) {
        PromptUtil.showCommentDialog(adapter.context, 1, newsModel.getNewsID(), adapter.lisernrInterface);
    }
}
