package com.ralrovo.smallpig.data;

/**
 * Envelope of every server reply: {"success":..,"message":..}; subclasses add "data".
 */
public class BaseData {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
