/*
 * Four read-only strings: avatar, nickName, distance and code. distance is kept as text, not as a
 * number, so it is never computed here.
 */
package com.ralrovo.smallpig.data;

public class CommendByHobby {
    private String avatar;
    private String nickName;
    private String distance;
    private String code;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDistance() {
        return distance;
    }

    public String getCode() {
        return code;
    }
}
