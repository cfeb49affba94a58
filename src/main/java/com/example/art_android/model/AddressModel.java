/*
 * Holds one delivery address as text fields that all start as "", and joins the location parts for
 * display. It is Serializable, so it can be passed whole between components. getDetailAddress is
 * the only method that does more than read or write a field.
 */
package com.example.art_android.model;

import java.io.Serializable;

public class AddressModel implements Serializable {
    /**
     * Fixed at 1 so that objects written before a field change still read back. A field absent
     * from the stream then comes back null, not "", because field initializers do not run during
     * deserialization.
     */
    private static final long serialVersionUID = 1L;
    String addressId = "";
    String addressName = "";
    String addressPhone = "";
    String addressPost = "";
    String addressProvince = "";
    String addressCity = "";
    String addressDistrict = "";
    String addressStreet = "";
    String addressIsDefault = "";

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressPhone() {
        return addressPhone;
    }

    public void setAddressPhone(String addressPhone) {
        this.addressPhone = addressPhone;
    }

    public String getAddressPost() {
        return addressPost;
    }

    public void setAddressPost(String addressPost) {
        this.addressPost = addressPost;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressDistrict() {
        return addressDistrict;
    }

    public void setAddressDistrict(String addressDistrict) {
        this.addressDistrict = addressDistrict;
    }

    public String getAddressStreet() {
        return addressStreet;
    }

    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }

    public String getAddressIsDefault() {
        return addressIsDefault;
    }

    public void setAddressIsDefault(String addressIsDefault) {
        this.addressIsDefault = addressIsDefault;
    }

    /** Province, city, district and street as one line, as the buy dialog shows it. */
    public String getDetailAddress() {
        // Joins the parts with no separators. For example, province "A", city "B", district "" and
        // street "12 Road" give "AB12 Road". A field set to null shows as "null".
        return addressProvince + addressCity + addressDistrict + addressStreet;
    }
}
