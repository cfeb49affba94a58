/*
 * Holds one art entry's identity, image links, place and date range as text that starts as "". The
 * class has no logic of its own. Values are set one by one through the setters and read back
 * unchanged.
 */
package com.example.art_android.model;

import java.io.Serializable;

public class ArtModel implements Serializable {
    /**
     * Fixed so that a serialized copy survives field changes. Fields not in the stream come back
     * null, not "", because initializers are skipped on deserialization.
     */
    private static final long serialVersionUID = 1L;
    String art_id = "";
    String art_imgurl = "";
    String art_name = "";
    String art_address = "";
    String art_city = "";
    /**
     * Dates stay as the server's text. Nothing here parses them or checks that the start comes
     * before the end.
     */
    String art_start_date = "";
    String art_end_date = "";
    String art_detail_img_path = "";

    public String getArt_id() {
        return art_id;
    }

    public void setArt_id(String art_id) {
        this.art_id = art_id;
    }

    public String getArt_imgurl() {
        return art_imgurl;
    }

    public void setArt_imgurl(String art_imgurl) {
        this.art_imgurl = art_imgurl;
    }

    public String getArt_name() {
        return art_name;
    }

    public void setArt_name(String art_name) {
        this.art_name = art_name;
    }

    public String getArt_address() {
        return art_address;
    }

    public void setArt_address(String art_address) {
        this.art_address = art_address;
    }

    public String getArt_city() {
        return art_city;
    }

    public void setArt_city(String art_city) {
        this.art_city = art_city;
    }

    public String getArt_start_date() {
        return art_start_date;
    }

    public void setArt_start_date(String art_start_date) {
        this.art_start_date = art_start_date;
    }

    public String getArt_end_date() {
        return art_end_date;
    }

    public void setArt_end_date(String art_end_date) {
        this.art_end_date = art_end_date;
    }

    public String getArt_detail_img_path() {
        return art_detail_img_path;
    }

    public void setArt_detail_img_path(String art_detail_img_path) {
        this.art_detail_img_path = art_detail_img_path;
    }
}
