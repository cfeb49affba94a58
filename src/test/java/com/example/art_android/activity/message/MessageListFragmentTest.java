/*
 * Checks the two news lists of the news centre, reached from the first tab of MainActivity. It
 * covers loading, paging to the end, opening a detail and showing the earlier rows when the
 * network is gone. The static helpers openNewsCentre and list are also used by
 * AttentionListFragmentTest.
 */
package com.example.art_android.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.art_android.AppTesting;
import com.example.art_android.MainActivity;
import com.example.art_android.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;


public class MessageListFragmentTest extends AppTesting {

	@Test
	public void listsLoadAndPageAndARowOpensItsDetail() {
		MessageActivity news = openNewsCentre();
		PullToRefreshListView interviews = list(news.mjftFragment), exhibitions = list(news.zlzxFragment);
		// The first page fills the interviews list with ten rows, while the exhibitions list has
		// only four.
		await(() -> rowCount(interviews) == 10 && rowCount(exhibitions) == 4);

		pullUp(interviews);
		// The second page adds a single row, eleven in all; the next pull finds none and shows the
		// no-more-data toast.
		await(() -> rowCount(interviews) == 11);
		pullUp(interviews);
		idle();
		assertEquals(news.getString(R.string.refresh_no_more_data), lastToast());

		// With the header at 0, position 11 is the eleventh and last interview.
		interviews.getRefreshableView().performItemClick(null, 11, 11);
		Intent opened = shadowOf(news).getNextStartedActivity();
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, opened).setup().get();
		TextView from = detail.findViewById(R.id.detailFrom);
		// The source line starts with its label, so it grows longer than the label only once the
		// detail has loaded.
		await(() -> from.getText().length() > detail.getString(R.string.news_Detail_source).length());
		assertEquals("名家访谈第11期", text(detail, R.id.titleName));
		assertEquals("名家访谈第11期", text(detail, R.id.detailAuthor));
		assertEquals(detail.getString(R.string.news_Detail_source) + "艺术资讯中心", from.getText().toString());
		WebView content = detail.findViewById(R.id.detailContent);
		assertEquals("<p>名家访谈第11期正文。</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void offlineTheListsShowTheCachedRows() {
		MessageActivity online = openNewsCentre();
		await(() -> rowCount(list(online.mjftFragment)) == 10 && rowCount(list(online.zlzxFragment)) == 4);

		ConnectivityManager connectivity = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the next news centre cannot reach the server and must show the
		// rows the first one loaded.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MessageActivity offline = openNewsCentre();
		idle();
		assertEquals(10, rowCount(list(offline.mjftFragment)));
		assertEquals(4, rowCount(list(offline.zlzxFragment)));
		PullToRefreshListView cached = list(offline.mjftFragment);
		pullUp(cached);
		await(() -> !cached.isRefreshing());
		// Offline the pull adds nothing, leaving the ten rows.
		assertEquals(10, rowCount(cached));
		list(offline.mjftFragment).getRefreshableView().performItemClick(null, 1, 1);
		// Offline a tapped row starts no detail screen.
		assertNull(shadowOf(offline).getNextStartedActivity());
	}

	static MessageActivity openNewsCentre() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.firstTab).performClick();
		return Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static PullToRefreshListView list(Fragment fragment) {
		return fragment.getView().findViewById(R.id.messageListView);
	}


}
