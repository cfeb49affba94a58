/*
 * Checks adapter rules directly by building each adapter and calling getView against a bare
 * FrameLayout parent, with no screen or server. It covers initial-letter headers in the artist
 * list, checkbox state that follows the work through recycled rows, pages that skip repeated ids,
 * and address lists that replace instead of appending.
 */
package com.example.art_android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.art_android.AppTesting;
import com.example.art_android.R;
import com.example.art_android.model.AddressModel;
import com.example.art_android.model.ArtListMedel;
import com.example.art_android.model.ProduceModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The adapter rules the list screens rest on that their job tests do not reach. */
public class AdapterRulesTest extends AppTesting {

	/**
	 * One application context and parent, shared by the getView calls of each test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final FrameLayout parent = new FrameLayout(context);

	@Test
	public void artistLetterHeadsOnlyTheFirstRowOfEachInitial() {
		ArtistAdapter adapter = new ArtistAdapter(context);
		List<ArtListMedel> artists = new ArrayList<ArtListMedel>();
		// "a" and "A" share one head shown as "A" on the first row, the empty initial gets no
		// head, and "C" starts its own.
		for (String initial : new String[] {"a", "A", "", "C"}) {
			ArtListMedel artist = new ArtListMedel();
			artist.setArtistInitials(initial);
			artists.add(artist);
		}
		adapter.addAllData(artists);
		List<String> heads = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView catalog = adapter.getView(i, null, parent).findViewById(R.id.catalog);
			// A hidden catalog view counts as no head.
			heads.add(catalog.getVisibility() == View.VISIBLE ? catalog.getText().toString() : "");
		}
		assertEquals(Arrays.asList("A", "", "", "C"), heads);
		// getPositionForSection returns the first row of a letter, or -1 if there is none: 'C' is
		// row 3, and 'B' is absent.
		assertEquals(3, adapter.getPositionForSection('C'));
		assertEquals(-1, adapter.getPositionForSection('B'));
	}

	@Test
	public void collectionChecksFollowTheirWorkThroughRecycledRows() {
		CollectionAdapter adapter = new CollectionAdapter(context);
		adapter.addPageData(works("1", "2", "3"));
		adapter.setShowCheckBox(true);
		View first = adapter.getView(0, null, parent);
		((CheckBox) first.findViewById(R.id.collectionCheck)).setChecked(true);
		((CheckBox) adapter.getView(2, null, parent).findViewById(R.id.collectionCheck)).setChecked(true);
		// Checks are kept per work id: ticking rows 0 and 2 gives ids 1 and 3, compared as sets so
		// order does not matter.
		assertEquals(new HashSet<String>(Arrays.asList("1", "3")), new HashSet<String>(Arrays.asList(adapter.getCheckIds().split(","))));

		// Reusing row 0's view for row 1 must not carry its tick over.
		View recycled = adapter.getView(1, first, parent);
		assertFalse(((CheckBox) recycled.findViewById(R.id.collectionCheck)).isChecked());
		((CheckBox) adapter.getView(2, recycled, parent).findViewById(R.id.collectionCheck)).setChecked(false);
		assertEquals("1", adapter.getCheckIds());
		adapter.clearData();
		assertEquals("", adapter.getCheckIds());
	}

	@Test
	public void pagesAppendWithoutRepeatsAndAddressesReplace() {
		CollectionAdapter collection = new CollectionAdapter(context);
		collection.addPageData(works("1", "2"));
		// A repeated page adds only new ids: 1,2 then 1,2,3 gives three rows, with 3 last.
		collection.addPageData(works("1", "2", "3"));
		assertEquals(3, collection.getCount());
		assertEquals("3", collection.getCurrentData(2).getProduceId());

		AddresstAdapter addresses = new AddresstAdapter(context, 0);
		addresses.addAllData(Arrays.asList(new AddressModel(), new AddressModel()));
		AddressModel only = new AddressModel();
		// addAllData on addresses replaces the list: two, then one, leaves only that one.
		addresses.addAllData(Arrays.asList(only));
		assertEquals(1, addresses.getCount());
		assertEquals(only, addresses.getCurrentData(0));
	}

	private static List<ProduceModel> works(String... ids) {
		List<ProduceModel> works = new ArrayList<ProduceModel>();
		for (String id : ids) {
			ProduceModel work = new ProduceModel();
			work.setProduceId(id);
			works.add(work);
		}
		return works;
	}
}
