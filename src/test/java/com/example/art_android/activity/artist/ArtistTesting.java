package com.example.art_android.activity.artist;

import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.art_android.AppTesting;
import com.example.art_android.MainActivity;
import com.example.art_android.R;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The artist tests' way in: the artists tab of MainActivity, then an artist's row. */
abstract class ArtistTesting extends AppTesting {

	/** Opens the profile of the artist in the given row of the A-Z list (0 陈雨, 1 李可染, 2 王小青, 3 张大千). */
	protected ActivityController<ArtistIntroduceActivity> openArtist(int row) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.secondTab).performClick();
		ArtListActivity artists = Robolectric.buildActivity(ArtListActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ListView list = ((PullToRefreshListView) artists.findViewById(R.id.artlistListView)).getRefreshableView();
		await(() -> rows(list).getCount() > row);
		list.performItemClick(null, row + 1, 0);
		return Robolectric.buildActivity(ArtistIntroduceActivity.class, shadowOf(artists).getNextStartedActivity()).setup();
	}

	/** A user of the server, logged in as LoginActivity stores it; artistId "0" for none. */
	protected void login(String userId, String artistId) {
		synchronized (server) {
			server.table("users").add(new HashMap<String, Object>(Map.of("id", userId, "phone", "138" + userId,
					"pwd", "pw", "isartist", "0".equals(artistId) ? "0" : "1", "artistid", artistId, "nname", "用户" + userId,
					"face", "")));
		}
		SharePreferenceUtil prefs = SharePreferenceUtil.getInstance();
		prefs.setLoginUserId(userId);
		prefs.setLoginUserName("138" + userId);
		prefs.setLoginUserPwd("pw");
		prefs.setIsArtist("0".equals(artistId) ? "0" : "1");
		prefs.setArtistID(artistId);
	}

	/** A message left to the artist by another user, with replies of that user (the given texts). */
	protected void leaveMessage(String artistId, String... replies) {
		List<Object> replyRows = new ArrayList<Object>();
		for (String reply : replies) {
			replyRows.add(new HashMap<String, Object>(Map.of("id", "r" + replyRows.size(), "userid", "9",
					"username", "观众丙", "content", reply, "addtime", "1709400100", "userface", "")));
		}
		synchronized (server) {
			server.table("messages").add(new HashMap<String, Object>(Map.of("id", "m1", "artistid", artistId,
					"username", "观众丙", "content", "好画", "addtime", "1709400000", "userface", "",
					"imgs", new ArrayList<Object>(), "replies", replyRows)));
		}
	}

	/** The list's rows, without the pull-to-refresh header of a ListView. */
	protected static ListAdapter rows(AbsListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
