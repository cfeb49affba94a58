/*
 * Carries the detail of one message as five text fields, each starting as an empty string and
 * exposed through a getter and setter pair; it implements Serializable so a whole instance can be
 * serialized.
 */
package com.example.art_android.model;

import java.io.Serializable;

public class MessageDetailModel implements Serializable
{
    /**
     * Setters store what they are given without checks, so a getter returns an empty string until
     * set and can return null only after null is passed in.
     */
    private String mesDetailID = "";
    private String mesDetailTitle = "";
    private String mesDetailContent = "";


    private String mesDetailAddtime="";

    private String mesDetailSource = "";
    public String getMesDetailAddtime() {
        return mesDetailAddtime;
    }

    public void setMesDetailAddtime(String mesDetailAddtime) {
        this.mesDetailAddtime = mesDetailAddtime;
    }



    public String getMesDetailSource() {
        return mesDetailSource;
    }

    public void setMesDetailSource(String mesDetailSource) {
        this.mesDetailSource = mesDetailSource;
    }


    public String getMesDetailID() {
        return mesDetailID;
    }

    public void setMesDetailID(String mesDetailID) {
        this.mesDetailID = mesDetailID;
    }

    public String getMesDetailTitle() {
        return mesDetailTitle;
    }

    public void setMesDetailTitle(String mesDetailTitle) {
        this.mesDetailTitle = mesDetailTitle;
    }


    public String getMesDetailContent() {
        return mesDetailContent;
    }

    public void setMesDetailContent(String mesDetailContent) {
        this.mesDetailContent = mesDetailContent;
    }

}
