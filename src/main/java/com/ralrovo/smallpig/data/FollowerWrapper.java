/*
 * A BasePageData envelope whose data field is a list of Follower.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class FollowerWrapper extends BasePageData {
    private ArrayList<Follower> data;

    public ArrayList<Follower> getData() {
        return data;
    }
}
