package ru.truba.touchgallery.GalleryWidget.ProductView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.example.art_android.model.ProduceModel;

import java.util.List;

/**
 * Base of the works gallery: one page per work, and the listener hears each page that comes up
 * (the first one too, once the adapter is set).
 */
public abstract class P_BasePagerAdapter extends PagerAdapter {

	public static interface OnItemChangeListener {
		void onItemChange(int currentPosition);
	}

	protected final Context mContext;
	protected final List<ProduceModel> mResources;
	protected int mCurrentPosition = -1;
	protected OnItemChangeListener mOnItemChangeListener;

	public P_BasePagerAdapter(Context context, List<ProduceModel> resources) {
		this.mContext = context;
		this.mResources = resources;
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		mOnItemChangeListener = listener;
	}

	/** Zooms the page that was shown back out and reports the new position. */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (mCurrentPosition == position) {
			return;
		}
		P_GalleryViewPager pager = (P_GalleryViewPager) container;
		if (pager.mCurrentView != null) {
			pager.mCurrentView.resetScale();
		}
		mCurrentPosition = position;
		if (mOnItemChangeListener != null) {
			mOnItemChangeListener.onItemChange(position);
		}
	}

	@Override
	public int getCount() {
		return mResources.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		collection.removeView((View) view);
	}
}
