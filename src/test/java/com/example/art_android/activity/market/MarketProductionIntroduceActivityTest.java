/*
 * Checks the screen of a single market work: its details, the comments tab, the image gallery,
 * likes and collects. It also checks that the details and the buy dialog follow whichever work the
 * gallery shows. Both tests open the first work of the market grid through MarketTesting. They
 * then drive the ViewPager, waiting on shown text or on the server's request log between steps.
 */
package com.example.art_android.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.example.art_android.R;
import com.example.art_android.model.CommentModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MarketProductionIntroduceActivityTest extends MarketTesting {

	@Test
	public void workShowsImagesDetailsCommentsLikesAndCollects() throws Exception {
		login("13800000001", false);
		MarketProductionIntroduceActivity work = openWork(openMarket(), 0);
		assertEquals("江山万里", text(work, R.id.productionName));
		assertEquals("价格： \u00A51000", text(work, R.id.productionPrice));
		assertEquals("作者： 张大千", text(work, R.id.authorText));

		// the comments tab: write one, it is listed
		work.findViewById(R.id.commentLinear).performClick();
		// Tapping the comments tab moves the pager to page 1, the second fragment.
		assertEquals(1, ((ViewPager) work.findViewById(R.id.fragmentViewPager)).getCurrentItem());
		work.findViewById(R.id.commentBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.commentEdit)).setText("Good Work");
		dialog.findViewById(R.id.commentBtn).performClick();
		ListView comments = ((PullToRefreshListView) work.findViewById(R.id.commentListView)).getRefreshableView();
		// The count includes the list's header row, so the comments have arrived only once it
		// passes two; row 1 is then the newest comment.
		await(() -> comments.getCount() > 2);
		// Written as "Good Work" but listed as "good work", so the text comes back in lower case.
		assertEquals("good work", ((CommentModel) comments.getItemAtPosition(1)).getCommentContent());

		// the gallery holds the market's works; swiping to the next one shows its details
		ViewPager images = (ViewPager) work.findViewById(R.id.viewer);
		// The gallery has one page per work of the ten-work market page that openMarket waited
		// for.
		assertEquals(10, images.getAdapter().getCount());
		images.setCurrentItem(1);
		await(() -> "荷塘清趣".equals(text(work, R.id.productionName)));
		assertEquals("作者： 王小青", text(work, R.id.authorText));

		// like and collect that work: the counts go up and the server keeps them
		assertEquals("6", text(work, R.id.zanNum));
		assertEquals("收藏(2)", text(work, R.id.market_production_collect));
		work.findViewById(R.id.zanImg).performClick();
		// The like count rises from 6 to 7 only after the server has answered, so the shown text
		// is awaited rather than read at once.
		await(() -> text(work, R.id.zanNum).equals("7"));
		work.findViewById(R.id.market_production_collect).performClick();
		await(() -> text(work, R.id.market_production_collect).equals("收藏(3)"));
		// Work id 3 is the second gallery page, the one swiped to, not the first work opened.
		assertEquals("3", server.table("zans").get(0).get("workid"));
		assertEquals("3", server.table("collections").get(0).get("workid"));
	}

	@Test
	public void swipesAndBuyingKeepToTheWorkShown() throws Exception {
		login("13800000002", false);
		MarketProductionIntroduceActivity work = openWork(openMarket(), 0);
		ViewPager images = (ViewPager) work.findViewById(R.id.viewer);
		settle();
		images.setCurrentItem(1);
		await(() -> "荷塘清趣".equals(text(work, R.id.productionName)));
		// Holding the server's monitor delays its answer for work id 4 until the swipe back is
		// done. That late answer must not replace the first work's details, which the settle and
		// assert below check.
		synchronized (server) { // the third work is answered once the swipe back has shown the first
			images.setCurrentItem(2);
			await(() -> server.requests().toString().contains("page=1&id=4"));
			images.setCurrentItem(0);
			await(() -> "江山万里".equals(text(work, R.id.productionName)));
		}
		settle();
		assertEquals("江山万里", text(work, R.id.productionName));
		images.setCurrentItem(2);
		await(() -> "雨后春山".equals(text(work, R.id.productionName)));
		images.setCurrentItem(1); // shown before: its details come from the loaded ones
		await(() -> "荷塘清趣".equals(text(work, R.id.productionName)));
		openBuyDialog(work).findViewById(R.id.tv_giftcard).performClick(); // the vouchers usable at its price
		await(() -> server.requests().toString().contains("usablevoucher"));
		// 2000 is the price of the second work, so the voucher query uses the work on screen
		// rather than the one first opened.
		assertTrue(server.requests().toString().contains("money=2000"));
	}
}
