package com.example.art_android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The work's picture in the buy dialog, drawn with a plain border. A frame image laid over it is
 * first fitted to its size with convertImage.
 */
public class BorderImageView extends ImageView {

	private static final int BORDER_WIDTH = 4;

	private Paint borderPaint = new Paint();

	public BorderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(BORDER_WIDTH);
		borderPaint.setColor(Color.rgb(0x99, 0x66, 0x33));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBorder(canvas);
	}

	private void drawBorder(Canvas canvas) {
		float half = BORDER_WIDTH / 2f;
		canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
	}

	/** The given image scaled to this view's size (unchanged while the view has no size). */
	public Bitmap convertImage(Bitmap bitmap) {
		if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), true);
	}

	/** This view's border alone on a transparent image of its size, or null while it has no size. */
	public Bitmap getBorder() {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return null;
		}
		Bitmap border = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		drawBorder(new Canvas(border));
		return border;
	}
}
