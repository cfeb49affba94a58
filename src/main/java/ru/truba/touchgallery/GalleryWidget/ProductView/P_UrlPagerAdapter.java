/*
 * Makes each gallery page a UrlTouchImageView loaded from the work's image URL. When a page
 * becomes primary, it stores that page's zoomable image view on the pager, so the pager's touch
 * handling and the next page change act on that image.
 */
package ru.truba.touchgallery.GalleryWidget.ProductView;

import android.content.Context;
import android.view.ViewGroup;

import com.example.art_android.model.ProduceModel;

import java.util.List;

import ru.truba.touchgallery.TouchView.UrlTouchImageView;

/**
 * The works gallery: each page shows the work's picture (getProduceImgUrl), zoomable.
 */
public class P_UrlPagerAdapter extends P_BasePagerAdapter {

	public P_UrlPagerAdapter(Context context, List<ProduceModel> resources) {
		super(context, resources);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The base call runs first, so it resets the previously stored view before that view is
		// replaced here.
		super.setPrimaryItem(container, position, object);
		((P_GalleryViewPager) container).mCurrentView = ((UrlTouchImageView) object).getImageView();
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		UrlTouchImageView iv = new UrlTouchImageView(mContext);
		iv.setUrl(mResources.get(position).getProduceImgUrl());
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		collection.addView(iv, 0);
		return iv;
	}
}
