/*
 * Stores and reads artists in DbConstant.ARTIST_TABLE, keyed by ARTIST_ID. insertArtist deletes
 * the row with the same id and then inserts five quoted text values. selectArtistData maps every
 * row back to an ArtListMedel, and clearTable and deleteById remove all rows or one row. All SQL
 * is built as text with escapeSql and held in the shared sqlString field, which each method
 * overwrites. getInstance returns one lazily created instance.
 */
package com.example.art_android.base.db;

import android.content.Context;
import android.database.Cursor;

import com.example.art_android.model.ArtListMedel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Artist_Operation {
    String TAG = getClass().getSimpleName();
    private String sqlString = "";
    private DbHelper dbHelper;
    static SimpleDateFormat ldf = new SimpleDateFormat("yyyy-MM-dd");

    private static Artist_Operation artist_operation;
    public Artist_Operation(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * The first caller's context is kept for the life of the instance.
     */
    public static Artist_Operation getInstance(Context context) {
        if (artist_operation == null) {
            artist_operation = new Artist_Operation(context);
        }
        return artist_operation;
    }

    /**
     * 添加
     */
    public boolean insertArtist(ArtListMedel artListMedel) {

        // Deleting first turns the insert into a replace for an existing artist id; deleteById
        // overwrites sqlString, so it must come before the insert text is built.
        deleteById(artListMedel.getArtistID());

        // In this column list initials come before summary, and the values follow the same order.
        sqlString = "insert into " + DbConstant.ARTIST_TABLE + "("
                + DbConstant.ARTIST_ID + ","
                + DbConstant.ARTIST_NAME + ","
                + DbConstant.ARTIST_IMAGEURL + ","
                + DbConstant.ARTIST_INITIALS + ","
                + DbConstant.ARTIST_SUMMARY + ")"
                + " values(" + "'" + escapeSql(artListMedel.getArtistID()) + "'" + ","
                + "'" + escapeSql(artListMedel.getArtistName()) + "'" + ","
                + "'" + escapeSql(artListMedel.getArtistImageUrl()) + "'" + ","
                + "'" + escapeSql(artListMedel.getArtistInitials()) + "'" + ","
                + "'" + escapeSql(artListMedel.getArtistSummary()) + "'" + ")";

        dbHelper.updateData(sqlString);

        // Always true; no outcome is reported.
        return true;
    }


    /**
     * 查询
     */
    public List<ArtListMedel> selectArtistData() {
        ArtListMedel artListMedel;
        List<ArtListMedel> artListMedelList = new ArrayList<>();

        // Here summary comes before initials, the reverse of the insert, so index 3 is the summary
        // and 4 the initials; the setters below follow this order.
        sqlString = "select "
                + DbConstant.ARTIST_ID + ","
                + DbConstant.ARTIST_NAME + ","
                + DbConstant.ARTIST_IMAGEURL + ","
                + DbConstant.ARTIST_SUMMARY + ","
                + DbConstant.ARTIST_INITIALS
                + " from " + DbConstant.ARTIST_TABLE;
        Cursor cursor = dbHelper.selectData(sqlString);
        // An empty table leaves the loop at once and returns an empty list.
        while (cursor.moveToNext()) {
            artListMedel = new ArtListMedel();
            artListMedel.setArtistID(cursor.getString(0));
            artListMedel.setArtistName(cursor.getString(1));
            artListMedel.setArtistImageUrl(cursor.getString(2));
            artListMedel.setArtistSummary(cursor.getString(3));
            artListMedel.setArtistInitials(cursor.getString(4));
            artListMedelList.add(artListMedel);
        }
        cursor.close();
        return artListMedelList;
    }


    public boolean clearTable() {

        sqlString = "delete from " + DbConstant.ARTIST_TABLE;
        dbHelper.updateData(sqlString);
        return true;

    }

    public boolean deleteById(String id) {
        // Matches on the escaped id text; a null id is stored and matched as the text null.
        sqlString = "delete from " + DbConstant.ARTIST_TABLE + " where " + DbConstant.ARTIST_ID + " = '" + escapeSql(id) + "'";
        dbHelper.updateData(sqlString);

        return true;
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}
