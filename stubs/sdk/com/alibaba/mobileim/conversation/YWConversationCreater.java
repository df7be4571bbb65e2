// Stand-in for the OpenIM SDK, which no registry serves: opens one-to-one conversations.
package com.alibaba.mobileim.conversation;

public interface YWConversationCreater {

    YWConversation createConversationIfNotExist(String userId);
}
