package com.example.art_android.adapter;

import android.content.Context;

/**
 * The market's works (type 2), or an artist's works (0) and online works (1): the same rows as
 * ArtistProduceAdapter.
 */
public class MarketProduceAdapter extends ArtistProduceAdapter {

    public MarketProduceAdapter(Context context, int type) {
        super(context, type);
    }
}
