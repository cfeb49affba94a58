/*
 * Holds one pack entry's id, class name, price and image path as text, each empty until set.
 * Unlike most models here it does not implement Serializable, so it cannot go through Java
 * serialization as is.
 */
package com.example.art_android.model;

public class PackModel {
    private String id = "";
    private String classname = "";
    private String price = "";
    private String imgpath = "";
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }
}
