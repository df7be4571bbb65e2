/*
 * A BasePageData envelope whose data field is a list of Feed.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class FeedWrapper extends BasePageData {
    private ArrayList<Feed> data;

    public ArrayList<Feed> getData() {
        return data;
    }
}
