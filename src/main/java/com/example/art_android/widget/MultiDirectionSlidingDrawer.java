package com.example.art_android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.example.art_android.R;

/**
 * A drawer at the bottom of a screen: a handle (child with id "handle") above its content (child
 * with id "content"). It starts closed, showing only the handle; a tap on the handle opens the
 * content below it, the next tap closes it again. The listeners hear each change.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {

	public static interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public static interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	private View mHandle;
	private View mContent;
	private boolean mExpanded;
	private OnDrawerOpenListener mOnDrawerOpenListener;
	private OnDrawerCloseListener mOnDrawerCloseListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = findViewById(R.id.handle);
		mContent = findViewById(R.id.content);
		mContent.setVisibility(View.GONE);
		mHandle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mExpanded) {
					close();
				} else {
					open();
				}
			}
		});
	}

	public View getHandle() {
		return mHandle;
	}

	public void open() {
		mExpanded = true;
		mContent.setVisibility(View.VISIBLE);
		if (mOnDrawerOpenListener != null) {
			mOnDrawerOpenListener.onDrawerOpened();
		}
	}

	public void close() {
		mExpanded = false;
		mContent.setVisibility(View.GONE);
		if (mOnDrawerCloseListener != null) {
			mOnDrawerCloseListener.onDrawerClosed();
		}
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		mOnDrawerOpenListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
		mOnDrawerCloseListener = listener;
	}
}
