/*
 * All the work happens once in onCreate: the layout is set with its title bar, back closes the
 * screen, and the extra is rendered. Nothing reloads the text while the screen lives.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;

/**
 * Shows the qualification text (HTML) given in "intent_zizhi" (PromptUtil.zizhiCollection).
 */
public class ZiZhiActivity extends BaseActivity {
	private Context instance;
	private String TAG = this.getClass().getSimpleName();
	TextView zizhiContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setChildContentView(R.layout.zizhi_activity, true, getString(R.string.zizhi_activity_name));
		setBackClick(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		zizhiContent = (TextView) findViewById(R.id.zizhiContent);
		// Html.fromHtml turns the markup into styled text, so tags show as formatting rather than
		// as characters.
		zizhiContent.setText(Html.fromHtml(getIntent().getStringExtra("intent_zizhi")));
	}
}
