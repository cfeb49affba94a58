/*
 * Keeps addresses in address_table keyed by id. insertAddress deletes any row with the same id
 * before inserting the nine fields, and selectAddressData maps every row back to an AddressModel.
 * clearTable and deleteById remove all rows or one row. SQL is assembled as text with values
 * quoted by escapeSql and held in the shared sqlString field, which each call overwrites.
 * getInstance hands out one lazily made instance.
 */
package com.example.art_android.base.db;

import android.content.Context;
import android.database.Cursor;

import com.example.art_android.model.AddressModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Address_Operation {
    String TAG = getClass().getSimpleName();
    private String sqlString = "";
    private DbHelper dbHelper;
    static SimpleDateFormat ldf = new SimpleDateFormat("yyyy-MM-dd");

    private static Address_Operation address_operation;
    public Address_Operation(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * The first caller's context is kept; later contexts are ignored while the instance exists.
     */
    public static Address_Operation getInstance(Context context) {
        if (address_operation == null) {
            address_operation = new Address_Operation(context);
        }
        return address_operation;
    }

    /**
     * 添加
     */
    public boolean insertAddress(AddressModel addressModel) {

        // Deleting first makes the insert replace an address with this id instead of adding a
        // second one; deleteById overwrites sqlString, so it has to run before the insert text
        // below is built.
        deleteById(addressModel.getAddressId());

        // Table and column names are written out here and in the select rather than taken from
        // DbConstant, though they equal its ADDRESS_* values, so renaming one side leaves the
        // other unchanged. Every value, isdefault included, is stored as quoted text.
        sqlString = "insert into address_table(id,name,phone,zipcode,province,city,district,street,isdefault)" +
                " values('" + escapeSql(addressModel.getAddressId()) + "','" +
                escapeSql(addressModel.getAddressName()) + "','" +
                escapeSql(addressModel.getAddressPhone()) + "','" +
                escapeSql(addressModel.getAddressPost()) + "','" +
                escapeSql(addressModel.getAddressProvince()) + "','" +
                escapeSql(addressModel.getAddressCity()) + "','" +
                escapeSql(addressModel.getAddressDistrict()) + "','" +
                escapeSql(addressModel.getAddressStreet()) + "','" +
                escapeSql(addressModel.getAddressIsDefault()) + "')";

        dbHelper.updateData(sqlString);

        // Always true, whatever the delete and insert did.
        return true;
    }


    /**
     * 查询
     */
    public List<AddressModel> selectAddressData() {
        AddressModel addressModel;
        List<AddressModel> addressModelList = new ArrayList<>();

        sqlString = "select id,name,phone,zipcode,province,city,district,street,isdefault from address_table";
        Cursor cursor = dbHelper.selectData(sqlString);
        // Indexes 0 to 8 follow the select's column list, and moveToNext returns false after the
        // last row, so an empty table gives an empty list.
        while (cursor.moveToNext()) {
            addressModel = new AddressModel();
            addressModel.setAddressId(cursor.getString(0));
            addressModel.setAddressName(cursor.getString(1));
            addressModel.setAddressPhone(cursor.getString(2));
            addressModel.setAddressPost(cursor.getString(3));
            addressModel.setAddressProvince(cursor.getString(4));
            addressModel.setAddressCity(cursor.getString(5));
            addressModel.setAddressDistrict(cursor.getString(6));
            addressModel.setAddressStreet(cursor.getString(7));
            addressModel.setAddressIsDefault(cursor.getString(8));
            addressModelList.add(addressModel);
        }
        cursor.close();
        return addressModelList;
    }


    public boolean clearTable() {

        sqlString = "delete from address_table";
        dbHelper.updateData(sqlString);
        return true;

    }

    public boolean deleteById(String id) {
        // A null id is escaped to the text null, so it matches only a row whose id was stored that
        // way.
        sqlString = "delete from address_table where id = '" + escapeSql(id) + "'";
        dbHelper.updateData(sqlString);

        return true;
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}
