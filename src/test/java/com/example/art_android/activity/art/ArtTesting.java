package com.example.art_android.activity.art;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.art_android.AppTesting;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Helpers shared by the exhibition and work tests. */
abstract class ArtTesting extends AppTesting {

	/** Rows of a pull-to-refresh list, without its header rows. */
	static int rows(PullToRefreshListView list) {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : 0;
	}

	/** Taps data row `row` of a list (header rows come first). */
	static void tapRow(PullToRefreshListView list, int row) {
		int position = row + list.getRefreshableView().getHeaderViewsCount();
		list.getRefreshableView().performItemClick(null, position, position);
	}

	/** Scrolls a list to its end and pulls it up, as a finger would. */
	static void pullUp(PullToRefreshListView list) {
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

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The screen `from` started last, checked to be `screen`, and set up. Its intent goes through a
	 * Parcel first, as on a phone, so the screen gets copies of the extras, not the caller's objects.
	 */
	static <T extends Activity> T opened(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent delivered = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return Robolectric.buildActivity(screen, delivered).setup().get();
	}

	/** A user the server knows, logged in as LoginActivity stores it. */
	void login() {
		Map<String, Object> user = new HashMap<String, Object>();
		user.put("id", "501");
		user.put("phone", "13800000001");
		user.put("nname", "小王");
		synchronized (server) {
			server.table("users").add(user);
		}
		SharePreferenceUtil.getInstance().setLoginUserId("501");
		SharePreferenceUtil.getInstance().setLoginUserName("13800000001");
	}
}
