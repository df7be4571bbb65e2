// Stand-in for the OpenIM SDK, which no registry serves: conversation service.
package com.alibaba.mobileim.conversation;

public interface IYWConversationService {

    int getAllUnreadCount();

    YWConversationCreater getConversationCreater();
}
