/*
 * A BaseData envelope whose data field is a list of Banner.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class BannerWrapper extends BaseData {
    private ArrayList<Banner> data;

    public ArrayList<Banner> getData() {
        return data;
    }
}
