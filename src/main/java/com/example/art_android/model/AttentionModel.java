/*
 * Holds one entry of a followed-content list: its identity, text, small image, time and counters.
 * Unlike most models here, it is not Serializable, so it cannot be put into an Intent or Bundle as
 * a Serializable extra.
 */
package com.example.art_android.model;

public class AttentionModel {
    String attentionID = "";
    String attentionTitle = "";
    String attentionSummary = "";
    String attentionSmallPath = "";
    String attentionAddTime = "";
    /**
     * Like every field here, the counters are kept as text. A caller must parse them before doing
     * any arithmetic, and "" is the value when none was set.
     */
    String attentionPraise = "";
    String attentionBrowseInt = "";

    public String getAttentionID() {
        return attentionID;
    }

    public void setAttentionID(String attentionID) {
        this.attentionID = attentionID;
    }

    public String getAttentionTitle() {
        return attentionTitle;
    }

    public void setAttentionTitle(String attentionTitle) {
        this.attentionTitle = attentionTitle;
    }

    public String getAttentionSummary() {
        return attentionSummary;
    }

    public void setAttentionSummary(String attentionSummary) {
        this.attentionSummary = attentionSummary;
    }

    public String getAttentionSmallPath() {
        return attentionSmallPath;
    }

    public void setAttentionSmallPath(String attentionSmallPath) {
        this.attentionSmallPath = attentionSmallPath;
    }

    public String getAttentionAddTime() {
        return attentionAddTime;
    }

    public void setAttentionAddTime(String attentionAddTime) {
        this.attentionAddTime = attentionAddTime;
    }

    public String getAttentionPraise() {
        return attentionPraise;
    }

    public void setAttentionPraise(String attentionPraise) {
        this.attentionPraise = attentionPraise;
    }

    public String getAttentionBrowseInt() {
        return attentionBrowseInt;
    }

    public void setAttentionBrowseInt(String attentionBrowseInt) {
        this.attentionBrowseInt = attentionBrowseInt;
    }
}
