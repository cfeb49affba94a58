package com.example.art_android.base.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.example.art_android.base.util.SharePreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every server address the app calls. Each is BASE_URL + an action name + its parameters; every
 * call also carries the logged-in user ("userid", "" when nobody is logged in), so the calls that
 * take no user act for the one in the preferences.
 */
public class UrlConstant {

	/** The server. Points at this machine; a test or the start command may set another. */
	public static String BASE_URL = "http://127.0.0.1:8080/json/api/";

	/** BASE_URL + action + "?userid=..&" + the name/value pairs, URL-encoded. */
	private static String url(String action, Object... nameValues) {
		StringBuilder builder = new StringBuilder(BASE_URL).append(action).append("?userid=")
				.append(encode(SharePreferenceUtil.getInstance().getLoginUserId()));
		for (int i = 0; i < nameValues.length; i += 2) {
			builder.append('&').append(nameValues[i]).append('=').append(encode(String.valueOf(nameValues[i + 1])));
		}
		return builder.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The avatar upload (POST action=b, phone, face, platform). */
	public static String getUploadFaceUrl() {
		return BASE_URL + "editinforation.php";
	}

	// 登录 注册 密码
	public static String getLoginUrl(String phone, String pwd) {
		return url("login", "phone", phone, "pwd", pwd);
	}

	public static String getCodeUrl(String phone) {
		return url("code", "phone", phone);
	}

	public static String getRegisterUrl(String phone, String pwd, String code, int isArtist) {
		return url("register", "phone", phone, "pwd", pwd, "code", code, "isartist", isArtist);
	}

	public static String getFindPwdFirstUrl(String phone) {
		return url("findpwdcode", "phone", phone);
	}

	public static String getFindPwdSecondUrl(String phone, String code) {
		return url("findpwdcheck", "phone", phone, "code", code);
	}

	public static String getChangePwdUrl(String phone, String newPwd) {
		return url("changepwd", "phone", phone, "pwd", newPwd);
	}

	// 个人信息
	public static String getPersonalInformationUrl() {
		return url("userinfo");
	}

	public static String getSubmitInfoUrl(String sex, String name, String card, String email, String nname,
			String birthday, String dizhi, String occupation, String qq, String sheng, String shi, String area) {
		return url("edituserinfo", "sex", sex, "zname", name, "card", card, "email", email, "nname", nname,
				"birthday", birthday, "sums", dizhi, "occupation", occupation, "qq", qq, "sheng", sheng,
				"shi", shi, "area", area);
	}

	/** Regions under parentId (0 = the provinces). */
	public static String getAreasListUrl(int parentId) {
		return url("arealist", "parentid", parentId);
	}

	/** The user's addresses. */
	public static String getAreasListUrl() {
		return url("addresslist");
	}

	public static String getAddressDetailUrl(String id) {
		return url("addressdetail", "id", id);
	}

	public static String getDeleteAddressUrl(String id) {
		return url("deladdress", "id", id);
	}

	public static String getSetDefaultAddressUrl(String id) {
		return url("setdefaultaddress", "id", id);
	}

	public static String getNewAddressUrl(String receiver, String phone, String postcode, String province,
			String city, String county, String detailAddress, String time, String addressId) {
		return url("newaddress", "name", receiver, "phone", phone, "zipcode", postcode, "province", province,
				"city", city, "district", county, "street", detailAddress, "addtime", time, "id", addressId);
	}

	public static String getContactMeUrl() {
		return url("contactus");
	}

	public static String getZiZhiUrl() {
		return url("zizhi");
	}

	/** Posted with a JSON body that repeats the values. */
	public static String getFeedBackUrl(String contact, String content) {
		return url("feedback", "mail", contact, "content", content);
	}

	public static String getVersionsUrl(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url("version", "version", version, "platform", "android");
	}

	public static String getSystemUrl() {
		return url("systemnotes");
	}

	// 收藏 代金券 防伪
	public static String getCollectionListUrl(int page) {
		return url("collectionlist", "page", page);
	}

	/** ids: comma-separated work ids. */
	public static String getDelCollectionUrl(String ids) {
		return url("delcollection", "ids", ids);
	}

	public static String getGiftcardListUrl(int page) {
		return url("voucherlist", "page", page);
	}

	/** The user's gift cards that an order of this amount may use. */
	public static String getGiftcardUrl(String uid, String money) {
		return url("usablevoucher", "uid", uid, "money", money);
	}

	public static String getProduceVerityUrl(String code) {
		return url("verity", "code", code);
	}

	// 艺术家
	public static String getArtListUrl() {
		return url("artistlist");
	}

	public static String getAttentionArtListUrl() {
		return url("attentionartist");
	}

	public static String getArtistInfoUrl(String artistId) {
		return url("artistinfo", "artistid", artistId);
	}

	/** Follows the artist, or unfollows one already followed. */
	public static String getPainterAttentionUrl(String artistId) {
		return url("attention", "artistid", artistId);
	}

	public static String getArtistNewsListUrl(int page, String artistId) {
		return url("artistnews", "page", page, "artistid", artistId);
	}

	public static String getArtistMessagesListUrl(int page, String artistId) {
		return url("artistmessages", "page", page, "artistid", artistId);
	}

	public static String getArtistProduceListUrl(int page, String artistId) {
		return url("artistworks", "page", page, "artistid", artistId);
	}

	public static String getOnlineProduceListUrl(int page, String artistId) {
		return url("onlineworks", "page", page, "artistid", artistId);
	}

	// 艺术市场
	/** keyword "" for none; priceSort a price-range id, timeSort 0/1; -1 leaves either out. */
	public static String getArtMarketProduceListUrl(int page, String keyword, int priceSort, int timeSort) {
		return url("marketlist", "page", page, "keyword", keyword, "price", priceSort, "time", timeSort);
	}

	public static String getArtMarketAdListUrl() {
		return url("marketad");
	}

	public static String getPriceList() {
		return url("pricelist");
	}

	// 展览
	/** The ads of the exhibition tab: "images" for art, "images_mj" for galleries. */
	public static String getYunArtAdUrl() {
		return url("artad");
	}

	/** kind: "art" or "painter". */
	public static String getDisplayListUrl(int page, String kind) {
		return url("displaylist", "page", page, "type", kind);
	}

	public static String getArtDisplayListUrl(int page, String exhibitionId) {
		return url("artdisplay", "page", page, "id", exhibitionId);
	}

	public static String getPainterDisplayListUrl(int page, String exhibitionId) {
		return url("painterdisplay", "page", page, "id", exhibitionId);
	}

	public static String getPainterDisplayUrl(int page, String painterName) {
		return url("painter", "page", page, "name", painterName);
	}

	/** The work's details and a page of its comments. */
	public static String getWorkShowUrl(int page, String workId) {
		return url("workshow", "page", page, "id", workId);
	}

	public static String getLiuYanList(String produceId, int page) {
		return url("liuyanlist", "id", produceId, "page", page);
	}

	public static String getCommentLiuYan(String content, String produceId) {
		return url("liuyan", "content", content, "id", produceId);
	}

	public static String getCommentWorkUrl(String content, String produceId) {
		return url("commentwork", "content", content, "id", produceId);
	}

	public static String getZanUrl(String workId) {
		return url("zan", "id", workId);
	}

	public static String getCollectionUrl(String workId) {
		return url("collection", "id", workId);
	}

	// 说说 留言
	public static String getShuoShuoCommentUrl(String content, String itemId) {
		return url("newscomment", "content", content, "id", itemId);
	}

	public static String getMessagesCommentUrl(String itemId, String content, String userId) {
		return url("messagereply", "id", itemId, "content", content, "uid", userId);
	}

	public static String getDeleteNewsItem(String id) {
		return url("delnews", "id", id);
	}

	public static String getShuoShuoDeleteUrl(String id) {
		return url("delnewscomment", "id", id);
	}

	public static String getArtistMessagesCommentDeleteUrl(String id) {
		return url("delmessagereply", "id", id);
	}

	// 购买
	public static String getBuyProduceDialogUrl(String workId) {
		return url("buyinfo", "id", workId);
	}

	public static String getPackingUrl(String workId) {
		return url("packing", "id", workId);
	}

	public static String getWriteOrderUrl(String workId, String voucherId, String remark, String addressId,
			String packId) {
		return url("writeorder", "id", workId, "voucherid", voucherId, "remark", remark, "addressid", addressId,
				"packid", packId);
	}

	/** The server's check of an order that the payment service answered paid (pay screens, CHECKPAY). */
	public static String getCheckPayUrl(String orderNum) {
		return url("checkpay", "dnum", orderNum);
	}

	/** Confirms that the order's parcel was received (order list, CONFIRM_PRODUCTION). */
	public static String getConfirmProductionUrl(String orderId) {
		return url("confirmorder", "id", orderId);
	}

	// 资讯
	/** type 1 interviews, 2 attention, 3 exhibition information. */
	public static String getMessageListUrl(int type, int page) {
		return url("newslist", "type", type, "page", page);
	}

	public static String getMessageDatailUrl(String mesId) {
		return url("newsdetail", "id", mesId);
	}

	/** Works of the artists the user follows. */
	public static String getAttentionList(int page) {
		return url("attentionworks", "page", page);
	}

	// 订单 物流
	/** The user's orders, all states; the order list filters them. */
	public static String getOrderListUrl(int page) {
		return url("orderlist", "page", page);
	}

	/** The logistics of one order. */
	public static String getWlUrl(String orderId) {
		return url("wuliu", "id", orderId);
	}

	// 发说说 留言
	/** The artist posts a 说说. */
	public static String getPublishShuoShuoUrl(String artistId, String content) {
		return url("publishnews", "artistid", artistId, "content", content);
	}

	/** Leaves a message to the artist. */
	public static String getPublishMessageUrl(String artistId, String content) {
		return url("publishmessage", "artistid", artistId, "content", content);
	}

	/** A page of the replies to one left message. */
	public static String getMessageReplyListUrl(int page, String messageId) {
		return url("messagereplylist", "page", page, "id", messageId);
	}
}
