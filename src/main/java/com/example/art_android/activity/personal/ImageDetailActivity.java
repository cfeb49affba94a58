/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the "imgs" extra, opened at
 * the index given as a string in the "position" extra. Each URL is wrapped in a ProduceModel
 * because the pager adapter takes a list of those.
 */
package com.example.art_android.activity.personal;

import android.os.Bundle;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.model.ProduceModel;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.ProductView.P_BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.ProductView.P_GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.ProductView.P_UrlPagerAdapter;

public class ImageDetailActivity extends BaseActivity {
	P_GalleryViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.image_detail);

		String position = getIntent().getStringExtra("position");
		@SuppressWarnings("unchecked")
		List<String> imgs = ((List<String>) getIntent().getSerializableExtra("imgs"));
		mViewPager = (P_GalleryViewPager) findViewById(R.id.imgUrlTouchImageView);
		List<ProduceModel> produceModelList = new ArrayList<ProduceModel>();
		// The "imgs" extra must be present, because the loop reads its size directly.
		for (int i = 0; i < imgs.size(); i++) {
			ProduceModel m = new ProduceModel();
			m.setProduceImgUrl(imgs.get(i));
			produceModelList.add(m);
		}
		// With no images, no adapter is set and "position" is never parsed.
		if (produceModelList.size() > 0) {
			P_UrlPagerAdapter pagerAdapter = new P_UrlPagerAdapter(this, produceModelList);
			pagerAdapter.setOnItemChangeListener(new P_BasePagerAdapter.OnItemChangeListener() {
				@Override
				public void onItemChange(int currentPosition) {
				}

			});
			mViewPager.setAdapter(pagerAdapter);
			// "position" arrives as a string. For example, "2" opens the third image.
			mViewPager.setCurrentItem(Integer.parseInt(position));
		}
	}

}
