/*
 * Holds a verity record as seven text fields, verityName, verityAuther, verityQueryDate, verityIp,
 * verityIsQuery, verityPlatform and verityPhone, each with a getter and setter. Only verityName is
 * declared first; the other six sit after the accessors, which Java allows, and all seven start as
 * empty strings.
 */
package com.example.art_android.model;

public class VerityModel {
    private String verityName = "";

    public String getVerityName() {
        return verityName;
    }

    public void setVerityName(String verityName) {
        this.verityName = verityName;
    }

    public String getVerityAuther() {
        return verityAuther;
    }

    public void setVerityAuther(String verityAuther) {
        this.verityAuther = verityAuther;
    }

    public String getVerityQueryDate() {
        return verityQueryDate;
    }

    public void setVerityQueryDate(String verityQueryDate) {
        this.verityQueryDate = verityQueryDate;
    }

    public String getVerityIp() {
        return verityIp;
    }

    public void setVerityIp(String verityIp) {
        this.verityIp = verityIp;
    }

    public String getVerityIsQuery() {
        return verityIsQuery;
    }

    public void setVerityIsQuery(String verityIsQuery) {
        this.verityIsQuery = verityIsQuery;
    }

    public String getVerityPlatform() {
        return verityPlatform;
    }

    public void setVerityPlatform(String verityPlatform) {
        this.verityPlatform = verityPlatform;
    }

    public String getVerityPhone() {
        return verityPhone;
    }

    public void setVerityPhone(String verityPhone) {
        this.verityPhone = verityPhone;
    }

    private String verityAuther = "";
    private String verityQueryDate = "";
    private String verityIp = "";
    /**
     * verityIsQuery is stored as a string rather than a boolean, so any test on it compares text,
     * and a fresh instance holds the empty string.
     */
    private String verityIsQuery = "";
    private String verityPlatform = "";
    private String verityPhone = "";
}
