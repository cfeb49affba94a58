/*
 * Tests comments on an artist's news posts and the message board by clicking through the screens
 * and then reading the fake server's tables. Tests log in through ArtistTesting.login, open a
 * profile with openArtist, and poll with await because lists load asynchronously. open builds the
 * screen from the last intent the previous one started, list waits until the pull-to-refresh view
 * exists, row maps a data index to the laid-out child, and comments returns -1 until a post is on
 * screen so await can keep polling.
 */
package com.example.art_android.activity.artist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import com.example.art_android.MainActivity;
import com.example.art_android.R;
import com.example.art_android.activity.personal.MyLeftMessageActivity;
import com.example.art_android.base.util.IntentUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtistNewsAndMessagesTest extends ArtistTesting {

	@Test
	public void commentsOnAPostAndDeletesOwnComment() {
		// Artist id "0" makes user 601 an ordinary, non-artist user.
		login("601", "0");
		// Row 3 of the A-Z list is 张大千.
		ArtistIntroduceActivity profile = openArtist(3).get();
		profile.findViewById(R.id.paintDtLinear).performClick();
		ListView news = list(profile, R.id.newsListView);
		// Polls until the posts are laid out: the second post already has one comment and the
		// first none.
		await(() -> comments(news, 1) == 1 && comments(news, 0) == 0);
		row(news, 0).findViewById(R.id.newsBtn).performClick();
		// The comment button opened a dialog; comment fills and submits the latest one.
		comment("好作品");
		await(() -> comments(news, 0) == 1);
		assertEquals(profile.getString(R.string.comment_success), lastToast());

		((ViewGroup) row(news, 0).findViewById(R.id.newsCommentLinear)).getChildAt(0)
				.findViewById(R.id.commentDeleteBtn).performClick();
		await(() -> comments(news, 0) == 0);
		// The first post shown is the second row of the server's table, so its comment list must
		// be empty again.
		assertEquals(0, ((List<?>) server.table("artistnews").get(1).get("comments")).size());
	}

	@Test
	public void aFullPageOfPostsEndsAPullOffline() {
		synchronized (server) {
			for (int i = 0; i < 10; i++) {
				// Ten posts for artist "1", addtime "1700000000" to "1700000009", all without
				// images or comments.
				server.table("artistnews").add(new HashMap<String, Object>(Map.of("id", "n" + i, "artistid", "1",
						"content", "动态" + i, "addtime", "170000000" + i, "imgs", new ArrayList<Object>(),
						"comments", new ArrayList<Object>())));
			}
		}
		ArtistIntroduceActivity profile = openArtist(3).get();
		profile.findViewById(R.id.paintDtLinear).performClick();
		// Called only for its wait until the news list view exists.
		list(profile, R.id.newsListView);
		PullToRefreshListView news = (PullToRefreshListView) profile.findViewById(R.id.newsListView);
		await(() -> rowCount(news) == 10);
		// A full first page of ten lets a pull ask for more, and offline that pull must still
		// finish.
		pullEndsOffline(news);
	}

	@Test
	public void leavesAMessageThenOpensItAndReplies() {
		login("602", "0");
		// The controller is kept so the profile can be paused and resumed after publishing.
		ActivityController<ArtistIntroduceActivity> profile = openArtist(1);
		profile.get().findViewById(R.id.paintLyLinear).performClick();
		// The message tab's content appears only after the tab click is processed.
		await(() -> profile.get().findViewById(R.id.messageBtn) != null);
		profile.get().findViewById(R.id.messageBtn).performClick();
		PublishedMessageActivity publish = open(profile.get(), PublishedMessageActivity.class);
		((EditText) publish.findViewById(R.id.contentEdit)).setText("期待个展");
		publish.findViewById(R.id.submitBtn).performClick();
		await(publish::isFinishing);
		// The pause and resume make the profile show the new message once the publish screen has
		// finished.
		profile.pause().resume();

		ListView messages = list(profile.get(), R.id.newsListView);
		await(() -> rows(messages).getCount() == 1);
		// Position 1 is the first message, after the header.
		messages.performItemClick(null, 1, 0);
		LetfMessageDetailActivity detail = open(profile.get(), LetfMessageDetailActivity.class);
		assertEquals("期待个展", ((TextView) detail.findViewById(R.id.messageContent)).getText().toString());
		detail.findViewById(R.id.replyBtn).performClick();
		comment("谢谢关注");
		ListView replies = list(detail, R.id.commentListView);
		await(() -> rows(replies).getCount() == 1);
		// only the artist's own board offers to delete a reply
		assertEquals(View.GONE, row(replies, 0).findViewById(R.id.commentDelete).getVisibility());
	}

	@Test
	public void theArtistDeletesAReplyOnTheirOwnBoard() {
		// The board of artist "2" gets one message with one reply, and user 603 logs in as that
		// artist.
		leaveMessage("2", "同去");
		login("603", "2");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		IntentUtil.showLeftMessage(main, "2");
		MyLeftMessageActivity board = open(main, MyLeftMessageActivity.class);
		ListView messages = list(board, R.id.newsListView);
		await(() -> rows(messages).getCount() == 1);
		messages.performItemClick(null, 1, 0);
		LetfMessageDetailActivity detail = open(board, LetfMessageDetailActivity.class);
		ListView replies = list(detail, R.id.commentListView);
		await(() -> rows(replies).getCount() == 1);
		row(replies, 0).findViewById(R.id.commentDelete).performClick();
		await(() -> rows(replies).getCount() == 0);
		assertEquals(0, ((List<?>) server.table("messages").get(0).get("replies")).size());
	}

	private static <T extends Activity> T open(Activity from, Class<T> screen) {
		// getNextStartedActivity consumes the intent, so each call opens the screen started after
		// the previous one.
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static ListView list(Activity screen, int id) {
		await(() -> screen.findViewById(id) != null);
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	/** Row i as laid out after the list's last change. */
	private static View row(ListView list, int i) {
		await(() -> !list.isLayoutRequested());
		// Children exist only for visible rows. For example, with one header and the list scrolled
		// to the top, row 0 is child 1.
		return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** The comments shown under post i, -1 before it shows. */
	private static int comments(ListView news, int i) {
		// Before an adapter is set, or while fewer than i + 1 rows exist, the post counts as not
		// shown.
		View row = news.getAdapter() == null || rows(news).getCount() <= i ? null : row(news, i);
		View shown = row == null ? null : row.findViewById(R.id.newsCommentLinear);
		return shown == null ? -1 : ((ViewGroup) shown).getChildCount();
	}

	private static void comment(String text) {
		// Must follow the click that opened the comment dialog, since only the most recent dialog
		// is used.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.commentEdit)).setText(text);
		dialog.findViewById(R.id.commentBtn).performClick();
	}
}
