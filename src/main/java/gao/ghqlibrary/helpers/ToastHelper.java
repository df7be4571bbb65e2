/*
 * Shows short user messages, either through one shared Toast or through one-off Snackbars. init
 * must run before the first showToast, because the stored Context is used to create the Toast.
 * Later calls reuse that Toast and only change its text, so a new message replaces the visible one
 * instead of queueing behind it.
 */
package gao.ghqlibrary.helpers;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

/**
 *Toast帮助类
 */

public class ToastHelper {

    private static Context mContext;
    private static Toast sToast;

    /**
     * 初始化
     */
    public static void init(Context context) {
        mContext = context;

    }

    /** 网络异常提示 */
    public static void showNetWarn() {
        showToast("网络异常，请稍后重试...");
    }

    /**
     * show提示信息
     *
     * @param content 提示信息
     */
    public static void showToast(String content) {
        if (sToast == null) {
            sToast = Toast.makeText(mContext, content, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(content);
        }
        sToast.show();
    }

    /**
     * show提示信息
     *
     * @param content 提示信息
     */
    public static void showSnack(View view, String content) {
        final Snackbar s = Snackbar.make(view, content, Snackbar.LENGTH_SHORT);
        // The action only dismisses this Snackbar; s is final so that the anonymous listener can
        // capture it.
        s.setAction("划掉", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                s.dismiss();
            }
        });
        s.show();
    }
}
