package com.example.art_android.adapter;

import android.content.Context;

/**
 * The followed artists A-Z: the same rows and letter sections as ArtistAdapter.
 */
public class AttentionArtistAdapter extends ArtistAdapter {

    public AttentionArtistAdapter(Context context) {
        super(context);
    }
}
