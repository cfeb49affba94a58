/*
 * Covers the artist's own posts screen and the list of messages left on the artist's page. Data is
 * seeded through the same URLs the app calls, via call with UrlConstant, or by editing server
 * tables under the server lock. Screens are then built from the intents that fromMeTab or a click
 * produces. List contents are read through the pull-to-refresh list's wrapped adapter, and each
 * change the app makes over the network is awaited by polling that adapter's count.
 */
package com.example.art_android.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.art_android.AppTesting;
import com.example.art_android.R;
import com.example.art_android.activity.artist.LetfMessageDetailActivity;
import com.example.art_android.activity.personal.talk.PublishedActivity;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.truba.touchgallery.GalleryWidget.ProductView.P_GalleryViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MyPostsAndMessagesTest extends AppTesting {

	@Test
	public void anArtistListsPublishesAndDeletesPostsAndComments() throws Exception {
		login("13900000007", true);
		// The artist id comes from preferences after the login with true, and it scopes the post
		// and the final ownership count.
		String artistId = SharePreferenceUtil.getInstance().getArtistID();
		call(UrlConstant.getPublishShuoShuoUrl(artistId, "第一条动态"));
		List<Map<String, Object>> posts = server.table("artistnews");
		// The comment goes on the newest post, the last row of the artistnews table.
		call(UrlConstant.getShuoShuoCommentUrl("画得真好", (String) posts.get(posts.size() - 1).get("id")));
		String img = server.baseUrl().replace("json/api/", "img/");
		synchronized (server) {
			// Two image URLs are attached directly to that post so its row shows an image strip.
			posts.get(posts.size() - 1).put("imgs", new ArrayList<Object>(Arrays.asList(img + "blue.png", img + "gray.png")));
		}
		PersonalNewsListActivity screen = Robolectric.buildActivity(PersonalNewsListActivity.class, fromMeTab(R.id.userLinear)).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.newsListView)).getRefreshableView();
		// The list wraps its adapter to add header views, so counts and positions are read from
		// the wrapped adapter, not the ListView.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		await(() -> rows.getCount() == 1);
		((ViewGroup) rows.getView(0, null, list).findViewById(R.id.newsImgLinear)).getChildAt(1).performClick();
		ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		P_GalleryViewPager pager = (P_GalleryViewPager) viewer.findViewById(R.id.imgUrlTouchImageView);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		screen.findViewById(R.id.ensureImg).performClick();
		Intent publish = shadowOf(screen).getNextStartedActivity();
		PublishedActivity published = Robolectric.buildActivity(PublishedActivity.class, publish).setup().get();
		((EditText) published.findViewById(R.id.contentEdit)).setText("新作完成");
		published.findViewById(R.id.submitBtn).performClick();
		await(published::isFinishing);
		// The publish screen's result code is handed back to the list, which reloads and shows the
		// new post first.
		shadowOf(screen).receiveResult(publish, shadowOf(published).getResultCode(), null);
		await(() -> rows.getCount() == 2);
		assertEquals("新作完成", ((TextView) rows.getView(0, null, list).findViewById(R.id.newsContent)).getText().toString());

		// Row 1 is now the first post, with the seeded comment; deleting it leaves that post with
		// no comment views.
		ViewGroup comments = (ViewGroup) rows.getView(1, null, list).findViewById(R.id.newsCommentLinear);
		comments.getChildAt(0).findViewById(R.id.commentDeleteBtn).performClick();
		await(() -> rows.getCount() == 2 && ((ViewGroup) rows.getView(1, null, list).findViewById(R.id.newsCommentLinear)).getChildCount() == 0);
		// newsBtn on row 0 deletes the new post, after which the server holds exactly one post by
		// this artist.
		rows.getView(0, null, list).findViewById(R.id.newsBtn).performClick();
		await(() -> rows.getCount() == 1);
		assertEquals("第一条动态", ((TextView) rows.getView(0, null, list).findViewById(R.id.newsContent)).getText().toString());
		assertEquals(1, posts.stream().filter(post -> artistId.equals(post.get("artistid"))).count());
	}

	@Test
	public void myMessagesListThoseLeftOnMyPageAndOpenAsInTheArtistProfile() throws Exception {
		login("13900000008", true);
		// Leaves a message on the artist's own page, so it shows up on the artist's own message
		// list.
		call(UrlConstant.getPublishMessageUrl(SharePreferenceUtil.getInstance().getArtistID(), "欢迎来看我的新作"));
		MyLeftMessageActivity screen = Robolectric.buildActivity(MyLeftMessageActivity.class, fromMeTab(R.id.leftMessage)).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.newsListView);
		ListAdapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
		await(() -> rows.getCount() == 1);
		// On one's own message list the button for leaving a message is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.messageBtn).getVisibility());
		// Position 1 because the list's header occupies position 0, so this is the first message.
		list.getRefreshableView().performItemClick(null, 1, 1);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		// The detail screen gets isMyMessage=true and then shows the message text like it does
		// from the artist profile.
		assertTrue(opened.getBooleanExtra("isMyMessage", false));
		Activity detail = Robolectric.buildActivity(LetfMessageDetailActivity.class, opened).setup().get();
		assertEquals("欢迎来看我的新作", ((TextView) detail.findViewById(R.id.messageContent)).getText().toString());
	}
}
