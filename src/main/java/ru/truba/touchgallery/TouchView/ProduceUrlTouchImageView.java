package ru.truba.touchgallery.TouchView;

import android.content.Context;

/**
 * A page of ProduceUrlPagerAdapter: a zoomable image loaded from a URL.
 */
public class ProduceUrlTouchImageView extends UrlTouchImageView {

	public ProduceUrlTouchImageView(Context context) {
		super(context);
	}
}
