// Stand-in for the OpenIM SDK, which no registry serves: what a conversation is with.
package com.alibaba.mobileim.conversation;

public class YWConversationBody {
}
