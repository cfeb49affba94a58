/*
 * Exercises the service rows of the personal tab: system messages with paging, feedback, contact
 * and qualification text with an offline cache, the version update download, and the
 * authenticity-code check. Each test seeds or stops the test server and builds the target activity
 * from fromMeTab or a started intent. It then waits on view text, visibility or the last toast,
 * since each result arrives asynchronously. The update test replaces the shared server and
 * repoints UrlConstant.BASE_URL for its second half.
 */
package com.example.art_android.activity.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.art_android.AppTesting;
import com.example.art_android.MainActivity;
import com.example.art_android.R;
import com.example.art_android.base.common.Configuration;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.example.art_android.stubs.server.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashMap;
import java.util.Map;

public class ServiceRowsTest extends AppTesting {

	@Test
	public void systemMessagesListTheServersNotesPageByPageAndOpenOne() throws Exception {
		login("13900000003", false);
		synchronized (server) {
			// Nine notes added to what the server holds make eleven: ten on page one, one more
			// after a pull-up, and a third pull finds none.
			for (int i = 1; i <= 9; i++) {
				server.table("systemnotes").add(new HashMap<String, Object>(Map.of("id", "n" + i, "title", "通知" + i,
						"content", "", "addtime", "1709856000")));
			}
		}
		SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class, fromMeTab(R.id.mesLinear)).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.newsListView);
		ListAdapter notes = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
		// Ten is the first page of notes, with the eleventh only fetched by the pull-up below.
		await(() -> notes.getCount() == 10);
		pullUp(list);
		await(() -> notes.getCount() == 11 && !list.isRefreshing());
		assertEquals(screen.getString(R.string.refresh_no_more_data), toastAfter(() -> pullUp(list)));
		// Row 1 opens a note the server already had, whose title and content are checked below.
		notes.getView(1, null, list.getRefreshableView()).performClick();
		Activity detail = Robolectric.buildActivity(SystemMessageDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		// The detail screen puts the label strings in front of the note's title and content.
		assertEquals(screen.getString(R.string.system_title) + "系统维护通知", text(detail, R.id.mesTitle));
		assertEquals(screen.getString(R.string.system_content) + "本周日凌晨2:00-4:00系统维护。", text(detail, R.id.mesContent));
	}

	@Test
	public void feedbackIsStoredAndEmptyContentRefused() throws Exception {
		login("13900000004", false);
		IdeaBackActivity screen = Robolectric.buildActivity(IdeaBackActivity.class, fromMeTab(R.id.feedLinear)).setup().get();
		// Empty content is refused locally with the content_null toast, before any request.
		screen.findViewById(R.id.submitBtn).performClick();
		assertEquals(screen.getString(R.string.content_null), lastToast());
		((EditText) screen.findViewById(R.id.contentEdit)).setText("希望增加更多展览");
		((EditText) screen.findViewById(R.id.contactEdit)).setText("me@example.com");
		screen.findViewById(R.id.submitBtn).performClick();
		await(() -> screen.getString(R.string.personal_feed_submit_succeed).equals(lastToast()));
		// feedbacks holds what the server received, with the user id taken from the logged-in
		// session.
		Map<String, Object> stored = server.feedbacks().get(0);
		assertArrayEquals(new Object[] {"希望增加更多展览", "me@example.com", SharePreferenceUtil.getInstance().getLoginUserId()},
				new Object[] {stored.get("content"), stored.get("mail"), stored.get("userid")});
		server.stop(); // a failed submit says so and keeps the text
		((EditText) screen.findViewById(R.id.contentEdit)).setText("再来一条");
		screen.findViewById(R.id.submitBtn).performClick();
		await(() -> screen.getString(R.string.submit_failure).equals(lastToast()));
		assertEquals("再来一条", text(screen, R.id.contentEdit));
	}

	@Test
	public void contactShowsServerTextThenCachedTextOfflineDialsAndOpensQualification() throws Exception {
		login("13900000005", false);
		Intent contact = fromMeTab(R.id.contactLinear);
		ContactMeActivity screen = Robolectric.buildActivity(ContactMeActivity.class, contact).setup().get();
		// Contact text comes from the server on the first open and is kept for the offline open
		// below.
		await(() -> text(screen, R.id.detailContent).contains("客服电话：400-000-0000"));
		// IntentUtil.Call starts an ACTION_DIAL intent for the phone_name string, not a direct
		// call.
		IntentUtil.Call(screen);
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + screen.getString(R.string.phone_name), dial.getDataString());
		PromptUtil.zizhiCollection(screen);
		// The qualification screen is started asynchronously, so the test waits for a started
		// activity.
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Activity zizhi = Robolectric.buildActivity(ZiZhiActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertTrue(text(zizhi, R.id.zizhiContent).contains("备案号：文艺备0000号"));

		server.stop(); // offline
		ContactMeActivity offline = Robolectric.buildActivity(ContactMeActivity.class, contact).setup().get();
		// With the server down there is no state to await, so the main looper is idled twenty
		// times to let the failed request finish before the cached text is checked.
		for (int i = 0; i < 20; i++) {
			idle();
		}
		assertTrue(text(offline, R.id.detailContent).contains("客服电话：400-000-0000"));
	}

	@Test
	public void versionUpdateDownloadsANewerVersionAndOtherwiseSaysNone() throws Exception {
		login("13900000006", false);
		VersionUpdateActivity screen = Robolectric.buildActivity(VersionUpdateActivity.class, fromMeTab(R.id.testLinear)).setup().get();
		await(() -> screen.findViewById(R.id.updateLinear).getVisibility() == View.VISIBLE);
		screen.findViewById(R.id.updateBtn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog progress = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ProgressBar bar = (ProgressBar) progress.findViewById(R.id.down_pb);
		TextView percent = (TextView) progress.findViewById(R.id.down_tv);
		// The download target is the install directory, with the file name of version 1.1.
		File apk = new File(Configuration.getInstallDirectoryPath(), "art_android_V1.1.apk");
		// The progress dialog closes once the download finishes.
		await(() -> !progress.isShowing());
		byte[] expected = Files.readAllBytes(Paths.get("stubs/data/files/art_android_V1.1.apk"));
		assertArrayEquals(expected, Files.readAllBytes(apk.toPath()));
		// Progress is counted in bytes, so it ends equal to the file's length.
		assertEquals(expected.length, bar.getProgress());
		assertEquals("100%", percent.getText().toString());
		// After the download the app's root directory must not be writable by other users.
		assertFalse(Files.getPosixFilePermissions(Paths.get(Configuration.getRootPath())).contains(PosixFilePermission.OTHERS_WRITE));

		// A copy of the catalogue with version 1.0 is served by a new server on a free port (0),
		// so the app finds no newer version.
		Path sameVersion = Files.createTempFile("catalogue", ".json");
		sameVersion.toFile().deleteOnExit();
		String catalogue = new String(Files.readAllBytes(Paths.get("stubs/data/catalogue.json")), StandardCharsets.UTF_8);
		Files.write(sameVersion, catalogue.replace("\"version\": \"1.1\"", "\"version\": \"1.0\"").getBytes(StandardCharsets.UTF_8));
		server.stop();
		server = StubServer.start(0, sameVersion);
		// BASE_URL is a static field, so it is pointed at the new server before the next screen is
		// built.
		UrlConstant.BASE_URL = server.baseUrl();
		// Built directly, not from the personal tab, against the new server.
		VersionUpdateActivity latest = Robolectric.buildActivity(VersionUpdateActivity.class).setup().get();
		await(() -> latest.findViewById(R.id.noUpdateText).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, latest.findViewById(R.id.updateLinear).getVisibility());
	}

	@Test
	public void verityShowsAKnownWorkAndRefusesUnknownOrEmptyCodes() {
		// Runs without logging in, since the code check is reached from MainActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		IntentUtil.showVerity(main);
		ProduceVerityActivity screen = Robolectric.buildActivity(ProduceVerityActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		EditText code = (EditText) screen.findViewById(R.id.verityEdit);
		// An empty code is refused locally with the content_null toast.
		screen.findViewById(R.id.submitBtn).performClick();
		assertEquals(screen.getString(R.string.content_null), lastToast());
		code.setText("AC0000000000");
		screen.findViewById(R.id.submitBtn).performClick();
		await(() -> "未查询到该作品，请核对防伪码".equals(lastToast()));
		// A code the server does not know leaves the result field empty.
		assertEquals("", text(screen, R.id.resultText));
		code.setText("AC2024000001");
		screen.findViewById(R.id.submitBtn).performClick();
		await(() -> !text(screen, R.id.resultText).isEmpty());
		// A known code fills the result with name, author and IP fields joined by semicolons.
		assertEquals("作品名称：江山万里;作者：张大千;IP：BA20240001", text(screen, R.id.resultText));
	}
}
