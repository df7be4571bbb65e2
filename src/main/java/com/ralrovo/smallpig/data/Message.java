/*
 * A read-only message: id, code, mainCode, type, content, sendTime, image, avatar and a readed
 * flag. type is a String, so kinds are matched as text, and readed has no setter, so it cannot be
 * changed through this class.
 */
package com.ralrovo.smallpig.data;

public class Message {
    private int id;
    private String code;
    private String mainCode;
    private String type;
    private String content;
    private String sendTime;
    private String image;
    private String avatar;
    private boolean readed;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getMainCode() {
        return mainCode;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getImage() {
        return image;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isReaded() {
        return readed;
    }
}
