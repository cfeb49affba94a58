package ru.truba.touchgallery.GalleryWidget.ProductView;

import android.content.Context;
import android.util.AttributeSet;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/**
 * The pager of a work's sibling works (P_UrlPagerAdapter); behaves as GalleryViewPager.
 */
public class P_GalleryViewPager extends GalleryViewPager {

	public P_GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
