// Stand-in for the OpenIM SDK, which no registry serves: entry point; one kit per user, kept for the process.
package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {

    private static Application sApplication;
    private static final Map<String, YWIMKit> sKits = new HashMap<>();

    public static void init(Application application, String appKey) {
        sApplication = application;
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = sKits.get(userId);
        if (kit == null) {
            kit = new YWIMKit(sApplication, userId, appKey);
            sKits.put(userId, kit);
        }
        return kit;
    }
}
