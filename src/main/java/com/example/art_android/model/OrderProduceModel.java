/*
 * Describes one product line within an order by id, title, image path and price, all kept as text
 * that starts empty. It implements Serializable, which lets it be serialized along with an
 * OrderModel that lists it. Price stays a string, so any sum needs parsing by the caller.
 */
package com.example.art_android.model;

import java.io.Serializable;

public class OrderProduceModel implements Serializable {
    private String orderProduceId = "";
    private String orderProduceTitle = "";
    private String orderProduceImgPath = "";
    private String orderProducePrice = "";

    public String getOrderProduceId() {
        return orderProduceId;
    }

    public void setOrderProduceId(String orderProduceId) {
        this.orderProduceId = orderProduceId;
    }

    public String getOrderProduceTitle() {
        return orderProduceTitle;
    }

    public void setOrderProduceTitle(String orderProduceTitle) {
        this.orderProduceTitle = orderProduceTitle;
    }

    public String getOrderProduceImgPath() {
        return orderProduceImgPath;
    }

    public void setOrderProduceImgPath(String orderProduceImgPath) {
        this.orderProduceImgPath = orderProduceImgPath;
    }

    public String getOrderProducePrice() {
        return orderProducePrice;
    }

    public void setOrderProducePrice(String orderProducePrice) {
        this.orderProducePrice = orderProducePrice;
    }
}
