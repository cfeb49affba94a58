/*
 * Checks the followed-artists tab of the news centre for a user put straight into the server's
 * users table. With no follows, the list is empty once every dialog has closed. After one follow,
 * that artist's works are listed and a row opens its market page. After three follows, a full page
 * of ten shows and a pull for more ends offline.
 */
package com.example.art_android.activity.message;

import static com.example.art_android.activity.message.MessageListFragmentTest.list;
import static com.example.art_android.activity.message.MessageListFragmentTest.openNewsCentre;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.art_android.AppTesting;
import com.example.art_android.R;
import com.example.art_android.activity.market.MarketProductionIntroduceActivity;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class AttentionListFragmentTest extends AppTesting {

	@Test
	public void followedArtistsWorksAreListedAndOpenTheirMarketPage() {
		synchronized (server) {
			server.table("users").add(new HashMap<String, Object>(Map.of("id", "900", "phone", "13900000900", "pwd", "pw",
					"isartist", "0", "artistid", "0")));
		}
		// Storing the user id in preferences logs this user in without the login screen.
		SharePreferenceUtil.getInstance().setLoginUserId("900");
		MessageActivity news = openNewsCentre();
		news.findViewById(R.id.gzphLinear).performClick();
		assertEquals(1, news.fragmentViewPager.getCurrentItem());
		PullToRefreshListView followed = list(news.gzphFragment);
		// Waiting until no shown dialog is still open lets the empty list be read after loading
		// has ended, not before it began.
		await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		assertEquals(0, rowCount(followed));

		synchronized (server) {
			server.table("follows").add(new HashMap<String, Object>(Map.of("userid", "900", "artistid", "1", "addtime", "1")));
		}
		// A fresh news centre is opened so the list loads again with the new follow.
		news = openNewsCentre();
		PullToRefreshListView works = list(news.gzphFragment);
		await(() -> rowCount(works) == 4);
		// The header sits at position 0, so position 2 opens the second listed work.
		works.getRefreshableView().performItemClick(null, 2, 2);
		Intent opened = shadowOf(news).getNextStartedActivity();
		MarketProductionIntroduceActivity page = Robolectric.buildActivity(MarketProductionIntroduceActivity.class, opened)
				.setup().get();
		TextView name = page.findViewById(R.id.productionName);
		await(() -> name.getText().length() > 0);
		assertEquals("黄山云海", name.getText().toString());

		synchronized (server) {
			for (String artist : new String[] {"2", "3"}) {
				server.table("follows").add(new HashMap<String, Object>(Map.of("userid", "900", "artistid", artist, "addtime", "1")));
			}
		}
		// Three followed artists give enough works for a full first page of ten.
		PullToRefreshListView full = list(openNewsCentre().gzphFragment);
		await(() -> rowCount(full) == 10);
		pullEndsOffline(full);
	}
}
