/*
 * Shows news items as single title rows; addAllData replaces the whole list, addPageData appends a
 * further page, and both make the list redraw.
 */
package com.example.art_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.model.NewsMedel;

import java.util.ArrayList;
import java.util.List;

/**
 * A painter's news: one title per row.
 */
public class NewsListAdapter extends BaseAdapter {
    /**
     * Changed only through addAllData and addPageData, which copy the given elements in.
     */
    private List<NewsMedel> newsMedelList = new ArrayList<NewsMedel>();

    protected LayoutInflater layoutInflater;
    Context context;

    public NewsListAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /** Replaces the rows. */
    public void addAllData(List<NewsMedel> list) {
        newsMedelList.clear();
        newsMedelList.addAll(list);
        notifyDataSetChanged();
    }

    /** Appends a page. */
    public void addPageData(List<NewsMedel> list) {
        newsMedelList.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return newsMedelList.size();
    }

    public Object getItem(int i) {
        return newsMedelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // There is no holder here: the title view is looked up again on each bind.
            view = layoutInflater.inflate(R.layout.news_list_item, null);
        }
        ((TextView) view.findViewById(R.id.newsTitle)).setText(newsMedelList.get(i).getNewsTitle());
        return view;
    }
}
