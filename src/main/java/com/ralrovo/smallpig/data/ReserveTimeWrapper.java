/*
 * A BaseData envelope whose data field is a list of strings.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class ReserveTimeWrapper extends BaseData {
    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}
