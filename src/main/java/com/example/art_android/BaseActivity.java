package com.example.art_android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every screen's base: its own title bar (back, title, the "ensure" text or button on the right)
 * above the screen's layout, which setChildContentView puts in place.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected Dialog progressDialog;
	protected Intent intent;
	protected LayoutInflater layoutInflater;
	protected TextView titleName;

	private LinearLayout titleBar;
	private ImageView backImg;
	private TextView artLogo;
	private TextView ensureText;
	private ImageView ensureImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No fragment is restored: each screen makes its fragments anew and fills the ones it keeps
		// in its fields, which a restored copy in the pager would shadow.
		super.onCreate(null);
		layoutInflater = LayoutInflater.from(this);
	}

	/**
	 * Shows the layout under the title bar. showTitleBar false hides the bar (the screen draws
	 * its own top).
	 */
	protected void setChildContentView(int layoutResId, boolean showTitleBar, String title) {
		super.setContentView(R.layout.base_activity);
		titleBar = (LinearLayout) findViewById(R.id.titleBar);
		backImg = (ImageView) findViewById(R.id.backImg);
		artLogo = (TextView) findViewById(R.id.artLogo);
		titleName = (TextView) findViewById(R.id.titleName);
		ensureText = (TextView) findViewById(R.id.ensureText);
		ensureImg = (ImageView) findViewById(R.id.ensureImg);
		FrameLayout content = (FrameLayout) findViewById(R.id.contentFrame);
		layoutInflater.inflate(layoutResId, content, true);
		titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
		titleName.setText(title);
	}

	public void setTitleName(String title) {
		titleName.setText(title);
	}

	/** Shows the back arrow, which runs the given listener. */
	public void setBackClick(View.OnClickListener listener) {
		backImg.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(listener);
	}

	/** The tab roots show the app's name at the left. */
	public void setArtLVisible() {
		artLogo.setVisibility(View.VISIBLE);
	}

	public void seTitleBarWhiteGround() {
		titleBar.setBackgroundResource(R.color.title_bar_white);
	}

	public void seTitleBarGray() {
		titleBar.setBackgroundResource(R.color.title_bar_gray);
	}

	/** The right-hand text of the title bar. */
	public void setEnsureTextListener(String text, View.OnClickListener listener) {
		ensureText.setText(text);
		ensureText.setVisibility(View.VISIBLE);
		ensureText.setOnClickListener(listener);
	}

	/** The right-hand button of the title bar, drawn with the given picture. */
	public void setEnsureGround(int drawableRes) {
		ensureImg.setImageResource(drawableRes);
		ensureImg.setVisibility(View.VISIBLE);
	}

	public void setEnsureClick(View.OnClickListener listener) {
		ensureImg.setOnClickListener(listener);
	}

	/** The field takes input from code (a picker) only: no soft keyboard. */
	public void hideSoftInputMethod(EditText editText) {
		editText.setShowSoftInputOnFocus(false);
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
	}
}
