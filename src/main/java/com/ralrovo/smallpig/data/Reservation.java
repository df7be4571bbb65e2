/*
 * A read-only reservation entry: userAvatar, userName and startTime as text, and a readed flag
 * with no setter. startTime is never parsed here.
 */
package com.ralrovo.smallpig.data;

public class Reservation {
    private String userAvatar;
    private String userName;
    private String startTime;
    private boolean readed;

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isReaded() {
        return readed;
    }
}
