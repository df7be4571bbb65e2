/*
 * Five read-only strings: nickName, contactName, distance, avatar and code; each stays null unless
 * it is set from outside the class.
 */
package com.ralrovo.smallpig.data;

public class RegisterUser {
    private String nickName;
    private String contactName;
    private String distance;
    private String avatar;
    private String code;

    public String getNickName() {
        return nickName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getDistance() {
        return distance;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCode() {
        return code;
    }
}
