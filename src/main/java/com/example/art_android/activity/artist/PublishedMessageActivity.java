package com.example.art_android.activity.artist;

import android.os.Bundle;

import com.example.art_android.R;
import com.example.art_android.activity.personal.talk.PublishedActivity;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.SharePreferenceUtil;

/**
 * Leaves a message (留言) to the artist whose id is given in "artistid" (ArtistMessageFragment):
 * the same screen as PublishedActivity with another title and server call. Like PromptUtil's
 * dialogs it needs a login: without one the login screen opens instead. On success it closes, and
 * the message list reloads on resume.
 */
public class PublishedMessageActivity extends PublishedActivity {
	String artistID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!SharePreferenceUtil.getInstance().isLogined()) {
			IntentUtil.showLogin(this);
			finish();
			return;
		}
		setTitleName(getString(R.string.published_message_activity_name));
		artistID = getIntent().getStringExtra("artistid");
	}

	@Override
	protected String getPublishUrl(String content) {
		return UrlConstant.getPublishMessageUrl(artistID, content);
	}
}
