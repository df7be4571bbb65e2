// Stand-in for the OpenIM SDK, which no registry serves: builds messages.
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {

    public static YWMessage createTextMessage(String text) {
        return new YWMessage(text);
    }
}
