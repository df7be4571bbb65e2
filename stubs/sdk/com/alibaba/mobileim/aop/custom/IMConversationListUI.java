// Stand-in for the OpenIM SDK, which no registry serves: conversation-list hooks with the kit's defaults.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

public class IMConversationListUI {

    public IMConversationListUI(Pointcut pointcut) {
    }

    /** null: no title bar. */
    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public boolean enableSearchConversations(Fragment fragment) {
        return true;
    }

    /** null: the kit's own empty text. */
    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }

    /** -1: the kit's own row. */
    public int getCustomItemViewType(YWConversation conversation) {
        return -1;
    }

    public int getCustomItemViewTypeCount() {
        return 0;
    }

    /** null: the kit's own row. */
    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int viewType,
                                  YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
        return null;
    }
}
