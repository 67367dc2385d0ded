package com.zenvelix.common.data.entity;

import java.io.Serializable;

/**
 * An advertisement for a screen location: its picture, how many seconds it stays, and whether
 * it can be skipped (state "1").
 */
public class AdEntity implements Serializable {
    /**
     * No setters or constructor, so values come only from deserialization.
     */
    private String id;
    private String location;
    private String url_path;
    /**
     * Seconds, as the class comment says; 0 when the field is absent.
     */
    private int stay_time;
    private String state;
    private String picture_location;

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getUrl_path() {
        return url_path;
    }

    public int getStay_time() {
        return stay_time;
    }

    public String getState() {
        return state;
    }

    public String getPicture_location() {
        return picture_location;
    }
}
