/*
 * Holds one comment's id, time, author, text and image as text that starts as "". It is
 * Serializable with a fixed serialVersionUID, so comment lists can be passed between screens.
 * Fields missing from a serialized form read back as null.
 */
package com.example.art_android.model;

import java.io.Serializable;

public class CommentModel implements Serializable {
    private static final long serialVersionUID = 1L;
    String commentId = "";
    /**
     * If this holds Unix seconds as text, TimeUtil.getTime turns it into yyyy-MM-dd. Any other
     * text is returned unchanged.
     */
    String commentAddtime = "";
    String commentName = "";
    String commentContent = "";
    String commentImgPath = "";

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentAddtime() {
        return commentAddtime;
    }

    public void setCommentAddtime(String commentAddtime) {
        this.commentAddtime = commentAddtime;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentImgPath() {
        return commentImgPath;
    }

    public void setCommentImgPath(String commentImgPath) {
        this.commentImgPath = commentImgPath;
    }
}
