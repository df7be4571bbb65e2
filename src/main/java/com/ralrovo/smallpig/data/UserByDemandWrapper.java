/*
 * Response holder adding a single UserByDemand payload to BaseData; data stays null until set.
 */
package com.ralrovo.smallpig.data;

public class UserByDemandWrapper extends BaseData {
    UserByDemand data;

    public UserByDemand getData() {
        return data;
    }

    public void setData(UserByDemand data) {
        this.data = data;
    }
}
