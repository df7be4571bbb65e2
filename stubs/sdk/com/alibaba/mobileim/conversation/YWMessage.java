// Stand-in for the OpenIM SDK, which no registry serves: a text message.
package com.alibaba.mobileim.conversation;

public class YWMessage {

    private final String mContent;
    private String mAuthor;

    YWMessage(String content) {
        mContent = content;
    }

    /** The author's user id, set when the message is sent. */
    public String getAuthorUserName() {
        return mAuthor;
    }

    public String getContent() {
        return mContent;
    }

    void setAuthor(String author) {
        mAuthor = author;
    }
}
