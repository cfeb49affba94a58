package com.example.art_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.art_android.activity.personal.PersonalActivity;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.db.AD_Operation;
import com.example.art_android.base.db.Address_Operation;
import com.example.art_android.base.db.Art_Operation;
import com.example.art_android.base.db.Artist_Operation;
import com.example.art_android.base.db.Collection_Operation;
import com.example.art_android.base.db.Mes_Operation;
import com.example.art_android.base.db.Paint_Art_Operation;
import com.example.art_android.base.db.Sys_Mes_Operation;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.example.art_android.model.CityModel;
import com.example.art_android.stubs.server.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the server stand-in runs in this JVM on 127.0.0.1 for each test, and
 * UrlConstant points at it. The app's singletons that keep the first Context are dropped before
 * each test, since Robolectric gives every test a new Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTesting {

	/**
	 * The app's HTTP client runs its requests here, so a test can wait until none is left. A request
	 * counts from its hand-over until it has run: the pool's own counts miss one whose thread has not
	 * started yet.
	 */
	private static final AtomicInteger PENDING = new AtomicInteger();
	private static final ThreadPoolExecutor REQUESTS = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
			new SynchronousQueue<Runnable>()) {
		@Override
		public void execute(Runnable request) {
			PENDING.incrementAndGet();
			super.execute(request);
		}

		@Override
		protected void afterExecute(Runnable request, Throwable error) {
			PENDING.decrementAndGet();
		}
	};

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		for (Class<?> singleton : new Class<?>[] {AD_Operation.class, Address_Operation.class, Art_Operation.class,
				Artist_Operation.class, Collection_Operation.class, Mes_Operation.class, Paint_Art_Operation.class,
				Sys_Mes_Operation.class, SharePreferenceUtil.class}) {
			for (Field field : singleton.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == singleton) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		HttpUtil.getClient().setThreadPool(REQUESTS);
		server = StubServer.start(0, null);
		UrlConstant.BASE_URL = server.baseUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper (where the HTTP answers arrive) until the condition holds. */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met within 10 s");
			}
			idle();
		}
	}

	/** Runs the main looper until every request the app started is answered and handled. */
	protected static void settle() {
		await(() -> PENDING.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** The text of a screen's text view or field. */
	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** One turn of the main looper, then a short wait for the server's answers. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Adds a user (id = phone, not an artist) to the server stand-in; returns its live row. */
	protected Map<String, Object> addUser(String phone, String pwd) {
		Map<String, Object> user = new HashMap<String, Object>();
		for (String[] pair : new String[][] {{"id", phone}, {"phone", phone}, {"pwd", pwd}, {"isartist", "0"},
				{"artistid", "0"}, {"sex", "0"}}) {
			user.put(pair[0], pair[1]);
		}
		synchronized (server) {
			server.table("users").add(user);
		}
		return user;
	}

	/** addUser, then stores the login in the preferences as LoginActivity does. */
	protected Map<String, Object> logIn(String phone, String pwd) {
		Map<String, Object> user = addUser(phone, pwd);
		SharePreferenceUtil prefs = SharePreferenceUtil.getInstance();
		prefs.setLoginUserId(phone);
		prefs.setLoginUserName(phone);
		prefs.setLoginUserPwd(pwd);
		prefs.setIsArtist("0");
		prefs.setArtistID("0");
		return user;
	}

	/** Runs the action and waits for the toast it leads to. */
	protected static String toastAfter(Runnable action) {
		ShadowToast.reset();
		action.run();
		await(() -> ShadowToast.shownToastCount() > 0);
		return lastToast();
	}

	/** The "me" tab of a new MainActivity (logged in). */
	protected static PersonalActivity meTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.fourTab).performClick();
		return open(PersonalActivity.class, next());
	}

	/** Starts the screen with the intent (as started by the app, or a new one) and returns it. */
	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** The next activity the app started. */
	protected static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Types into the screen's EditTexts: id, text, id, text, ... */
	protected static void fill(Activity screen, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	/** The region chosen in a region spinner. */
	protected static String selected(Activity screen, int spinner) {
		Object item = ((Spinner) screen.findViewById(spinner)).getSelectedItem();
		return item == null ? null : ((CityModel) item).getCityName();
	}

	/**
	 * Picks the region once the spinners' loading has settled (a late answer for an earlier choice
	 * would reset the spinner below it), and waits for the cascade it starts.
	 */
	protected static void choose(Activity screen, int id, String name) {
		Spinner spinner = (Spinner) screen.findViewById(id);
		settle();
		spinner.setSelection(position(spinner, name));
		settle();
		assertEquals(name, selected(screen, id));
	}

	protected static int position(Spinner spinner, String name) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (name.equals(((CityModel) spinner.getItemAtPosition(i)).getCityName())) {
				return i;
			}
		}
		return -1;
	}

	/** Scrolls a list to its end and pulls it up, as a finger would (the library acts on the release). */
	protected static void pullUp(PullToRefreshListView list) {
		ListView view = list.getRefreshableView();
		view.setSelection(view.getCount() - 2);
		view.measure(MeasureSpec.makeMeasureSpec(view.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(view.getHeight(), MeasureSpec.EXACTLY));
		view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		int y = list.getHeight() - 10;
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i <= 9; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, 100, y - Math.min(i, 8) * 30, 0));
		}
	}

	private static NetworkInfo connected;

	/** Takes the phone's network away (false), or gives it back (true). */
	protected static void network(boolean on) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!on) {
			connected = manager.getActiveNetworkInfo();
		}
		shadowOf(manager).setActiveNetworkInfo(on ? connected : null);
	}

	/** Offline, a pull at the end of a list that has more pages ends: its spinner does not stay. */
	protected static void pullEndsOffline(PullToRefreshListView list) {
		network(false);
		pullUp(list);
		assertTrue(list.isRefreshing());
		await(() -> !list.isRefreshing());
		network(true);
	}

	/** The rows of a PullToRefreshListView (its adapter is wrapped for the header). */
	protected static int rowCount(PullToRefreshListView list) {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : 0;
	}

	/** Opens the "me" tab of MainActivity (logged in), taps the row and returns the Intent it started. */
	protected static Intent fromMeTab(int rowId) {
		meTab().findViewById(rowId).performClick();
		return next();
	}

	/** One GET of a server URL (as UrlConstant builds it) from the test thread; returns the JSON text. */
	protected static String call(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Registers the phone through the server's own URLs (SMS code, register) and stores the login in
	 * the preferences as LoginActivity does.
	 */
	protected void login(String phone, boolean artist) throws Exception {
		call(UrlConstant.getCodeUrl(phone));
		call(UrlConstant.getRegisterUrl(phone, "secret1", server.lastSmsCode(phone), artist ? 1 : 0));
		JSONObject user = new JSONObject(call(UrlConstant.getLoginUrl(phone, "secret1")));
		SharePreferenceUtil prefs = SharePreferenceUtil.getInstance();
		prefs.setLoginUserId(user.getString("userid"));
		prefs.setLoginUserName(phone);
		prefs.setLoginUserPwd("secret1");
		prefs.setIsArtist(user.getString("isartist"));
		prefs.setArtistID(user.getString("artistid"));
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
