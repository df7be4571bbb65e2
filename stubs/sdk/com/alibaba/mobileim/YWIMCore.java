// Stand-in for the OpenIM SDK, which no registry serves: one user's IM core. With no IM server, login and logout
// always succeed, profiles are the user ids, and messages pass between the users' kits in this process.
package com.alibaba.mobileim;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YWIMCore implements IYWLoginService, IYWContactService, IYWConversationService, YWConversationCreater {

    private final YWIMKit mKit;
    private final List<YWConversation> mConversations = new ArrayList<>();
    private final Map<String, YWProfileInfo> mProfiles = new HashMap<>();
    private IYWContactHeadClickListener mHeadClickListener;
    private boolean mLoggedIn;

    YWIMCore(YWIMKit kit) {
        mKit = kit;
    }

    public String getUserId() {
        return mKit.mUserId;
    }

    public String getAppKey() {
        return mKit.mAppKey;
    }

    public IYWConversationService getConversationService() {
        return this;
    }

    public IYWContactService getContactService() {
        return this;
    }

    public YWIMCore getContactManager() {
        return this;
    }

    /**
     * The login parameter is ignored and onSuccess runs on the caller's thread before login
     * returns, whereas the OpenIM SDK checks the login with its server and answers later.
     */
    @Override
    public void login(YWLoginParam param, IWxCallback callback) {
        mLoggedIn = true;
        callback.onSuccess();
    }

    @Override
    public void logout(IWxCallback callback) {
        mLoggedIn = false;
        callback.onSuccess();
    }

    @Override
    public IYWContact getContactProfileInfo(String userId, String appKey) {
        return profile(userId);
    }

    @Override
    public IYWContact getWXIMContact(String userId) {
        return find(userId) == null ? null : profile(userId);
    }

    @Override
    public void setContactHeadClickListener(IYWContactHeadClickListener listener) {
        mHeadClickListener = listener;
    }

    public IYWContactHeadClickListener getContactHeadClickListener() {
        return mHeadClickListener;
    }

    /** Answers with a List of YWProfileInfo, one per id. */
    public void fetchUserProfile(List<String> userIds, String appKey, IWxCallback callback) {
        List<YWProfileInfo> profiles = new ArrayList<>();
        for (String userId : userIds) {
            profiles.add(profile(userId));
        }
        callback.onSuccess(profiles);
    }

    @Override
    public int getAllUnreadCount() {
        int count = 0;
        for (YWConversation conversation : mConversations) {
            count += conversation.getUnreadCount();
        }
        return count;
    }

    @Override
    public YWConversationCreater getConversationCreater() {
        return this;
    }

    @Override
    public YWConversation createConversationIfNotExist(String userId) {
        YWConversation conversation = find(userId);
        if (conversation == null) {
            conversation = new YWConversation(this, profile(userId));
            mConversations.add(conversation);
        }
        return conversation;
    }

    /** Latest first. */
    public List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<>(mConversations);
        Collections.sort(list, new Comparator<YWConversation>() {
            @Override
            public int compare(YWConversation a, YWConversation b) {
                return Long.compare(b.getLatestTimeInMillisecond(), a.getLatestTimeInMillisecond());
            }
        });
        return list;
    }

    /** Hands a sent message to the peer's kit. */
    public void deliver(String peerId, YWMessage message) {
        if (!peerId.equals(getUserId())) {
            YWAPI.getIMKitInstance(peerId, getAppKey()).getIMCore().receive(getUserId(), message);
        }
    }

    private void receive(String fromUserId, YWMessage message) {
        YWConversation conversation = createConversationIfNotExist(fromUserId);
        conversation.receive(message);
        if (mLoggedIn) {
            notify(conversation, message);
        }
    }

    private void notify(YWConversation conversation, YWMessage message) {
        String ticker = AdviceBinder.createAdvice(PointCutEnum.NOTIFICATION_POINTCUT, IMNotification.class)
                .getTicker(conversation, message, getAllUnreadCount());
        Context context = mKit.mContext;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("im", "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("im");
        }
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                mKit.getChattingActivityIntent(conversation.getConversationId(), getAppKey()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(conversation.getConversationId().hashCode(), builder
                .setSmallIcon(android.R.drawable.stat_notify_chat).setTicker(ticker).setContentTitle(ticker)
                .setContentText(message.getContent()).setContentIntent(intent).setAutoCancel(true).build());
    }

    private YWConversation find(String userId) {
        for (YWConversation conversation : mConversations) {
            if (conversation.getConversationId().equals(userId)) {
                return conversation;
            }
        }
        return null;
    }

    private YWProfileInfo profile(String userId) {
        YWProfileInfo profile = mProfiles.get(userId);
        if (profile == null) {
            profile = new YWProfileInfo(userId);
            mProfiles.put(userId, profile);
        }
        return profile;
    }
}
