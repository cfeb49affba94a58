/*
 * Holds static final constants that other code reads by name. These cover storage folder names,
 * network sizes, keys for extras and preferences, field-name keys for artists, works, orders,
 * addresses and messages, display labels, and sort and status codes. Nothing here runs or changes
 * at run time. Configuration builds its directories by appending MAIN_PATH, INSTALL_PATH,
 * IMAGE_PATH and PORTRAIT_PATH straight onto a root path, so each of those folder names ends in a
 * slash. Many constants in different groups share one value, such as "id" or "title", so the
 * string alone cannot tell the groups apart.
 */
package com.example.art_android.base.common;

/**
 * Only static members are declared, so the class is used through its name and needs no instance.
 */
public class Constant {
	//
	// Storage
	//
	public static final String DEFAULT_EXTERNAL_PATH = "/data/data/";

	/**
	 * 内部缓存数据存放的路径
	 * /data/data/com.example.art_android/
	 */
	public static final String DEFAULT_INTERNAL_PATH = DEFAULT_EXTERNAL_PATH + "com.example.art_android/";
	//主目录
	public static final String MAIN_PATH = "ART/art/";
	//app文件所在目录
	public static final String INSTALL_PATH = "app/";
	//图片所在目录
	public static final String IMAGE_PATH = "image/";

	/**
	 * Configuration appends this to the root path after the app and image folders and creates it
	 * with mkdir, so it must stay a single folder level ending in a slash.
	 */
	public static final String PORTRAIT_PATH = "avatar/";

	/**
	 * Holds the leading dot, so it joins a bare file name directly: a name "a" becomes "a.jpg".
	 */
	public static final String DEFAULT_IMAGE_SUFFIX = ".jpg";

	//
	// Network
	//
	public static final int DEFAULT_HOST_CONNECTIONS = 5;

	/**
	 * Set to twice DEFAULT_HOST_CONNECTIONS, 10 against 5.
	 */
	public static final int DEFAULT_MAX_CONNECTIONS = 10;

	/**
	 * The unit is seconds, as the name says; code wanting milliseconds multiplies, e.g. 15 * 1000
	 * = 15000.
	 */
	public static final int DEFAULT_SOCKET_TIMEOUT_SECONDS = 15;

	/**
	 * 8192 is four times IO_BUFFER_SIZE's 2048.
	 */
	public static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;

	public static final int IO_BUFFER_SIZE = 2048;

	// 最大限制为10条
	public static final int MAX_LIST_NUM = 10;

	/**
	 * Result codes 1 and 2; ATTENTION_SUCCESS and ATTENTION_FAILURE carry on with 3 and 4, so none
	 * of the four values repeat.
	 */
	public static final int LOAD_SUCCESS = 1;
	public static final int LOAD_FAILURE = 2;

	// 名家字帖
	public static final int MJZT_TYPE = 1;
	// 国展盼华
	public static final int GZPH_TYPE = 2;
	/**
	 * Completes the category codes after MJZT_TYPE 1 and GZPH_TYPE 2, giving the consecutive run
	 * 1, 2, 3.
	 */
	public static final int ZLZX_TYPE = 3;

	/**
	 * Keys for extras share the "intent_" prefix; a key reused under another name addresses the
	 * same entry, as with INTENT_PAY_ADDRESS and INTENT_ADDRESS further down.
	 */
	public static final String INTENT_MESSAGE = "intent_message";
	public static final String INTENT_WL = "intent_wl";
	public static final String INTENT_ZIZHI = "intent_zizhi";

	/**
	 * Same string as INTENT_PAY_ADDRESS, so a value stored under either name is read back under
	 * the other.
	 */
	public static final String INTENT_ADDRESS = "intent_address";

	public static final String INTENT_ADDRESS_TYPE = "intent_address_type";

	public static final String INTENT_ARTIST_ID = "intent_artist_id";

	public static final String INTENT_ART_MODEL = "intent_art_model";

	/**
	 * Unlike its neighbours, the value ends in upper-case "TYPE", so any key built by hand must
	 * match that exact case.
	 */
	public static final String INTENT_ART_TYPE = "intent_art_TYPE";

	/**
	 * Values for the INTENT_ART_TYPE key; 1 and 2 are also MJZT_TYPE and GZPH_TYPE, so the number
	 * alone does not say which set it came from.
	 */
	public static final int INTENT_ART_TYPE_YUN = 1;

	public static final int INTENT_ART_TYPE_PAINT = 2;

	public static final String INTENT_ARTIST = "intent_artist";

	public static final String INTENT_SYSTEM_MES_DETAIL = "intent_system_detail";

	public static final String INTENT_PAINTER_NAME = "intent_painter_name";

	public static final String INTENT_PRODUCES = "intent_produces";
	public static final String INTENT_PRODUCE = "intent_produce";

	public static final String INTENT_PRODUCE_ID = "intent_produce_id";
	public static final String INTENT_PRODUCE_POSITION = "intent_produce_position";

	// 展览信息的广播动作
	public static final String ACTION_RECEIVE_EXHIBITION_INFO = "com.example.art.android.exhibition.info";
	/**
	 * Extra key grouped with the broadcast action above; the EXHIBITION_ keys that follow name the
	 * fields of one exhibition.
	 */
	public static final String INTENT_EXHIBITION_INFO = "exhibitionInfo";
	public final static String  EXHIBITION_NAME = "name";
	public final static String  EXHIBITION_ORGANIZERS = "organizers";
	public final static String  EXHIBITION_SUBORGANIZERS = "suborganizers";
	public final static String  EXHIBITION_CITY = "city";
	public final static String  EXHIBITION_TITLE = "title";
	public final static String  EXHIBITION_PLAN = "plan";
	/**
	 * Its value is "shiping", and it is the only field in this group with no matching _TEXT label
	 * below.
	 */
	public final static String  EXHIBITION_SP = "shiping";
	public final static String  EXHIBITION_START_DATE = "startdate";
	public final static String  EXHIBITION_END_DATE = "enddate";
	public final static String  EXHIBITION_ADDRESS = "address";
	public final static String  EXHIBITION_CONTENT = "content";

	/**
	 * Each label ends in a colon and a space, so a field value is concatenated straight after it,
	 * e.g. the label plus "X" shows the colon, a space, then X.
	 */
	public final static String  EXHIBITION_NAME_TEXT = "参展人: ";
	public final static String  EXHIBITION_ORGANIZERS_TEXT = "主办单位: ";
	public final static String  EXHIBITION_SUBORGANIZERS_TEXT = "承办单位: ";
	public final static String  EXHIBITION_CITY_TEXT = "举办城市: ";
	public final static String  EXHIBITION_TITLE_TEXT = "展馆名称: ";
	public final static String  EXHIBITION_PLAN_TEXT = "策展人: ";
	public final static String  EXHIBITION_START_DATE_TEXT = "开始时间: ";
	public final static String  EXHIBITION_END_DATE_TEXT = "结束时间: ";
	public final static String  EXHIBITION_ADDRESS_TEXT = "举办地点: ";
	public final static String  EXHIBITION_CONTENT_TEXT = "简介: ";
	//艺术家信息
	public final static String  ARTIST_ID = "id";
	public final static String ARTIST_TITLE = "title";
	public final static String ARTIST_SUMMARY = "summary";
	public final static String ARTIST_NAME = "name";
	public final static String ARTIST_INITIALS = "initials";
	public final static String ARTIST_IMAGEURL = "imageurl";
	public final static String ARTIST_CONTENT = "content";
	//说说评论相关
	public final static String SHUOSHUO_COMMENT_ID = "id";
	public final static String SHUOSHUO_COMMENT_NAME = "username";
	public final static String SHUOSHUO_COMMENT_CONTENT = "content";
	public final static String SHUOSHUO_COMMENT_IMG = "imgpath";
	public final static String SHUOSHUO_COMMENT_ADDTIME = "addtime";

	//艺术家作品信息
	public final static String  ARTIST_PRODUCE_PRICE = "price";
	public final static String ARTIST_PRODUCE_TITLE = "title";
	public final static String ARTIST_PRODUCE_ID = "id";
	public final static String ARTIST_PRODUCE_IMAGEURL = "imageurl";

	//艺术家信息相关
	public final static String ARTIST_NEWS_ID = "id";
	/**
	 * PAINTER_NEWS_ID sits among the ARTIST_NEWS keys with the same value "id", so both names read
	 * the same field.
	 */
	public final static String PAINTER_NEWS_ID = "id";
	public final static String PAINTER_NEWS_TITLE = "title";
	public final static String ARTIST_NEWS_IMG_PATH = "imgpath";
	public final static String ARTIST_NEWS_ADDTIME = "addtime";
	public final static String ARTIST_NEWS_CONTENT = "content";
	public final static String ARTIST_NEWS_COMMENT_LIST = "commentlist";
	//名家字帖信息
	public final static String PRODUCE_ID = "id";
	public final static String PRODUCE_TITLE = "title";
	public final static String PRODUCE_SUMMARY = "summary";
	public final static String PRODUCE_NAME = "name";
	public final static String PRODUCE_IMGURL = "imageurl";

	//名家字帖评论信息
	public final static String PRODUCE_COMMENT_ID = "id";
	public final static String PRODUCE_COMMENT_NAME = "name";
	public final static String PRODUCE_COMMENT_CONTENT = "content";
	public final static String PRODUCE_COMMENT_ADDTIME = "addtime";

	/**
	 * A second image key beside PRODUCE_IMGURL, which holds "imageurl".
	 */
	public final static String PRODUCE_BIG_IMGURL = "bigimageurl";

	public final static String  PAINTER_NAME = "name";
	public final static String  PAINTER_IMGPATH = "imgpath";
	public final static String  PAINTER_GOODAT = "goodat";
	public final static String  PAINTER_MASTER = "master";
	public final static String  PAINTER_ISATTENTION = "isattention";

	public final static String  ATTENTION_ID = "id";
	public final static String  ATTENTION_TITLE = "title";
	public final static String  ATTENTION_ADDTIME = "addtime";
	public final static String  ATTENTION_BROESEINT = "browseint";
	public final static String  ATTENTION_PRAISE = "praise";
	public final static String  ATTENTION_SUMMARY = "summary";
	public final static String  ATTENTION_SMALLPATH = "smallpath";
	/**
	 * Continues after LOAD_SUCCESS 1 and LOAD_FAILURE 2 instead of reusing those numbers.
	 */
	public final static int  ATTENTION_SUCCESS = 3;
	public final static int  ATTENTION_FAILURE = 4;

	//我的收藏
	public final static String  COLLECTION_ID = "id";
	public final static String  COLLECTION_TITLE = "title";
	public final static String  COLLECTION_SMALLPATH = "smallpath";
	public final static String  COLLECTION_AUTHOR = "author";
	public final static String  COLLECTION_SUMMARY = "summary";
	public final static String  COLLECTION_WORKSIMGID = "worksimgid";

	//店铺作品相关信息
	public final static String PRODUCTION_INFO_TITLE = "title";
	public final static String PRODUCTION_INFO_FRAMETYPE = "frametype";
	public final static String PRODUCTION_INFO_PRICE = "price";
	public final static String PRODUCTION_INFO_ISBUY = "isbuy";
	public final static String PRODUCTION_INFO_CONTENT = "content";
	public final static String PRODUCTION_INFO_AUTHOR = "author";
	public final static String PRODUCTION_INFO_COLLECTION = "collection";
	public final static String PRODUCTION_INFO_SIZE = "size";
	public final static String PRODUCTION_INFO_IMGPATH = "imgpath";
	public final static String PRODUCTION_INFO_GOOD = "good";
	public final static String PRODUCTION_INFO_COMMENTS = "comments";
	public final static String PRODUCTION_INFO_BEIANMA = "beianma";
	public final static String PRODUCTION_INFO_METARIAL = "metarial";
	public final static String PRODUCTION_INFO_YEAR = "year";

	// 画家信息
	public final static String PAINTER_FROM_TEXT = "毕业院校: ";
	public final static String PAINTER_BIRTH = "birth";
	public final static String PAINTER_EDUCATION = "education";
	public final static String PAINTER_HAIL = "hail";
	public final static String PAINTER_SEX = "sex";
	public final static String PAINTER_SECT = "sect";
	public final static String PAINTER_SUMMARY = "summary";
	public final static String PAINTER_WORK_TITLE = "worktitle";
	public final static String PAINTER_GRADYATEDFROM = "graduatedfrom";

	/**
	 * Same colon-and-space form as the exhibition labels; PAINTER_MASTER_TEXT and
	 * PAINTER_GOOD_AT_TEXT sit beside the PAINTER_MASTER and PAINTER_GOODAT keys declared earlier.
	 */
	public final static String PAINTER_SEX_TEXT = "性别: ";
	public final static String PAINTER_BIRTH_TEXT = "生日: ";
	public final static String PAINTER_EDUCATION_TEXT = "学历: ";
	public final static String PAINTER_HAIL_TEXT = "籍贯: ";
	public final static String PAINTER_SECT_TEXT = "流派: ";
	public final static String PAINTER_SUMMARY_TEXT = "艺术家说明: ";
	public final static String PAINTER_WORK_TITLE_TEXT = "职称: ";
	public final static String PAINTER_MASTER_TEXT = "师承: ";
	public final static String PAINTER_GOOD_AT_TEXT = "擅长: ";

	public final static String BUY_PRODUCE_ID = "id";
	public final static String BUY_PRODUCE_TITLE = "title";
	public final static String BUY_PRODUCE_SUMMARY = "summary";
	public final static String BUY_PRODUCE_IMGPATH = "imgpath";
	public final static String BUY_PRODUCE_PRICE = "price";
	public final static String BUY_PRODUCE_DISCOUNT = "discount";
	/**
	 * Each value is its constant's name in lower case, e.g. EXECUTE_ZAN is "execute_zan".
	 */
	public final static String EXECUTE_ZAN = "execute_zan";
	public final static String EXECUTE_COLLECTION = "execute_collection";

	// 消息
	public final static String MESSAGE_ID = "id";
	public final static String MESSAGE_TITLE = "title";
	public final static String MESSAGE_SUMMARY = "summary";
	public final static String MESSAGE_IMAGEURL = "imageurl";
	public final static String MESSAGE_ADDTIME = "addtime";

	public final static String MESSAGE_DETAIL_ID = "id";
	public final static String MESSAGE_DETAIL_TITLE = "title";
	public final static String MESSAGE_DETAIL_CONTENT = "content";
	public final static String MESSAGE_DETAIL_SOURCE = "source";
	public final static String MESSAGE_DETAIL_ADDTIME = "addtime";

	public final static String SYS_MESSAGE_ID = "id";
	public final static String SYS_MESSAGE_TITLE = "title";
	public final static String SYS_MESSAGE_CONTENT = "content";
	public final static String SYS_MESSAGE_ADDTIME = "addtime";

	public final static String PRICE_ID = "id";
	public final static String PRICE_TITLE = "title";

	// 价格选项： 低到高
	public final static int PRODUCE_PRICE_LOW_HEIGHT = 0;
	// 价格选项： 高到底
	public final static int PRODUCE_PRICE_HEIGHT_TO_LOW = 1;
	// 价格选项： 无
	public final static int PRODUCE_PRICE_DEFAULT = -1;

	// 时间选项： 低到高
	public final static int PRODUCE_TIME_LOW_HEIGHT = 0;
	// 时间选项： 高到底
	public final static int PRODUCE_TIME_HEIGHT_TO_LOW = 1;
	// 时间选项： 无
	public final static int PRODUCE_TIME__DEFAULT = -1;

	public final static String MY_ORDER_ID = "id";
	/**
	 * The product id is keyed "shopid", leaving "id" in MY_ORDER_ID for the order itself.
	 */
	public final static String MY_ORDER_PRODUCE_ID = "shopid";
	public final static String MY_ORDER_PRODUCE_IMGPATH = "imgpath";
	public final static String MY_ORDER_PRODUCE_PRICE = "price";
	public final static String MY_ORDER_PRODUCE_TITLE = "title";
	public final static String MY_ORDER_STATUS = "status";
	/**
	 * Same value "dnum" as ORDER_NUM below, so both names address one key.
	 */
	public final static String MY_ORDER_DNUM = "dnum";
	public final static String MY_ORDER_ISDEL = "isdel";
	public final static String MY_ORDER_ALLPRICE = "allprice";
	public final static String MY_ORDER_ADDTIME = "addtime";
	public final static String MY_ORDER_ADDRESS = "address";
	public final static String MY_ORDER_ADDRESSID = "addressid";
	public final static String MY_ORDER_List = "shoplist";

	public final static String ORDER_NUM = "dnum";
	public final static String ORDER_ADDRESS = "address";
	public final static String ORDER_WORK_INFO = "workinfo";
	public final static String ORDER_MESSAGE = "message";
	public final static String ORDER_WULIU = "peisongwuliu";

	// 代表默认的地址
	public final static String IS_DEFAULT = "1";
	/**
	 * These flags are strings, not ints: "1" marks the default address and "0" does not, the same
	 * values as YES_HAVE and NO_HAVE, so they must be compared with equals rather than ==.
	 */
	public final static String NO_IS_DEFAULT = "0";

	public final static String ADDRESS_ID = "id";
	public final static String ADDRESS_NAME = "name";
	public final static String ADDRESS_PROVINCE = "province";
	public final static String ADDRESS_CITY = "city";
	public final static String ADDRESS_DISTRICT = "district";
	public final static String ADDRESS_STREET = "street";
	public final static String ADDRESS_POST = "zipcode";
	public final static String ADDRESS_PHONE = "phone";
	public final static String ADDRESS_IS_DEFAULT = "isdefault";

	/**
	 * Holds "id", the same value as ADDRESS_ID.
	 */
	public final static String AREA_IS = "id";
	public final static String AREA_NAME = "area_name";

	public final static String APP_UPDATE_VERSION = "version";
	public final static String APP_UPDATE_CONTENT = "updatecontent";
	public final static String APP_UPDATE_URL = "appurl";

	/**
	 * Maps to "title" rather than "name".
	 */
	public final static String VERITY_NAME = "title";
	public final static String VERITY_IP = "ip";
	public final static String VERITY_AUTHER= "auther";
	public final static String VERITY_PHONE = "phone";
	public final static String VERITY_PLATFORM = "platform";
	public final static String VERITY_DATE = "querydate";
	public final static String VERITY_ISQUERY = "isquery";
	/**
	 * These labels end in a full-width colon with no space after it, unlike the colon-and-space
	 * labels above, so text appended to them runs on without a gap.
	 */
	public final static String VERITY_NAME_TEXT = "作品名称：";
	public final static String VERITY_IP_TEXT = "IP：";
	public final static String VERITY_AUTHER_TEXT = "作者：";

	//
	// Preference
	//
	public static final String SHARE_PREFERENCE_NAME = "share_preference";
	//根据这个判断是否是首次启动
	public static final String IS_FIRST_OPEN = "is_first_open";
	public static final String LOGIN_REAL_NAME = "login_real_name";
	public static final String LOGIN_USER_ID = "login_user_id";
	public static final String LOGIN_IS_ARTIST = "login_is_artist";
	public static final String LOGIN_ARTIST_ID = "login_artist_id";
	public static final String LOGIN_USER_NAME = "login_user_name";
	public static final String LOGIN_USER_PWD = "login_user_pwd";
	public static final String LOGIN_NNAME = "login_nname";
	public static final String LOGIN_FACE = "login_face";
	public static final String LOGIN_BIRTHDAY = "login_birthday";
	public static final String LOGIN_SHI = "login_shi";
	public static final String LOGIN_SHENG = "login_sheng";
	/**
	 * Unlike its neighbours, this value has no "login_" prefix and is just "area".
	 */
	public static final String LOGIN_AREA = "area";
	public static final String LOGIN_EMAIL = "login_email";
	public static final String LOGIN_QQ = "login_qq";
	public static final String LOGIN_SEX = "login_sex";
	public static final String LOGIN_CARD = "login_card";
	public static final String LOGIN_OCCUPATION = "login_occupation";
	public static final String LOGIN_SUMS = "login_sums";

	// 支付跳转页面检测的code
	public final static int INTENT_PAY_RESULT = 100;

	// 跳转支付页面 传递的值
	public final static String INTENT_PAY_ADDRESS = "intent_address";
	/**
	 * Its value "intent_produce_info" differs from INTENT_PRODUCE's "intent_produce", so the two
	 * keys do not collide.
	 */
	public final static String INTENT_PAY_PRODUCE = "intent_produce_info";

	// 联系我们
	public final static String CONTACT_US = "contact_us";
	// 返回值
	public final static String RETURN_STATUS_CODE = "code";
	public final static String RETURN_DOWNLOAD_FILESIZE = "downloadFileSize";

	/**
	 * Yes/no flags as the strings "0" and "1", the same values as NO_IS_DEFAULT and IS_DEFAULT.
	 */
	public final static String NO_HAVE = "0";
	public final static String YES_HAVE = "1";

	/**
	 * The same string as ADDRESS_PHONE, CURRENT_PHONE and VERITY_PHONE.
	 */
	public final static String PHONE = "phone";

	//用户个人信息保存
	public final static String CURRENT_NNAME = "nname";
	public final static String CURRENT_FACE = "face";
	public final static String CURRENT_BITTHDAY = "birthday";
	public final static String CURRENT_SHENG = "sheng";
	public final static String CURRENT_SHI = "shi";
	public final static String CURRENT_ID = "id";
	public final static String CURRENT_EMAIL = "email";
	public final static String CURRENT_QQ= "qq";
	public final static String CURRENT_PHONE = "phone";
	public final static String CURRENT_SEX = "sex";
	/**
	 * PAINT_ART and YUN_ART are the strings "painter" and "art", apart from the int codes
	 * INTENT_ART_TYPE_PAINT 2 and INTENT_ART_TYPE_YUN 1.
	 */
	public final static String PAINT_ART = "painter";
	public final static String YUN_ART = "art";
	/**
	 * Sex codes are the strings "0" and "1"; MALE_NAME and FEMALE_NAME below hold the labels for
	 * them, so a stored code turns into a label by comparing it with these two.
	 */
	public final static String MALE = "0";
	public final static String FEMALE = "1";
	/**
	 * Keyed "zname", not "name".
	 */
	public final static String CURRENT_NAME = "zname";
	public final static String CURRENT_SUMS = "sums";
	public final static String CURRENT_OCCUPATION = "occupation";

	/**
	 * Labels that pair with MALE "0" and FEMALE "1" above.
	 */
	public final static String MALE_NAME = "男";
	public final static String FEMALE_NAME = "女";

}
