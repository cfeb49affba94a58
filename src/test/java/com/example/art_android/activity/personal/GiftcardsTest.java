/*
 * Checks the gift card list reached from the me tab. It covers the ten cards of the first page,
 * the texts of a card row, a pull that ends while offline, and a second page with the rest.
 */
package com.example.art_android.activity.personal;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.art_android.AppTesting;
import com.example.art_android.R;
import com.example.art_android.base.util.TimeUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GiftcardsTest extends AppTesting {

	@Test
	public void listsTheUsersCardsPageByPage() throws Exception {
		login("13900000002", false);
		List<Map<String, Object>> vouchers = server.table("vouchers");
		synchronized (server) {
			// These are copies of the first card with ids 90 to 99 and amounts 10 to 19. The two
			// cards from registration plus ten make twelve, leaving two for a second page of ten.
			for (int i = 0; i < 10; i++) { // registration gave two cards; twelve need a second page
				Map<String, Object> card = new LinkedHashMap<String, Object>(vouchers.get(0));
				card.put("id", "9" + i);
				card.put("money", String.valueOf(10 + i));
				vouchers.add(card);
			}
		}
		GiftcardListActivity screen = Robolectric.buildActivity(GiftcardListActivity.class, fromMeTab(R.id.layout_giftcard)).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.collectionListView);
		// The wrapped adapter counts cards only, without the list's header.
		ListAdapter cards = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
		await(() -> cards.getCount() == 10);
		View first = cards.getView(0, null, list.getRefreshableView());
		assertEquals("100元", text(first, R.id.giftcardMoney));
		assertEquals("满1000元可用", text(first, R.id.giftcardLimit));
		assertEquals(screen.getString(R.string.item_time_range, TimeUtil.getTime("1704067200"), TimeUtil.getTime("1893456000")),
				text(first, R.id.giftcardTime));
		pullEndsOffline(list);
		// This pull brings the second page, taking the count from ten to twelve.
		pullUp(list);
		await(() -> cards.getCount() == 12);
		// Row 11, the twelfth card, is the last copy added, whose amount is 10 + 9.
		assertEquals("19元", text(cards.getView(11, null, list.getRefreshableView()), R.id.giftcardMoney));
	}


	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
