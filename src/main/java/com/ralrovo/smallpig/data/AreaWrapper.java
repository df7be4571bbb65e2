/*
 * A BaseData envelope that carries a list of Area in its data field.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class AreaWrapper extends BaseData {
    private ArrayList<Area> data;

    public ArrayList<Area> getData() {
        return data;
    }
}
