/*
 * Shows one artist's page: it reads the artist passed in the launching intent, ties three tab
 * headers to a three-page ViewPager of fragments, fetches the artist's details over HTTP and fills
 * the header and the follow label. The HTTP callbacks report results by sending message codes to a
 * Handler field, and that handler updates the views and passes the loaded details to the info
 * fragment. setCheck is the one place that keeps tab colours, the top header's visibility and the
 * pager page in step, and both tab taps and swipes go through it. The follow label lives in
 * attentionStr; it is set from the loaded data and flipped locally after each accepted follow
 * request.
 */
package com.example.art_android.activity.artist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.activity.market.MarketListFragment;
import com.example.art_android.adapter.ViewPagerAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.example.art_android.model.ArtListMedel;
import com.example.art_android.model.PainterModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.TouchView.UrlTouchImageView;

public class ArtistIntroduceActivity extends BaseActivity {
	/**
	 * Set to this activity in initView and used as the Context for HTTP handlers, toasts and
	 * navigation, so any call that needs it must run after initView.
	 */
	private Context instance;
	String TAG =getClass().getSimpleName();
	
	private LinearLayout introduceLinear;
	private LinearLayout onlineLinear;
	private LinearLayout produceLinear;
	
	private ImageView introduceImg;
	private TextView introduceText;
	private ImageView onlineImg;
	private TextView onlineText;
	private ImageView produceImg;
	private TextView produceText;
	private View introduceView;
	private View onlineView;
	private View produceView;
	private LinearLayout topLinear; // 用于介绍页面顶部的画家信息
	private TextView tvEnsure; // 用于底部栏最右侧的关注更新（进入后是关注）

	ViewPager fragmentViewPager;

	/**
	 * Pages in adapter order are artist info at index 0, the market list at index 1 and the
	 * produce list at index 2; the page indexes in setCheck and the positions in onPageSelected
	 * depend on this order.
	 */
	private List<Fragment> fragmentList;


	
	private UrlTouchImageView paintImg; // 画家头像
	private TextView paintName;    //姓名
	private TextView paintSex;  //性别
	private TextView paintLocation;  //生日
	private TextView paintNum;   //画家擅长
	private TextView paintTel;   //画家毕业学院
	private Button   onlineBtn;

	private PaintInfoFragment paintInfoFragment;  // 画家信息界面的fragment

	private MarketListFragment produceShowFragment;   // 上架作品展示界面的fragment
	
	private  ProduceListFragment onlineShowFragment;   // 线上发布作品界面的fragment

	
	private int currentPage=1;   //定义当前页
	private PainterModel currentArtistInfo;  //当前画家信息

	/**
	 * Artist passed by the caller under the extra key "intent_artist". Its ID keys every fragment
	 * and request here, so the extra must be present before initView calls getArtistID.
	 */
	private ArtListMedel currtentArtist;  //当前画家
	
	/**
	 * Holds the label currently shown for following; the handler compares it against the literal
	 * 已关注 to decide which way to flip it.
	 */
	private String attentionStr=""; //关注字符
	
	/**
	 * Built again in setData each time artist details load, so it is null until the first
	 * successful load.
	 */
	private View.OnClickListener onClickListener=null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.artist_introduce_activity, true,
				getString(R.string.artist_introduce_activity_name));
		seTitleBarWhiteGround();
		setBackClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The order matters: the artist is read before initView passes its ID to the fragments,
		// and setCheck runs after initView because it styles views that initView looks up.
		currtentArtist=(ArtListMedel) getIntent().getSerializableExtra("intent_artist");
		initView();
		setCheck(true,false,false);
		getArtistInfoData(currentPage);
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		
       instance=this;
       paintImg=(UrlTouchImageView) findViewById(R.id.paintImg);
       onlineBtn=(Button) findViewById(R.id.onlineBtn);
       
       paintName=(TextView) findViewById(R.id.paintName);
	   paintSex=(TextView) findViewById(R.id.paintSex);
	   paintLocation=(TextView) findViewById(R.id.paintLocation);
	   paintNum=(TextView) findViewById(R.id.paintNum);
	   paintTel=(TextView) findViewById(R.id.paintTel);
       
		// 内容上的组件
		introduceLinear = (LinearLayout) findViewById(R.id.introduceLinear);
		introduceImg = (ImageView) findViewById(R.id.introduceImg);
		introduceText = (TextView) findViewById(R.id.introduceText);
		onlineLinear = (LinearLayout) findViewById(R.id.onlineLinear);
		onlineImg = (ImageView) findViewById(R.id.onlineImg);
		onlineText = (TextView) findViewById(R.id.onlineText);
		produceLinear = (LinearLayout) findViewById(R.id.produceLinear);
		produceImg = (ImageView) findViewById(R.id.produceImg);
		produceText = (TextView) findViewById(R.id.produceText);
		introduceView = findViewById(R.id.introduceView);
		onlineView = findViewById(R.id.onlineView);
		produceView = findViewById(R.id.produceView);
		topLinear = (LinearLayout) findViewById(R.id.topLinear);
		tvEnsure = (TextView) findViewById(R.id.ensureText);
		fragmentViewPager = (ViewPager) findViewById(R.id.fragmentViewPager);
		fragmentList = new ArrayList<Fragment>();
		paintInfoFragment = new PaintInfoFragment();     //画家信息界面
		paintInfoFragment.setArtistID(currtentArtist.getArtistID());   //设置画家编号
		produceShowFragment = new MarketListFragment();
		produceShowFragment.setArtistID(currtentArtist.getArtistID());
		produceShowFragment.setType(ProduceListFragment.COMMON_TYPE);
		onlineShowFragment = new ProduceListFragment();
		onlineShowFragment.setArtistID(currtentArtist.getArtistID());
		onlineShowFragment.setType(ProduceListFragment.ONLY_TYPE);
		fragmentList.add(paintInfoFragment); //个人信息
		fragmentList.add(produceShowFragment);//线上作品
		fragmentList.add(onlineShowFragment);//线上发布
		fragmentViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),fragmentList)); //加载fragment并添加到viewpager
		// A limit of 3 covers all three pages, so paging never tears down any of the fragments.
		fragmentViewPager.setOffscreenPageLimit(3);
		fragmentViewPager.setCurrentItem(0);
		// Swipes go through setCheck so the tab styling follows the page; setCheck then sets the
		// pager to the index it is already on.
		fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					setCheck(true, false,false);
				} else if (position == 1) {
					setCheck(false, true,false);
				} else if (position == 2) {
					setCheck(false, false,true);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Taps on these views arrive in the activity's own onClick override below.
		introduceLinear.setOnClickListener(this);
		onlineLinear.setOnClickListener(this);
		produceLinear.setOnClickListener(this);
		onlineBtn.setOnClickListener(this);
		
	}

	
	//展示画家信息
	private void setData(PainterModel painterModel){
		
		paintImg.setUrl((painterModel.getPainterImgPath()));
		paintName.setText(painterModel.getPainterName());
		// As written here, paintLocation receives the birth date and paintNum receives the good-at
		// field.
		paintSex.setText("性别: "+painterModel.getPainterSex());
		paintLocation.setText("生日: "+painterModel.getPainterBirth());
		paintNum.setText("擅长: "+painterModel.getPainterGoodAt());
		paintTel.setText("毕业院校: "+painterModel.getPainterGraduatedfrom());
		
		// Login is checked at tap time rather than when the listener is built, so a user who logs
		// in after the page loads can follow without reloading it.
		onClickListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!SharePreferenceUtil.getInstance().isLogined()) {
					// 如果没有登录，跳转到登录界面
					IntentUtil.showLogin(instance);
				} else {
					/**
					 * 请求关注或取消关注当前画家。The URL is built here, so it carries the user
					 * logged in by now.
					 */
					String url = UrlConstant.getPainterAttentionUrl(currtentArtist.getArtistID());
					Log.d(TAG,"PainterAttentionUrl188=="+url);
					// The server's info text is shown as a toast whatever the status; only a
					// status of 0 sends ATTENTION_SUCCESS, which makes the handler flip the label.
					HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, false, 0) {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							JSONObject jsonObject = JsonUtil.getJsonObject(content);
							int code;
							try {
								code = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
								String info = jsonObject.getString(JsonUtil.INFO);
								PromptUtil.showToastMessage(info, instance, false);
								if (code == 0) { 
									//请求成功，发送handler请求切换关注状态。
									handler.sendEmptyMessage(Constant.ATTENTION_SUCCESS);
								} else { 
									//请求失败，发送handler请求。
									handler.sendEmptyMessage(Constant.ATTENTION_FAILURE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
						}

					});
				}
			}
		};
		// Example: logged in with a follow flag of 1 gives 已关注, while logged out with the same
		// flag gives 关注, because the flag counts only for a logged-in user.
		if (SharePreferenceUtil.getInstance().isLogined() && painterModel.getPainterIsattention()!=0) {
			attentionStr="已关注";
		} else {
			attentionStr="关注";
		}
		// Hands the label and the click action to the base class method that sets up the bottom
		// bar's right-hand text.
		setEnsureTextListener(attentionStr, onClickListener);

		
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The online button opens the online publishing screen for this artist; the three tab
		// headers only switch pages through setCheck.
		switch (v.getId()) {
		case R.id.onlineBtn:   //跳转到线上作品发布界面
			IntentUtil.showOnlineProduce(instance, currtentArtist.getArtistID());
			break;
		case R.id.introduceLinear: // 画家信息界面		
			setCheck(true, false,false);
			break;
		case R.id.produceLinear: // 线上藏品界面			
			setCheck(false, true,false);
			break;
		case R.id.onlineLinear: // 线上发布界面			
			setCheck(false, false,true);
			break;
		}
	}
	
	/**
	 * 设置当前对应界面上标签文字和下划线的颜色，并切换页面
	 */
	private void setCheck(boolean isIntroduceCheck, boolean isProduceCheck,boolean isOnlineCheck) {
		// Only the first true flag takes effect, checked in the order introduce, produce, online;
		// if all three are false nothing changes. The top artist header is visible only on the
		// info page.
		if (isIntroduceCheck) { // 当前进入画家信息界面，顶部状态的改变
			topLinear.setVisibility(View.VISIBLE);
			onlineText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			introduceText.setTextColor(getResources().getColor(R.color.black));
			produceText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			
			introduceView.setBackgroundColor(getResources().getColor(R.color.black));
			onlineView.setBackgroundColor(getResources().getColor(R.color.view_bg));
			produceView.setBackgroundColor(getResources().getColor(R.color.view_bg));
			
			fragmentViewPager.setCurrentItem(0);

		} else if (isProduceCheck) {  // 当前进入界面为线上藏品
			topLinear.setVisibility(View.GONE);
			introduceText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			onlineText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			produceText.setTextColor(getResources().getColor(R.color.black));
			
			introduceView.setBackgroundColor(getResources().getColor(R.color.view_bg));
			onlineView.setBackgroundColor(getResources().getColor(R.color.view_bg));
			produceView.setBackgroundColor(getResources().getColor(R.color.black));
			fragmentViewPager.setCurrentItem(1);

		}else if (isOnlineCheck) {   //当前跳转到线上发布作品界面。
			topLinear.setVisibility(View.GONE);
			introduceText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			onlineText.setTextColor(getResources().getColor(R.color.black));
			produceText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			introduceView.setBackgroundColor(getResources().getColor(R.color.view_bg));
			onlineView.setBackgroundColor(getResources().getColor(R.color.black));
			produceView.setBackgroundColor(getResources().getColor(R.color.view_bg));

			fragmentViewPager.setCurrentItem(2);
		}

	}
	
	/**
	 * 请求画家Info数据
	 */
	private void getArtistInfoData(int currentPage) {
		//获取url，参数为画家编号。
		String url = UrlConstant.getArtistInfoUrl(currtentArtist.getArtistID());   //请求urlstr获取数据
		Log.d(TAG,"DisplayListUrl== "+ url);
		// The request is built from the artist ID alone. On status 0 the parsed model is stored in
		// currentArtistInfo before LOAD_SUCCESS is sent, so the handler sees it; a non-zero status
		// shows the server's info toast, and a JSON error or a network failure sends LOAD_FAILURE.
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObject = JsonUtil.getJsonObject(content);
				int code;
				try {
					code = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
					if (code == 0) {
						//获取当前画家信息。
						currentArtistInfo = JsonUtil.getArtistInfoData(instance,jsonObject.getJSONArray(JsonUtil.ARTIST_INFO));
						// The follow flag comes from a separate top-level field, not from the
						// artist array. The parser gives null for an empty array.
						if (currentArtistInfo != null) {
							currentArtistInfo.setPainterIsattention(jsonObject.getInt(JsonUtil.ARTIST_ISATTENTION));
						}
						handler.sendEmptyMessage(Constant.LOAD_SUCCESS);        
					} else {
						String info = jsonObject.getString(JsonUtil.INFO);
						PromptUtil.showToastMessage(info, instance, false);
						handler.sendEmptyMessage(Constant.LOAD_FAILURE);
					}

				} catch (JSONException e) {
					handler.sendEmptyMessage(Constant.LOAD_FAILURE);
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				handler.sendEmptyMessage(Constant.LOAD_FAILURE);
			}

		});
	}
	
	
	/**
	 * Created by the field initialiser while the activity is constructed, so it runs on the looper
	 * of the constructing thread; the HTTP callbacks reach the views only through it. Message
	 * codes without a case here have no effect.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
               case Constant.LOAD_SUCCESS:		//获取当前画家信息
            	// A success with an empty artist array leaves currentArtistInfo null, so the
            	// header is not filled and the info fragment is not updated.
            	if(currentArtistInfo!=null){
				setData(currentArtistInfo);
				paintInfoFragment.setCurrentArtistInfo(currentArtistInfo);
            	}
				break;
			case Constant.ATTENTION_SUCCESS:       //切换关注状态并更新显示。
				// Flips the label without fetching again, so 关注 becomes 已关注 and back; the literal
				// must match exactly what setData writes. Only the text changes, and the click
				// listener stays the same.
				if (attentionStr.equals("已关注")) {
					attentionStr="关注";
				}else {
					attentionStr="已关注";
				}
				tvEnsure.setText(attentionStr);
				break;
			}
		};
	};
	
	/**
	 * These lifecycle overrides only delegate to the base class.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
