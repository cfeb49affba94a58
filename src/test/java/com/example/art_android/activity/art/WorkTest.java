package com.example.art_android.activity.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.art_android.MainActivity;
import com.example.art_android.R;
import com.example.art_android.activity.login.LoginActivity;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.model.ProduceModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class WorkTest extends ArtTesting {

	/**
	 * TITLES[i] is the title of work id i + 1.
	 */
	private static final String[] TITLES = {"江山万里", "秋山图", "荷塘清趣"};

	/**
	 * Works 1-3; as the collection lists them (inCollection), each item has an id of its own and
	 * the work's id in workimgid.
	 */
	private static List<ProduceModel> works(boolean inCollection) {
		List<ProduceModel> works = new ArrayList<ProduceModel>();
		for (int i = 0; i < TITLES.length; i++) {
			ProduceModel work = new ProduceModel();
			// For example, works(true).get(1) has id "c2", workimgid "2" and title 秋山图, while
			// works(false).get(1) has id "2".
			work.setProduceId((inCollection ? "c" : "") + (i + 1));
			work.setWorkimgid(inCollection ? String.valueOf(i + 1) : "");
			work.setProduceTitle(TITLES[i]);
			works.add(work);
		}
		return works;
	}

	/** Work `index` of the collection's works 1-3, opened and loaded. */
	private static ProductionNewIntroduceActivity openWork(int index) {
		MainActivity main = main();
		List<ProduceModel> works = works(true);
		// The chosen work and the whole list go into the intent; the screen opens on that work's
		// page of the gallery.
		IntentUtil.showProduceInfoNew(main, works.get(index), works);
		ProductionNewIntroduceActivity work = opened(main, ProductionNewIntroduceActivity.class);
		settle(); // the gallery's report of the opened work fetches it once more
		return work;
	}

	@Test
	public void aWorkShowsDetailsAndImagesAndASwipeLoadsTheNeighbour() {
		// Index 1 is the middle work, so the gallery starts on page 1 of 3.
		ProductionNewIntroduceActivity work = openWork(1);
		ViewPager gallery = (ViewPager) work.findViewById(R.id.imgview);
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals(1, gallery.getCurrentItem());
		ViewPager tabs = (ViewPager) work.findViewById(R.id.fragmentViewPager);
		// infoLinear selects tab 1 and introduceLinear selects tab 0.
		work.findViewById(R.id.infoLinear).performClick();
		assertEquals(1, tabs.getCurrentItem());
		assertEquals("创作时间： 2001", text(work, R.id.yearText));
		work.findViewById(R.id.introduceLinear).performClick();
		assertEquals(0, tabs.getCurrentItem());
		gallery.setCurrentItem(2);
		// The title is checked straight away, since it comes from the local list; the year on the
		// next line has to wait for the server's answer for work 3.
		assertEquals("荷塘清趣", text(work, R.id.titleName));
		await(() -> text(work, R.id.yearText).equals("创作时间： 2002"));
		assertEquals("材料： 布面油彩", text(work, R.id.metarialText));
		// The swipe back is done twice, so a work that has already been shown has to load again
		// and end on its own year.
		for (int i = 0; i < 2; i++) {
			gallery.setCurrentItem(1);
			settle();
			assertFalse(work.findViewById(R.id.productionName).isShown());
			gallery.setCurrentItem(0);
			assertEquals("江山万里", text(work, R.id.titleName));
			await(() -> text(work, R.id.yearText).equals("创作时间： 2000"));
		}
	}

	@Test
	public void anAnswerForAWorkSwipedPastIsNotShownForTheWorkSwipedBackTo() {
		MainActivity main = main();
		// Plain ids here, so the request for the third work carries id=3, which the await below
		// looks for.
		List<ProduceModel> works = works(false);
		IntentUtil.showProduceInfoNew(main, works.get(1), works);
		ProductionNewIntroduceActivity work = opened(main, ProductionNewIntroduceActivity.class);
		settle();
		ViewPager gallery = (ViewPager) work.findViewById(R.id.imgview);
		// While the lock is held, the answer for work 3 is delayed until the screen has swiped
		// back to work 2.
		synchronized (server) { // the third work is answered once the swipe back has shown the second
			gallery.setCurrentItem(2);
			await(() -> server.requests().toString().contains("page=1&id=3"));
			gallery.setCurrentItem(1);
			await(() -> text(work, R.id.titleName).equals("秋山图"));
		}
		settle();
		// Once the delayed answer has been handled, the year is still work 2's, so the late answer
		// was not shown.
		assertEquals("创作时间： 2001", text(work, R.id.yearText));
	}

	@Test
	public void likeAndCollectCountOnceEachTapAndAskForALogin() {
		ProductionNewIntroduceActivity work = openWork(0);
		// Before login, the like button is expected to start LoginActivity.
		work.findViewById(R.id.zanImg).performClick();
		started(work, LoginActivity.class);
		login();
		int[][] buttons = {{R.id.zanImg, R.id.zanNum}, {R.id.scImg, R.id.scNum}};
		String[][] toasts = {{"点赞成功", "取消点赞成功"}, {"收藏成功", "取消收藏成功"}};
		for (int b = 0; b < 2; b++) {
			for (int tap = 0; tap < 2; tap++) {
				work.findViewById(buttons[b][0]).performClick();
				String toast = toasts[b][tap];
				// Earlier toasts stay counted, so the test waits for this tap's own text; the
				// first tap sets the count to 1 and the second sets it back to 0.
				await(() -> toast.equals(lastToast()));
				assertEquals(tap == 0 ? "1" : "0", text(work, buttons[b][1]));
			}
		}
	}

	@Test
	public void commentsListAndANewCommentReloadsThem() {
		// Ten comments on work 1 fill a first page of ten; openWork(0) is work 1 through workimgid
		// "1".
		for (int i = 0; i < 10; i++) {
			add("comments", row("id", "" + i, "workid", "1", "userid", "7", "name", "老李", "content", "好画", "addtime", "170000000" + i));
		}
		login();
		ProductionNewIntroduceActivity work = openWork(0);
		work.findViewById(R.id.commentImg).performClick();
		ProduceCommentListActivity comments = opened(work, ProduceCommentListActivity.class);
		PullToRefreshListView list = list(comments, R.id.commentListView, 10);
		pullEndsOffline(list);
		write(comments.findViewById(R.id.commentBtn), "气韵生动");
		// After the send the list is expected to reload its first page of ten; the new comment is
		// the eleventh and shows only after the pull to page 2.
		list(comments, R.id.commentListView, 10);
		pullUp(list);
		await(() -> rowCount(list) == 11);
		// The new comment is stored as the eleventh row of the server table, index 10.
		assertEquals("气韵生动", server.table("comments").get(10).get("content"));
	}

	@Test
	public void aPaintersWorkRowOpensTheirProfileAndNews() {
		MainActivity main = main();
		tapRow(list(main, R.id.yunListView, 2), 0);
		ExhibitionActivity art = opened(main, ExhibitionActivity.class);
		art.findViewById(R.id.produceListLinear).performClick();
		PullToRefreshListView works = list(art, R.id.produceListView, 10);
		// One more turn of the looper before the rows are read as child views, so that the list
		// has laid them out.
		idle();
		works.getRefreshableView().getChildAt(1).findViewById(R.id.produceItemName).performClick();
		PaintIntroduceActivity painter = opened(art, PaintIntroduceActivity.class);
		await(() -> text(painter, R.id.paintName).equals("张大千"));
		assertEquals("籍贯: 四川内江", text(painter, R.id.paintTel));
		list(painter, R.id.newsListView, 2);
		// After a further turn of the looper the news list still has two rows, so nothing was
		// added twice.
		idle();
		assertEquals(2, rowCount((PullToRefreshListView) painter.findViewById(R.id.newsListView)));
	}

	@Test
	public void theSingleWorkPageAndTheWorkPagerShowTheirWork() {
		MainActivity main = main();
		IntentUtil.showOldProduceInfo(main, "3");
		ProductionIntroduceActivity single = opened(main, ProductionIntroduceActivity.class);
		await(() -> text(single, R.id.productionName).equals("荷塘清趣"));
		assertEquals("价格： ¥2000", text(single, R.id.productionPrice));
		// The pager is given the three plain works and starts on index 2.
		IntentUtil.showProduceInfoList(main, works(false), 2);
		ActivityController<ProductionIntroduceListActivity> list = Robolectric.buildActivity(
				ProductionIntroduceListActivity.class, started(main, ProductionIntroduceListActivity.class)).setup();
		ViewPager pages = (ViewPager) list.get().findViewById(R.id.fragmentViewPager);
		assertEquals(2, pages.getCurrentItem());
		View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(2).getView();
		// The like count of work 3 comes from the server, so the test waits for it.
		await(() -> text(page, R.id.zanNum).equals("6"));
		assertEquals("2000", text(page, R.id.productionName));
		// After recreate() the pager is still expected on item 2.
		list.recreate(); // as after a rotation
		assertEquals(2, ((ViewPager) list.get().findViewById(R.id.fragmentViewPager)).getCurrentItem());
	}
}
