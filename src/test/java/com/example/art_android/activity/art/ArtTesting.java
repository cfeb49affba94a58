package com.example.art_android.activity.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.art_android.AppTesting;
import com.example.art_android.MainActivity;
import com.example.art_android.R;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Helpers shared by the exhibition and work tests. */
abstract class ArtTesting extends AppTesting {

	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}


	/** The list `id` of a screen, once it shows `rows` rows. */
	static PullToRefreshListView list(Activity screen, int id, int rows) {
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(id);
		await(() -> rowCount(list) == rows);
		return list;
	}

	/** Taps data row `row` of a list (header rows come first). */
	static void tapRow(PullToRefreshListView list, int row) {
		int position = row + list.getRefreshableView().getHeaderViewsCount();
		list.getRefreshableView().performItemClick(null, position, position);
	}


	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The intent `from` started last, checked to open `screen`. */
	static Intent started(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * The screen `from` started last, set up. Its intent goes through a Parcel first, as on a phone,
	 * so the screen gets copies of the extras, not the caller's objects.
	 */
	static <T extends Activity> T opened(Activity from, Class<T> screen) {
		Parcel parcel = Parcel.obtain();
		started(from, screen).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent delivered = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return Robolectric.buildActivity(screen, delivered).setup().get();
	}

	/** Opens the write dialog with `button`, taps send while empty (nothing goes out), then sends `text`. */
	static void write(View button, String text) {
		button.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.commentBtn).performClick();
		assertSame(dialog, ShadowDialog.getLatestDialog());
		((EditText) dialog.findViewById(R.id.commentEdit)).setText(text);
		dialog.findViewById(R.id.commentBtn).performClick();
	}

	/** A server row of String values from name/value pairs. */
	static Map<String, Object> row(String... namesAndValues) {
		Map<String, Object> row = new HashMap<String, Object>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			row.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		return row;
	}

	/** Adds rows to a table of the server stand-in. */
	void add(String table, Map<String, Object> row) {
		synchronized (server) {
			server.table(table).add(row);
		}
	}

	/** A user the server knows, logged in as LoginActivity stores it. */
	void login() {
		add("users", row("id", "501", "phone", "13800000001", "nname", "小王"));
		SharePreferenceUtil.getInstance().setLoginUserId("501");
		SharePreferenceUtil.getInstance().setLoginUserName("13800000001");
	}
}
