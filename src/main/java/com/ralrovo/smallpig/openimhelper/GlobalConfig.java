/*
 * Turns on launcher icon badge support in the IM kit's global settings by returning true from
 * enableShortcutBadger.
 */
package com.ralrovo.smallpig.openimhelper;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

/**
 * GlobalConfig 类
 */
public class GlobalConfig extends YWSDKGlobalConfig {
    public GlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean enableShortcutBadger() {
        return true;
    }
}
