/*
 * Creates focusable PopupWindows that close on outside touches, with an optional animation style;
 * callers still have to show them.
 */
package gao.ghqlibrary.helpers;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowHelper {
    /**
     * 初始化PopupWindow。
     */
    public static PopupWindow initPop(View popView, int width, int height, int styleRes) {
        PopupWindow popupWindow = new PopupWindow(popView, width, height);
        // A negative styleRes, such as the -1 the short overload passes, keeps the default
        // animation.
        if (styleRes >= 0)
            popupWindow.setAnimationStyle(styleRes);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    public static PopupWindow initPop(View popView) {
        // Sized to its content, with no custom animation.
        return initPop(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, -1);
    }
}
