/*
 * Holds the table and column names that the operation classes join into their SQL text. Each block
 * pairs a *_TABLE name with its columns, and the constant's prefix marks which table a column
 * belongs to. Only the ADDRESS_* entries are final. The rest are plain static fields, so they are
 * not compile-time constants and are read each time a statement is built.
 */
package com.example.art_android.base.db;

public class DbConstant {

    /**
     * Address_Operation writes these same names as literal text, so a change here has to be
     * repeated there.
     */
    public static final String ADDRESS_ID = "id";
    public static final String ADDRESS_NAME = "name";
    public static final String ADDRESS_PHONE = "phone";
    public static final String ADDRESS_POST = "zipcode";
    public static final String ADDRESS_PROVINCE = "province";
    public static final String ADDRESS_CITY = "city";
    public static final String ADDRESS_DISTRICT = "district";
    public static final String ADDRESS_STREET = "street";
    public static final String ADDRESS_IS_DEFAULT = "isdefault";
    public static final String ADDRESS_TABLE = "address_table";

    /**
     * AD_Operation builds its insert, select and delete from these; the four columns are read back
     * as cursor indexes 0 to 3 in this order.
     */
    public static String AD_TABLE = "ad_table";
    public static String AD_IMG_PATH = "imgpath";
    public static String AD_URL = "url";
    public static String AD_ARTICLE_ID = "articleid";
    public static String AD_TITLE = "title";

    /**
     * Art_Operation uses this block and deletes by ART_ID. The values id, imageurl, artname,
     * address, city, startdate and enddate also appear in the PAINT block; they do not clash
     * because each set belongs to its own table.
     */
    public static String ART_TABLE = "art_table";
    public static String ART_ID = "id";
    public static String ART_IMG_URL = "imageurl";
    public static String ART_NAME = "artname";
    public static String ART_ADDRESS = "address";
    public static String ART_CITY = "city";
    public static String ART_START_DATE = "startdate";
    public static String ART_END_DATE = "enddate";
    public static String ART_DETAIL_IMG_PATH = "art_detail_img_path";

    /**
     * Each detail column repeats the art_detail prefix, so these names stay distinct from the ART
     * columns even though the detail and art tables cover related data.
     */
    public static String ART_DETAIL_TABLE = "art_detail_table";
    public static String ART_DETAIL_ID = "art_detail_id";
    public static String ART_DETAIL_IMAGE_URL = "art_detail_img_url";
    public static String ART_DETAIL_TITLE = "art_detail_title";
    public static String ART_DETAIL_NAME = "art_detail_name";
    public static String ART_DETAIL_SUMMARY = "art_detail_summary";

    /**
     * Columns for the personal paint table carry the full table prefix, like the detail block
     * above.
     */
    public static String PAINT_PERSONAL_TABLE = "paint_personal_table";
    public static String PAINT_PERSONAL_ID = "paint_personal_id";
    public static String PAINT_PERSONAL_IMAGE_URL = "paint_personal_img_url";
    public static String PAINT_PERSONAL_TITLE = "paint_personal_title";
    public static String PAINT_PERSONAL_NAME = "paint_personal_name";
    public static String PAINT_PERSONAL_SUMMARY = "paint_personal_summary";


    /**
     * Every column here except PAINT_SUMMARY has the same value as its ART counterpart, so SQL
     * written for one table's columns also names the other's.
     */
    public static String PAINT_TABLE = "paint_table";
    public static String PAINT_ID = "id";
    public static String PAINT_IMG_URL = "imageurl";
    public static String PAINT_NAME = "artname";
    public static String PAINT_ADDRESS = "address";
    public static String PAINT_CITY = "city";
    public static String PAINT_START_DATE = "startdate";
    public static String PAINT_END_DATE = "enddate";
    public static String PAINT_SUMMARY = "paint_summary";
    /**
     * PAINT_NEWS_TABLE names its own table even though it sits inside the paint block; its columns
     * use the paint_news prefix.
     */
    public static String PAINT_NEWS_TABLE = "paint_news_table";
    public static String PAINT_NEWS_ID = "paint_news_id";
    public static String PAINT_NEWS_TITLE = "paint_news_title";

    public static String PRODUCTION_DETAIL_TABLE = "production_detail_table";
    public static String PRODUCTION_DETAIL_ID = "production_detail_id";
    public static String PRODUCTION_DETAIL_IMG_URL = "production_detail_img_url";
    public static String PRODUCTION_DETAIL_PRICE = "production_detail_price";
    public static String PRODUCTION_DETAIL_COLLECTION = "production_detail_collection";
    public static String PRODUCTION_DETAIL_GOOD = "production_detail_good";
    public static String PRODUCTION_DETAIL_COMMENT = "production_detail_comment";
    public static String PRODUCTION_DETAIL_CONTENT = "production_detail_content";
    /**
     * The comment table is separate from production_detail_table, and its columns share the
     * production_detail_comment prefix.
     */
    public static String PRODUCTION_DETAIL_COMMENT_TABLE = "production_detail_comment_table";
    public static String PRODUCTION_DETAIL_COMMENT_ID = "production_detail_comment_";
    public static String PRODUCTION_DETAIL_COMMENT_ADDTIME = "production_detail_comment_addtime";
    public static String PRODUCTION_DETAIL_COMMENT_NAME = "production_detail_comment_name";
    public static String PRODUCTION_DETAIL_COMMENT_CONTENT = "production_detail_comment_content";


    /**
     * Message columns all use the message prefix. MESSAGE_TYPE is a column value like the others,
     * not a type code.
     */
    public static String MESSAGE_TABLE = "message_table";
    public static String MESSAGE_ID = "message_id";
    public static String MESSAGE_IMGURL = "message_imgurl";
    public static String MESSAGE_SUMMARY = "message_summary";
    public static String MESSAGE_TITLE = "message_title";
    public static String MESSAGE_ADDTIME = "message_addtime";
    public static String MESSAGE_TYPE = "message_type";

    /**
     * System messages have their own table with the sys_mes prefix, apart from message_table.
     */
    public static String SYSTEM_MES_TABLE = "sys_mes_table";
    public static String SYSTEM_MES_ID = "sys_mes_id";
    public static String SYSTEM_MES_TITLE = "sys_mes_title";
    public static String SYSTEM_MES_ADDTIME = "sys_mes_addtime";
    public static String SYSTEM_MES_CONTENT = "sys_mes_content";


    /**
     * Collection_Operation orders pages and matches deletes on COLLECTION_ID; the author and
     * smallpath columns hold the item's name and image URL.
     */
    public static String COLLECTION_TABLE = "collection_table";
    public static String COLLECTION_ID = "collection_id";
    public static String COLLECTION_TITLE = "collection_title";
    public static String COLLECTION_AUTHOR = "collection_author";
    public static String COLLECTION_SUMMARY = "collection_summary";
    public static String COLLECTION_SMALLPATH = "collection_smallpath";


    /**
     * Artist_Operation builds its insert, select and delete from these, matching deletes on
     * ARTIST_ID.
     */
    public static String ARTIST_TABLE = "artist_table";
    public static String ARTIST_ID = "artist_id";
    public static String ARTIST_NAME = "artist_name";
    public static String ARTIST_SUMMARY = "artist_summary";
    public static String ARTIST_IMAGEURL = "artist_imageurl";
    public static String ARTIST_INITIALS = "artist_initials";


}
