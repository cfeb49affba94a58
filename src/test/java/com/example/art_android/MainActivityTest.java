package com.example.art_android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.art_android.activity.artist.ArtListActivity;
import com.example.art_android.activity.login.LoginActivity;
import com.example.art_android.activity.market.ArtMarketActivity;
import com.example.art_android.activity.message.MessageActivity;
import com.example.art_android.activity.personal.PersonalActivity;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;


public class MainActivityTest extends AppTesting {

	@Test
	public void opensOnExhibitionsAndEachTabOpensItsScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.yunListView);
		// The rows come from an HTTP answer handled on the main looper, so the test polls until at
		// least one row is shown before it reads the title.
		await(() -> rowCount(list) > 0);
		assertEquals(main.getString(R.string.main_tab_host), ((android.widget.TextView) main.findViewById(R.id.titleName)).getText().toString());

		// screens[i] is the screen expected for tabs[i]; fourTab is listed twice, for
		// LoginActivity while logged out and for PersonalActivity once logged in.
		int[] tabs = {R.id.firstTab, R.id.secondTab, R.id.threeTab, R.id.fourTab, R.id.fourTab};
		Class<?>[] screens = {MessageActivity.class, ArtListActivity.class, ArtMarketActivity.class, LoginActivity.class,
				PersonalActivity.class};
		for (int i = 0; i < tabs.length; i++) {
			if (i == 4) {
				// Only the fifth tap runs with a stored user id, which is what turns the expected
				// target of fourTab from LoginActivity into PersonalActivity.
				SharePreferenceUtil.getInstance().setLoginUserId("1");
			}
			main.findViewById(tabs[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each pass sees only the
			// intent from its own tap.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

}
