/*
 * Holds lat and lon as strings and is Serializable; it is set-only, with no getters to read either
 * value back.
 */
package com.ralrovo.smallpig.data;

import java.io.Serializable;

public class Location implements Serializable {
    private String lat;
    private String lon;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
