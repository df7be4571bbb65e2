// Stand-in for the OpenIM SDK, which no registry serves: conversation-list operation hook with the kit's default.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMConversationListOperation {

    public IMConversationListOperation(Pointcut pointcut) {
    }

    /** null: the kit's own head. */
    public String getConversationHeadPath(Fragment fragment, YWConversation conversation) {
        return null;
    }
}
