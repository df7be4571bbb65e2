// Stand-in for the OpenIM (wxlib) SDK, which no registry serves: process checks for MyApp.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {

    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    /** The IM push service would run in the ":TcmsService" process; this stand-in starts none. */
    public static boolean isTCMSServiceProcess(Context context) {
        return String.valueOf(Application.getProcessName()).endsWith(":TcmsService");
    }

    public static boolean isMainProcess() {
        return sApplication.getPackageName().equals(Application.getProcessName());
    }
}
