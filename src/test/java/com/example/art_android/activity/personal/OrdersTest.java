/*
 * Walks the order list reached from the personal tab. Two orders are written through the app's
 * URLs, and the second is marked shipped in the server table. Then the three pager tabs are
 * checked for their counts, and each row button (pay, confirm receipt, track, open detail) is
 * driven to its screen or server change. Fragments come from the pager's FragmentPagerAdapter, and
 * their lists are read through the wrapped adapter, as rows and row do.
 */
package com.example.art_android.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.art_android.AppTesting;
import com.example.art_android.R;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.pay.MyorderPay;
import com.example.art_android.stubs.pay.PayService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class OrdersTest extends AppTesting {

	@Test
	public void tabsListOrdersAndRowsPayConfirmTrackAndOpen() throws Exception {
		login("13900000001", false);
		// Seeds the receiver name that the order detail shows at the end.
		call(UrlConstant.getNewAddressUrl("王五", "13900000001", "100000", "北京市", "北京市", "朝阳区", "建国路1号", "1", ""));
		call(UrlConstant.getWriteOrderUrl("1", "", "", "", ""));
		call(UrlConstant.getWriteOrderUrl("3", "", "", "", ""));
		// Index 1 is the second order written, the one created with "3".
		Map<String, Object> paid = server.table("orders").get(1);
		synchronized (server) {
			paid.put("status", "1"); // the payment stand-in never pays: the test stands in for a payment
		}
		Intent intent = fromMeTab(R.id.orderLinear);
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) orders.findViewById(R.id.fragmentViewPager);
		Fragment[] pages = new Fragment[3];
		for (int i = 0; i < 3; i++) {
			pages[i] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
		}
		// Expected counts: tab 0 lists both orders, tab 1 the unpaid one, tab 2 the shipped one.
		await(() -> rows(pages[0]).getCount() == 2 && rows(pages[1]).getCount() == 1 && rows(pages[2]).getCount() == 1);
		// The waiting-for-payment header switches the pager to page 1.
		orders.findViewById(R.id.waitPayLinear).performClick();
		assertEquals(1, pager.getCurrentItem());

		View unpaid = row(pages[1]);
		unpaid.findViewById(R.id.orderPayBtn).performClick();
		Intent payIntent = shadowOf(orders).getNextStartedActivity();
		assertEquals(MyorderPay.class.getName(), payIntent.getComponent().getClassName());
		MyorderPay pay = Robolectric.buildActivity(MyorderPay.class, payIntent).setup().get();
		pay.findViewById(R.id.payBtn).performClick();
		await(pay::isFinishing);
		// The pay service reports unpaid, and that status comes back as the result intent's
		// resultStatus extra.
		assertEquals(PayService.STATUS_UNPAID, shadowOf(pay).getResultIntent().getStringExtra("resultStatus"));

		View shipped = row(pages[2]);
		shipped.findViewById(R.id.orderConfirmBtn).performClick();
		String received = orders.getString(R.string.order_item_received);
		// Confirming receipt changes the row text to the received label and the server status to
		// "2".
		await(() -> received.equals(((TextView) row(pages[2]).findViewById(R.id.orderStatus)).getText().toString()));
		assertEquals("2", paid.get("status"));
		shipped.findViewById(R.id.orderTrackBtn).performClick();
		WlActivity wl = Robolectric.buildActivity(WlActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		TextView wlContent = (TextView) wl.findViewById(R.id.wlContent);
		// The tracking text names the order's dnum once loaded.
		await(() -> wlContent.getText().toString().contains((String) paid.get("dnum")));
		assertTrue(wlContent.getText().toString().contains("已签收"));

		shipped.findViewById(R.id.orderProduceLinear).performClick();
		Intent detail = shadowOf(orders).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
		assertEquals(paid.get("dnum"), text(order, R.id.order_number));
		assertEquals("¥" + paid.get("allprice"), text(order, R.id.order_money));
		assertEquals("王五", text(order, R.id.order_receiver));
		// The detail screen shows the same received label that the list row showed.
		assertEquals(received, text(order, R.id.order_status));
		order.findViewById(R.id.info_order).performClick();
		Intent track = shadowOf(order).getNextStartedActivity();
		assertEquals(WlActivity.class.getName(), track.getComponent().getClassName());
		// Tracking from the detail screen passes the order's id, not its dnum, in intent_wl.
		assertEquals(paid.get("id"), track.getStringExtra("intent_wl"));
	}

	/**
	 * Header views wrap the list adapter, so the wrapped one is returned to count only data rows.
	 */
	private static ListAdapter rows(Fragment page) {
		PullToRefreshListView list = (PullToRefreshListView) page.getView().findViewById(R.id.orderListView);
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	/**
	 * Builds a fresh view for the first row with no recycled view, so its buttons act on the first
	 * order of that tab.
	 */
	private static View row(Fragment page) {
		PullToRefreshListView list = (PullToRefreshListView) page.getView().findViewById(R.id.orderListView);
		return rows(page).getView(0, null, list.getRefreshableView());
	}
}
