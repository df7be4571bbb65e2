// Stand-in for the OpenIM SDK, which no registry serves: a one-to-one conversation kept in memory.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages are held only in this object's list. sendMessage ignores timeoutMs and calls onSuccess
 * at once on the caller's thread, never onError, unlike the SDK, which sends over the network and
 * reports later.
 */
public class YWConversation {

    private final YWIMCore mCore;
    private final YWP2PConversationBody mBody;
    private final List<YWMessage> mMessages = new ArrayList<>();
    private long mLatestTime;
    private int mUnreadCount;

    public YWConversation(YWIMCore core, IYWContact contact) {
        mCore = core;
        mBody = new YWP2PConversationBody(contact);
    }

    /** The peer's user id. */
    public String getConversationId() {
        return mBody.getContact().getUserId();
    }

    public YWConversationType getConversationType() {
        return YWConversationType.P2P;
    }

    public long getLatestTimeInMillisecond() {
        return mLatestTime;
    }

    public String getLatestContent() {
        return mMessages.isEmpty() ? "" : mMessages.get(mMessages.size() - 1).getContent();
    }

    public YWConversationBody getConversationBody() {
        return mBody;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public MessageSender getMessageSender() {
        return new MessageSender();
    }

    public List<YWMessage> getMessages() {
        return mMessages;
    }

    public void markRead() {
        mUnreadCount = 0;
    }

    /** A message the peer sent. */
    public void receive(YWMessage message) {
        add(message);
        mUnreadCount++;
    }

    private void add(YWMessage message) {
        mMessages.add(message);
        mLatestTime = System.currentTimeMillis();
    }

    public class MessageSender {

        /** Stores the message and hands it to the peer's in-memory store at once, within any timeout. */
        public void sendMessage(YWMessage message, long timeoutMs, IWxCallback callback) {
            message.setAuthor(mCore.getUserId());
            add(message);
            mCore.deliver(getConversationId(), message);
            callback.onSuccess(message);
        }
    }
}
