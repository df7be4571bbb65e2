/*
 * Tells whether the device's currently active network is a connected Wi-Fi link, using the
 * ConnectivityManager from the application context.
 */
package gao.ghqlibrary.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import gao.ghqlibrary.base.BaseApplication;

/**
 * 网络状态
 */
public class NetWorkHelper {

    /**
     * True when the active, connected network is Wi-Fi.
     */
    public static boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so null is checked first
        // and the result is then false. A mobile-data network gives false as well.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
