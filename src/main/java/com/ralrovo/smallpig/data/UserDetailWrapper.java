/*
 * Paged response holder carrying one UserDetail in data on top of BasePageData.
 */
package com.ralrovo.smallpig.data;

public class UserDetailWrapper extends BasePageData {
    UserDetail data;

    public UserDetail getData() {
        return data;
    }

    public void setData(UserDetail data) {
        this.data = data;
    }
}
