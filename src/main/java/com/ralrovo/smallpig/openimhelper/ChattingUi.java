/*
 * Customises the IM chat page. Its constructor registers an avatar-click listener on the shared
 * contact service, and the class supplies the default avatar drawable. A tap on a user avatar
 * opens that user's dynamic page with their display name, while taps on group or
 * custom-conversation avatars only show a toast with the group id or conversation id.
 */
package com.ralrovo.smallpig.openimhelper;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.base.MyApp;

import gao.ghqlibrary.helpers.AppGlobalHelper;

/**
 * ChattingUi 类
 */
public class ChattingUi extends IMChattingPageUI {
    public ChattingUi(Pointcut pointcut) {
        super(pointcut);

        // The listener goes on the contact service of the kit in MyApp.sYWIMKit, so that kit must
        // exist before this page UI is constructed.
        IYWContactService contactManager = MyApp.sYWIMKit.getContactService();

        //设置头像点击监听
        contactManager.setContactHeadClickListener(new IYWContactHeadClickListener() {
            @Override
            public void onUserHeadClick(Fragment fragment, YWConversation conversation, String userId, String originalAppKey, boolean fromConversationList) {
                // The display name is read from the contact profile looked up under the IM core's
                // own app key, whatever originalAppKey the click carries.
                IYWContact profileContact = MyApp.sYWIMKit.getIMCore().getContactService().
                        getContactProfileInfo(userId, MyApp.sYWIMKit.getIMCore().getAppKey());

                //打开个人动态页面，点击的是自己时传true
                if (AppGlobalHelper.getInstance().getUserCode().equals(userId)){
                    // The last argument tells InfoDynamicActivity whether the tapped avatar
                    // belongs to the signed-in user, judged by comparing the app's user code with
                    // userId.
                    InfoDynamicActivity.launchThis(profileContact.getShowName(), userId,fragment.getContext(),true);
                }else {
                    InfoDynamicActivity.launchThis(profileContact.getShowName(), userId,fragment.getContext(),false);
                }

            }

            @Override
            public void onTribeHeadClick(Fragment fragment, YWConversation conversation, long tribeId) {
                IMNotificationUtils.getInstance().showToast(fragment.getActivity(), "你点击了群 " + tribeId + " 的头像");
            }

            @Override
            public void onCustomHeadClick(Fragment fragment, YWConversation conversation) {
                IMNotificationUtils.getInstance().showToast(fragment.getActivity(), "你点击了自定义会话 " + conversation.getConversationId()
                        + " 的头像");
            }
        });
    }

    @Override
    public int getDefaultHeadImageResId() {
        return R.drawable.ic_default_photo;
    }
}
