/*
 * Plain holder for one advertisement entry. Every field starts as "", so a getter returns "" for
 * any value never set, unless a setter stored null.
 */
package com.example.art_android.model;

public class AdModel {
    String imgPath = "";
    String url = "";
    String articleId = "";
    String title = "";

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
