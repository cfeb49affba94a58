/*
 * Holds one purchasable work's identity, description, image and pricing as text that starts as "".
 * It is Serializable with serialVersionUID 1, so it can be handed between screens. A deserialized
 * copy gets null for any field absent from the stream.
 */
package com.example.art_android.model;

import java.io.Serializable;

public class BuyProduceModel implements Serializable {
    private static final long serialVersionUID = 1L;
    String buy_produce_id = "";
    String buy_produce_title = "";
    String buy_produce_summary = "";
    /**
     * Price and discount are plain strings, and no arithmetic happens here. How a discount applies
     * to the price is left to whoever reads them, and "" means the value was not set.
     */
    String buy_produce_discount = "";
    String buy_produce_imgpath = "";
    String buy_produce_price = "";

    public String getBuy_produce_id() {
        return buy_produce_id;
    }

    public void setBuy_produce_id(String buy_produce_id) {
        this.buy_produce_id = buy_produce_id;
    }

    public String getBuy_produce_title() {
        return buy_produce_title;
    }

    public void setBuy_produce_title(String buy_produce_title) {
        this.buy_produce_title = buy_produce_title;
    }

    public String getBuy_produce_summary() {
        return buy_produce_summary;
    }

    public void setBuy_produce_summary(String buy_produce_summary) {
        this.buy_produce_summary = buy_produce_summary;
    }

    public String getBuy_produce_discount() {
        return buy_produce_discount;
    }

    public void setBuy_produce_discount(String buy_produce_discount) {
        this.buy_produce_discount = buy_produce_discount;
    }

    public String getBuy_produce_imgpath() {
        return buy_produce_imgpath;
    }

    public void setBuy_produce_imgpath(String buy_produce_imgpath) {
        this.buy_produce_imgpath = buy_produce_imgpath;
    }

    public String getBuy_produce_price() {
        return buy_produce_price;
    }

    public void setBuy_produce_price(String buy_produce_price) {
        this.buy_produce_price = buy_produce_price;
    }
}
