/*
 * Holds a list of RechargeDetailItem, offered through a getter only.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class RechargeDetail {
    private ArrayList<RechargeDetailItem> list;

    public ArrayList<RechargeDetailItem> getList() {
        return list;
    }
}
