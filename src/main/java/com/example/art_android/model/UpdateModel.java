/*
 * Holds an update record as URL, content and version text, each empty until its setter runs. The
 * version is a string, so comparing versions is left to the caller, and a plain string comparison
 * orders "10" before "9".
 */
package com.example.art_android.model;

public class UpdateModel
{
    private String update_url = "";
    private String update_content = "";
    private String update_version = "";

    public String getUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(String update_version) {
        this.update_version = update_version;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }
}
