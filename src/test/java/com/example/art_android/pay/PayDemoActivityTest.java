/*
 * Runs a logged-in purchase through the market screens with payment switched to paid, then checks
 * the message the pay screen returns and the order's status stored on the server.
 */
package com.example.art_android.pay;

import static org.junit.Assert.assertEquals;

import com.example.art_android.activity.market.MarketProductionIntroduceActivity;
import com.example.art_android.activity.market.MarketTesting;
import com.example.art_android.stubs.pay.PayService;

import org.junit.After;
import org.junit.Test;

/** The paid path of the pay screen; the unpaid one is the end of BuyWorkTest. */
public class PayDemoActivityTest extends MarketTesting {

	@After
	public void payUnpaidAgain() {
		// The switch is static, so it is reset after each test; otherwise later payments would
		// succeed too.
		PayService.setPaidForTests(false);
	}

	@Test
	public void paidOrderIsConfirmedByTheServerAndTheWorkScreenSaysSo() throws Exception {
		login("13800000003", false);
		addAddress("张三", "幸福路1号");
		MarketProductionIntroduceActivity work = openWork(openMarket(), 0);
		PayDemoActivity pay = confirm(work, openBuyDialog(work));
		// Switched on only once the order is confirmed, just before paying.
		PayService.setPaidForTests(true);
		assertEquals("支付成功!", pay(work, pay));
		assertEquals("1", server.table("orders").get(0).get("status"));
	}
}
