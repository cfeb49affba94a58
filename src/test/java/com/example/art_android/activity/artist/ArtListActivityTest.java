/*
 * Seeds the fake server's artists table with twelve extra rows, reaches the artist list from the
 * main screen's second tab, and checks the rows come sorted by initials, that the side bar scrolls
 * to a letter, that tapping a row starts a profile carrying the artist, and that an offline
 * restart and pull keep the same rows. The list and rows helpers unwrap the pull-to-refresh view
 * and its header adapter, so counts and items refer to data rows only.
 */
package com.example.art_android.activity.artist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.art_android.AppTesting;
import com.example.art_android.MainActivity;
import com.example.art_android.R;
import com.example.art_android.model.ArtListMedel;
import com.example.art_android.view.SideBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class ArtListActivityTest extends AppTesting {

	@Test
	public void listsArtistsByLetterJumpsToALetterOpensAnArtistAndWorksOffline() {
		synchronized (server) {
			// Even indexes get "B" and odd ones "Y", six each; with the four existing artists (C,
			// L, W, Z) that makes the 16 rows and the letter string asserted below.
			for (int i = 0; i < 12; i++) {
				server.table("artists").add(new HashMap<String, Object>(Map.of("id", "a" + i, "name", "艺术家" + i,
						"initials", i % 2 == 0 ? "B" : "Y", "imageurl", "", "summary", "")));
			}
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.secondTab).performClick();
		assertEquals(ArtListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		ArtListActivity artists = Robolectric.buildActivity(ArtListActivity.class).setup().get();
		ListView list = list(artists);
		await(() -> rows(list).getCount() == 16);
		assertEquals("BBBBBBCLWYYYYYYZ", letters(list));

		// touching "C" on the side bar brings its first (only) artist, row 6, to the top
		SideBar sideBar = (SideBar) artists.findViewById(R.id.sidebar);
		await(() -> sideBar.getHeight() > 0);
		// Aims at the vertical centre of the slot at index 2 of the bar's letters, e.g. a 520 px
		// bar with 26 letters gives 520 × 2.5 / 26 = 50.
		float y = sideBar.getHeight() * (2 + 0.5f) / SideBar.LETTERS.length;
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		await(() -> !list.isLayoutRequested());
		// Adapter positions count the pull-to-refresh header, so data row 6 sits at 6 plus the
		// header count.
		assertEquals(6 + list.getHeaderViewsCount(), list.getFirstVisiblePosition());

		// Position 7 is the header plus data row 6, the only "C" artist.
		list.performItemClick(null, 7, 0);
		ArtListMedel opened = (ArtListMedel) shadowOf(artists).getNextStartedActivity().getSerializableExtra("intent_artist");
		assertEquals("陈雨", opened.getArtistName());

		// With no active network info the app sees itself offline; the next screen must still list
		// all 16 rows without the server.
		shadowOf(artists.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ArtListActivity offline = Robolectric.buildActivity(ArtListActivity.class).setup().get();
		assertEquals("BBBBBBCLWYYYYYYZ", letters(list(offline)));
		PullToRefreshListView pulled = (PullToRefreshListView) offline.findViewById(R.id.artlistListView);
		// An offline pull must end its refresh and leave the rows as they were.
		pullUp(pulled);
		await(() -> !pulled.isRefreshing());
		assertEquals("BBBBBBCLWYYYYYYZ", letters(list(offline)));
	}

	private static ListView list(ArtListActivity artists) {
		return ((PullToRefreshListView) artists.findViewById(R.id.artlistListView)).getRefreshableView();
	}

	private static String letters(ListView list) {
		StringBuilder letters = new StringBuilder();
		for (int i = 0; i < rows(list).getCount(); i++) {
			letters.append(((ArtListMedel) rows(list).getItem(i)).getArtistInitials());
		}
		return letters.toString();
	}

	private static ListAdapter rows(ListView list) {
		// Throws ClassCastException if the list's adapter is not wrapped in a
		// HeaderViewListAdapter.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}
}
