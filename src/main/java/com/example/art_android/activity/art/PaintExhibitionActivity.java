/*
 * Shows one exhibition hall as four tabs (hall details, works list, comments, messages) over a
 * fragment ViewPager, with an image carousel above them. onCreate builds the views and fragments
 * through initView and selects the first tab, and every onStart requests the hall data over HTTP.
 * A successful reply is parsed into imagesList and exhibitionModel. A LOAD_SUCCESS message then
 * lets handler push the title, details and comments into the fragments and rebuild the carousel.
 * Tab headers and pager pages share the indices 0 to 3, and setCheck keeps them in step for both
 * header taps and swipes.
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
import com.example.art_android.activity.market.LYListFragment;
import com.example.art_android.activity.market.SPFragment;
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
 * Needs the launching intent to carry a serializable ArtModel under "intent_art_model". Its art id
 * keys the HTTP request and the works and message fragments.
 */
public class PaintExhibitionActivity extends BaseActivity {

	/** DEBUG */
	String TAG = getClass().getSimpleName();

	/** 展馆基本信息 */
	private LinearLayout infoLinear;
	private TextView infoText;
	private ImageView infoImg;
	private View infoView;

	/** 展馆内的作品列表 */
	private LinearLayout produceListLinear;
	private TextView produceListText;
	private ImageView produceListImg;
	private View produceView;

	/** 展馆内的评论 */
	private LinearLayout spLinear;
	private TextView spText;
	private ImageView spImg;
	private View spView;

	/** 展馆内的留言 */
	private LinearLayout lyLinear;
	private TextView lyText;
	private ImageView lyImg;
	private View lyView;

	private ViewPager fragmentViewPager;
	private List<Fragment> fragmentList;
	private ArtModel artModel;

	/** 展馆基本信息 */
	private PaintExhibitionFragment exhibitionFragment;
	/** 展馆内的作品列表 */
	private ProduceListFragment produceListFragment;
	private SPFragment spFragment;
	private LYListFragment lyListFragment;

	/** 轮播图对象 */
	private GalleryViewPager viewpage;
	/**
	 * Set to this activity in initView and used as the context for the HTTP handler, JSON parsing,
	 * toasts and the carousel adapter, so it is null until initView runs.
	 */
	Context instance;
	/**
	 * Carousel image entries from the last successful reply. Each success replaces the list rather
	 * than appending to it.
	 */
	List<String> imagesList;
	AdUrlPagerAdapter<String> pagerAdapter;
	private int TYPE = Constant.INTENT_ART_TYPE_PAINT;// exhibition type

	/**
	 * Page number sent in the request URL. Nothing in this class changes it, so every fetch asks
	 * for page 1.
	 */
	private int currentPage = 1;
	/**
	 * Filled from the ArtModel's art id in initView and empty before that.
	 */
	private String exhibitionID = "";

	/**
	 * Hall info parsed from the latest successful reply. The handler skips the title and fragment
	 * updates while it is null.
	 */
	private ExhibitionModel exhibitionModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置标题
		setChildContentView(R.layout.paint_exhibition_activity, true,
				this.getString(R.string.exhibition_activity_name));
		seTitleBarWhiteGround();

		setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// initView must run before setCheck, because setCheck dereferences the tab views and
		// fragmentViewPager that initView assigns.
		initView();
		setCheck(true, false, false, false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Fetching here rather than in onCreate reloads the hall each time the activity comes back
		// to the foreground, for example after returning from another screen.
		getExhibitionData();
	}

	private void initView() {
		instance = this;
		imagesList = new ArrayList<String>();
		// The launching intent must supply this extra, since the id read on the next line comes
		// from it.
		artModel = (ArtModel) getIntent().getSerializableExtra(
				"intent_art_model");
		exhibitionID = artModel.getArt_id();
		viewpage = (GalleryViewPager) findViewById(R.id.viewpage);
		/** 展馆的基本信息 */
		infoLinear = (LinearLayout) findViewById(R.id.infoLinear);
		/** 展馆内的作品信息 */
		produceListLinear = (LinearLayout) findViewById(R.id.produceListLinear);
		/** 展馆内的评论 */
		spLinear = (LinearLayout) findViewById(R.id.spLinear);
		/** 展馆内的留言 */
		lyLinear = (LinearLayout) findViewById(R.id.lyLinear);

		infoImg = (ImageView) findViewById(R.id.infoImg);
		infoText = (TextView) findViewById(R.id.infoText);
		// TYPE starts as the paint constant, so this sets the first tab's label for painting
		// halls.
		if (TYPE == Constant.INTENT_ART_TYPE_PAINT) {
			infoText.setText("展馆详情");
		}
		produceListText = (TextView) findViewById(R.id.produceListText);
		produceListImg = (ImageView) findViewById(R.id.produceListImg);
		spImg = (ImageView) findViewById(R.id.spImg);
		lyImg = (ImageView) findViewById(R.id.lyImg);
		infoView = findViewById(R.id.infoView);
		produceView = findViewById(R.id.produceView);
		spText = (TextView) findViewById(R.id.spText);
		lyText = (TextView) findViewById(R.id.lyText);
		spView = findViewById(R.id.spView);
		lyView = findViewById(R.id.lyView);

		fragmentViewPager = (ViewPager) findViewById(R.id.fragmentViewPager);

		// Registering the activity itself routes header taps to onClick below.
		infoLinear.setOnClickListener(this);
		produceListLinear.setOnClickListener(this);
		spLinear.setOnClickListener(this);
		lyLinear.setOnClickListener(this);

		fragmentList = new ArrayList<Fragment>();
		exhibitionFragment = new PaintExhibitionFragment();
		produceListFragment = new ProduceListFragment();
		// The works and messages fragments are keyed by the hall id here. The details and comments
		// fragments get their data later, from the handler.
		produceListFragment.setEdhibitionId(exhibitionID);
		produceListFragment.setType(TYPE);
		spFragment = new SPFragment();
		lyListFragment = new LYListFragment();
		lyListFragment.setProduceID(exhibitionID);

		// Insertion order fixes the page indices: 0 details, 1 works, 2 comments, 3 messages.
		// These match the branches of setCheck and onPageSelected.
		fragmentList.add(exhibitionFragment);
		fragmentList.add(produceListFragment);
		fragmentList.add(spFragment);
		fragmentList.add(lyListFragment);
		fragmentViewPager.setAdapter(new ViewPagerAdapter(
				getSupportFragmentManager(), fragmentList));

		// A limit of 4 is above the three neighbours a four-page pager can have, so every page
		// stays created once laid out and none is torn down on swipes.
		fragmentViewPager.setOffscreenPageLimit(4);
		fragmentViewPager.setCurrentItem(0);

		fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// A swipe only reports the new index, and mapping it back through setCheck
				// recolours the headers. The setCurrentItem call inside setCheck then targets the
				// page already showing.
				if (position == 0) {
					setCheck(true, false, false, false);

				} else if (position == 1) {
					setCheck(false, true, false, false);

				} else if (position == 2) {
					setCheck(false, false, true, false);

				} else if (position == 3) {
					setCheck(false, false, false, true);
				}
			}

		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Header taps take the same setCheck path as swipes. Because setCheck also moves the
		// pager, one tap both styles the header and switches the page.
		switch (v.getId()) {
		case R.id.infoLinear:
			setCheck(true, false, false, false);
			break;
		case R.id.produceListLinear:
			setCheck(false, true, false, false);
			break;
		case R.id.spLinear:
			setCheck(false, false, true, false);
			break;
		case R.id.lyLinear:
			setCheck(false, false, false, true);
			break;
		}
	}

	/** SetCheck Tab */
	private void setCheck(boolean isExhibitionInfo, boolean isProduceList,
			boolean isSP, boolean isLY) {
		// Only the first true flag is honoured, in the order details, works, comments, messages;
		// with all flags false nothing changes. The chosen tab gets black text and a black
		// underline view, the others get button_bg_press_color text and view_bg underlines, and
		// each icon is swapped to the drawable listed for that state.
		if (isExhibitionInfo) {
			/** 面板文字选中 */
			infoText
					.setTextColor(getResources().getColor(R.color.black));
			infoView.setBackgroundColor(getResources().getColor(
					R.color.black));
			produceListText
					.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			produceView.setBackgroundColor(getResources().getColor(
					R.color.view_bg));
			spText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			spView.setBackgroundColor(getResources().getColor(R.color.view_bg));
			lyText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			lyView.setBackgroundColor(getResources().getColor(R.color.view_bg));

			/** 更改图标 */
			infoImg.setImageResource(R.drawable.menu3_press);
			produceListImg.setImageResource(R.drawable.produce_icon);
			spImg.setImageResource(R.drawable.comment_press);
			lyImg.setImageResource(R.drawable.write_comment_press);

			/** 改变mainViewPager的切页 */
			fragmentViewPager.setCurrentItem(0);

		} else if (isProduceList) {
			/** 改变画即文字选中 */
			infoText
					.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			produceListText.setTextColor(getResources().getColor(
					R.color.black));
			infoView.setBackgroundColor(getResources().getColor(R.color.view_bg));
			produceView.setBackgroundColor(getResources().getColor(
					R.color.black));
			spText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			spView.setBackgroundColor(getResources().getColor(R.color.view_bg));
			lyText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			lyView.setBackgroundColor(getResources().getColor(R.color.view_bg));

			/** 更改图标 */
			infoImg.setImageResource(R.drawable.menu3);
			produceListImg.setImageResource(R.drawable.produce_icon_press);
			spImg.setImageResource(R.drawable.comment_press);
			lyImg.setImageResource(R.drawable.write_comment_press);

			/** 改变mainViewPager的切页 */
			fragmentViewPager.setCurrentItem(1);

		} else if (isSP) {
			/** 改变画即文字选中 */

			infoText
					.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			produceListText
					.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			infoView.setBackgroundColor(getResources().getColor(R.color.view_bg));
			produceView.setBackgroundColor(getResources().getColor(
					R.color.view_bg));
			spText.setTextColor(getResources().getColor(
					R.color.black));
			spView.setBackgroundColor(getResources().getColor(
					R.color.black));
			lyText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			lyView.setBackgroundColor(getResources().getColor(R.color.view_bg));

			/** 更改图标 */
			infoImg.setImageResource(R.drawable.menu3);
			produceListImg.setImageResource(R.drawable.produce_icon);
			spImg.setImageResource(R.drawable.comment_normal);
			lyImg.setImageResource(R.drawable.write_comment_press);

			/** 改变mainViewPager的切页 */
			fragmentViewPager.setCurrentItem(2);

		} else if (isLY) {
			/** 改变画即文字选中 */
			infoText
					.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			produceListText
					.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			infoView.setBackgroundColor(getResources().getColor(R.color.view_bg));
			produceView.setBackgroundColor(getResources().getColor(
					R.color.view_bg));
			lyText.setTextColor(getResources().getColor(
					R.color.black));
			lyView.setBackgroundColor(getResources().getColor(
					R.color.black));
			spText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			spView.setBackgroundColor(getResources().getColor(R.color.view_bg));

			/** 更改图标 */
			infoImg.setImageResource(R.drawable.menu3);
			produceListImg.setImageResource(R.drawable.produce_icon);
			spImg.setImageResource(R.drawable.comment_press);
			lyImg.setImageResource(R.drawable.write_comment_normal);

			/** 改变mainViewPager的切页 */
			fragmentViewPager.setCurrentItem(3);
		}
	}

	/** 获取展馆信息 */
	private void getExhibitionData() {

		String url;
		// The yun type uses the art display list endpoint and any other TYPE uses the painter
		// display list endpoint. Both receive currentPage and exhibitionID.
		if (TYPE == Constant.INTENT_ART_TYPE_YUN) {
			url = UrlConstant.getArtDisplayListUrl(currentPage, exhibitionID);
		} else {
			url = UrlConstant.getPainterDisplayListUrl(currentPage,
					exhibitionID);
		}
		Log.d(TAG, "URL== " + url);
		// The request is asynchronous and results arrive in the callbacks below. The onStart and
		// onFailure overrides only call super, so the base handler's behaviour is kept.
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true,
				BaseAsyncHttpResponseHandle.LOAD_TYPE) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObject = JsonUtil.getJsonObject(content);
				int status;
				try {
					// The status field arrives as a string and is parsed to an int. A value of 0
					// means success; anything else shows the server's info text as a toast and
					// leaves the earlier data in place.
					status = Integer.parseInt(jsonObject
							.getString(JsonUtil.STATUS));

					if (status == 0) {
						// The carousel adapter holds a copy, so emptying this list leaves it
						// showing; the parser gives null for no images.
						if (imagesList != null) {
							imagesList.clear();
						}
						imagesList = JsonUtil.getExhibitionImgData(instance,
								jsonObject);

						exhibitionModel = JsonUtil.getExhibitionInfoData(
								instance, jsonObject);
						// Only the message code is sent, and the handler reads the fields assigned
						// just above, so they must be set before this call.
						handler.sendEmptyMessage(Constant.LOAD_SUCCESS);

					} else {
						String info = jsonObject.getString(JsonUtil.INFO);
						PromptUtil.showToastMessage(info, instance, false);
					}
				} catch (JSONException e) {
					// A missing status or info key only prints the stack trace, and the screen
					// keeps whatever it showed before.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it is bound
	 * to the main looper and handleMessage can touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.LOAD_SUCCESS:
				if (exhibitionModel != null) {
					setTitleName(exhibitionModel.getTitle());
					exhibitionFragment.setData(exhibitionModel);
					spFragment.setContentData(exhibitionModel.getSp());
				}
				// With a null or empty list the existing carousel adapter stays in place, so the
				// previous images keep showing.
				if (imagesList != null && imagesList.size() > 0) {
					// A fresh adapter replaces the old one on every load that has images. Its two
					// overrides return the fixed values 0 and null for every item.
					pagerAdapter = new AdUrlPagerAdapter<String>(instance, new ArrayList<String>(imagesList),
							viewpage) {
						@Override
						public int getMediaType(String item) {
							return 0;
						}

						@Override
						public String getMediaPathOrUrl(String item) {
							return null;
						}

					};
					viewpage.setAdapter(pagerAdapter);
					// Resets the carousel to the first image after each reload.
					viewpage.setCurrentItem(0);
				}
				break;
			}
		}
	};
}
