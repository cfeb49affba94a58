/*
 * Backs a list of posts, each row showing the post's text, formatted date, a strip of tappable
 * images, one button and, below it, the post's comments laid out flat in a LinearLayout. getView
 * reuses a row built by postView, fills it through bindPost, then rebuilds the comment strip from
 * a fresh ShuoShuoCommentListAdapter over the post's own comment list. UserNewsListAdapter also
 * uses the static postView and bindPost, so any change to the row layout or holder affects both
 * lists. The button's listener comes from commentClickListener, which a subclass can override.
 */
package com.example.art_android.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.activity.personal.ImageDetailActivity;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.util.TimeUtil;
import com.example.art_android.model.NewsMedel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An artist's posts (说说): text, date, images, a comment button and the comments below. The
 * listener hears the result of a comment.
 */
public class MyArtistNewsListAdapter extends BaseAdapter {
    /**
     * Filled only by addData and setData, which copy the given elements in with addAll, so later
     * changes to the caller's list show here only after one of them is called again.
     */
    private List<NewsMedel> newsMedelList = new ArrayList<NewsMedel>();

    protected LayoutInflater layoutInflater;
    Context context;
    LisernrInterface lisernrInterface;

    public MyArtistNewsListAdapter(Context context, LisernrInterface lisernrInterface) {
        this.context = context;
        this.lisernrInterface = lisernrInterface;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /** Appends a page. */
    public void addData(List<NewsMedel> list) {
        newsMedelList.addAll(list);
        notifyDataSetChanged();
    }

    /** Replaces the rows. */
    public void setData(List<NewsMedel> list) {
        newsMedelList.clear();
        newsMedelList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        newsMedelList.clear();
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
        // A null view means there is no row to recycle, so a fresh one is built; a recycled view
        // already carries the holder that bindPost reads from its tag.
        if (view == null) {
            view = postView(layoutInflater);
        }
        NewsMedel newsMedel = newsMedelList.get(i);
        ViewHolder holder = bindPost(context, view, newsMedel);
        holder.newsBtn.setText(R.string.news_item_comment);
        // A new listener is made on each bind and captures this row's post, so a recycled row
        // never acts on the post it showed before.
        holder.newsBtn.setOnClickListener(commentClickListener(newsMedel));
        // the comments of the post; a deleted one leaves the post's list and the rows are drawn again
        ShuoShuoCommentListAdapter commentAdapter = new ShuoShuoCommentListAdapter(context, newsMedel.getCommentList());
        // The observer is registered on a nested adapter made anew on each bind; any change it
        // reports becomes a change of this adapter, which makes the list call getView again.
        commentAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
        // A recycled row still holds the comment views of its previous post, so without this clear
        // the comments would pile up.
        holder.commentLinear.removeAllViews();
        for (int j = 0; j < commentAdapter.getCount(); j++) {
            // A null convert view makes the nested adapter inflate a new view for each comment: a
            // post with three comments gets three new views on every bind.
            holder.commentLinear.addView(commentAdapter.getView(j, null, holder.commentLinear));
        }
        return view;
    }

    /** A new post row (artist_news_item) with its holder; UserNewsListAdapter shows the same rows. */
    static View postView(LayoutInflater layoutInflater) {
        // With a null parent, the list supplies the layout params when it adds the row.
        View view = layoutInflater.inflate(R.layout.artist_news_item, null);
        ViewHolder holder = new ViewHolder();
        holder.newsContent = (TextView) view.findViewById(R.id.newsContent);
        holder.newsTime = (TextView) view.findViewById(R.id.newsTime);
        holder.newsImgLinear = (LinearLayout) view.findViewById(R.id.newsImgLinear);
        holder.newsBtn = (Button) view.findViewById(R.id.newsBtn);
        holder.commentLinear = (LinearLayout) view.findViewById(R.id.newsCommentLinear);
        // bindPost casts the tag back to a ViewHolder, so only views built here may be passed to
        // it.
        view.setTag(holder);
        return view;
    }

    /**
     * Shows the post's text, date and images in its row; a tap on an image opens the image viewer
     * at it. Returns the row's holder.
     */
    static ViewHolder bindPost(final Context context, View view, final NewsMedel newsMedel) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.newsContent.setText(newsMedel.getNewsTitle());
        holder.newsTime.setText(TimeUtil.getTime(newsMedel.getNewsTime()));
        // Removes the thumbnails of the post this row showed before it was recycled.
        holder.newsImgLinear.removeAllViews();
        // Each thumbnail is a 60 dp square: density times 60 gives pixels, e.g. 2.0 × 60 = 120 px,
        // cut to int.
        int size = (int) (context.getResources().getDisplayMetrics().density * 60);
        for (String img : newsMedel.getImgs()) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The index is the child count before this image is added, so the first image gets "0"
            // and the second "1", matching its place in getImgs(); it travels as a String extra.
            final String position = String.valueOf(holder.newsImgLinear.getChildCount());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageDetailActivity.class);
                    // The whole image list goes along so the viewer can page through it from the
                    // tapped one; the cast needs getImgs() to return a Serializable list at run
                    // time.
                    intent.putExtra("imgs", (Serializable) newsMedel.getImgs());
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
            holder.newsImgLinear.addView(imageView);
            // The view is already in the strip when loading starts; the loader fills it in later.
            ImageLoader.getInstance().displayImage(img, imageView);
        }
        return holder;
    }

    /** What the comment button of a post does. */
    protected View.OnClickListener commentClickListener(NewsMedel newsMedel) {
        // A subclass can override this to change only what the button does, without copying
        // getView.
        return new MyArtistNewsCommentClickListener(this, newsMedel);
    }

    static class ViewHolder {
        TextView newsContent;
        TextView newsTime;
        LinearLayout newsImgLinear;
        Button newsBtn;
        LinearLayout commentLinear;
    }
}
