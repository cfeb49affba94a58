/*
 * Feeds a list view with artist rows and groups them under initial letters. Rows come in either as
 * a full replacement or as appended pages. getView derives each row's letter from the artist's
 * initials and shows the letter header only on the first row with that letter, found by scanning
 * from the top. getPositionForSection gives the side bar the same first-row lookup, so the headers
 * group the list only when the rows arrive in initial order.
 */
package com.example.art_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.model.ArtListMedel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The artists A-Z: the first row of each initial letter carries the letter, which the side bar
 * jumps to; then image, name, summary.
 */
public class ArtistAdapter extends BaseAdapter {
    /**
     * The backing rows; every position the other methods take is an index into this list.
     */
    private List<ArtListMedel> artListMedelList = new ArrayList<ArtListMedel>();

    protected LayoutInflater layoutInflater;
    Context context;

    public ArtistAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /** Appends a page. */
    public void addPageData(List<ArtListMedel> list) {
        // The rows already shown are kept, so a new page must continue the same initial order for
        // the letter headers to stay right.
        artListMedelList.addAll(list);
        notifyDataSetChanged();
    }

    /** Replaces the rows. */
    public void addAllData(List<ArtListMedel> list) {
        artListMedelList.clear();
        artListMedelList.addAll(list);
        notifyDataSetChanged();
    }

    public int getSize() {
        return artListMedelList.size();
    }

    /** The first row whose initial is the letter section, or -1. */
    public int getPositionForSection(int section) {
        // This is a linear scan from the top. getView calls it for every row it binds, so each
        // bind costs one pass over the list.
        for (int i = 0; i < artListMedelList.size(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    /** The upper-case initial letter of the row, 0 when it has none. */
    private int getSectionForPosition(int position) {
        String initials = artListMedelList.get(position).getArtistInitials();
        // Example: initials "li" give 'L', which is 76; null or "" give 0, which getView treats as
        // having no letter.
        return (initials == null || initials.length() == 0) ? 0 : Character.toUpperCase(initials.charAt(0));
    }

    /** null when the position holds no row. */
    public ArtListMedel getCurrentData(int position) {
        if (position < 0 || position >= artListMedelList.size()) {
            return null;
        }
        return artListMedelList.get(position);
    }

    public int getCount() {
        return artListMedelList.size();
    }

    /**
     * Unlike getCurrentData, an index outside the list throws here.
     */
    public Object getItem(int i) {
        return artListMedelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.artist_item, null);
            holder = new ViewHolder();
            holder.catalog = (TextView) view.findViewById(R.id.catalog);
            holder.artistImg = (ImageView) view.findViewById(R.id.artistImg);
            holder.artistName = (TextView) view.findViewById(R.id.artistName);
            holder.artistSummary = (TextView) view.findViewById(R.id.artistSummary);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ArtListMedel artistModel = artListMedelList.get(i);
        int section = getSectionForPosition(i);
        // Example: for rows with initials "an", "ai", "bo", row 0 is the first with 'A' and shows
        // "A"; row 1 finds position 0 and hides its header; row 2 is the first with 'B' and shows
        // "B".
        if (section != 0 && getPositionForSection(section) == i) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(String.valueOf((char) section));
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(artistModel.getArtistImageUrl(), holder.artistImg);
        // Image, name and summary are set on every bind because a recycled view still holds the
        // former row's content.
        holder.artistName.setText(artistModel.getArtistName());
        holder.artistSummary.setText(artistModel.getArtistSummary());
        return view;
    }

    /**
     * Holds the row's child views in the view tag, so a reused view skips findViewById.
     */
    static class ViewHolder {
        TextView catalog;
        ImageView artistImg;
        TextView artistName;
        TextView artistSummary;
    }
}
