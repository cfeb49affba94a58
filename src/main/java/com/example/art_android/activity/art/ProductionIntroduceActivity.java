/*
 * Shows one product passed in the "intent_produce" extra: a swipeable pair of pages (introduction
 * and comments), a title with like and collection counts, an optional price with a buy button, and
 * an image gallery. After the views are built, the product details are fetched over HTTP and
 * parsed into currentProduceInfo; the parse posts a message to the handler, which fills the screen
 * and the introduction page. The tab row and the fragment pager are kept in step through setCheck,
 * whether the user taps a tab or swipes. Like and collection requests are sent only once the
 * details have loaded, and a payment result comes back through onActivityResult.
 */
package com.example.art_android.activity.art;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.ViewPagerAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.ProduceInfoModel;
import com.example.art_android.model.ProduceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.ProduceUrlPagerAdapter;

public class ProductionIntroduceActivity extends BaseActivity {
	private Context instance;
	ViewPager fragmentViewPager;
	private LinearLayout introduceLinear,commentLinear;
	private TextView introduceText,commentText,productionName,productionPrice;
	private Button productionBuy;
	private View introduceView,commentView;
	private ExhibitionFragment exhibitionFragment;
	private ProductionCommentFragment productionCommentFragment;
	private List<Fragment> fragmentList;
	private ImageView introduceImg,commentImg,zanImg,scImg;
	private TextView zanNum,scNum;
	/**
	 * Null until the detail request succeeds; filled by the HTTP success callback and read by the
	 * handler, setData and the buy click.
	 */
	ProduceInfoModel currentProduceInfo;
	GalleryViewPager viewpage;
	ProduceUrlPagerAdapter<String> pagerAdapter;
	Dialog buyDialog;
	String TAG=getClass().getSimpleName();
	/**
	 * Page number passed to the detail URL builder; it stays 1 here.
	 */
	private int currentPage=1;
	private ProduceModel currentProduce;
	/**
	 * Set only by the handler after a successful load; until then like and collection taps do
	 * nothing.
	 */
	boolean isLoadSuccess=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.production_introduce_activity, true, getString(R.string.production_introduce_activity_name));
		seTitleBarWhiteGround();
		setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductionIntroduceActivity.this.finish();
			}
		});
		// Order matters: initView stores the context and the product that getProduceInfoData
		// reads, and finds the views that setCheck colours.
		initView();
		getProduceInfoData(currentPage);
		setCheck(true);
	}
	private void initView(){
		instance=this;
		// The caller must supply this extra, because the product id is read from it for the
		// request URL and for like, collect and buy.
		currentProduce=(ProduceModel) getIntent().getSerializableExtra("intent_produce");
		viewpage=(GalleryViewPager) findViewById(R.id.viewpage);
		fragmentViewPager=(ViewPager) findViewById(R.id.fragmentViewPager);
		fragmentList=new ArrayList<Fragment>();
		exhibitionFragment=new ExhibitionFragment();
		productionCommentFragment=new ProductionCommentFragment();
		// The comment page gets the same product as this screen.
		productionCommentFragment.setProduceModel(currentProduce);
		fragmentList.add(exhibitionFragment);
		fragmentList.add(productionCommentFragment);
		fragmentViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList));
		// Keeps both pages retained rather than recreated while the user swipes between them.
		fragmentViewPager.setOffscreenPageLimit(2);
		fragmentViewPager.setCurrentItem(0);
		// A swipe to page 0 highlights the introduction tab, and any other page highlights the
		// comment tab.
		fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				if (arg0==0) {
					setCheck(true);
				}else {
					setCheck(false);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		productionName=(TextView) findViewById(R.id.productionName);
		productionBuy=(Button) findViewById(R.id.productionBuy);
		productionPrice=(TextView) findViewById(R.id.productionPrice);
		
		zanImg=(ImageView) findViewById(R.id.zanImg);
		scImg=(ImageView) findViewById(R.id.scImg);
		zanNum=(TextView) findViewById(R.id.zanNum);
		scNum=(TextView) findViewById(R.id.scNum);
		
		introduceLinear=(LinearLayout) findViewById(R.id.introduceLinear);
		introduceImg=(ImageView) findViewById(R.id.introduceImg);
		introduceText=(TextView) findViewById(R.id.introduceText);
		
		commentLinear=(LinearLayout) findViewById(R.id.commentLinear);
		commentImg=(ImageView) findViewById(R.id.commentImg);
		commentText=(TextView) findViewById(R.id.commentText);
		
		introduceView=findViewById(R.id.introduceView);
		commentView=findViewById(R.id.commentView);
		
		// All five clickable views are routed to onClick, which dispatches on the view id.
		productionBuy.setOnClickListener(this);
		
		zanImg.setOnClickListener(this);
		scImg.setOnClickListener(this);
		introduceLinear.setOnClickListener(this);
		commentLinear.setOnClickListener(this);
		
		
	}
	private void setData(ProduceInfoModel produceInfoModel){
		productionName.setText(produceInfoModel.getProduceInfoTitle());
		zanNum.setText(produceInfoModel.getProduceInfoGood());
		scNum.setText(produceInfoModel.getProduceInfoCollection());
		// A buy flag of "0" hides both the buy button and the price; any other value shows them,
		// with the price prefixed by "价格： ¥".
		if (currentProduceInfo.getProduceInfoIsBuy().equals("0")) {
			productionBuy.setVisibility(View.GONE);
			productionPrice.setVisibility(View.GONE);
		}else {
			productionBuy.setVisibility(View.VISIBLE);
			productionPrice.setVisibility(View.VISIBLE);
			productionPrice.setText("价格： ¥"+produceInfoModel.getProduceInfoPrice());
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.introduceLinear:
			setCheck(true);
			break;
		case R.id.commentLinear:
			setCheck(false);
			break;
		case R.id.productionBuy:
			// Buying is offered only after the details have loaded, because the dialog needs the
			// title and price from them.
			if (currentProduceInfo!=null) {
				buyDialog=PromptUtil.showBuyDialog(instance, currentProduce.getProduceId(), currentProduceInfo.getProduceInfoTitle(), currentProduceInfo.getProduceInfoPrice(), "", "", new LisernrInterface() {
					
					@Override
					public void finish(int type, String content) {
					}
				});
			}
			break;
		case R.id.zanImg:
			// The server reply text decides how the counter moves: if it equals zan_success, a
			// shown count of "5" becomes "6"; if it equals cancel_zan_success, it becomes "4"; any
			// other success text leaves it unchanged. The counter must hold integer text, which
			// setData writes from the server value.
			if (isLoadSuccess) {
				PromptUtil.executeZanOrCollection(instance, "execute_zan", currentProduce.getProduceId(), new LisernrInterface() {
					
					@Override
					public void finish(int type, String content) {
						switch (type) {
						case Constant.LOAD_SUCCESS:
							PromptUtil.showToastMessage(content, instance, false);
							if (content.equals(getString(R.string.zan_success))) {
								zanNum.setText(Integer.parseInt(zanNum.getText().toString())+1+"");
							}else if (content.equals(getString(R.string.cancel_zan_success))) {
								zanNum.setText(Integer.parseInt(zanNum.getText().toString())-1+"");
							}
							break;
						case Constant.LOAD_FAILURE:
							PromptUtil.showToastMessage(content, instance, false);
							break;
						}
					}
				});
			}
			break;
		case R.id.scImg:
			// Works like the like counter, but compares against sc_success and cancel_sc_success
			// to step scNum up or down by one.
			if (isLoadSuccess) {
				PromptUtil.executeZanOrCollection(instance, "execute_collection", currentProduce.getProduceId(), new LisernrInterface() {
					
					@Override
					public void finish(int type, String content) {
						switch (type) {
						case Constant.LOAD_SUCCESS:
							PromptUtil.showToastMessage(content, instance, false);
							if (content.equals(getString(R.string.sc_success))) {
								scNum.setText(Integer.parseInt(scNum.getText().toString())+1+"");
							}else if (content.equals(getString(R.string.cancel_sc_success))) {
								scNum.setText(Integer.parseInt(scNum.getText().toString())-1+"");
							}
							break;
						case Constant.LOAD_FAILURE:
							PromptUtil.showToastMessage(content, instance, false);
							break;
						}
					}
				});
			}
			break;
		}
	}
	/**
	 * 设置选中
	 * @param flag
	 */
	private void setCheck(boolean flag){
		// true selects the introduction tab (its text and underline turn black, the comment text
		// turns the pressed colour, and page 0 is shown); false does the mirror image and shows
		// page 1.
		if (flag) {
			commentText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			introduceText.setTextColor(getResources().getColor(R.color.black));
			introduceView.setBackgroundColor(getResources().getColor(R.color.black));
			commentView.setBackgroundColor(getResources().getColor(R.color.view_bg));
			fragmentViewPager.setCurrentItem(0);
		}else {
			introduceText.setTextColor(getResources().getColor(R.color.button_bg_press_color));
			commentText.setTextColor(getResources().getColor(R.color.black));
			introduceView.setBackgroundColor(getResources().getColor(R.color.view_bg));
			commentView.setBackgroundColor(getResources().getColor(R.color.black));
			fragmentViewPager.setCurrentItem(1);
		}
	}
	/**
	 * Status "0" means success: the product-info array is parsed into currentProduceInfo and
	 * LOAD_SUCCESS is posted. Any other status shows the server's info text as a toast and posts
	 * LOAD_FAILURE, as do a JSON parse error and a network failure.
	 */
	private void getProduceInfoData(int currentPage) {
		String url=UrlConstant.getWorkShowUrl(currentPage,currentProduce.getProduceId());
		Log.d(TAG, "DisplayListUrl== "+url);
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject result = JsonUtil.getJsonObject(content);
				try {
					int code = Integer.parseInt(result.getString(JsonUtil.STATUS));
					if (code==0) {
						currentProduceInfo=JsonUtil.getProduceInfoData(instance, result.getJSONArray(JsonUtil.PRODUCTION_INFO));
						handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
					} else {
						String info = result.getString(JsonUtil.INFO);
						PromptUtil.showToastMessage(info, instance,false);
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
	 * Built while the activity is constructed, so it runs messages on that thread's looper. Only
	 * LOAD_SUCCESS does any work; LOAD_FAILURE falls to default and leaves the screen as it is.
	 */
	Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.LOAD_SUCCESS:
				//展示数据
				if (currentProduceInfo!=null) {
					// Unlocks the like and collection taps, which need the loaded counts in place
					// before they adjust them.
					isLoadSuccess=true;
					setData(currentProduceInfo);
					exhibitionFragment.setContentData(currentProduceInfo.getProduceInfoContent());
					// The gallery is given a one-item list holding only the product's image path.
					List<String> imgPathList=new ArrayList<String>();
					imgPathList.add(currentProduceInfo.getProduceInfoImgPath());
					pagerAdapter = new ProduceUrlPagerAdapter<String>(instance, imgPathList) {

						@Override
						public int getMediaType(String path) {
							return 0;
						}

						@Override
						public String getMediaPathOrUrl(String path) {
							return null;
						}
					};
					viewpage.setAdapter(pagerAdapter);
					viewpage.setCurrentItem(0);
				}
				break;

			default:
				break;
			}
		};
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is examined. A resultStatus of "9000" shows a success toast; any other or
		// missing status shows the resultMsg extra, or the default failure text when that extra is
		// absent.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (null != bundle) {
				String resultStatus = "";
				if (bundle.containsKey("resultStatus") && bundle.get("resultStatus") != null) {
					resultStatus = bundle.get("resultStatus").toString();
				}
				String resultMsg = "支付失败，请稍候再试!";
				if (!TextUtils.isEmpty(resultStatus) && resultStatus.equals("9000")) {
					Toast.makeText(instance, "支付成功!", Toast.LENGTH_SHORT).show();
				} else {
					if (bundle.containsKey("resultMsg") && bundle.get("resultMsg") != null) {
						resultMsg = bundle.get("resultMsg").toString();
					}
					Toast.makeText(instance, resultMsg, Toast.LENGTH_SHORT).show();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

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
