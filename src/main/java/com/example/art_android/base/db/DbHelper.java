/*
 * Creates and opens the app's local SQLite database and offers two ways to run writes and two ways
 * to run queries. onCreate builds thirteen tables of text columns when the file is first made. The
 * operation classes then fill and read those tables through updateData and selectData, using "?"
 * bindings. Each write opens the writable database and closes it again, while each query hands its
 * open Cursor to the caller, who must close it.
 */
package com.example.art_android.base.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Scratch buffer reused for each CREATE statement in onCreate; it holds only the last
     * statement built.
     */
    private String sqlString = "";

    /**
     * Every DbHelper instance, including the one each operation class builds, opens this same
     * file.
     */
    private static final String DB_NAME = "art.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A fresh install runs
     * onCreate, while raising it on an existing install calls onUpgrade instead, so schema edits
     * in onCreate reach only new databases.
     */
    private static final int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs once, when the database file does not yet exist. No table has a primary key or unique
     * constraint, so ids stay unique only through the delete-then-insert pattern of the operation
     * classes. SQLite does not enforce the declared VARCHAR lengths.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // 轮播广告数据库
        sqlString = "create table " + DbConstant.AD_TABLE
                + "(" + DbConstant.AD_IMG_PATH + " VARCHAR(100),"
                + DbConstant.AD_URL + " VARCHAR(100),"
                + DbConstant.AD_ARTICLE_ID + " VARCHAR(100),"
                + DbConstant.AD_TITLE + " VARCHAR(100)" + ")";
        // SQLiteOpenHelper runs onCreate inside a transaction, so if any statement throws, no
        // tables are left behind and creation is tried again on the next open.
        db.execSQL(sqlString);

        // 首页艺展信息数据库
        sqlString = "create table " + DbConstant.ART_TABLE
                + "(" + DbConstant.ART_ID + " VARCHAR(50),"
                + DbConstant.ART_IMG_URL + " VARCHAR(255),"
                + DbConstant.ART_NAME + " VARCHAR(100),"
                + DbConstant.ART_ADDRESS + " VARCHAR(100),"
                + DbConstant.ART_CITY + " VARCHAR(100),"
                + DbConstant.ART_START_DATE + " VARCHAR(100),"
                + DbConstant.ART_END_DATE + " VARCHAR(100),"
                + DbConstant.ART_DETAIL_IMG_PATH + " VARCHAR(500)" + ")";
        db.execSQL(sqlString);

        // 展览详情数据库
        sqlString = "create table " + DbConstant.ART_DETAIL_TABLE
                + "(" + DbConstant.ART_ID + " VARCHAR(50),"
                + DbConstant.ART_DETAIL_ID + " VARCHAR(100),"
                + DbConstant.ART_DETAIL_IMAGE_URL + " VARCHAR(100),"
                + DbConstant.ART_DETAIL_TITLE + " VARCHAR(100),"
                + DbConstant.ART_DETAIL_NAME + " VARCHAR(100),"
                + DbConstant.ART_DETAIL_SUMMARY + " VARCHAR(500)" + ")";
        // The detail and personal-exhibition tables both reuse the ART_ID column name, which ties
        // each row to its exhibition in ART_TABLE.
        db.execSQL(sqlString);

        // 个展详情数据库
        sqlString = "create table " + DbConstant.PAINT_PERSONAL_TABLE
                + "(" + DbConstant.ART_ID + " VARCHAR(50),"
                + DbConstant.PAINT_PERSONAL_ID + " VARCHAR(100),"
                + DbConstant.PAINT_PERSONAL_IMAGE_URL + " VARCHAR(100),"
                + DbConstant.PAINT_PERSONAL_TITLE + " VARCHAR(100),"
                + DbConstant.PAINT_PERSONAL_NAME + " VARCHAR(100),"
                + DbConstant.PAINT_PERSONAL_SUMMARY + " VARCHAR(500)" + ")";
        db.execSQL(sqlString);

        // 画展信息数据库
        sqlString = "create table " + DbConstant.PAINT_TABLE
                + "(" + DbConstant.PAINT_ID + " VARCHAR(50),"
                + DbConstant.PAINT_IMG_URL + " VARCHAR(255),"
                + DbConstant.PAINT_NAME + " VARCHAR(100),"
                + DbConstant.PAINT_ADDRESS + " VARCHAR(100),"
                + DbConstant.PAINT_CITY + " VARCHAR(100),"
                + DbConstant.PAINT_START_DATE + " VARCHAR(100),"
                + DbConstant.PAINT_END_DATE + " VARCHAR(100),"
                + DbConstant.PAINT_SUMMARY + " VARCHAR(255)" + ")";
        db.execSQL(sqlString);

        // 画展的新闻信息数据库
        sqlString = "create table " + DbConstant.PAINT_NEWS_TABLE
                + "(" + DbConstant.PAINT_NEWS_ID + " VARCHAR(50),"
                + DbConstant.PAINT_NEWS_TITLE + " VARCHAR(255)" + ")";
        db.execSQL(sqlString);

        // 个展详情里面的作品详情数据库
        sqlString = "create table " + DbConstant.PRODUCTION_DETAIL_TABLE
                + "(" + DbConstant.PRODUCTION_DETAIL_ID + " VARCHAR(50),"
                + DbConstant.PRODUCTION_DETAIL_IMG_URL + " VARCHAR(255),"
                + DbConstant.PRODUCTION_DETAIL_PRICE + " VARCHAR(50),"
                + DbConstant.PRODUCTION_DETAIL_COLLECTION + " VARCHAR(50),"
                + DbConstant.PRODUCTION_DETAIL_GOOD + " VARCHAR(50),"
                + DbConstant.PRODUCTION_DETAIL_COMMENT + " VARCHAR(50),"
                + DbConstant.PRODUCTION_DETAIL_CONTENT + " VARCHAR(50)" + ")";
        db.execSQL(sqlString);

        // 作品详情评论的数据库
        sqlString = "create table " + DbConstant.PRODUCTION_DETAIL_COMMENT_TABLE
                + "(" + DbConstant.PRODUCTION_DETAIL_ID + " VARCHAR(50),"
                + DbConstant.PRODUCTION_DETAIL_COMMENT_ID + " VARCHAR(50),"
                + DbConstant.PRODUCTION_DETAIL_COMMENT_ADDTIME + " VARCHAR(50),"
                + DbConstant.PRODUCTION_DETAIL_COMMENT_NAME + " VARCHAR(50),"
                + DbConstant.PRODUCTION_DETAIL_COMMENT_CONTENT + " VARCHAR(50)" + ")";
        // Each comment row holds PRODUCTION_DETAIL_ID, linking it to its work in
        // PRODUCTION_DETAIL_TABLE.
        db.execSQL(sqlString);

        // 信息数据库
        sqlString = "create table " + DbConstant.MESSAGE_TABLE
                + "(" + DbConstant.MESSAGE_ID + " VARCHAR(50),"
                + DbConstant.MESSAGE_TITLE + " VARCHAR(100),"
                + DbConstant.MESSAGE_ADDTIME + " VARCHAR(50),"
                + DbConstant.MESSAGE_IMGURL + " VARCHAR(50),"
                + DbConstant.MESSAGE_SUMMARY + " VARCHAR(500),"
                + DbConstant.MESSAGE_TYPE + " VARCHAR(10)" + ")";
        db.execSQL(sqlString);

        // 系统信息
        sqlString = "create table " + DbConstant.SYSTEM_MES_TABLE
                + "(" + DbConstant.SYSTEM_MES_ID + " VARCHAR(50),"
                + DbConstant.SYSTEM_MES_ADDTIME + " VARCHAR(50),"
                + DbConstant.SYSTEM_MES_TITLE + " VARCHAR(50),"
                + DbConstant.SYSTEM_MES_CONTENT + " VARCHAR(500)" + ")";
        db.execSQL(sqlString);

        // 作品收藏的表
        sqlString = "create table " + DbConstant.COLLECTION_TABLE
                + "(" + DbConstant.COLLECTION_ID + " VARCHAR(50),"
                + DbConstant.COLLECTION_TITLE + " VARCHAR(50),"
                + DbConstant.COLLECTION_AUTHOR + " VARCHAR(50),"
                + DbConstant.COLLECTION_SUMMARY + " VARCHAR(500),"
                + DbConstant.COLLECTION_SMALLPATH + " VARCHAR(50)" + ")";
        db.execSQL(sqlString);

        // 艺术家的表
        sqlString = "create table " + DbConstant.ARTIST_TABLE
                + "(" + DbConstant.ARTIST_ID + " VARCHAR(50),"
                + DbConstant.ARTIST_NAME + " VARCHAR(50),"
                + DbConstant.ARTIST_IMAGEURL + " VARCHAR(50),"
                + DbConstant.ARTIST_SUMMARY + " VARCHAR(500),"
                + DbConstant.ARTIST_INITIALS + " VARCHAR(50)" + ")";
        db.execSQL(sqlString);

        // 我的地址数据库
        sqlString = "create table address_table(id VARCHAR(50)," +
                "name VARCHAR(50),phone VARCHAR(50)," +
                "zipcode VARCHAR(50),province VARCHAR(50)," +
                "city VARCHAR(50),district VARCHAR(50)," +
                "street VARCHAR(50),isdefault VARCHAR(50))";
        // This table uses literal column names rather than DbConstant names, so queries on it must
        // match these spellings. clearData does not delete from it, so addresses survive a cache
        // wipe.
        db.execSQL(sqlString);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Any values must be embedded in the sql string itself, because this overload binds nothing.
     */
    public void updateData(String sql) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }

    // Executes a statement whose "?" placeholders are filled from bindArgs
    public void updateData(String sql, Object[] bindArgs) {
        // Values are matched to the "?" marks by position, left to right.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql, bindArgs);
        db.close();
    }

    /**
     * Returns an open Cursor, and the caller owns closing it once read.
     */
    public Cursor selectData(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    // Runs a query whose "?" placeholders are filled from selectionArgs
    public Cursor selectData(String sql, String[] selectionArgs) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(sql, selectionArgs);
    }

    /**
     * Runs twelve DELETEs, each as its own open-write-close round trip with no shared transaction.
     * If one throws, the tables before it are already empty and the rest keep their rows.
     */
    public void clearData() {
        updateData("delete from " + DbConstant.AD_TABLE);
        updateData("delete from " + DbConstant.ART_TABLE);
        updateData("delete from " + DbConstant.ART_DETAIL_TABLE);
        updateData("delete from " + DbConstant.PAINT_PERSONAL_TABLE);
        updateData("delete from " + DbConstant.PAINT_TABLE);
        updateData("delete from " + DbConstant.PAINT_NEWS_TABLE);
        updateData("delete from " + DbConstant.PRODUCTION_DETAIL_TABLE);
        updateData("delete from " + DbConstant.PRODUCTION_DETAIL_COMMENT_TABLE);
        updateData("delete from " + DbConstant.MESSAGE_TABLE);
        updateData("delete from " + DbConstant.SYSTEM_MES_TABLE);
        updateData("delete from " + DbConstant.COLLECTION_TABLE);
        updateData("delete from " + DbConstant.ARTIST_TABLE);
    }

}
