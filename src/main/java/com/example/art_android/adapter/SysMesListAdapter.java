package com.example.art_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.base.util.TimeUtil;
import com.example.art_android.model.NewsMedel;

import java.util.ArrayList;
import java.util.List;

/**
 * The system messages: title and date; a tap on the row opens the message.
 */
public class SysMesListAdapter extends BaseAdapter {
    private List<NewsMedel> newsMedelList = new ArrayList<NewsMedel>();

    protected LayoutInflater layoutInflater;
    Context context;

    public SysMesListAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Shows the given rows in place of the old ones: the screen hands over every page it has read
     * so far.
     */
    public void addPageData(List<NewsMedel> list) {
        newsMedelList.clear();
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
            view = layoutInflater.inflate(R.layout.sys_mes_item, null);
        }
        NewsMedel newsMedel = newsMedelList.get(i);
        ((TextView) view.findViewById(R.id.sysMesTitle)).setText(newsMedel.getNewsTitle());
        ((TextView) view.findViewById(R.id.sysMesTime)).setText(TimeUtil.getTime(newsMedel.getNewsTime()));
        view.setOnClickListener(new SysMesDetailClickListener(this, newsMedel));
        return view;
    }
}
