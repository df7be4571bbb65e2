/*
 * Supplies avatars for the IM conversation list. Every one-to-one conversation gets the same fixed
 * image URL, and all other conversation types fall back to the kit's default path.
 */
package com.ralrovo.smallpig.openimhelper;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;

/**
 * ConversationListOperation 类
 */
public class ConversationListOperation extends IMConversationListOperation {

    public ConversationListOperation(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public String getConversationHeadPath(Fragment fragment,
                                          YWConversation conversation) {
        // Only the conversation type is checked here, so the returned URL does not change with the
        // other party.
        if (conversation.getConversationType() == YWConversationType.P2P) {
            //返回"http://xxxx/xxx.jpg"
            return "http://img.example/avatar/0";
        }
        return super.getConversationHeadPath(fragment, conversation);
    }
}
