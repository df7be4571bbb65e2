/*
 * Hooks message clicks on the IM chat page through the kit's pointcut and passes each click
 * unchanged to the default handling.
 */
package com.ralrovo.smallpig.openimhelper;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * ChattingOperation 类
 */
public class ChattingOperation extends IMChattingPageOperateion {
    public ChattingOperation(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage ywMessage) {
        return super.onMessageClick(fragment, ywMessage);
    }
}
