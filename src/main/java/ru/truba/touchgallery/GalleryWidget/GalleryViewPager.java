package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ru.truba.touchgallery.TouchView.ImgTouchImageView;

/**
 * A pager of zoomable images. While the shown image (mCurrentView, set by the adapter) is zoomed,
 * a drag moves the image; the page turns only once the image's edge is reached.
 */
public class GalleryViewPager extends ViewPager {

	public ImgTouchImageView mCurrentView;

	private float lastX;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - lastX;
		lastX = ev.getX();
		// Two fingers zoom the image, never turn the page.
		if (ev.getPointerCount() > 1) {
			return false;
		}
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE
				&& mCurrentView != null && !mCurrentView.pagerCanScroll()
				&& !(dx > 0 && mCurrentView.onLeftSide) && !(dx < 0 && mCurrentView.onRightSide)) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
