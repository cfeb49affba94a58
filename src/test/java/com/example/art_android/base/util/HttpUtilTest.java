/*
 * Sends one GET and one POST through HttpUtil, forces several garbage collections while both
 * answers are still pending, then waits until both handlers have been called.
 */
package com.example.art_android.base.util;

import com.example.art_android.AppTesting;
import com.example.art_android.base.common.UrlConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HttpUtilTest extends AppTesting {

	/** async-http holds handlers weakly: an answer waiting for the main thread must survive a GC. */
	@Test
	public void answersWaitingForTheMainThreadSurviveAGarbageCollection() throws Exception {
		// Slot 0 is set when the GET handler succeeds and slot 1 when the POST handler finishes;
		// an array lets the anonymous handlers write to a final local.
		final boolean[] answered = new boolean[2];
		HttpUtil.get(UrlConstant.getPriceList(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				answered[0] = true;
			}
		});
		HttpUtil.post(RuntimeEnvironment.getApplication(), UrlConstant.getPriceList(), null, new JsonHttpResponseHandler() {
			@Override
			public void onFinish() {
				answered[1] = true;
			}
		});
		// The pause lets the answers come back and wait for the main thread before the collections
		// run.
		Thread.sleep(1500);
		for (int i = 0; i < 5; i++) {
			System.gc();
			Thread.sleep(50);
		}
		await(() -> answered[0] && answered[1]);
	}
}
