/*
 * Holds the full detail of one product as fifteen text fields, each with a plain getter and setter
 * and each starting as an empty string. No method derives or validates anything, so price, year
 * and every other value arrive and leave as strings. It does not implement Serializable, unlike
 * ProduceModel.
 */
package com.example.art_android.model;

public class ProduceInfoModel {
    private String produceInfoId = "";
    private String produceInfoTitle = "";
    private String produceInfoImgPath = "";
    /**
     * Price is text, so comparing or summing it means parsing it first; an empty string, the
     * starting value, makes Integer.parseInt and Double.parseDouble throw NumberFormatException.
     */
    private String produceInfoPrice = "";
    /**
     * These three fields and produceInfoIsBuy are strings too, so any test on their content is up
     * to the caller, and the empty starting value must be handled as its own case.
     */
    private String produceInfoCollection = "";
    private String produceInfoGood = "";
    private String produceInfoComments = "";
    private String produceInfoContent = "";
    private String produceInfoIsBuy = "";
    /**
     * Accessor names follow the field spelling exactly, such as getProduceInfoMetarial and
     * getProduceInfoBeianma; any code that maps data onto this class by property name must use the
     * same spelling.
     */
    private String produceInfoMetarial = "";
    private String produceInfoFrameType = "";
    private String produceInfoSize = "";
    private String produceInfoBeianma = "";
    private String produceInfoAuthor = "";
    private String produceInfoYear = "";


    /**
     * Accessors appear in a different order from the fields, which has no effect on behaviour;
     * each getter returns its own field and each setter overwrites it without checks, null
     * included.
     */
    public String getProduceInfoId() {
        return produceInfoId;
    }

    public void setProduceInfoId(String produceInfoId) {
        this.produceInfoId = produceInfoId;
    }

    public String getProduceInfoYear() {
        return produceInfoYear;
    }

    public void setProduceInfoYear(String produceInfoYear) {
        this.produceInfoYear = produceInfoYear;
    }

    public String getProduceInfoAuthor() {
        return produceInfoAuthor;
    }

    public void setProduceInfoAuthor(String produceInfoAuthor) {
        this.produceInfoAuthor = produceInfoAuthor;
    }

    public String getProduceInfoMetarial() {
        return produceInfoMetarial;
    }

    public void setProduceInfoMetarial(String produceInfoMetarial) {
        this.produceInfoMetarial = produceInfoMetarial;
    }

    public String getProduceInfoFrameType() {
        return produceInfoFrameType;
    }

    public void setProduceInfoFrameType(String produceInfoFrameType) {
        this.produceInfoFrameType = produceInfoFrameType;
    }

    public String getProduceInfoSize() {
        return produceInfoSize;
    }

    public void setProduceInfoSize(String produceInfoSize) {
        this.produceInfoSize = produceInfoSize;
    }

    public String getProduceInfoBeianma() {
        return produceInfoBeianma;
    }

    public void setProduceInfoBeianma(String produceInfoBeianma) {
        this.produceInfoBeianma = produceInfoBeianma;
    }

    public String getProduceInfoTitle() {
        return produceInfoTitle;
    }

    public void setProduceInfoTitle(String produceInfoTitle) {
        this.produceInfoTitle = produceInfoTitle;
    }

    public String getProduceInfoImgPath() {
        return produceInfoImgPath;
    }

    public void setProduceInfoImgPath(String produceInfoImgPath) {
        this.produceInfoImgPath = produceInfoImgPath;
    }

    public String getProduceInfoPrice() {
        return produceInfoPrice;
    }

    public void setProduceInfoPrice(String produceInfoPrice) {
        this.produceInfoPrice = produceInfoPrice;
    }

    public String getProduceInfoCollection() {
        return produceInfoCollection;
    }

    public void setProduceInfoCollection(String produceInfoCollection) {
        this.produceInfoCollection = produceInfoCollection;
    }

    public String getProduceInfoGood() {
        return produceInfoGood;
    }

    public void setProduceInfoGood(String produceInfoGood) {
        this.produceInfoGood = produceInfoGood;
    }

    public String getProduceInfoComments() {
        return produceInfoComments;
    }

    public void setProduceInfoComments(String produceInfoComments) {
        this.produceInfoComments = produceInfoComments;
    }

    public String getProduceInfoContent() {
        return produceInfoContent;
    }

    public void setProduceInfoContent(String produceInfoContent) {
        this.produceInfoContent = produceInfoContent;
    }

    public String getProduceInfoIsBuy() {
        return produceInfoIsBuy;
    }

    public void setProduceInfoIsBuy(String produceInfoIsBuy) {
        this.produceInfoIsBuy = produceInfoIsBuy;
    }

}
