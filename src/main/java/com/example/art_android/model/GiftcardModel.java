/*
 * Holds one gift card as plain strings (id, title, money, start and end times, limit amount and
 * code), each with a getter and a setter that store or return the value as given.
 */
package com.example.art_android.model;

public class GiftcardModel {
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until a
     * setter stores something else; amounts and times are kept as text, with no parsing or checks.
     */
    String id = "";
    String title = "";
    String money = "";
    String starttime = "";
    String endtime = "";
    String limitmoney = "";
    String code = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getLimitmoney() {
        return limitmoney;
    }

    public void setLimitmoney(String limitmoney) {
        this.limitmoney = limitmoney;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
