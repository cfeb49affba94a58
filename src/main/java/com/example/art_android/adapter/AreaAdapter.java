package com.example.art_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.model.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The regions of one level (province, city or county) for a spinner. The first item is always
 * "请选择" with id "-1", which the screens treat as nothing chosen.
 */
public class AreaAdapter extends BaseAdapter {
    private List<CityModel> cityModelList = new ArrayList<CityModel>();

    protected LayoutInflater layoutInflater;
    Context context;

    public AreaAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        clearData();
    }

    /** Leaves only the "-1" item. */
    public void clearData() {
        cityModelList.clear();
        CityModel cityModel = new CityModel();
        cityModel.setCityID("-1");
        cityModel.setCityName(context.getString(R.string.area_item_default));
        cityModelList.add(cityModel);
        notifyDataSetChanged();
    }

    /** Appends the regions. */
    public void addAllData(List<CityModel> list) {
        cityModelList.addAll(list);
        notifyDataSetChanged();
    }

    /** null when the position holds no item. */
    public CityModel getCurrentData(int position) {
        if (position < 0 || position >= cityModelList.size()) {
            return null;
        }
        return cityModelList.get(position);
    }

    public int getCount() {
        return cityModelList.size();
    }

    public CityModel getItem(int i) {
        return cityModelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.area_item, null);
        }
        ((TextView) view.findViewById(R.id.areaName)).setText(cityModelList.get(i).getCityName());
        return view;
    }
}
