/*
 * Checks two lists of the personal section for a user whose rows are put straight into the server
 * tables. For collected works it covers delete mode, opening a work and the offline list. For
 * followed artists it covers the side bar, opening a profile and the offline list. Offline, the
 * collection screen pages through works stored locally through Collection_Operation, ten to a
 * page.
 */
package com.example.art_android.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;

import com.example.art_android.AppTesting;
import com.example.art_android.R;
import com.example.art_android.activity.art.ProductionNewIntroduceActivity;
import com.example.art_android.activity.artist.ArtistIntroduceActivity;
import com.example.art_android.base.db.Collection_Operation;
import com.example.art_android.model.ArtListMedel;
import com.example.art_android.model.ProduceModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class CollectionTest extends AppTesting {

	@Test
	public void collectionListsDeletesTheCheckedWorksOpensOneAndWorksOffline() {
		logIn("13600000004", "pw");
		// Three collected works, ids 1 to 3, each using its id as its add time.
		rows("collections", "workid", "1", "2", "3");
		meTab().findViewById(R.id.collectionLinear).performClick();
		CollectionActivity screen = open(CollectionActivity.class, next());
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.collectionListView);
		await(() -> rowCount(list) == 3);
		screen.findViewById(R.id.managerBtn).performClick();
		idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.deleteBtn).getVisibility());
		// Child 0 of the ListView is the header, so child 1 is the first row's view.
		CheckBox firstBox = (CheckBox) list.getRefreshableView().getChildAt(1).findViewById(R.id.collectionCheck);
		assertEquals(View.VISIBLE, firstBox.getVisibility());
		// Deleting with nothing checked only shows the toast.
		assertEquals(screen.getString(R.string.delete_null_toast), toastAfter(() -> screen.findViewById(R.id.deleteBtn).performClick()));
		firstBox.performClick();
		assertEquals(screen.getString(R.string.delete_success), toastAfter(() -> screen.findViewById(R.id.deleteBtn).performClick()));
		await(() -> rowCount(list) == 2);
		// The server table falls from three rows to two, so the delete reached the server.
		assertEquals(2, server.table("collections").size());
		list.getRefreshableView().performItemClick(null, 1, 1);
		assertEquals(ProductionNewIntroduceActivity.class.getName(), next().getComponent().getClassName());
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		// With the network cleared, a fresh screen still lists the two works left, read from local
		// storage.
		assertEquals(2, rowCount((PullToRefreshListView) open(CollectionActivity.class, new Intent()).findViewById(R.id.collectionListView)));

		// The two works already stored plus the ten inserted here make twelve: the first page
		// shows ten and the pull adds the last two.
		for (int i = 10; i < 20; i++) { // twelve cached: two pages offline
			ProduceModel work = new ProduceModel();
			work.setProduceId(String.valueOf(i));
			Collection_Operation.getInstance(screen).insertCol(work);
		}
		PullToRefreshListView cached = (PullToRefreshListView) open(CollectionActivity.class, new Intent()).findViewById(R.id.collectionListView);
		await(() -> rowCount(cached) == 10);
		pullUp(cached);
		await(() -> !cached.isRefreshing());
		assertEquals(12, rowCount(cached));
	}

	@Test
	public void followedArtistsAreListedWithTheSideBarAndOpenTheirProfile() {
		logIn("13600000004", "pw");
		rows("follows", "artistid", "1", "2");
		meTab().findViewById(R.id.focusLinear).performClick();
		AttentionArtistActivity screen = open(AttentionArtistActivity.class, next());
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.attention_artist_listview);
		await(() -> rowCount(list) == 2);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.attention_artist_sidebar).getVisibility());
		list.getRefreshableView().performItemClick(null, 1, 1);
		Intent profile = next();
		assertEquals(ArtistIntroduceActivity.class.getName(), profile.getComponent().getClassName());
		ArtListMedel artist = (ArtListMedel) profile.getSerializableExtra("intent_artist");
		// The profile intent carries the tapped artist, the adapter item at position 1, just after
		// the header.
		assertEquals(((ArtListMedel) list.getRefreshableView().getAdapter().getItem(1)).getArtistID(), artist.getArtistID());

		network(false);
		PullToRefreshListView cached = (PullToRefreshListView) open(AttentionArtistActivity.class, new Intent())
				.findViewById(R.id.attention_artist_listview);
		await(() -> rowCount(cached) == 2);
		// Offline only the two stored artists exist, so the pull ends without adding a row.
		pullUp(cached);
		await(() -> !cached.isRefreshing());
		assertEquals(2, rowCount(cached));
	}

	/** Rows of the user 13600000004 in the server table, one per value of the key. */
	private void rows(String table, String key, String... values) {
		synchronized (server) {
			for (String value : values) {
				Map<String, Object> row = new HashMap<String, Object>();
				// Each row belongs to the same user, and the value doubles as the add time, so the
				// times differ.
				row.put("userid", "13600000004");
				row.put(key, value);
				row.put("addtime", value);
				server.table(table).add(row);
			}
		}
	}
}
