/*
 * A BaseData envelope whose data field is a single Reply, not a list.
 */
package com.ralrovo.smallpig.data;

public class ReplyWrapper extends BaseData {
    private Reply data;

    public Reply getData() {
        return data;
    }
}
