/*
 * Holds one price option as an id and a name; the fields have no access modifier, so classes in
 * this package can read and write them without going through the accessors.
 */
package com.example.art_android.model;

public class PriceModel {
    String priceID = "";
    String priceName = "";

    public String getPriceID() {
        return priceID;
    }

    public void setPriceID(String priceID) {
        this.priceID = priceID;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }
}
