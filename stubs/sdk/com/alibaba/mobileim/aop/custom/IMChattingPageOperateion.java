// Stand-in for the OpenIM SDK, which no registry serves: chat-screen operation hook with the kit's default.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageOperateion {

    public IMChattingPageOperateion(Pointcut pointcut) {
    }

    /** Returns whether the click was handled; the kit does nothing more with a text message. */
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }
}
