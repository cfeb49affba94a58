/*
 * Tests the art market screen through MarketTesting's setup and network switch: the ad carousel,
 * paging by pulling up, search, the price popup filter, the time sort toggle and offline pulls.
 * popup reads the latest PopupWindow from the application's shadow, title reads the work at a grid
 * position, and pullUp feeds the grid a drag like a finger's.
 */
package com.example.art_android.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.art_android.R;
import com.example.art_android.model.ProduceModel;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;

public class ArtMarketActivityTest extends MarketTesting {

	@Test
	public void marketShowsAdsPagesSearchesFiltersAndSorts() {
		ArtMarketActivity market = openMarket();
		GridView works = works(market);

		// the ad carousel: the server's two ads, one dot each, the title of the one shown
		ViewPager ads = (ViewPager) market.findViewById(R.id.viewpage);
		await(() -> ads.getAdapter() != null);
		assertEquals(2, ads.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) market.findViewById(R.id.viewGroup)).getChildCount());
		// Picks the expected title by the page currently shown, so the check holds on either ad.
		assertEquals(new String[] {"山水清音——当代水墨展", "城市之光——青年油画展"}[ads.getCurrentItem()], text(market, R.id.adTitle));

		// pulling up at the end loads page 2: 12 works for sale
		pullUp((PullToRefreshGridView) market.findViewById(R.id.produceGridView));
		await(() -> works.getCount() == 12);

		((EditText) market.findViewById(R.id.searchEdit)).setText(" 张大千 ");
		market.findViewById(R.id.searchImg).performClick();
		await(() -> works.getCount() == 4);

		// the price popup lists the server's ranges; "2000-5000元" keeps five works
		market.findViewById(R.id.priceLinear).performClick();
		await(() -> popup(market) != null && popup(market).isShowing());
		ListView ranges = (ListView) popup(market).getContentView().findViewById(R.id.listView);
		assertEquals(3, ranges.getCount());
		ranges.performItemClick(null, 1, 1);
		await(() -> works.getCount() == 5);

		// the time toggle: newest first, then oldest first
		market.findViewById(R.id.timeLinear).performClick();
		// The first toggle expects a page of ten again, without the earlier search and price
		// filters.
		await(() -> works.getCount() == 10 && "晨曦".equals(title(works, 0)));
		market.findViewById(R.id.timeLinear).performClick();
		await(() -> works.getCount() == 10 && "江山万里".equals(title(works, 0)));
	}

	@Test
	public void offlinePullsEndPricePopupsOpenAgainAndOnlyTheLastSortIsListed() {
		ArtMarketActivity market = openMarket();
		GridView works = works(market);
		PullToRefreshGridView grid = (PullToRefreshGridView) market.findViewById(R.id.produceGridView);
		network(false);
		pullUp(grid);
		// The pull starts refreshing at once, and with no network it must still stop.
		assertTrue(grid.isRefreshing());
		await(() -> !grid.isRefreshing());
		network(true);

		market.findViewById(R.id.timeLinear).performClick();
		market.findViewById(R.id.timeLinear).performClick(); // before the first sort's page came
		// Once all pending loads finish, only the second sort's order, oldest first, may be
		// showing.
		settle();
		assertEquals(10, works.getCount());
		assertEquals("江山万里", title(works, 0));

		market.findViewById(R.id.priceLinear).performClick();
		await(() -> popup(market) != null && popup(market).isShowing());
		PopupWindow first = popup(market);
		// A second click closes the open popup, and a third shows a new popup instead of the same
		// one.
		market.findViewById(R.id.priceLinear).performClick();
		assertFalse(first.isShowing());
		market.findViewById(R.id.priceLinear).performClick();
		await(() -> popup(market) != first && popup(market).isShowing());

		// A freshly built price popup loads the three ranges again by itself.
		ListView prices = (ListView) new PricePopWindow(market).getContentView().findViewById(R.id.listView);
		await(() -> prices.getAdapter() != null && prices.getAdapter().getCount() == 3);
	}

	private static PopupWindow popup(ArtMarketActivity market) {
		return shadowOf(market.getApplication()).getLatestPopupWindow();
	}

	private static String title(GridView works, int position) {
		return ((ProduceModel) works.getAdapter().getItem(position)).getProduceTitle();
	}

	/** Scrolls to the end of the grid and drags upwards past the footer, as a finger would. */
	private static void pullUp(PullToRefreshGridView grid) {
		grid.getRefreshableView().setSelection(grid.getRefreshableView().getCount() - 1);
		// Lets the list lay out at its last row before the drag begins.
		idle();
		long t = SystemClock.uptimeMillis();
		float x = grid.getWidth() / 2f, y = grid.getHeight() / 2f;
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 60 px each drag the finger 600 px upwards before it is lifted.
		for (int i = 1; i <= 10; i++) {
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
		}
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 600, 0));
	}
}
