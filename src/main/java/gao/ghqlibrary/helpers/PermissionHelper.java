/*
 * Checks runtime permissions. When any is missing, it asks the activity to request them and
 * returns true, so the caller waits for the result callback with the same request code. isGrant
 * then reads that callback's results and reports success only if every entry is granted.
 */
package gao.ghqlibrary.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import gao.ghqlibrary.base.BaseActivity;

public class PermissionHelper {
    public static String PERMISSION_READ_CALENDAR = Manifest.permission.READ_CALENDAR;
    public static String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static String PERMISSION_CAMER = Manifest.permission.CAMERA;
    /**
     * Set by init; the array overload of needPermission reads it, so init must run first.
     */
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Stops at the first missing permission and requests the whole array, granted ones included;
     * false means all were already granted and no request was made.
     */
    public static boolean needPermission(BaseActivity activity, String[] permissions, int code) {
        for (String item : permissions) {
            int permission = ContextCompat.checkSelfPermission(mContext, item);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, code);
                return true;
            }
        }
        return false;
    }

    public static boolean needPermission(BaseActivity activity, String permission, int code) {
        // Uses the activity as the context, so this overload works without init.
        int permissionFlag = ContextCompat.checkSelfPermission(activity, permission);
        if (permissionFlag != PackageManager.PERMISSION_GRANTED) {
            // 权限申请
            ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
            return true;
        }
        return false;
    }

    public static boolean isGrant(int[] grantResults) {
        // An empty results array counts as not granted.
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
            return true;
        } else
            return false;
    }
}
