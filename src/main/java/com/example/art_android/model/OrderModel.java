/*
 * Holds one order as text fields, receiver, phone, address, price, status and more, plus a list of
 * OrderProduceModel line items. Only getOrderProduceSize derives a value; every other method
 * stores or returns a field unchanged, and the list getter returns the stored reference, so edits
 * through it change this order.
 */
package com.example.art_android.model;

import java.io.Serializable;
import java.util.List;

/**
 * Like the message, news and product models, this class is Serializable: the order detail
 * receives it in an intent.
 */
public class OrderModel implements Serializable {
    /**
     * Each text field starts as an empty string, so its getter returns empty rather than null
     * until a setter stores something, and setters accept null without a check.
     */
    private String orderID = "";
    private String orderDnum = "";
    private String orderAddTime = "";
    private String orderStatus = "";
    private String orderAddress = "";
    private String orderAddressId = "";
    private String orderAllPrice = "";
    private String orderIsDel = "";
    private String orderReceiver="";
    private String orderPhone="";

    public String getOrderReceiver() {
        return orderReceiver;
    }

    public void setOrderReceiver(String orderReceiver) {
        this.orderReceiver = orderReceiver;
    }

    public String getOrderPhone() {
        return orderPhone;
    }

    public void setOrderPhone(String orderPhone) {
        this.orderPhone = orderPhone;
    }

    public List<OrderProduceModel> getOrderProduceModelList() {
        return orderProduceModelList;
    }

    /**
     * Returns the line item count as text rather than an int: a null list gives "0", and a list of
     * three items gives "3". It reads the list at call time, so the result follows later calls to
     * setOrderProduceModelList.
     */
    public String getOrderProduceSize()
    {
        int size=0;
        if(orderProduceModelList!=null)
         size=orderProduceModelList.size();
        return String.valueOf(size);
    }

    public void setOrderProduceModelList(List<OrderProduceModel> orderProduceModelList) {
        this.orderProduceModelList = orderProduceModelList;
    }

    /**
     * Declared below its accessors and without an initializer, so it stays null until
     * setOrderProduceModelList is called.
     */
    private List<OrderProduceModel> orderProduceModelList;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderDnum() {
        return orderDnum;
    }

    public void setOrderDnum(String orderDnum) {
        this.orderDnum = orderDnum;
    }

    public String getOrderAddTime() {
        return orderAddTime;
    }

    public void setOrderAddTime(String orderAddTime) {
        this.orderAddTime = orderAddTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getOrderAddressId() {
        return orderAddressId;
    }

    public void setOrderAddressId(String orderAddressId) {
        this.orderAddressId = orderAddressId;
    }

    public String getOrderAllPrice() {
        return orderAllPrice;
    }

    public void setOrderAllPrice(String orderAllPrice) {
        this.orderAllPrice = orderAllPrice;
    }

    public String getOrderIsDel() {
        return orderIsDel;
    }

    public void setOrderIsDel(String orderIsDel) {
        this.orderIsDel = orderIsDel;
    }




}
