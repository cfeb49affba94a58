/*
 * Holds one news item as id, title, time and content text plus a list of image strings and a list
 * of CommentModel entries; it implements Serializable, so serialization succeeds only if both
 * lists and their elements are serializable.
 */
package com.example.art_android.model;

import java.io.Serializable;
import java.util.List;

public class NewsMedel implements Serializable {
    private String newsID = "";
    private String newsTitle = "";
    private String newsTime = "";
    private String newsContent = "";
    /**
     * Both lists start as null and the setters store the given reference, so a caller reading imgs
     * or commentList must check for null first.
     */
    private List<String> imgs;
    private List<CommentModel> commentList;

    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getNewsID() {
        return newsID;
    }

    public void setNewsID(String newsID) {
        this.newsID = newsID;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
