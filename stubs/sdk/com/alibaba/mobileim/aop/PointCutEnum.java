// Stand-in for the OpenIM SDK, which no registry serves: the places the kit lets the app customise.
package com.alibaba.mobileim.aop;

public enum PointCutEnum implements Pointcut {
    CONVERSATION_FRAGMENT_UI_POINTCUT,
    CONVERSATION_FRAGMENT_OPERATION_POINTCUT,
    CHATTING_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_OPERATION_POINTCUT,
    NOTIFICATION_POINTCUT,
    YWSDK_GLOBAL_CONFIG_POINTCUT
}
