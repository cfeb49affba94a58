/*
 * Holds one left message as plain text fields plus two lists, one of CommentModel entries and one
 * of image strings, set and read through matching accessors. It implements Serializable, so
 * serializing an instance writes every field, lists included, and succeeds only if those lists and
 * their elements are serializable too.
 */
package com.example.art_android.model;

import java.io.Serializable;
import java.util.List;

public class LeftMessageModel implements Serializable {
    private String id = "";
    private String name = "";
    private String addtime = "";
    private String content = "";
    private String userface = "";

    /**
     * Both list fields have no initializer and start as null, unlike the text fields. The getters
     * hand back the stored reference itself, so callers must check for null, and any change to a
     * returned list changes this object.
     */
    private List<CommentModel> commentList;
    private List<String> imgs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }
}
