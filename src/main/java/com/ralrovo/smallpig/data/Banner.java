/*
 * The imgUrl, urlAddress and title strings are read-only: the class offers getters but no setters.
 */
package com.ralrovo.smallpig.data;

public class Banner {
    private String imgUrl;
    private String urlAddress;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public String getTitle() {
        return title;
    }
}
