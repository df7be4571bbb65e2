// Stand-in for the OpenIM SDK, which no registry serves: conversation kinds (this stand-in has one-to-one only).
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P
}
