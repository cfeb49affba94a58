package com.example.art_android.adapter;

import android.content.Context;

/**
 * The painter and gallery exhibitions (画廊): the same rows as YunArtAdapter.
 */
public class PaintArtAdapter extends YunArtAdapter {

    public PaintArtAdapter(Context context) {
        super(context);
    }
}
