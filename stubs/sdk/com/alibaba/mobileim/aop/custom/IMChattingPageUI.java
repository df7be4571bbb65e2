// Stand-in for the OpenIM SDK, which no registry serves: chat-screen look hook with the kit's default.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class IMChattingPageUI {

    public IMChattingPageUI(Pointcut pointcut) {
    }

    /** 0: no head image. */
    public int getDefaultHeadImageResId() {
        return 0;
    }
}
