/*
 * Converts dp to pixels and reports the screen size in pixels. Each value is read fresh from the
 * application Resources' DisplayMetrics, reached through BaseApplication.getContext().
 */
package gao.ghqlibrary.helpers;

import android.util.DisplayMetrics;

import gao.ghqlibrary.base.BaseApplication;

/**
 * 尺寸换算与屏幕尺寸（像素）
 */
public class MeasureHelper {

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * fraction of the screen width, truncated.
     */
    public static int getSpecifiedDistance(float fraction) {
        // The cast drops the fraction, so 0.3 of a 1080 px width gives 324.
        return (int) (getScreenWidth() * fraction);
    }

    private static DisplayMetrics getDisplayMetrics() {
        return BaseApplication.getContext().getResources().getDisplayMetrics();
    }
}
