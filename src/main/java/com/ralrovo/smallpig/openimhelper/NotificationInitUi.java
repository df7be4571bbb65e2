/*
 * Sets the IM kit's notification ticker text to the user name of the sender of the incoming
 * message.
 */
package com.ralrovo.smallpig.openimhelper;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * NotificationInitUi 类
 */
public class NotificationInitUi extends IMNotification {
    /**
     * 构造方法
     */
    public NotificationInitUi(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * The conversation and totalUnReadCount are not read, so the ticker stays the same however
     * many messages are unread.
     */
    @Override
    public String getTicker(YWConversation conversation, YWMessage message, int totalUnReadCount) {
        //通知栏提示文字为消息发送者名称
        return message.getAuthorUserName();
    }
}
