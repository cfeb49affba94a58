/*
 * Opens the app's screens and two system actions for any caller: each method builds an Intent,
 * either explicit for one activity class or an implicit dial or view intent, puts that screen's
 * inputs under string keys and calls startActivity at once. Nothing is returned or kept, except
 * the address listener, which goes through a static setter on the target activity. The keys used
 * here must match the ones the target activities read, so renaming a key means changing both
 * sides.
 */
package com.example.art_android.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.example.art_android.MainActivity;
import com.example.art_android.R;
import com.example.art_android.activity.art.ExhibitionActivity;
import com.example.art_android.activity.art.PaintExhibitionActivity;
import com.example.art_android.activity.art.ProduceCommentListActivity;
import com.example.art_android.activity.art.ProductionIntroduceActivity;
import com.example.art_android.activity.art.ProductionIntroduceListActivity;
import com.example.art_android.activity.art.ProductionNewIntroduceActivity;
import com.example.art_android.activity.artist.OnlineProduceActivity;
import com.example.art_android.activity.login.ChangePassWordActivity;
import com.example.art_android.activity.login.LoginActivity;
import com.example.art_android.activity.market.MarketProductionIntroduceActivity;
import com.example.art_android.activity.personal.AddressDetailActivity;
import com.example.art_android.activity.personal.AddressManagerActivity;
import com.example.art_android.activity.personal.AttentionArtistActivity;
import com.example.art_android.activity.personal.CollectionActivity;
import com.example.art_android.activity.personal.ContactMeActivity;
import com.example.art_android.activity.personal.GiftcardListActivity;
import com.example.art_android.activity.personal.IdeaBackActivity;
import com.example.art_android.activity.personal.InformationActivity;
import com.example.art_android.activity.personal.MyLeftMessageActivity;
import com.example.art_android.activity.personal.NewAddressActivity;
import com.example.art_android.activity.personal.OrderDetailActivity;
import com.example.art_android.activity.personal.OrderListActivity;
import com.example.art_android.activity.personal.PersonalInformationActivity;
import com.example.art_android.activity.personal.PersonalNewsListActivity;
import com.example.art_android.activity.personal.ProduceVerityActivity;
import com.example.art_android.activity.personal.SystemMessageActivity;
import com.example.art_android.activity.personal.SystemMessageDetailActivity;
import com.example.art_android.activity.personal.VersionUpdateActivity;
import com.example.art_android.activity.personal.WlActivity;
import com.example.art_android.activity.personal.ZiZhiActivity;
import com.example.art_android.base.common.AddressLisernrInterface;
import com.example.art_android.model.AddressModel;
import com.example.art_android.model.ArtModel;
import com.example.art_android.model.NewsMedel;
import com.example.art_android.model.OrderModel;
import com.example.art_android.model.ProduceModel;
import com.example.art_android.zxing.activity.CaptureActivity;

import java.io.Serializable;
import java.util.List;

public class IntentUtil {

	/**
	 * 拨打电话号码
	 * @param context
	 */
	public static void Call(Context context){
		// ACTION_DIAL only opens the dialer with the number from the phone_name string resource
		// filled in; the user still presses call, so no call permission is needed.
		Uri uri = Uri.parse("tel:"+context.getString(R.string.phone_name));
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		context.startActivity(intent);
	}

	public static void showMain(Context context) {
		 // None of these intents set FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity
		 // context; starting an activity from a non-Activity context without that flag throws on
		 // most Android versions.
		 Intent intent = new Intent();
		 intent.setClass(context, MainActivity.class);
		 context.startActivity(intent);
		 
	}

	public static void showLogin(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}

	public static void showChangePassWord(Context context,String phone) {
		Intent intent = new Intent();
		intent.setClass(context, ChangePassWordActivity.class);
		// The number travels as the "phone" extra; a null is stored as is, and the screen reads
		// back null.
		intent.putExtra("phone",phone);
		context.startActivity(intent);
	}

	public static void showUserNews(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PersonalNewsListActivity.class);
		context.startActivity(intent);
	}

	public static void showInformation(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, InformationActivity.class);
		context.startActivity(intent);
	}

	public static void showAddressManager(Context context,int type,AddressLisernrInterface addressLisernrInterface) {
		Intent intent = new Intent();
		intent.setClass(context, AddressManagerActivity.class);
		// The int under intent_address_type is passed through unchecked; what each value means is
		// decided by AddressManagerActivity.
		intent.putExtra("intent_address_type",type);
		// The listener is not put in the Intent but handed to the activity through a static setter
		// before it starts; with a null argument the setter is skipped, so whatever the activity
		// already held stays in place.
		if(addressLisernrInterface != null){
			AddressManagerActivity.setLisernrInterface(addressLisernrInterface);
		}
		context.startActivity(intent);
	}

	public static void showContactUs(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ContactMeActivity.class);
		context.startActivity(intent);
	}

	public static void showFeedBack(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, IdeaBackActivity.class);
		context.startActivity(intent);
	}

	public static void showVerity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ProduceVerityActivity.class);
		context.startActivity(intent);
	}

	public static void showSystemMes(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SystemMessageActivity.class);
		context.startActivity(intent);
	}

	public static void showCollection(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, CollectionActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Opens the profile editor; showInformation opens the summary that leads to it.
	 */
	public static void showPersonalInfo(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PersonalInformationActivity.class);
		context.startActivity(intent);
	}
	public static void showOnlineProduce(Context context, String artistID) {
		Intent intent = new Intent();
		intent.setClass(context, OnlineProduceActivity.class);

		// A null artistID is put as is under intent_artist_id.
		intent.putExtra("intent_artist_id", artistID);
		context.startActivity(intent);
	}

	public static void showProduceInfo(Context context, ProduceModel produce) {
		Intent i = new Intent(context, ProductionNewIntroduceActivity.class);
	    i.putExtra("intent_produce", produce);
	    context.startActivity(i);
	}
	public static void showProduceInfoNew(Context context, ProduceModel produce,List<ProduceModel> proList) {
		Intent i = new Intent(context, ProductionNewIntroduceActivity.class);
		i.putExtra("intent_produce", produce);
		// The cast selects the putExtra(String, Serializable) overload, so the whole list is
		// serialized into the Intent; it must be Serializable at run time, as ArrayList is, or the
		// cast throws ClassCastException, and a long list enlarges an Intent whose size the system
		// limits.
		i.putExtra("intent_produces", (Serializable)proList);
		context.startActivity(i);
	}
	public static void showMarketProduceInfoNew(Context context, String produceId,List<ProduceModel> proList) {
		Intent i = new Intent(context, MarketProductionIntroduceActivity.class);
		// Only the id is known here, so a fresh ProduceModel carrying just that id is sent under
		// intent_produce, the same key the other product screens read; its other fields keep
		// whatever ProduceModel's constructor gives them.
		ProduceModel produce = new ProduceModel();
		produce.setProduceId(produceId);
		i.putExtra("intent_produce", produce);
		i.putExtra("intent_produces", (Serializable)proList);
		context.startActivity(i);
	}
	public static void showProduceInfoList(Context context,List<ProduceModel> produces,int position) {
		Intent i = new Intent(context, ProductionIntroduceListActivity.class);
		i.putExtra("intent_produces", (Serializable)produces);
		// position is passed unchecked next to the list; a value outside 0 to size minus 1 is not
		// caught here.
		i.putExtra("intent_produce_position", position);
		context.startActivity(i);
	}


	public static void showOldProduceInfo(Context context, String produceId) {
		Intent i = new Intent(context, ProductionIntroduceActivity.class);
		ProduceModel produce = new ProduceModel();
		// Same id-only model as the market variants, but it opens ProductionIntroduceActivity
		// rather than ProductionNewIntroduceActivity.
		produce.setProduceId(produceId);
		i.putExtra("intent_produce", produce);
		context.startActivity(i);
	}

	public static void showMarketProduceInfo(Context context, String produceId) {
		Intent i = new Intent(context, MarketProductionIntroduceActivity.class);
		ProduceModel produce = new ProduceModel();
		produce.setProduceId(produceId);
		i.putExtra("intent_produce", produce);
		context.startActivity(i);
	}
	public static void showAddAddress(Context context, AddressModel addressModel) {
		Intent i = new Intent(context, NewAddressActivity.class);
		i.putExtra("intent_address", addressModel);
		context.startActivity(i);
	}
	public static void showAddressDetail(Context context, AddressModel addressModel) {
		Intent i = new Intent(context, AddressDetailActivity.class);
		// Only the address id string is sent, under the same intent_address key that
		// showAddAddress uses for a whole AddressModel, so the two screens read different types
		// from one key name; addressModel must not be null.
		i.putExtra("intent_address", addressModel.getAddressId());
		Log.e("IntentUtil::id==", addressModel.getAddressId());
		context.startActivity(i);
	}
	public static void showSystemMesDetail(Context context, NewsMedel newsMedel) {
		Intent i = new Intent(context, SystemMessageDetailActivity.class);
		i.putExtra("intent_system_detail", newsMedel);
		context.startActivity(i);
	}
	public static void showUpdate(Context context) {
		Intent i = new Intent(context, VersionUpdateActivity.class);
		context.startActivity(i);
	}
	public static void showScanCode(Context context) {//扫描二维码的界面
		Intent intent = new Intent();
		intent.setClass(context, CaptureActivity.class);
		context.startActivity(intent);
	}
	public static void showCommentList(Context context, ProduceModel produceModel) {
		Intent intent = new Intent();
		intent.setClass(context, ProduceCommentListActivity.class);
		// The comment list reuses the intent_produce key, so it reads the product the same way the
		// detail screens do.
		intent.putExtra("intent_produce",produceModel);
		context.startActivity(intent);
	}

	public static void showOrderList(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, OrderListActivity.class);
		context.startActivity(intent);
	}

	public static void showGiftcardList(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, GiftcardListActivity.class);
		context.startActivity(intent);
	}

	public static void showOrderDetail(Context context, ProduceModel produceModel, OrderModel orderModel) {
		Intent intent = new Intent();
		intent.setClass(context, OrderDetailActivity.class);
		// The order screen gets both models under separate keys; either may be null and is passed
		// as is.
		intent.putExtra("intent_produce",produceModel);
		intent.putExtra("intent_order",orderModel);
		context.startActivity(intent);
	}

	public static void startUrl(Context context,String urlString) {
		// Uri.parse does not validate the string; if no installed app handles ACTION_VIEW for it,
		// startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse(urlString);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	public static void showExhibitionView(Context context, ArtModel model,int type) {
		// Two overloads share this name: passing a type opens ExhibitionActivity with it under
		// intent_art_TYPE, while leaving it out opens PaintExhibitionActivity with the model
		// alone.
		Intent intent = new Intent(context, ExhibitionActivity.class);
		intent.putExtra("intent_art_TYPE", type);
		intent.putExtra("intent_art_model", model);
		context.startActivity(intent);
	}

	public static void showExhibitionView(Context context, ArtModel model) {
		Intent intent = new Intent(context, PaintExhibitionActivity.class);
		intent.putExtra("intent_art_model", model);
		context.startActivity(intent);
	}

	public static void showZiZhiView(Context context, String notes) {
		Intent intent = new Intent(context, ZiZhiActivity.class);
		intent.putExtra("intent_zizhi", notes);
		context.startActivity(intent);
	}
	public static void showWlView(Context context, String wlId) {
		Intent intent = new Intent(context, WlActivity.class);
		intent.putExtra("intent_wl", wlId);
		context.startActivity(intent);
	}

	public static void showAttentionAttrist(Context context, String userId) {
		Intent intent = new Intent(context, AttentionArtistActivity.class);
		// The user id goes under login_user_id rather than a plain id key.
		intent.putExtra("login_user_id", userId);
		context.startActivity(intent);
	}

	public static void showLeftMessage(Context context, String artistId) {
		Intent intent = new Intent(context, MyLeftMessageActivity.class);
		// The artist id is read back under the bare key "id".
		intent.putExtra("id", artistId);
		context.startActivity(intent);
	}
}
