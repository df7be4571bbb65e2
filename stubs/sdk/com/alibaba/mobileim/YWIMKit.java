// Stand-in for the OpenIM SDK, which no registry serves: one user's kit, with the chat screens of
// com.alibaba.mobileim.kit (YWKitActivity hosting the conversation-list or chat fragment).
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.kit.YWConversationFragment;
import com.alibaba.mobileim.kit.YWKitActivity;

public class YWIMKit {

    final Context mContext;
    final String mUserId;
    final String mAppKey;
    private final YWIMCore mCore;

    YWIMKit(Context context, String userId, String appKey) {
        mContext = context;
        mUserId = userId;
        mAppKey = appKey;
        mCore = new YWIMCore(this);
    }

    /**
     * The appKey argument is ignored in this stub, so the chat is opened by peer user id alone and
     * the extras carry the kit's own app key, whereas the SDK uses that appKey to pick the peer's
     * app.
     */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        return getConversationActivityIntent().putExtra(YWKitActivity.EXTRA_PEER, userId);
    }

    public Intent getConversationActivityIntent() {
        return new Intent(mContext, YWKitActivity.class).putExtras(arguments());
    }

    public Fragment getConversationFragment() {
        Fragment fragment = new YWConversationFragment();
        fragment.setArguments(arguments());
        return fragment;
    }

    public Class<?> getConversationFragmentClass() {
        return YWConversationFragment.class;
    }

    public String getAppName() {
        return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
    }

    /** Puts the count on the launcher icon through the launchers' badge broadcast, when the app enables it. */
    public void setShortcutBadger(int unreadCount) {
        if (AdviceBinder.createAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfig.class)
                .enableShortcutBadger()) {
            mContext.sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                    .putExtra("badge_count", unreadCount)
                    .putExtra("badge_count_package_name", mContext.getPackageName()));
        }
    }

    public IYWConversationService getConversationService() {
        return mCore;
    }

    public IYWContactService getContactService() {
        return mCore;
    }

    public IYWLoginService getLoginService() {
        return mCore;
    }

    public YWIMCore getIMCore() {
        return mCore;
    }

    private Bundle arguments() {
        Bundle bundle = new Bundle();
        bundle.putString(YWKitActivity.EXTRA_OWNER, mUserId);
        bundle.putString(YWKitActivity.EXTRA_APP_KEY, mAppKey);
        return bundle;
    }
}
