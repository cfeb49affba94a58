/*
 * Stores and pages through collected items in DbConstant.COLLECTION_TABLE, keyed by COLLECTION_ID.
 * insertCol deletes any row with the same id and then inserts five quoted fields taken from a
 * ProduceModel. selectColData returns one page ordered by id. deleteById and deleteByIds remove
 * single items, and clearTable removes all of them. Statements are assembled as text with
 * escapeSql and kept in the shared sqlString field, which each call overwrites. getInstance gives
 * one lazily made instance.
 */
package com.example.art_android.base.db;

import android.content.Context;
import android.database.Cursor;

import com.example.art_android.base.common.Constant;
import com.example.art_android.base.util.StringUtil;
import com.example.art_android.model.ProduceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Collection_Operation {
    String TAG = getClass().getSimpleName();
    private String sqlString = "";
    private DbHelper dbHelper;
    static SimpleDateFormat ldf = new SimpleDateFormat("yyyy-MM-dd");

    private static Collection_Operation collection_operation;

    public Collection_Operation(Context context) {
        dbHelper = new DbHelper(context);
    }

    public static Collection_Operation getInstance(Context context) {
        if (collection_operation == null) {
            collection_operation = new Collection_Operation(context);
        }
        return collection_operation;
    }

    /**
     * 添加
     */
    public boolean insertCol(ProduceModel collectionModel) {

        // Removes an earlier row with this id so the item is replaced rather than duplicated; this
        // runs first because deleteById overwrites sqlString.
        deleteById(collectionModel.getProduceId());

        // The author column takes getProduceName and the small-path column getProduceImgUrl; the
        // select maps them back to the same fields.
        sqlString = "insert into " + DbConstant.COLLECTION_TABLE + "("
                + DbConstant.COLLECTION_ID + ","
                + DbConstant.COLLECTION_TITLE + ","
                + DbConstant.COLLECTION_AUTHOR + ","
                + DbConstant.COLLECTION_SUMMARY + ","
                + DbConstant.COLLECTION_SMALLPATH + ")"
                + " values(" + "'" + escapeSql(collectionModel.getProduceId()) + "'" + ","
                + "'" + escapeSql(collectionModel.getProduceTitle()) + "'" + ","
                + "'" + escapeSql(collectionModel.getProduceName()) + "'" + ","
                + "'" + escapeSql(collectionModel.getProduceSummary()) + "'" + ","
                + "'" + escapeSql(collectionModel.getProduceImgUrl()) + "'" + ")";

        dbHelper.updateData(sqlString);
        return true;
    }


    /**
     * 查询
     */
    public List<ProduceModel> selectColData(int pageNum) {
        ProduceModel collectionModel;
        List<ProduceModel> collectionModelList = new ArrayList<>();

        // LIMIT takes Constant.MAX_LIST_NUM rows and OFFSET skips pageNum - 1 pages of that size.
        // So pageNum 1 starts at row 0 and pageNum 3 skips 2 × MAX_LIST_NUM rows. Ordering by
        // collection_id gives each page a fixed order between calls.
        sqlString = "select "
                + DbConstant.COLLECTION_ID + ","
                + DbConstant.COLLECTION_TITLE + ","
                + DbConstant.COLLECTION_AUTHOR + ","
                + DbConstant.COLLECTION_SMALLPATH + ","
                + DbConstant.COLLECTION_SUMMARY
                + " from " + DbConstant.COLLECTION_TABLE
                + " ORDER BY " + DbConstant.COLLECTION_ID + " ASC" + " LIMIT " + Constant.MAX_LIST_NUM + " "
                + " OFFSET " + ((pageNum - 1) * Constant.MAX_LIST_NUM);

        Cursor cursor = dbHelper.selectData(sqlString);
        // Index 3 is the small path and 4 the summary, following the select's column order rather
        // than the insert's.
        while (cursor.moveToNext()) {
            collectionModel = new ProduceModel();
            collectionModel.setProduceId(cursor.getString(0));
            collectionModel.setProduceTitle(cursor.getString(1));
            collectionModel.setProduceName(cursor.getString(2));

            collectionModel.setProduceImgUrl(cursor.getString(3));
            collectionModel.setProduceSummary(cursor.getString(4));
            collectionModelList.add(collectionModel);
        }
        cursor.close();
        return collectionModelList;
    }


    public boolean clearTable() {

        sqlString = "delete from " + DbConstant.COLLECTION_TABLE;
        dbHelper.updateData(sqlString);
        return true;

    }

    public boolean deleteById(String id) {
        sqlString = "delete from " + DbConstant.COLLECTION_TABLE + " where " + DbConstant.COLLECTION_ID + " = '" + escapeSql(id) + "'";
        dbHelper.updateData(sqlString);

        return true;
    }

    /**
     * Takes a comma-separated list such as a,,b. split gives a, an empty entry and b, so the
     * middle one is skipped through StringUtil.isEmpty and a and b each get their own delete.
     * String.split also drops trailing empty entries, so a,b, yields only a and b.
     */
    public boolean deleteByIds(String ids) {

        String[] idstrs = ids.split(",");
        for (int i = 0; i < idstrs.length; i++) {
            String id = idstrs[i];
            if (!StringUtil.isEmpty(id))
                deleteById(id);
        }
        return true;
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}
