// Stand-in for the OpenIM SDK, which no registry serves: handed to the conversation-list item hook.
package com.alibaba.mobileim.kit.contact;

public class YWContactHeadLoadHelper {
}
