/*
 * Feeds a list with collected works and offers a manage mode for picking works by check box. Pages
 * go through addPageData, which skips ids already listed. Check state lives in checkMap keyed by
 * work id rather than by position, so it stays with a work through scrolling and view reuse.
 * getView sets each box from checkMap and attaches a CollectionCheckedChangeListener for that
 * row's work, and getCheckIds joins the checked ids for the screen. clearData empties the rows and
 * the check state together.
 */
package com.example.art_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.model.ProduceModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's collected works: image, title, author, summary, and in manage mode a check box per
 * row. checkMap keeps the check state by work id.
 */
public class CollectionAdapter extends BaseAdapter {
    private List<ProduceModel> produceModelList = new ArrayList<ProduceModel>();
    /**
     * Ids with no entry count as unchecked. Entries outlive setShowCheckBox toggles and are
     * removed only by clearData.
     */
    Map<String, Boolean> checkMap = new HashMap<String, Boolean>();
    private boolean showCheckBox = false;

    protected LayoutInflater layoutInflater;
    Context context;

    public CollectionAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Redraws every row, so all boxes appear or hide at once; the check state is kept.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    /** The ids of the checked works, comma-separated; "" when none is checked. */
    public String getCheckIds() {
        StringBuilder ids = new StringBuilder();
        // Ids come in the HashMap's iteration order, not row order. Example: {"5"=true, "7"=false,
        // "9"=true} gives "5,9" or "9,5".
        for (Map.Entry<String, Boolean> entry : checkMap.entrySet()) {
            if (entry.getValue()) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(entry.getKey());
            }
        }
        return ids.toString();
    }

    /**
     * Appends the works not listed yet: offline the screen hands over every page it has read so
     * far, online only the new page.
     */
    public void addPageData(List<ProduceModel> list) {
        // Example: with rows A and B, an incoming A, B, C, C adds only C. The second C matches the
        // C just added, because the inner loop scans the growing list. Each incoming work is
        // compared with every row, so the cost grows with both sizes.
        for (ProduceModel produceModel : list) {
            boolean listed = false;
            for (ProduceModel shown : produceModelList) {
                if (shown.getProduceId().equals(produceModel.getProduceId())) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                produceModelList.add(produceModel);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, not a copy; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<ProduceModel> getData() {
        return produceModelList;
    }

    public void clearData() {
        produceModelList.clear();
        // Both are cleared together, so no check from a removed work stays in getCheckIds.
        checkMap.clear();
        notifyDataSetChanged();
    }

    /** null when the position holds no row. */
    public ProduceModel getCurrentData(int position) {
        if (position < 0 || position >= produceModelList.size()) {
            return null;
        }
        return produceModelList.get(position);
    }

    public int getCount() {
        return produceModelList.size();
    }

    public Object getItem(int i) {
        return produceModelList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.collection_item, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) view.findViewById(R.id.collectionCheck);
            holder.collectionImg = (ImageView) view.findViewById(R.id.collectionImg);
            holder.collectionTitle = (TextView) view.findViewById(R.id.collectionTitle);
            holder.collectionName = (TextView) view.findViewById(R.id.collectionName);
            holder.collectionSummary = (TextView) view.findViewById(R.id.collectionSummary);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ProduceModel produceModel = produceModelList.get(i);
        holder.checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // the recycled box must not report the state of its former row
        holder.checkBox.setOnCheckedChangeListener(null);
        // Boolean.TRUE.equals turns a missing entry into false, so a work never checked shows an
        // empty box.
        holder.checkBox.setChecked(Boolean.TRUE.equals(checkMap.get(produceModel.getProduceId())));
        // The listener is attached after setChecked, so restoring the state does not reach the new
        // listener either.
        holder.checkBox.setOnCheckedChangeListener(new CollectionCheckedChangeListener(this, produceModel));
        ImageLoader.getInstance().displayImage(produceModel.getProduceImgUrl(), holder.collectionImg);
        holder.collectionTitle.setText(produceModel.getProduceTitle());
        holder.collectionName.setText(produceModel.getProduceName());
        holder.collectionSummary.setText(produceModel.getProduceSummary());
        return view;
    }

    /**
     * Holds the row's child views in the view tag, so a reused view skips findViewById.
     */
    static class ViewHolder {
        CheckBox checkBox;
        ImageView collectionImg;
        TextView collectionTitle;
        TextView collectionName;
        TextView collectionSummary;
    }
}
