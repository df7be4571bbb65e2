/*
 * Response holder adding one User payload to BaseData.
 */
package com.ralrovo.smallpig.data;

public class UserWrapper extends BaseData {
    User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
