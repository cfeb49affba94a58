/*
 * Holds a painter's profile as text fields plus one int, painterIsattention, read and written
 * through plain accessors. Only toString derives a value, joining two of the fields. The class
 * does not implement Serializable, unlike the message and order models.
 */
package com.example.art_android.model;

public class PainterModel {
    /**
     * Field declarations are split around the accessors; Java runs all their initializers when an
     * instance is built, so every text field starts empty regardless of where it sits.
     */
    private String painterSex = "";
    public String getPainterSex() {
        return painterSex;
    }

    public void setPainterSex(String painterSex) {
        this.painterSex = painterSex;
    }

    public String getPainterMaster() {
        return painterMaster;
    }

    public void setPainterMaster(String painterMaster) {
        this.painterMaster = painterMaster;
    }

    public String getPainterEducation() {
        return painterEducation;
    }

    public void setPainterEducation(String painterEducation) {
        this.painterEducation = painterEducation;
    }

    public String getPainterWorkTitle() {
        return painterWorkTitle;
    }

    public void setPainterWorkTitle(String painterWorkTitle) {
        this.painterWorkTitle = painterWorkTitle;
    }

    public String getPainterSect() {
        return painterSect;
    }

    public void setPainterSect(String painterSect) {
        this.painterSect = painterSect;
    }

    private String painterName = "";
    private String painterImgPath = "";
    private String painterSummary = "";
    private String painterBirth = "";
    private String painterHail = "";
    private String painterGoodAt = "";
    private String painterGraduatedfrom = "";
    private String painterMaster = "";
    private String painterEducation = "";
    private String painterWorkTitle = "";
    private String painterSect = "";

    /**
     * The only non-text field; it defaults to 0, and the setter stores any int without a range
     * check.
     */
    private int painterIsattention = 0;


    public String getPainterName() {
        return painterName;
    }

    public void setPainterName(String painterName) {
        this.painterName = painterName;
    }

    public String getPainterBirth() {
        return painterBirth;
    }

    public void setPainterBirth(String painterBirth) {
        this.painterBirth = painterBirth;
    }

    public String getPainterHail() {
        return painterHail;
    }

    public void setPainterHail(String painterHail) {
        this.painterHail = painterHail;
    }

    public String getPainterGraduatedfrom() {
        return painterGraduatedfrom;
    }

    public void setPainterGraduatedfrom(String painterGraduatedfrom) {
        this.painterGraduatedfrom = painterGraduatedfrom;
    }

    public String getPainterGoodAt() {
        return painterGoodAt;
    }

    public void setPainterGoodAt(String painterGoodAt) {
        this.painterGoodAt = painterGoodAt;
    }

    public String getPainterSummary() {
        return painterSummary;
    }

    public void setPainterSummary(String painterSummary) {
        this.painterSummary = painterSummary;
    }

    public String getPainterImgPath() {
        return painterImgPath;
    }

    public void setPainterImgPath(String painterImgPath) {
        this.painterImgPath = painterImgPath;
    }

    public int getPainterIsattention() {
        return painterIsattention;
    }

    public void setPainterIsattention(int painterIsattention) {
        this.painterIsattention = painterIsattention;
    }

    /**
     * Builds its text from painterMaster and painterSummary only, with " ;" between them: master
     * "A" and summary "B" give "A ;B", a fresh instance gives " ;", and a field set to null prints
     * as "null". Other fields, the name included, never appear, so the result cannot tell two
     * painters apart.
     */
    @Override
    public String toString() {
        return painterMaster + " ;" + painterSummary;
    }
}
