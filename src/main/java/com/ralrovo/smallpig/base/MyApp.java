/*
 * Application entry point that registers for push and then sets up the chat SDK only in the main
 * process. In the TCMS service process it returns right after push registration and SysUtil setup.
 * In the main process it initialises YWAPI, binds customisation classes to SDK pointcuts, and
 * creates the shared YWIMKit if a user is already logged in. getYWIMKit creates the kit lazily for
 * users who log in later.
 */
package com.ralrovo.smallpig.base;

import android.util.Log;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.wxlib.util.SysUtil;
import com.ralrovo.smallpig.openimhelper.ChattingOperation;
import com.ralrovo.smallpig.openimhelper.ChattingUi;
import com.ralrovo.smallpig.openimhelper.ConversationListOperation;
import com.ralrovo.smallpig.openimhelper.ConversationListUI;
import com.ralrovo.smallpig.openimhelper.GlobalConfig;
import com.ralrovo.smallpig.openimhelper.NotificationInitUi;
import com.ralrovo.smallpig.request.AccountRequest;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import gao.ghqlibrary.base.BaseApplication;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ToastHelper;

/**
 * 进行实例化和类的初始化
 */

public class MyApp extends BaseApplication {

    /**
     * Shared by the whole app. It stays null until a kit is built for a logged-in user's code.
     */
    public static YWIMKit sYWIMKit = null;

    AccountRequest mAccountRequest = new AccountRequest();

    @Override
    public void onCreate() {
        super.onCreate();

        PushAgent mPushAgent = PushAgent.getInstance(MyApp.this);
        // The registration outcome is only logged, and the device token is not kept here.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                Log.i("lihua", "onSuccess: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i("lihua", "onFailure: " + s + "  " + s1);
            }
        });

        // The application is handed to SysUtil before the process checks below run.
        SysUtil.setApplication(this);
        if (SysUtil.isTCMSServiceProcess(this)) {
            // Push registration above has already run in this process, because it comes before
            // this check.
            return;
        }

        if (SysUtil.isMainProcess()) {
            YWAPI.init(this, AppConfig.OpenIM_APP_KEY);
            //会话列表中添加自定义按钮
            AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT,
                    ConversationListUI.class);
            //绑定额外处理逻辑
            AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT,
                    ConversationListOperation.class);

            //聊天界面扩展
            AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT,
                    ChattingUi.class);
            //绑定额外处理逻辑
            AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT,
                    ChattingOperation.class);

            //为消息提醒定制参数
            AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT,
                    NotificationInitUi.class);

            //SDK全局配置
            AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT,
                    GlobalConfig.class);

            // The null check keeps any kit that already exists instead of building a second one.
            if (AppGlobalHelper.getInstance().isLogin() && sYWIMKit == null) { // 如果当前登录，则立即登录淘宝聊天
                sYWIMKit = (YWIMKit) YWAPI.getIMKitInstance(
                        AppGlobalHelper.getInstance().getUserCode(), AppConfig.OpenIM_APP_KEY);
            }
        }
    }

    public static YWIMKit getYWIMKit() {
        // When logged out it shows a toast and returns null, so callers must handle a null kit.
        // After the first build, the same kit is returned even if the current user code later
        // changes.
        if (sYWIMKit == null) {
            if (!AppGlobalHelper.getInstance().isLogin()) {
                ToastHelper.showToast("请登录后在聊天...");
                return sYWIMKit;
            } else {
                sYWIMKit = (YWIMKit) YWAPI.getIMKitInstance(
                        AppGlobalHelper.getInstance().getUserCode(), AppConfig.OpenIM_APP_KEY);
                return sYWIMKit;
            }
        } else {
            return sYWIMKit;
        }
    }

}
