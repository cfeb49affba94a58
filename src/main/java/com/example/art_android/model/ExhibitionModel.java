/*
 * Holds the text details of one exhibition, covering its dates, place, organizers and descriptive
 * fields. It has no behavior beyond getters and setters, so formatting and checks happen wherever
 * it is read. Every field starts as "", and being Serializable with serialVersionUID 1 lets it
 * travel whole in an Intent or Bundle.
 */
package com.example.art_android.model;

import java.io.Serializable;

public class ExhibitionModel implements Serializable {
    /**
     * A deserialized copy skips field initializers. A field absent from the stream therefore reads
     * back as null rather than "", and code that expects "" must check for both.
     */
    private static final long serialVersionUID = 1L;
    String title = "";
    String content = "";
    /**
     * Start and end dates are kept as raw strings. Nothing here parses them or checks that the end
     * comes after the start.
     */
    String startdate = "";
    String enddate = "";
    String name = "";
    String address = "";
    String city = "";
    String organizers = "";
    String suborganizers = "";
    String plan = "";
    String sp = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOrganizers() {
        return organizers;
    }

    public void setOrganizers(String organizers) {
        this.organizers = organizers;
    }

    public String getSuborganizers() {
        return suborganizers;
    }

    public void setSuborganizers(String suborganizers) {
        this.suborganizers = suborganizers;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }
}
