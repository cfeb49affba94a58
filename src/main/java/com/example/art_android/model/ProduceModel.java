/*
 * Holds one product list entry as text fields, two image URLs, title, name, summary, price and
 * workimgid, each with a plain getter and setter. It implements Serializable, so a whole instance
 * can be serialized and every field comes back with it.
 */
package com.example.art_android.model;

import java.io.Serializable;

public class ProduceModel implements Serializable
{
    private String produceId = "";
    /**
     * The two image fields, produceImgUrl and produceBigImgUrl, are kept apart; setting one never
     * changes the other, so code that needs both must set both.
     */
    private String produceImgUrl = "";
    private String produceBigImgUrl = "";
    private String produceTitle = "";
    private String produceName = "";
    private String produceSummary = "";
    /**
     * Price is text and starts empty, so numeric use needs parsing and a check for the empty case.
     */
    private String producePrice = "";
    private String workimgid = "";

    public String getProduceBigImgUrl() {
        return produceBigImgUrl;
    }

    public void setProduceBigImgUrl(String produceBigImgUrl) {
        this.produceBigImgUrl = produceBigImgUrl;
    }

    public String getProducePrice() {
        return producePrice;
    }

    public void setProducePrice(String producePrice) {
        this.producePrice = producePrice;
    }


    public String getWorkimgid() {
        return workimgid;
    }

    public void setWorkimgid(String workimgid) {
        this.workimgid = workimgid;
    }

    public String getProduceId() {
        return produceId;
    }

    public void setProduceId(String produceId) {
        this.produceId = produceId;
    }

    public String getProduceImgUrl() {
        return produceImgUrl;
    }

    public void setProduceImgUrl(String produceImgUrl) {
        this.produceImgUrl = produceImgUrl;
    }

    public String getProduceTitle() {
        return produceTitle;
    }

    public void setProduceTitle(String produceTitle) {
        this.produceTitle = produceTitle;
    }

    public String getProduceName() {
        return produceName;
    }

    public void setProduceName(String produceName) {
        this.produceName = produceName;
    }

    public String getProduceSummary() {
        return produceSummary;
    }

    public void setProduceSummary(String produceSummary) {
        this.produceSummary = produceSummary;
    }
}
