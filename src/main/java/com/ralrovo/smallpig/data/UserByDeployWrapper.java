/*
 * Response holder adding a list of UserByDeploy entries to BaseData; the list is null until set,
 * not empty.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class UserByDeployWrapper extends BaseData {
    ArrayList<UserByDeploy> data;

    public ArrayList<UserByDeploy> getData() {
        return data;
    }

    public void setData(ArrayList<UserByDeploy> data) {
        this.data = data;
    }
}
