/*
 * Caches app messages in MESSAGE_TABLE, each tagged with a type string, and reads them back one
 * type at a time. insertMes first removes any row with the same id, so at most one row per id
 * exists when every write goes through it.
 */
package com.example.art_android.base.db;

import android.content.Context;
import android.database.Cursor;

import com.example.art_android.model.MessageModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Mes_Operation {
    /**
     * Filled by the first getInstance call, so every later caller shares the DbHelper built from
     * that first Context; Context arguments passed later are ignored.
     */
    private static Mes_Operation mes_operation;
    String TAG;
    private DbHelper dbHelper;
    private String sqlString;

    static SimpleDateFormat ldf = new SimpleDateFormat("yyyy-MM-dd");

    public Mes_Operation(Context context) {
        TAG = getClass().getSimpleName();

        sqlString = "";

        dbHelper = new DbHelper(context);
    }

    public static Mes_Operation getInstance(Context context) {
        if (mes_operation == null) {
            mes_operation = new Mes_Operation(context);
        }
        return mes_operation;
    }

    public boolean insertMes(MessageModel mm, String type) {
        // deleteById matches on id alone, so re-inserting a message under another type moves it
        // rather than adding a second copy.
        deleteById(mm.getMesID());

        sqlString = "insert into " + DbConstant.MESSAGE_TABLE +
                "(" + DbConstant.MESSAGE_ID + "," +
                DbConstant.MESSAGE_TITLE + "," +
                DbConstant.MESSAGE_SUMMARY + "," +
                DbConstant.MESSAGE_IMGURL + "," +
                DbConstant.MESSAGE_ADDTIME + "," +
                DbConstant.MESSAGE_TYPE +
                ")" +
                " values(?,?,?,?,?,?)";

        // String.valueOf turns a null field into the text "null", which is then stored instead of
        // SQL NULL.
        dbHelper.updateData(sqlString, new Object[]{
                String.valueOf(mm.getMesID()),
                String.valueOf(mm.getMesTitle()),
                String.valueOf(mm.getMesSummary()),
                String.valueOf(mm.getMesImgUrl()),
                String.valueOf(mm.getMesAddtime()),
                String.valueOf(type)});

        // A failing statement throws from execSQL rather than making this return false.
        return true;
    }

    public List<MessageModel> selectMessageData(String message_type) {
        List<MessageModel> messageModelList = new ArrayList<>();

        // There is no ORDER BY, so rows come back in SQLite's own order. The type column is
        // filtered on but never read into the model.
        sqlString = "select " +
                DbConstant.MESSAGE_ID + "," +
                DbConstant.MESSAGE_TITLE + "," +
                DbConstant.MESSAGE_SUMMARY + "," +
                DbConstant.MESSAGE_IMGURL + "," +
                DbConstant.MESSAGE_ADDTIME +
                " from " +
                DbConstant.MESSAGE_TABLE + " WHERE " +
                DbConstant.MESSAGE_TYPE + " = ?";

        Cursor cursor = dbHelper.selectData(sqlString, new String[]{String.valueOf(message_type)});

        while (cursor.moveToNext()) {
            MessageModel mm = new MessageModel();
            mm.setMesID(cursor.getString(0));
            mm.setMesTitle(cursor.getString(1));
            mm.setMesSummary(cursor.getString(2));
            mm.setMesImgUrl(cursor.getString(3));
            mm.setMesAddtime(cursor.getString(4));
            messageModelList.add(mm);
        }
        cursor.close();

        return messageModelList;
    }

    public boolean clearTable() {
        sqlString = "delete from " + DbConstant.MESSAGE_TABLE;
        dbHelper.updateData(sqlString);
        return true;
    }

    public boolean deleteById(String id) {
        sqlString = "delete from " + DbConstant.MESSAGE_TABLE +
                " where " + DbConstant.MESSAGE_ID
                + " = ?";

        dbHelper.updateData(sqlString, new Object[]{String.valueOf(id)});

        return true;
    }

}
