/*
 * Opens the IM chat screen with a target user when the app reports a logged-in state, otherwise
 * opens the login screen, and also sends text messages in the background without showing any
 * screen. Both methods reach the IM service through the shared kit held in MyApp.sYWIMKit, so that
 * kit must be set up before either one is called.
 */
package com.ralrovo.smallpig.openimhelper;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.base.MyApp;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;

/**
 * OpenImChat 类
 */
public class ChatHelper {

    /**
     * 与对方进行对话
     */
    public static void chat(String targetCode, Context context) {

        // The login state comes from AppGlobalHelper, not from the IM kit, so a chat intent is
        // built only when the app itself considers the user signed in.
        if (AppGlobalHelper.getInstance().isLogin()) {


            // 获取单聊页面intent
            // 参数一： targetId为聊天对象的id
            // 参数二： appKey为应用的appKey
            Intent intent = MyApp.sYWIMKit.getChattingActivityIntent(targetCode, "YOUR_APP_KEY");
            // 打开聊天界面
            context.startActivity(intent);
        } else {

            // 启动登录界面
            ActivityHelper.changeActivity(context, null, LoginActivity.class);
        }
    }

    /**
     * 静默发送信息
     *
     * @param targetCode 对方编码
     * @param messageStr 消息
     */
    public static void silentSend(String targetCode, String messageStr) {
        //创建一条文字消息
        YWMessage message = YWMessageChannel.createTextMessage(messageStr);

        //创建一个会话，并且准备发送文字消息给对方
        // 获取会话对象
        YWConversationCreater creater = MyApp.sYWIMKit.getIMCore().getConversationService()
                .getConversationCreater();
        // 获取或创建会话
        YWConversation conversation = creater.createConversationIfNotExist(targetCode);
        // The message goes through the sender of the conversation that was fetched or created
        // above for targetCode. This means a first message to someone who has never been chatted
        // with does not need an open chat screen.
        conversation.getMessageSender().sendMessage(message, 10000L, new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i) {

            }
        });
    }

}
