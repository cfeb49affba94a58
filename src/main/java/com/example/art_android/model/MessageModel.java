/*
 * Holds one message list entry, an id, image URL, summary, title and add time, each as text with a
 * getter and setter. The fields are declared after their accessors, which Java allows, and their
 * empty-string initializers still run when an instance is created.
 */
package com.example.art_android.model;

import java.io.Serializable;

public class MessageModel implements Serializable {
    public String getMesID() {
        return mesID;
    }

    public void setMesID(String mesID) {
        this.mesID = mesID;
    }

    private String mesID = "";

    public String getMesImgUrl() {
        return mesImgUrl;
    }

    public void setMesImgUrl(String mesImgUrl) {
        this.mesImgUrl = mesImgUrl;
    }

    private String mesImgUrl = "";

    public String getMesSummary() {
        return mesSummary;
    }

    public void setMesSummary(String mesSummary) {
        this.mesSummary = mesSummary;
    }

    private String mesSummary = "";

    public String getMesTitle() {
        return mesTitle;
    }

    public void setMesTitle(String mesTitle) {
        this.mesTitle = mesTitle;
    }

    private String mesTitle = "";

    public String getMesAddtime() {
        return mesAddtime;
    }

    public void setMesAddtime(String mesAddtime) {
        this.mesAddtime = mesAddtime;
    }

    private String mesAddtime = "";
}
