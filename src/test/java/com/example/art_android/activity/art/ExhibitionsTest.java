package com.example.art_android.activity.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.art_android.MainActivity;
import com.example.art_android.R;
import com.example.art_android.activity.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class ExhibitionsTest extends ArtTesting {

	@Test
	public void artListPagesShowsAdsAndComesFromCacheOffline() {
		synchronized (server) {
			for (int i = 0; i < 10; i++) {
				Map<String, Object> row = new HashMap<String, Object>();
				row.put("id", "20" + i);
				row.put("kind", "art");
				row.put("artname", "小展" + i);
				server.table("exhibitions").add(row);
			}
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.yunListView);
		await(() -> rows(list) == 10);
		pullUp(list);
		await(() -> rows(list) == 12);
		assertCarousel(list, "山水清音——当代水墨展", "城市之光——青年油画展");

		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(12, rows((PullToRefreshListView) offline.findViewById(R.id.yunListView)));
	}

	@Test
	public void galleryListShowsItsAdsAndATapOpensThatGallery() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.paintArtLinear).performClick();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.paintGridView);
		await(() -> rows(list) == 2);
		assertCarousel(list, "墨韵画廊", "南山艺术空间", "画廊周");
		tapRow(list, 1);
		PaintExhibitionActivity gallery = opened(main, PaintExhibitionActivity.class);
		await(() -> text(gallery, R.id.titleName).equals("南山艺术空间"));
	}

	@Test
	public void anAdOpensItsExhibitionOrElseItsUrl() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tapAd(main.findViewById(R.id.yunListView), 1);
		ExhibitionActivity art = opened(main, ExhibitionActivity.class);
		await(() -> text(art, R.id.titleName).equals("城市之光"));
		tapAd(main.findViewById(R.id.paintGridView), 2);
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.com/gallery-week", browser.getDataString());
	}

	@Test
	public void artExhibitionShowsImagesDetailsAndWorksAndOpensAWork() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.yunListView);
		await(() -> rows(list) == 2);
		tapRow(list, 0);
		ExhibitionActivity art = opened(main, ExhibitionActivity.class);
		await(() -> text(art, R.id.titleName).equals("山水清音"));
		assertEquals(3, ((GalleryViewPager) art.findViewById(R.id.viewpage)).getAdapter().getCount());
		assertEquals("北京", text(art, R.id.cityText));
		art.findViewById(R.id.produceListLinear).performClick();
		PullToRefreshListView works = (PullToRefreshListView) art.findViewById(R.id.produceListView);
		await(() -> rows(works) == 10);
		tapRow(works, 2);
		ProductionNewIntroduceActivity work = opened(art, ProductionNewIntroduceActivity.class);
		assertEquals("荷塘清趣", text(work, R.id.titleName));
	}

	@Test
	public void galleryShowsDetailsWorksVideoAndGuestBookTakesMessagesFromLoggedInUsers() {
		synchronized (server) {
			server.table("guestbook").add(new HashMap<String, Object>(Map.of("id", "1", "exhibitionid", "101", "name", "老李",
					"content", "很好的展", "addtime", "1700000000")));
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.paintArtLinear).performClick();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.paintGridView);
		await(() -> rows(list) == 2);
		tapRow(list, 0);
		PaintExhibitionActivity gallery = opened(main, PaintExhibitionActivity.class);
		await(() -> text(gallery, R.id.titleName).equals("墨韵画廊"));
		assertEquals("墨韵画廊常设展", text(gallery, R.id.nameText));
		PullToRefreshListView works = (PullToRefreshListView) gallery.findViewById(R.id.produceListView);
		PullToRefreshListView messages = (PullToRefreshListView) gallery.findViewById(R.id.commentListView);
		await(() -> rows(works) == 3 && rows(messages) == 1);
		gallery.findViewById(R.id.spLinear).performClick();
		ViewPager tabs = (ViewPager) gallery.findViewById(R.id.fragmentViewPager);
		View video = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()).getView();
		assertEquals("画廊介绍视频", ((TextView) video.findViewById(R.id.contentText)).getText().toString().trim());
		gallery.findViewById(R.id.lyLinear).performClick();
		gallery.findViewById(R.id.commentBtn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
		login();
		gallery.findViewById(R.id.commentBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.commentBtn).performClick();
		assertSame(dialog, ShadowDialog.getLatestDialog());
		((EditText) dialog.findViewById(R.id.commentEdit)).setText("来过了");
		dialog.findViewById(R.id.commentBtn).performClick();
		await(() -> rows(messages) == 2);
		assertEquals("来过了", server.table("guestbook").get(1).get("content"));
	}

	private static void tapAd(View list, int page) {
		GalleryViewPager pager = (GalleryViewPager) list.findViewById(R.id.viewpage);
		await(() -> pager.getAdapter() != null);
		pager.setCurrentItem(page);
		pager.mCurrentView.performClick();
	}

	/** One dot per ad, and each page of the ad header shows its ad's title. */
	private static void assertCarousel(PullToRefreshListView list, String... titles) {
		GalleryViewPager pager = (GalleryViewPager) list.findViewById(R.id.viewpage);
		await(() -> pager.getAdapter() != null);
		assertEquals(titles.length, ((ViewGroup) list.findViewById(R.id.viewGroup)).getChildCount());
		for (int i = 0; i < titles.length; i++) {
			pager.setCurrentItem(i);
			assertEquals(titles[i], ((TextView) list.findViewById(R.id.adTitle)).getText().toString());
		}
	}
}
