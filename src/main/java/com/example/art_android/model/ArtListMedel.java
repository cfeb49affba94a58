/*
 * Holds one artist's list entry as five text fields that start as "". It is Serializable with a
 * fixed serialVersionUID of 1, so it can go into an Intent or Bundle. After deserialization, any
 * field missing from the stream is null rather than "".
 */
package com.example.art_android.model;

import java.io.Serializable;

public class ArtListMedel implements Serializable {
    private static final long serialVersionUID = 1L;
    String artistID = "";
    String artistName = "";
    String artistImageUrl = "";
    String artistInitials = "";
    String artistSummary = "";

    public String getArtistID() {
        return artistID;
    }

    public void setArtistID(String artistID) {
        this.artistID = artistID;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistImageUrl() {
        return artistImageUrl;
    }

    public void setArtistImageUrl(String artistImageUrl) {
        this.artistImageUrl = artistImageUrl;
    }

    public String getArtistInitials() {
        return artistInitials;
    }

    public void setArtistInitials(String artistInitials) {
        this.artistInitials = artistInitials;
    }

    public String getArtistSummary() {
        return artistSummary;
    }

    public void setArtistSummary(String artistSummary) {
        this.artistSummary = artistSummary;
    }
}
