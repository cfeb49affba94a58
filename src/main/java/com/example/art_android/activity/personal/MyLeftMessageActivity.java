/*
 * Hosts an ArtistMessageFragment in mainLayout under a fixed title. The fragment is set up with
 * the id from the "id" intent extra and with its my-message flag on. Apart from the back button,
 * the activity only delegates its lifecycle calls.
 */
package com.example.art_android.activity.personal;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.activity.artist.ArtistMessageFragment;

public class MyLeftMessageActivity extends BaseActivity {
	FragmentTransaction fragmentTransaction;
	private ArtistMessageFragment messageFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.personal_news_list_activity, true, "我的留言");
		setBackClick(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Using replace instead of add means a recreated activity swaps out any restored fragment
		// in mainLayout instead of stacking a second one.
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		messageFragment = new ArtistMessageFragment();
		// Both setters run before the commit, so the fragment has its id and flag when it is
		// attached.
		messageFragment.setArtistID(getIntent().getStringExtra("id"));
		messageFragment.setMyMessage(true);
		fragmentTransaction.replace(R.id.mainLayout, messageFragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
