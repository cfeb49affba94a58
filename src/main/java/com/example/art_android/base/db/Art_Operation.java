/*
 * Stores and reads art entries in DbConstant.ART_TABLE, treating ART_ID as the key. insertArt
 * deletes the row with the same id and then inserts eight quoted text values, so saving an entry
 * twice replaces it. selectYunArtData maps every row back to an ArtModel, while clearTable and
 * deleteById remove all rows or one row. Statements are built by string concatenation with
 * escapeSql and kept in the shared sqlString field. getInstance returns one lazily created
 * instance.
 */
package com.example.art_android.base.db;

import android.content.Context;
import android.database.Cursor;

import com.example.art_android.model.ArtModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Art_Operation {
    String TAG = getClass().getSimpleName();
    private String sqlString = "";
    private DbHelper dbHelper;
    static SimpleDateFormat ldf = new SimpleDateFormat("yyyy-MM-dd");

    private static Art_Operation art_operation;
    public Art_Operation(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * The first caller's context is kept; later contexts are ignored.
     */
    public static Art_Operation getInstance(Context context) {
        if (art_operation == null) {
            art_operation = new Art_Operation(context);
        }
        return art_operation;
    }

    /**
     * 添加
     */
    public boolean insertArt(ArtModel artModel) {

        // Removes any earlier row with this id so the insert acts as a replace. deleteById
        // overwrites sqlString, which is why it runs before the insert string is assembled.
        deleteById(artModel.getArt_id());

        // Only position links a value to its column, so the eight values must stay in the column
        // list's order. The start and end dates go in as quoted text like every other field.
        sqlString = "insert into " + DbConstant.ART_TABLE + "("
                + DbConstant.ART_ID + ","
                + DbConstant.ART_IMG_URL + ","
                + DbConstant.ART_NAME + ","
                + DbConstant.ART_ADDRESS + ","
                + DbConstant.ART_CITY + ","
                + DbConstant.ART_START_DATE + ","
                + DbConstant.ART_END_DATE + ","
                + DbConstant.ART_DETAIL_IMG_PATH + ")"
                + " values(" + "'" + escapeSql(artModel.getArt_id()) + "'" + ","
                + "'" + escapeSql(artModel.getArt_imgurl()) + "'" + ","
                + "'" + escapeSql(artModel.getArt_name()) + "'" + ","
                + "'" + escapeSql(artModel.getArt_address()) + "'" + ","
                + "'" + escapeSql(artModel.getArt_city()) + "'" + ","
                + "'" + escapeSql(artModel.getArt_start_date()) + "'" + ","
                + "'" + escapeSql(artModel.getArt_end_date()) + "'" + ","
                + "'" + escapeSql(artModel.getArt_detail_img_path()) + "'" + ")";

        dbHelper.updateData(sqlString);

        // Always true; the result does not reflect what the statements did.
        return true;
    }


    /**
     * 查询
     */
    public List<ArtModel> selectYunArtData() {
        ArtModel artModel;
        List<ArtModel> artModelList = new ArrayList<>();

        // This column order fixes the cursor indexes read below: 0 is the id, 1 the image URL, 2
        // the name, 3 the address, 4 the city, 5 and 6 the dates, and 7 the detail image path.
        sqlString = "select "
                + DbConstant.ART_ID + ","
                + DbConstant.ART_IMG_URL + ","
                + DbConstant.ART_NAME + ","
                + DbConstant.ART_ADDRESS + ","
                + DbConstant.ART_CITY + ","
                + DbConstant.ART_START_DATE + ","
                + DbConstant.ART_END_DATE + ","
                + DbConstant.ART_DETAIL_IMG_PATH
                + " from " + DbConstant.ART_TABLE;
        Cursor cursor = dbHelper.selectData(sqlString);
        // moveToNext returns false once past the last row, so an empty table returns an empty
        // list.
        while (cursor.moveToNext()) {
            artModel = new ArtModel();
            artModel.setArt_id(cursor.getString(0));
            artModel.setArt_imgurl(cursor.getString(1));
            artModel.setArt_name(cursor.getString(2));
            artModel.setArt_address(cursor.getString(3));
            artModel.setArt_city(cursor.getString(4));
            artModel.setArt_start_date(cursor.getString(5));
            artModel.setArt_end_date(cursor.getString(6));
            artModel.setArt_detail_img_path(cursor.getString(7));
            artModelList.add(artModel);
        }
        cursor.close();
        return artModelList;
    }


    public boolean clearTable() {

        sqlString = "delete from " + DbConstant.ART_TABLE;
        dbHelper.updateData(sqlString);
        return true;

    }

    public boolean deleteById(String id) {
        // ART_ID is id, so this removes rows whose id column equals the escaped text; a null id
        // becomes the text null.
        sqlString = "delete from " + DbConstant.ART_TABLE + " where " + DbConstant.ART_ID + " = '" + escapeSql(id) + "'";
        dbHelper.updateData(sqlString);

        return true;
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}
