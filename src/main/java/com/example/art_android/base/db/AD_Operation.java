/*
 * Stores and reads ad rows through one DbHelper. insertAd appends a row of four quoted text
 * values, selectADData maps every row back to an AdModel, and clearAD deletes all rows. Each
 * method builds its SQL by joining DbConstant names with values passed through escapeSql. It keeps
 * that SQL in the shared sqlString field, which every call overwrites, before handing it to the
 * helper.
 */
package com.example.art_android.base.db;

import android.content.Context;
import android.database.Cursor;

import com.example.art_android.model.AdModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AD_Operation {
    String TAG = getClass().getSimpleName();
    private String sqlString = "";
    private DbHelper dbHelper;
    static SimpleDateFormat ldf = new SimpleDateFormat("yyyy-MM-dd");

    private static AD_Operation ad_operation;
    public AD_Operation(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * Creates the shared instance on first use, so the first caller's context is the one kept and
     * later contexts are ignored; the public constructor can still make separate instances, each
     * with its own DbHelper.
     */
    public static AD_Operation getInstance(Context context) {
        if (ad_operation == null) {
            ad_operation = new AD_Operation(context);
        }
        return ad_operation;
    }

    /**
     * 添加
     */
    public boolean insertAd(AdModel adModel) {
        // Nothing removes an earlier row with the same values first, so inserting the same ad
        // twice issues two inserts.
        sqlString = "insert into " + DbConstant.AD_TABLE + "("
                + DbConstant.AD_IMG_PATH + ","
                + DbConstant.AD_URL + ","
                + DbConstant.AD_ARTICLE_ID + ","
                + DbConstant.AD_TITLE + ")"
                + " values(" + "'" + escapeSql(adModel.getImgPath()) + "'" + ","
                + "'" + escapeSql(adModel.getUrl()) + "'" + ","
                + "'" + escapeSql(adModel.getArticleId()) + "'" + ","
                + "'" + escapeSql(adModel.getTitle()) + "'" + ")";

        dbHelper.updateData(sqlString);

        // Always true; the value does not report what the statement did.
        return true;
    }


    /**
     * 查询
     */
    public List<AdModel> selectADData() {
        AdModel adModel;
        List<AdModel> adModelList = new ArrayList<>();

        sqlString = "select "
                + DbConstant.AD_IMG_PATH + ","
                + DbConstant.AD_URL + ","
                + DbConstant.AD_ARTICLE_ID + ","
                + DbConstant.AD_TITLE
                + " from " + DbConstant.AD_TABLE;
        Cursor cursor = dbHelper.selectData(sqlString);
        // Cursor indexes 0 to 3 follow the column order of the select above, so reordering one
        // means reordering the other; an empty table yields an empty list.
        while (cursor.moveToNext()) {
            adModel = new AdModel();
            adModel.setImgPath(cursor.getString(0));
            adModel.setUrl(cursor.getString(1));
            adModel.setArticleId(cursor.getString(2));
            adModel.setTitle(cursor.getString(3));
            adModelList.add(adModel);
        }
        cursor.close();
        return adModelList;
    }


    public boolean clearAD() {

        sqlString = "delete from " + DbConstant.AD_TABLE;
        dbHelper.updateData(sqlString);
        return true;

    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSql(Object value) {
        // For example a null value becomes the text null, and it's becomes it''s.
        return String.valueOf(value).replace("'", "''");
    }
}
