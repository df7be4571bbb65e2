/*
 * A read-only follower entry: code, nickName, avatar and a followEachOther flag. With no setters,
 * the flag stays false unless it is set from outside the class.
 */
package com.ralrovo.smallpig.data;

public class Follower {
    private String code;
    private String nickName;
    private String avatar;
    private boolean followEachOther;

    public String getCode() {
        return code;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isFollowEachOther() {
        return followEachOther;
    }
}
