/*
 * Click handler that starts deleting a news item by ID through PromptUtil.deleteNewsItem, passing
 * 0 where the comment delete listeners pass 1, with a callback that reaches this listener's
 * adapter and position.
 */
package com.example.art_android.adapter;

import android.view.View;

import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.NewsMedel;

class UserNewsDeleteListener implements View.OnClickListener {

    final UserNewsListAdapter adapter;
    final NewsMedel newsModel;
    final int position;

    UserNewsDeleteListener(UserNewsListAdapter userNewsListAdapter, final NewsMedel currentNewModel, final int position) {
        this.adapter = userNewsListAdapter;
        this.newsModel = currentNewModel;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PromptUtil.deleteNewsItem(adapter.context, 0, newsModel.getNewsID(), new UserNewsDeleteCallback(this));
    }
}
