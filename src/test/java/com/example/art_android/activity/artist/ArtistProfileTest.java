/*
 * Tests the artist profile: the intro, news and message tabs share one fragment container, and two
 * pager pages list works for sale and unique editions. It also checks the follow toggle in the
 * title bar and the button that opens the online works. fragment finds a tab's view either in the
 * container or under the tag a FragmentPagerAdapter gives its pages. count returns -1 until that
 * fragment, its list and its adapter exist, so await polls until the wanted count loads.
 */
package com.example.art_android.activity.artist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.activity.art.ProductionNewIntroduceActivity;
import com.example.art_android.activity.login.LoginActivity;
import com.example.art_android.activity.market.MarketListFragment;
import com.example.art_android.model.ProduceModel;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.junit.Test;
import org.robolectric.Robolectric;


public class ArtistProfileTest extends ArtistTesting {

	@Test
	public void showsIntroNewsMessagesWorksAndUniqueEditionsAndOpensAWork() {
		// A message with no replies on artist "2"'s board; the artist in row 1 has id "2", as the
		// follow test also asserts.
		leaveMessage("2");
		ArtistIntroduceActivity profile = openArtist(1).get();
		await(() -> "李可染".equals(text(profile.findViewById(R.id.paintName))));
		assertEquals("教授", text(fragment(profile, PaintExhibitionFragment.class).findViewById(R.id.masterText)));
		profile.findViewById(R.id.paintDtLinear).performClick();
		await(() -> count(profile, ArtistNewsListFragment.class, R.id.newsListView) == 1);
		profile.findViewById(R.id.paintLyLinear).performClick();
		await(() -> count(profile, ArtistMessageFragment.class, R.id.newsListView) == 1);

		ViewPager pager = (ViewPager) profile.findViewById(R.id.fragmentViewPager);
		profile.findViewById(R.id.produceLinear).performClick();
		// Page 1 of the pager holds the works for sale (4) and page 2 the unique editions (3).
		assertEquals(1, pager.getCurrentItem());
		await(() -> count(profile, MarketListFragment.class, R.id.produceGridView) == 4);
		profile.findViewById(R.id.onlineLinear).performClick();
		assertEquals(2, pager.getCurrentItem());
		await(() -> count(profile, ProduceListFragment.class, R.id.produceGridView) == 3);

		AbsListView works = list(profile, MarketListFragment.class, R.id.produceGridView);
		// The grid has no header, so position 1 is the second work, which has id "6".
		works.performItemClick(null, 1, 0);
		Intent opened = shadowOf(profile).getNextStartedActivity();
		assertEquals(ProductionNewIntroduceActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("6", ((ProduceModel) opened.getSerializableExtra("intent_produce")).getProduceId());
	}

	@Test
	public void followsAndUnfollowsFromTheTitleBarAfterLoggingIn() {
		ArtistIntroduceActivity profile = openArtist(1).get();
		TextView follow = (TextView) profile.findViewById(R.id.ensureText);
		await(() -> "关注".equals(text(follow)));
		// Without a login, following starts the login screen instead.
		follow.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

		// After logging in, each tap flips the label and adds or removes the row in the server's
		// follows table.
		login("501", "0");
		follow.performClick();
		await(() -> "已关注".equals(text(follow)));
		assertEquals("2", server.table("follows").get(0).get("artistid"));
		follow.performClick();
		await(() -> "关注".equals(text(follow)));
		assertEquals(0, server.table("follows").size());
	}

	@Test
	public void onlineWorksButtonOpensTheArtistsUniqueEditions() {
		ArtistIntroduceActivity profile = openArtist(1).get();
		profile.findViewById(R.id.onlineBtn).performClick();
		OnlineProduceActivity online = Robolectric.buildActivity(OnlineProduceActivity.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		// The generic pull-to-refresh base covers the grid as well as list views.
		AbsListView works = ((PullToRefreshAdapterViewBase<?>) online.findViewById(R.id.produceGridView)).getRefreshableView();
		await(() -> rows(works).getCount() == 3);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The view of the fragment shown in the info tab's container, or on the pager's page 1 or 2. */
	private static View fragment(ArtistIntroduceActivity profile, Class<? extends Fragment> kind) {
		FragmentManager manager = profile.getSupportFragmentManager();
		// The pager's pages are looked up by "android:switcher:<pager id>:<position>", the tag
		// FragmentPagerAdapter gives them.
		for (Fragment fragment : new Fragment[] {manager.findFragmentById(R.id.fragment_container),
				manager.findFragmentByTag("android:switcher:" + R.id.fragmentViewPager + ":1"),
				manager.findFragmentByTag("android:switcher:" + R.id.fragmentViewPager + ":2")}) {
			// isInstance is false for a null fragment, and a fragment without a view yet is
			// skipped, so the method returns null until one is ready.
			if (kind.isInstance(fragment) && fragment.getView() != null) {
				return fragment.getView();
			}
		}
		return null;
	}

	private static AbsListView list(ArtistIntroduceActivity profile, Class<? extends Fragment> kind, int id) {
		View view = fragment(profile, kind);
		return view == null ? null : ((PullToRefreshAdapterViewBase<?>) view.findViewById(id)).getRefreshableView();
	}

	private static int count(ArtistIntroduceActivity profile, Class<? extends Fragment> kind, int id) {
		AbsListView list = list(profile, kind, id);
		// -1 means not ready, which keeps await polling instead of failing.
		return list == null || list.getAdapter() == null ? -1 : rows(list).getCount();
	}
}
