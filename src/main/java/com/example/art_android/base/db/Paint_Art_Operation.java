/*
 * Caches the painting exhibition list in PAINT_TABLE, one row per ArtModel keyed by its art id.
 * insertPaintArt deletes any row with the same id before inserting. selectPaintArtData returns
 * every row with no ordering, and clearTable empties the table. One shared instance from
 * getInstance keeps the DbHelper built from the first Context passed in.
 */
package com.example.art_android.base.db;

import android.content.Context;
import android.database.Cursor;

import com.example.art_android.model.ArtModel;

import java.util.ArrayList;
import java.util.List;

public class Paint_Art_Operation {
    private static Paint_Art_Operation paint_art_operation;
    String TAG;
    private DbHelper dbHelper;
    private String sqlString;

    public Paint_Art_Operation(Context context) {
        TAG = getClass().getSimpleName();

        sqlString = "";

        dbHelper = new DbHelper(context);
    }

    public static Paint_Art_Operation getInstance(Context context) {
        if (paint_art_operation == null) {
            paint_art_operation = new Paint_Art_Operation(context);
        }
        return paint_art_operation;
    }

    public boolean insertPaintArt(ArtModel am) {
        // The delete and the insert are separate writes, so a throw between them leaves the id
        // with no row at all.
        deleteById(am.getArt_id());

        sqlString = "insert into " +
                DbConstant.PAINT_TABLE +
                "(" + DbConstant.PAINT_ID +
                "," + DbConstant.PAINT_IMG_URL +
                "," + DbConstant.PAINT_NAME +
                "," + DbConstant.PAINT_ADDRESS +
                "," + DbConstant.PAINT_CITY +
                "," + DbConstant.PAINT_START_DATE +
                "," + DbConstant.PAINT_END_DATE +
                "," + DbConstant.PAINT_SUMMARY +
                ")" +
                " values(?,?,?,?,?,?,?,?)";

        // Values bind in the order of the column list above. The PAINT_SUMMARY slot gets the
        // model's detail image path, and selectPaintArtData reads that column back into the same
        // field, so the round trip returns what was stored. A null getter result is stored as the
        // text "null".
        dbHelper.updateData(sqlString, new Object[]{
                String.valueOf(am.getArt_id()),
                String.valueOf(am.getArt_imgurl()),
                String.valueOf(am.getArt_name()),
                String.valueOf(am.getArt_address()),
                String.valueOf(am.getArt_city()),
                String.valueOf(am.getArt_start_date()),
                String.valueOf(am.getArt_end_date()),
                String.valueOf(am.getArt_detail_img_path())});

        return true;
    }

    public List<ArtModel> selectPaintArtData() {
        List<ArtModel> artModelList = new ArrayList<>();

        // The column order here fixes the cursor indexes 0 to 7 used in the loop below; reorder
        // one and you must reorder the other.
        sqlString = "select " + DbConstant.PAINT_ID +
                "," + DbConstant.PAINT_IMG_URL +
                "," + DbConstant.PAINT_NAME +
                "," + DbConstant.PAINT_ADDRESS +
                "," + DbConstant.PAINT_CITY +
                "," + DbConstant.PAINT_START_DATE +
                "," + DbConstant.PAINT_END_DATE +
                "," + DbConstant.PAINT_SUMMARY +
                " from " +
                DbConstant.PAINT_TABLE;

        Cursor cursor = dbHelper.selectData(sqlString);

        while (cursor.moveToNext()) {
            ArtModel am = new ArtModel();
            am.setArt_id(cursor.getString(0));
            am.setArt_imgurl(cursor.getString(1));
            am.setArt_name(cursor.getString(2));
            am.setArt_address(cursor.getString(3));
            am.setArt_city(cursor.getString(4));
            am.setArt_start_date(cursor.getString(5));
            am.setArt_end_date(cursor.getString(6));
            am.setArt_detail_img_path(cursor.getString(7));
            artModelList.add(am);
        }
        cursor.close();

        return artModelList;
    }

    /**
     * Like insertPaintArt, this returns true whenever execSQL completes; a failure surfaces as a
     * thrown exception.
     */
    public boolean clearTable() {
        sqlString = "delete from " + DbConstant.PAINT_TABLE;
        dbHelper.updateData(sqlString);
        return true;
    }

    public boolean deleteById(String id) {
        sqlString = "delete from " + DbConstant.PAINT_TABLE +
                " where " + DbConstant.PAINT_ID
                + " = ?";

        dbHelper.updateData(sqlString, new Object[]{String.valueOf(id)});

        return true;
    }

}
