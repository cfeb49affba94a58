package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the gallery adapters: one page per item of mResources. Subclasses build the pages
 * (instantiateItem) and hand the shown page's image to the GalleryViewPager.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

	protected final Context mContext;
	protected final List<T> mResources;
	protected View.OnClickListener playBtnClickListener;
	protected int mCurrentPosition = -1;

	public BasePagerAdapter(Context context, List<T> resources) {
		this.mContext = context;
		this.mResources = resources;
	}

	public abstract int getMediaType(T item);

	public abstract String getMediaPathOrUrl(T item);

	/** When another page comes up, the page that was shown is zoomed back out. */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (mCurrentPosition == position) {
			return;
		}
		GalleryViewPager pager = (GalleryViewPager) container;
		if (pager.mCurrentView != null) {
			pager.mCurrentView.resetScale();
		}
		mCurrentPosition = position;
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
