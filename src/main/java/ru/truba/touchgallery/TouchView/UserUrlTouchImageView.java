package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The user's avatar: loads from a URL or a local file path like UrlTouchImageView, but does not
 * zoom, so a tap reaches the row around it.
 */
public class UserUrlTouchImageView extends UrlTouchImageView {

	public UserUrlTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoomable = false;
	}
}
