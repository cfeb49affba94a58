package com.example.art_android.adapter;

import android.content.Context;
import android.view.View;

import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.model.NewsMedel;

import java.util.List;

/**
 * The same rows as MyArtistNewsListAdapter over a given list of posts, commenting through
 * ArtistNewsCommentClickListener; no screen shows it.
 */
public class ArtistNewsListAdapter extends MyArtistNewsListAdapter {

    public ArtistNewsListAdapter(Context context, List<NewsMedel> newsMedelList, LisernrInterface lisernrInterface) {
        super(context, lisernrInterface);
        setData(newsMedelList);
    }

    @Override
    protected View.OnClickListener commentClickListener(NewsMedel newsMedel) {
        return new ArtistNewsCommentClickListener(this, newsMedel);
    }
}
