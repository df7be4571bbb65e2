/*
 * Read-only entry for one visitor in a profile's visit list: the visitor's avatar, nickname and
 * code, each exposed only through a getter.
 */
package com.ralrovo.smallpig.data;

public class UserVisitRecord {
    private String visitAvatar;
    private String visitNickName;
    private String visitCode;

    public String getVisitAvatar() {
        return visitAvatar;
    }

    public String getVisitNickName() {
        return visitNickName;
    }

    public String getVisitCode() {
        return visitCode;
    }
}
