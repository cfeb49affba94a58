package com.example.art_android.activity.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.example.art_android.AppTesting;
import com.example.art_android.MainActivity;
import com.example.art_android.R;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.pay.PayDemoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The market as the user reaches it: the market tab of MainActivity, then a tap on a work. */
public abstract class MarketTesting extends AppTesting {

	/** Taps the market tab and waits for the first page of works. */
	protected static ArtMarketActivity openMarket() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.threeTab).performClick();
		ArtMarketActivity market = Robolectric.buildActivity(ArtMarketActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		await(() -> works(market).getCount() == 10);
		return market;
	}

	protected static GridView works(ArtMarketActivity market) {
		return ((PullToRefreshGridView) market.findViewById(R.id.produceGridView)).getRefreshableView();
	}

	/** Taps the work at this position of the grid and opens its screen, loaded. */
	protected static MarketProductionIntroduceActivity openWork(ArtMarketActivity market, int position) {
		works(market).performItemClick(null, position, position);
		MarketProductionIntroduceActivity work = Robolectric.buildActivity(MarketProductionIntroduceActivity.class,
				shadowOf(market).getNextStartedActivity()).setup().get();
		await(() -> text(work, R.id.productionName).length() > 0);
		return work;
	}

	/** Adds an address for the logged-in user through the server's own URL (the first one is the default). */
	protected static void addAddress(String name, String street) throws IOException {
		call(UrlConstant.getNewAddressUrl(name, "13900000000", "100000", "北京市", "北京市", "朝阳区", street, "1704067200", ""));
	}

	/** Taps the buy button of the work screen and waits until the dialog has loaded the work. */
	protected static Dialog openBuyDialog(MarketProductionIntroduceActivity work) {
		work.findViewById(R.id.productionBuy).performClick();
		Dialog buy = ShadowDialog.getLatestDialog();
		await(() -> text(buy, R.id.produceName).length() > 0);
		return buy;
	}

	/** Confirms the buy dialog and opens the pay screen that the work screen starts for a result. */
	protected static PayDemoActivity confirm(MarketProductionIntroduceActivity work, Dialog buy) {
		buy.findViewById(R.id.commentBtn).performClick();
		await(() -> !buy.isShowing());
		return Robolectric.buildActivity(PayDemoActivity.class, shadowOf(work).getNextStartedActivityForResult().intent)
				.setup().get();
	}

	/** Taps pay, hands the pay screen's result back to the work screen and returns the toast shown there. */
	protected static String pay(MarketProductionIntroduceActivity work, PayDemoActivity pay) {
		pay.findViewById(R.id.payBtn).performClick();
		await(pay::isFinishing);
		shadowOf(work).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		return lastToast();
	}

	protected static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
