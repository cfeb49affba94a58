package com.example.art_android.activity.art;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.example.art_android.MainActivity;
import com.example.art_android.R;
import com.example.art_android.activity.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class ExhibitionsTest extends ArtTesting {

	@Test
	public void artListPagesShowsItsAdsAndComesFromTheCacheOffline() {
		// Ten added exhibitions fill a first page of ten; after the online pull the list expects
		// 12 rows, so page 2 brings the other two.
		for (int i = 0; i < 10; i++) {
			add("exhibitions", row("id", "20" + i, "kind", "art", "artname", "小展" + i));
		}
		MainActivity main = main();
		PullToRefreshListView list = list(main, R.id.yunListView, 10);
		// The offline pull has to end without adding rows, so the pull on the next line, back
		// online, is the one that loads page 2.
		pullEndsOffline(list);
		pullUp(list);
		await(() -> rowCount(list) == 12);
		assertCarousel(list, "山水清音——当代水墨展", "城市之光——青年油画展");

		// With the network removed for the rest of the test, a new MainActivity still shows all 12
		// rows, which it can only take from its cache.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals(12, rowCount((PullToRefreshListView) main().findViewById(R.id.yunListView)));
	}

	@Test
	public void listsOpenedOfflineLoadTheirFirstPageWhenPulledOnline() {
		// Both lists are built while offline and are expected to stay empty.
		network(false);
		MainActivity main = main();
		main.findViewById(R.id.paintArtLinear).performClick();
		PullToRefreshListView art = list(main, R.id.yunListView, 0), galleries = list(main, R.id.paintGridView, 0);
		network(true);
		// Online again, a pull on a list that has never loaded has to bring the first page, two
		// rows for each list.
		pullUp(art);
		await(() -> rowCount(art) == 2);
		pullUp(galleries);
		await(() -> rowCount(galleries) == 2);
	}

	@Test
	public void galleryListShowsItsAdsAndATapOpensThatGallery() {
		MainActivity main = main();
		main.findViewById(R.id.paintArtLinear).performClick();
		PullToRefreshListView list = list(main, R.id.paintGridView, 2);
		assertCarousel(list, "墨韵画廊", "南山艺术空间", "画廊周");
		// Row 1 is the second gallery; its screen is expected to show that gallery's name as its
		// title.
		tapRow(list, 1);
		PaintExhibitionActivity gallery = opened(main, PaintExhibitionActivity.class);
		await(() -> text(gallery, R.id.titleName).equals("南山艺术空间"));
	}

	@Test
	public void anAdOpensItsExhibitionOrElseItsUrl() {
		MainActivity main = main();
		// Ad page 1 of the exhibition header names an exhibition, so its tap opens
		// ExhibitionActivity.
		tapAd(main.findViewById(R.id.yunListView), 1);
		ExhibitionActivity art = opened(main, ExhibitionActivity.class);
		await(() -> text(art, R.id.titleName).equals("城市之光"));
		// Ad page 2 of the gallery header has only a link, so its tap is expected to start a VIEW
		// intent for that URL.
		tapAd(main.findViewById(R.id.paintGridView), 2);
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.com/gallery-week", browser.getDataString());
	}

	@Test
	public void artExhibitionShowsImagesDetailsAndWorksAndOpensAWork() {
		MainActivity main = main();
		tapRow(list(main, R.id.yunListView, 2), 0);
		ExhibitionActivity art = opened(main, ExhibitionActivity.class);
		await(() -> text(art, R.id.titleName).equals("山水清音"));
		// The exhibition's image pager has one page per image, three here.
		assertEquals(3, ((GalleryViewPager) art.findViewById(R.id.viewpage)).getAdapter().getCount());
		assertEquals("北京", text(art, R.id.cityText));
		art.findViewById(R.id.produceListLinear).performClick();
		// The works tab shows a first page of ten rows, and row 2 opens the work titled 荷塘清趣.
		tapRow(list(art, R.id.produceListView, 10), 2);
		assertEquals("荷塘清趣", text(opened(art, ProductionNewIntroduceActivity.class), R.id.titleName));
		// The works list is read again after the work screen has been opened and has more pages;
		// an offline pull at its end still has to stop refreshing.
		pullEndsOffline(list(art, R.id.produceListView, 10));
	}

	@Test
	public void anExhibitionRebuiltAfterARotationShowsItsDetailsAgain() {
		MainActivity main = main();
		tapRow(list(main, R.id.yunListView, 2), 0);
		// buildActivity with the intent itself, not opened(), keeps a controller that recreate()
		// can use.
		ActivityController<ExhibitionActivity> art = Robolectric.buildActivity(ExhibitionActivity.class,
				started(main, ExhibitionActivity.class)).setup();
		await(() -> text(art.get(), R.id.cityText).equals("北京"));
		// recreate() rebuilds the screen from its intent and saved state, as a rotation would, and
		// the city has to show again.
		art.recreate();
		await(() -> text(art.get(), R.id.cityText).equals("北京"));
	}

	@Test
	public void aGalleryKeepsItsImagesWhenAReloadHasNoneAndItsGuestBookPagesEndOfflineAndAfterClosing() {
		for (int i = 0; i < 10; i++) {
			add("guestbook", row("id", "g" + i, "exhibitionid", "101", "name", "老李", "content", "留言" + i, "addtime", "170000000" + i));
		}
		MainActivity main = main();
		main.findViewById(R.id.paintArtLinear).performClick();
		tapRow(list(main, R.id.paintGridView, 2), 0);
		ActivityController<PaintExhibitionActivity> screen = Robolectric.buildActivity(PaintExhibitionActivity.class,
				started(main, PaintExhibitionActivity.class)).setup();
		PaintExhibitionActivity gallery = screen.get();
		GalleryViewPager images = (GalleryViewPager) gallery.findViewById(R.id.viewpage);
		await(() -> images.getAdapter() != null);
		// Gallery 101 loses its images on the server only after the first load has filled the
		// pager.
		synchronized (server) {
			server.table("exhibitions").stream().filter(e -> "101".equals(e.get("id"))).findFirst().get()
					.put("images", new ArrayList<Object>());
		}
		for (int i = 0; i < 2; i++) { // back to the screen twice, each time with no images
			screen.pause().stop().restart().resume(); // restart runs onStart
			settle();
		}
		// Both reloads found no images, yet the pager still has the two pages of the first load.
		assertEquals(2, images.getAdapter().getCount());

		gallery.findViewById(R.id.lyLinear).performClick();
		// Ten messages fill a first page of ten, so the guest book has a page 2 to pull.
		PullToRefreshListView messages = list(gallery, R.id.commentListView, 10);
		pullEndsOffline(messages);
		synchronized (server) { // page 2, empty, is answered once the screen has closed
			pullUp(messages);
			await(() -> server.requests().toString().contains("liuyanlist?userid=&id=101&page=2"));
			screen.pause().stop().destroy();
		}
		// settle() lets the late answer run against the destroyed screen.
		settle();
	}

	@Test
	public void galleryShowsDetailsWorksVideoAndAGuestBookThatTakesMessagesFromLoggedInUsers() {
		add("guestbook", row("id", "1", "exhibitionid", "101", "name", "老李", "content", "很好的展", "addtime", "1700000000"));
		MainActivity main = main();
		main.findViewById(R.id.paintArtLinear).performClick();
		tapRow(list(main, R.id.paintGridView, 2), 0);
		PaintExhibitionActivity gallery = opened(main, PaintExhibitionActivity.class);
		await(() -> text(gallery, R.id.titleName).equals("墨韵画廊"));
		assertEquals("墨韵画廊常设展", text(gallery, R.id.nameText));
		list(gallery, R.id.produceListView, 3);
		gallery.findViewById(R.id.spLinear).performClick();
		ViewPager tabs = (ViewPager) gallery.findViewById(R.id.fragmentViewPager);
		View video = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()).getView();
		assertEquals("画廊介绍视频", text(video, R.id.contentText).trim());
		gallery.findViewById(R.id.lyLinear).performClick();
		PullToRefreshListView messages = list(gallery, R.id.commentListView, 1);
		// With no login, the comment button is expected to start LoginActivity instead of opening
		// the write dialog.
		gallery.findViewById(R.id.commentBtn).performClick();
		started(gallery, LoginActivity.class);
		login();
		write(gallery.findViewById(R.id.commentBtn), "来过了");
		// The list reloads after the send and shows the added message next to the one seeded
		// above.
		await(() -> rowCount(messages) == 2);
		assertEquals("来过了", server.table("guestbook").get(1).get("content"));
	}

	private static void tapAd(View list, int page) {
		// The ad header is found inside the list view; the test waits for its adapter, moves to
		// the page, and clicks the view the pager keeps in mCurrentView.
		GalleryViewPager pager = (GalleryViewPager) list.findViewById(R.id.viewpage);
		await(() -> pager.getAdapter() != null);
		pager.setCurrentItem(page);
		pager.mCurrentView.performClick();
	}

	/** One dot per ad, and each page of the ad header shows its ad's title. */
	private static void assertCarousel(View list, String... titles) {
		GalleryViewPager pager = (GalleryViewPager) list.findViewById(R.id.viewpage);
		await(() -> pager.getAdapter() != null);
		// viewGroup holds the dots, one per ad, so its child count is the number of ads.
		assertEquals(titles.length, ((ViewGroup) list.findViewById(R.id.viewGroup)).getChildCount());
		for (int i = 0; i < titles.length; i++) {
			// Each page change has to update the single adTitle view to the current ad's title.
			pager.setCurrentItem(i);
			assertEquals(titles[i], text(list, R.id.adTitle));
		}
	}
}
