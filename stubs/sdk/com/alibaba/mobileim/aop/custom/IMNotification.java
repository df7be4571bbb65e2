// Stand-in for the OpenIM SDK, which no registry serves: new-message notification hook with the kit's default.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMNotification {

    public IMNotification(Pointcut pointcut) {
    }

    public String getTicker(YWConversation conversation, YWMessage message, int totalUnReadCount) {
        return message.getContent();
    }
}
