/*
 * Drives the purchase of a market work through the UI and checks the order rows the server stores.
 * The first test logs in and seeds two addresses. It opens the first work and swaps the receiver
 * through the address list opened in buy mode. It then adds a frame and a gift card, confirms,
 * pays and finally buys again. MarketTesting's helpers carry each step from one screen to the
 * next. The second test checks that buying without a login starts the login screen instead.
 */
package com.example.art_android.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.example.art_android.R;
import com.example.art_android.activity.login.LoginActivity;
import com.example.art_android.activity.personal.AddressManagerActivity;
import com.example.art_android.pay.PayDemoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Buying a work (PromptUtil.showBuyDialog) through to the pay screen, whose payment stand-in answers unpaid. */
public class BuyWorkTest extends MarketTesting {

	@Test
	public void buyingWritesTheOrderAndTheUnpaidAnswerShowsOnTheWork() throws Exception {
		login("13800000002", false);
		addAddress("张三", "幸福路1号");
		addAddress("李四", "光明街2号");
		MarketProductionIntroduceActivity work = openWork(openMarket(), 0);
		Dialog buy = openBuyDialog(work);
		assertEquals("江山万里", text(buy, R.id.produceName));
		assertEquals("900", text(buy, R.id.producePrice));
		assertEquals("张三", text(buy, R.id.receiverName));

		// another address: the address list opens in buy mode and hands the tapped one back
		buy.findViewById(R.id.chooseImg).performClick();
		Intent pick = shadowOf(work).getNextStartedActivity();
		assertEquals(AddressManagerActivity.BUY_TYPE, pick.getIntExtra("intent_address_type", 0));
		AddressManagerActivity addresses = Robolectric.buildActivity(AddressManagerActivity.class, pick).setup().get();
		ListView list = ((PullToRefreshListView) addresses.findViewById(R.id.addressListView)).getRefreshableView();
		// Two addresses were added, so the wrapped adapter, which leaves out the header rows, must
		// hold both before a row is tapped.
		await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
		// Position 0 of the ListView is the pull-to-refresh header, so position 2 is the second
		// address, whose receiver the dialog then shows.
		list.performItemClick(null, 2, 2);
		assertTrue(addresses.isFinishing());
		assertEquals("北京市北京市朝阳区光明街2号", text(buy, R.id.produceAddress));
		assertEquals("李四", text(buy, R.id.receiverName));

		// a frame (+200), then a gift card (-100)
		buy.findViewById(R.id.packBtn).performClick();
		chooseFirst("原木画框");
		// The work's 900 plus the frame's 200 gives 1100; from here on the dialog shows the
		// computed total with a decimal.
		assertEquals("1100.0", text(buy, R.id.producePrice));
		buy.findViewById(R.id.tv_giftcard).performClick();
		chooseFirst("100元");
		// 1100.0 minus the 100 card gives 1000.0, which the order row later stores as 1000.
		assertEquals("1000.0", text(buy, R.id.producePrice));

		PayDemoActivity pay = confirm(work, buy);
		// This is the row the confirm just wrote, and the same map object is read again after
		// paying.
		Map<String, Object> order = server.table("orders").get(0);
		assertEquals("李四", order.get("receiver"));
		assertEquals("1", order.get("packid"));
		assertEquals("1000", order.get("allprice"));
		assertEquals("订单号：" + order.get("dnum"), text(pay, R.id.orderNumText));
		assertEquals("作品：江山万里", text(pay, R.id.produceText));
		assertEquals("金额：¥1000", text(pay, R.id.amountText));

		assertEquals("订单未支付", pay(work, pay));
		// The unpaid answer leaves the stored status at 0.
		assertEquals("0", order.get("status"));

		// buying again starts afresh: no frame, no gift card (the first one is used)
		confirm(work, openBuyDialog(work));
		// The second order holds the bare 900, so neither the frame nor the used card carried
		// over.
		assertEquals("900", server.table("orders").get(1).get("allprice"));
	}

	@Test
	public void buyingLoggedOutOpensTheLoginScreen() {
		MarketProductionIntroduceActivity work = openWork(openMarket(), 0);
		work.findViewById(R.id.productionBuy).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(work).getNextStartedActivity().getComponent().getClassName());
	}

	/** Waits for the list dialog (packing or gift cards) and taps its first row, which must read so. */
	private static void chooseFirst(String row) {
		await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null);
		assertEquals(row, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}
}
