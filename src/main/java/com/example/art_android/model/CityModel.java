/*
 * Pairs a city id with its display name. Both start as "" and are stored exactly as given, with no
 * lookup.
 */
package com.example.art_android.model;

public class CityModel {
    String cityID = "";
    String cityName = "";

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
