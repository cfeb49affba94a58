/*
 * Caches system notices in SYSTEM_MES_TABLE and returns them a page at a time, ordered by id.
 * insertSysMes replaces any row with the same id, selectMessageData slices the table with LIMIT
 * and OFFSET, and clearTable empties it. A single instance from getInstance keeps the DbHelper
 * built from the first Context passed.
 */
package com.example.art_android.base.db;

import android.content.Context;
import android.database.Cursor;

import com.example.art_android.base.common.Constant;
import com.example.art_android.model.NewsMedel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Sys_Mes_Operation {
    private static Sys_Mes_Operation mes_operation;
    String TAG;
    private DbHelper dbHelper;
    private String sqlString;

    static SimpleDateFormat ldf = new SimpleDateFormat("yyyy-MM-dd");

    public Sys_Mes_Operation(Context context) {
        TAG = getClass().getSimpleName();

        sqlString = "";

        dbHelper = new DbHelper(context);
    }

    public static Sys_Mes_Operation getInstance(Context context) {
        if (mes_operation == null) {
            mes_operation = new Sys_Mes_Operation(context);
        }
        return mes_operation;
    }

    public boolean insertSysMes(NewsMedel nm) {
        // Deleting first keeps ids unique, so a notice fetched again replaces its stored copy
        // instead of appearing twice in the paged list.
        deleteById(nm.getNewsID());

        sqlString = "insert into " + DbConstant.SYSTEM_MES_TABLE +
                "(" + DbConstant.SYSTEM_MES_ID + "," +
                DbConstant.SYSTEM_MES_TITLE + "," +
                DbConstant.SYSTEM_MES_CONTENT + "," +
                DbConstant.SYSTEM_MES_ADDTIME +
                ")" +
                " values(?,?,?,?)";

        // Values bind by position against the column list above, which lists content before
        // addtime, unlike the table's own column order.
        dbHelper.updateData(sqlString, new Object[]{
                String.valueOf(nm.getNewsID()),
                String.valueOf(nm.getNewsTitle()),
                String.valueOf(nm.getNewsContent()),
                String.valueOf(nm.getNewsTime())});

        return true;
    }

    // Returns page "page" (1-based) of 10 messages
    public List<NewsMedel> selectMessageData(int page) {
        List<NewsMedel> newsMedelList = new ArrayList<>();

        // Ids are stored and bound as text, so ORDER BY sorts them as strings: "10" comes before
        // "9". The offset is (page-1)*MAX_LIST_NUM, so page 3 skips the first two pages' rows, and
        // a page past the end yields an empty list.
        sqlString = "select " +
                DbConstant.SYSTEM_MES_ID + "," +
                DbConstant.SYSTEM_MES_TITLE + "," +
                DbConstant.SYSTEM_MES_CONTENT + "," +
                DbConstant.SYSTEM_MES_ADDTIME +
                " from " +
                DbConstant.SYSTEM_MES_TABLE +
                " ORDER BY " + DbConstant.SYSTEM_MES_ID + " ASC LIMIT " + Constant.MAX_LIST_NUM + " " +
                " OFFSET " + (page-1)*Constant.MAX_LIST_NUM;

        Cursor cursor = dbHelper.selectData(sqlString);

        while (cursor.moveToNext()) {
            NewsMedel nm = new NewsMedel();
            // Indexes follow the select list: id, title, content, then addtime.
            nm.setNewsID(cursor.getString(0));
            nm.setNewsTitle(cursor.getString(1));
            nm.setNewsContent(cursor.getString(2));
            nm.setNewsTime(cursor.getString(3));
            newsMedelList.add(nm);
        }
        cursor.close();

        return newsMedelList;
    }

    public boolean clearTable() {
        sqlString = "delete from " + DbConstant.SYSTEM_MES_TABLE;
        dbHelper.updateData(sqlString);
        return true;
    }

    public boolean deleteById(String id) {
        sqlString = "delete from " + DbConstant.SYSTEM_MES_TABLE +
                " where " + DbConstant.SYSTEM_MES_ID
                + " = ?";

        dbHelper.updateData(sqlString, new Object[]{String.valueOf(id)});

        return true;
    }

}
