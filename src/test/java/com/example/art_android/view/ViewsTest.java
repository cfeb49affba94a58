/*
 * Checks three views from the touchgallery package, each hosted in a plain activity: a URL image
 * view loads an image at its real size, the works pager reports each page that comes up exactly
 * once, and a gallery pager takes a touch before any page view exists. Images are served by the
 * test server at the paths built by image().
 */
package com.example.art_android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.example.art_android.AppTesting;
import com.example.art_android.model.ProduceModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.ProduceGalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.ProductView.P_GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.ProductView.P_UrlPagerAdapter;
import ru.truba.touchgallery.TouchView.UrlTouchImageView;

/** The views' rules the jobs rest on (the side bar's letter under a touch: ArtListActivityTest). */
public class ViewsTest extends AppTesting {

	/**
	 * A bare Activity taken through setup, used only to host each view.
	 */
	private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void urlTouchImageViewShowsAnImageServedOnThisMachine() {
		UrlTouchImageView image = new UrlTouchImageView(screen);
		screen.setContentView(image);
		image.setUrl(image("red.png"));
		await(() -> image.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// Compared as one string, so a failure shows both dimensions at once.
		assertEquals("160x120", shown.getWidth() + "x" + shown.getHeight());
	}

	@Test
	public void worksGalleryReportsEachPageThatComesUpOnce() {
		List<ProduceModel> works = new ArrayList<ProduceModel>();
		for (String name : new String[] {"red.png", "blue.png", "green.png"}) {
			works.add(new ProduceModel());
			works.get(works.size() - 1).setProduceImgUrl(image(name));
		}
		// The null attribute set is what creating the pager in code passes.
		P_GalleryViewPager pager = new P_GalleryViewPager(screen, null);
		screen.setContentView(pager);
		P_UrlPagerAdapter adapter = new P_UrlPagerAdapter(screen, works);
		List<Integer> pages = new ArrayList<Integer>();
		adapter.setOnItemChangeListener(pages::add);
		pager.setAdapter(adapter);
		// The first report, page 0, must arrive before the jump.
		await(() -> !pages.isEmpty());
		// Jumping from 0 to 2 reports 2 once; page 1 is skipped, and the relayout and idle must
		// not report 2 again, which gives [0, 2].
		pager.setCurrentItem(2);
		pager.requestLayout();
		idle();
		assertEquals(List.of(0, 2), pages);
	}

	@Test
	public void produceGalleryTakesATouchBeforeItHasAPageImage() {
		ProduceGalleryViewPager pager = new ProduceGalleryViewPager(screen);
		long now = SystemClock.uptimeMillis();
		// A down event at (10, 10) with no adapter; the pager must take it without throwing and
		// leave mCurrentView null.
		pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertNull(pager.mCurrentView);
	}

	private String image(String name) {
		// Swaps the json/api/ part of the base URL for img/ and the name, so a base ending in
		// json/api/ becomes one ending in img/red.png.
		return server.baseUrl().replace("json/api/", "img/" + name);
	}
}
