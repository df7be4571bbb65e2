// Stand-in for the OpenIM SDK, which no registry serves: global switches with the kit's defaults.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig {

    public YWSDKGlobalConfig(Pointcut pointcut) {
    }

    public boolean enableShortcutBadger() {
        return false;
    }
}
