/*
 * Shows one exhibition, art or painter, chosen by the ArtModel in the intent: an image carousel
 * above a two-page ViewPager holding an ExhibitionFragment for details and a ProduceListFragment
 * for the works. Each onStart sends an HTTP request whose success callback stores the parsed image
 * list and ExhibitionModel in fields and posts LOAD_SUCCESS to handler. The handler then sets the
 * title, fills the details page and rebuilds the carousel. Tab taps and page swipes both go
 * through setCheck, and the TYPE extra picks the request URL, the first tab's label and the works
 * list type.
 */
package com.example.art_android.activity.art;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.ViewPagerAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.ArtModel;
import com.example.art_android.model.ExhibitionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.GalleryWidget.AdUrlPagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/**
 * 展会活动界面
 * 两个固定label  展示信息  与相关作品
 * 第一个label:  展会介绍，展会图片列表在viewpage中展示
 * 第二个label:  作品列表  全部是<艺术品-作品>或者<绘画-作品>子项条目
 */
public class ExhibitionActivity extends BaseActivity {

	private ImageView infoImg;
	private TextView infoText;
	private ImageView produceListImg;
	private TextView produceListText;
	private View infoView;
	private View produceView;

	private LinearLayout infoLinear;
	private LinearLayout produceListLinear;

	private ViewPager fragmentViewPager;
	private List<Fragment> fragmentList;
	private ExhibitionFragment exhibitionFragment;
	private ProduceListFragment produceListFragment;

	String TAG = this.getClass().getSimpleName();
	private GalleryViewPager viewpage;
	private ArtModel artModel;
	private ExhibitionModel exhibitionModel;
	/**
	 * Read from the "intent_art_TYPE" extra, defaulting to INTENT_ART_TYPE_YUN when absent; any
	 * other value takes the painter branches.
	 */
	private int TYPE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.exhibition_activity, true,
				getString(R.string.exhibition_activity_name));
		seTitleBarWhiteGround();

		setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ExhibitionActivity.this.finish();
			}
		});
		initView();
		setCheck(true);
	}

	Context instance;

	private void initView() {
		instance = this;
		// Starts empty and is replaced by the parsed list on each successful load.
		imagesList = new ArrayList<String>();
		// The "intent_art_model" extra must be present: its art id becomes exhibitionID, which is
		// used in the request URL and by the works page.
		artModel = (ArtModel) getIntent().getSerializableExtra(
				"intent_art_model");
		TYPE = getIntent().getIntExtra("intent_art_TYPE", Constant.INTENT_ART_TYPE_YUN);
		exhibitionID = artModel.getArt_id();
		viewpage = (GalleryViewPager) findViewById(R.id.viewpage);
		infoLinear = (LinearLayout) findViewById(R.id.infoLinear);
		produceListLinear = (LinearLayout) findViewById(R.id.produceListLinear);
		infoImg = (ImageView) findViewById(R.id.infoImg);
		infoText = (TextView) findViewById(R.id.infoText);
		// Only the paint type changes this label; for other types the layout's own text stays.
		if (TYPE == Constant.INTENT_ART_TYPE_PAINT) {
			infoText.setText(getString(R.string.paint_info));
		}
		produceListText = (TextView) findViewById(R.id.produceListText);
		produceListImg = (ImageView) findViewById(R.id.produceListImg);
		infoView = findViewById(R.id.infoView);
		produceView = findViewById(R.id.produceView);
		fragmentViewPager = (ViewPager) findViewById(R.id.fragmentViewPager);
		infoLinear.setOnClickListener(this);
		produceListLinear.setOnClickListener(this);
		fragmentList = new ArrayList<Fragment>();
		exhibitionFragment = new ExhibitionFragment();
		produceListFragment = new ProduceListFragment();

		// The id and type are handed over before the fragment goes into the pager adapter.
		produceListFragment.setEdhibitionId(exhibitionID);
		produceListFragment.setType(TYPE);

		fragmentList.add(exhibitionFragment);
		fragmentList.add(produceListFragment);

		fragmentViewPager.setAdapter(new ViewPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// A limit of 2 keeps both pages alive, so switching tabs does not recreate either
		// fragment.
		fragmentViewPager.setOffscreenPageLimit(2);
		fragmentViewPager.setCurrentItem(0);
		fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				// Page 0 is the details tab; any other index is the works tab.
				if (position == 0) {
					setCheck(true);
				} else {
					setCheck(false);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Because loading happens here rather than in onCreate, the request repeats every time the
		// activity becomes visible again, refreshing the title, details and carousel.
		getExhibitionData();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.infoLinear:
			setCheck(true);
			break;
		case R.id.produceListLinear:
			setCheck(false);
			break;
		default:
			break;
		}
	}

	/** true:展览信息  false:作品列表*/
	private void setCheck(boolean isExhibitionInfo) {
		// true selects the details tab, giving it black text, a black underline and the
		// menu3_press icon, while the works tab gets the pressed color, a view_bg underline and
		// its plain icon. false swaps every one of these and moves to page 1.
		if (isExhibitionInfo) {
			produceListText.setTextColor(getResources().getColor(
					R.color.button_bg_press_color));
			infoText.setTextColor(getResources().getColor(R.color.black));

			infoView.setBackgroundColor(getResources().getColor(R.color.black));
			produceView.setBackgroundColor(getResources().getColor(R.color.view_bg));

			infoImg.setImageResource(R.drawable.menu3_press);
			produceListImg.setImageResource(R.drawable.produce_icon);

			fragmentViewPager.setCurrentItem(0);

		} else {
			infoText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			produceListText.setTextColor(getResources().getColor(R.color.black));
			infoView.setBackgroundColor(getResources().getColor(R.color.view_bg));
			produceView.setBackgroundColor(getResources().getColor(R.color.black));

			infoImg.setImageResource(R.drawable.menu3);
			produceListImg.setImageResource(R.drawable.produce_icon_press);

			fragmentViewPager.setCurrentItem(1);

		}

	}

	/**
	 * Page number sent with the request; nothing here changes it, so it is always 1.
	 */
	private int currentPage = 1;
	/**
	 * Replaced in initView by the art id from the intent model.
	 */
	private String exhibitionID ="";

	private void getExhibitionData() {
		// The yun type uses the art display URL and any other type the painter display URL, both
		// built from currentPage and exhibitionID.
		String url = "";
		//艺术展
		if(TYPE == Constant.INTENT_ART_TYPE_YUN){
			url =UrlConstant.getArtDisplayListUrl(currentPage, exhibitionID);
		//画家展
		}else{
			url =UrlConstant.getPainterDisplayListUrl(currentPage, exhibitionID);
		}
		Log.d(TAG, "URL== " + url);
		HttpUtil.get(
				url,
				new BaseAsyncHttpResponseHandle(instance, true,
						BaseAsyncHttpResponseHandle.LOAD_TYPE) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						JSONObject result = JsonUtil.getJsonObject(content);
						try {
							// The status field arrives as a string and is parsed to an int. A code
							// of 0 means success; any other code shows the server's info text as a
							// toast and leaves the current data untouched.
							int code = Integer.parseInt(result
									.getString(JsonUtil.STATUS));
							if (code == 0) {
								// The carousel adapter holds a copy; the parser gives null for no
								// images.
								if (imagesList != null) {
									imagesList.clear();
								}
								imagesList = JsonUtil.getExhibitionImgData(
										instance, result);
								exhibitionModel =  JsonUtil.getExhibitionInfoData(
										instance, result);
								// UI work is posted to handler, which processes messages on the
								// thread that created it; as a field initializer it is built with
								// the activity on the main thread.
								handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
							} else {
								String info = result.getString(JsonUtil.INFO);
								PromptUtil.showToastMessage(info, instance,
										false);
							}
						} catch (JSONException e) {
							// A malformed response is only logged, and the screen keeps what it
							// showed before.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);

					}
				});
	}

	AdUrlPagerAdapter<String> pagerAdapter;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.LOAD_SUCCESS:
				// A null model skips both the title and the details page.
				if (exhibitionModel != null) {
					setTitleName(exhibitionModel.getTitle()); 
					exhibitionFragment.setData(exhibitionModel);
				}
				// With no images the carousel is not touched, so an adapter from an earlier load
				// stays in place.
				if (imagesList != null && imagesList.size() > 0) {
					
					pagerAdapter = new AdUrlPagerAdapter<String>(instance,
							new ArrayList<String>(imagesList), viewpage) {						
						@Override
						public int getMediaType(String pathOrUrl) {
							return 0;
						}

						@Override
						public String getMediaPathOrUrl(String pathOrUrl) {
							return null;
						}
					};
					viewpage.setAdapter(pagerAdapter);
					// Each rebuild starts the carousel at the first image.
					viewpage.setCurrentItem(0);
				}
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Written by the request callback and read by handler, so both see the latest parsed list.
	 */
	List<String> imagesList;
}
