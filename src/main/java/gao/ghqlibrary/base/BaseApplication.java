/*
 * Application that stores itself as a static context and then starts the library's network, toast
 * and WeChat helpers and Fresco, once per process start.
 */
package gao.ghqlibrary.base;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.helpers.WeChatHelper;
import gao.ghqlibrary.network.NetVolley;

/**
 * 初始化库中的单例与第三方组件
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate runs; after that it holds the application object, which outlives every
     * activity.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: AppGlobalHelper, AreaHelper and AreaHelperLimit read it when their classes load.
        sContext = this;
        NetVolley.initNetVolley(this);
        ToastHelper.init(this);
        WeChatHelper.regToWx(this);
        Fresco.initialize(this);
    }
}
