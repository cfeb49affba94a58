package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A zoomable image view (see ImgTouchImageView) that loads its image from a URL, or from a local
 * file when given a plain path.
 */
public class UrlTouchImageView extends ImgTouchImageView {

	protected View.OnClickListener playBtnClickListener;

	public UrlTouchImageView(Context context) {
		super(context);
	}

	public UrlTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads the image through the image loader; a plain path "/..." is read as a local file. */
	public void setUrl(String url) {
		if (url != null && url.startsWith("/")) {
			url = "file://" + url;
		}
		ImageLoader.getInstance().displayImage(url, this);
	}

	/** The view that shows the image and zooms: this view itself. */
	public ImgTouchImageView getImageView() {
		return this;
	}

	/** Kept for the adapters that pass it; these pages show pictures only and have no play button. */
	public void setOnPlayBtnClickListener(View.OnClickListener listener) {
		playBtnClickListener = listener;
	}
}
