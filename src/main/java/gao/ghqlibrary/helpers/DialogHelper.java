/*
 * Static builders for alert, text-input, progress and custom-view dialogs. The short alert
 * overloads pass -1 and null to skip icon and title. The custom-view methods attach a given View
 * to a Dialog with a style from resources, then set its window gravity and width. Some methods
 * show the dialog before returning it, while the progress builders and setPopDialog without
 * autoShow leave showing to the caller.
 */
package gao.ghqlibrary.helpers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import gao.ghqlibrary.R;

public class DialogHelper {
/*
     * ================================================
     * Alert dialog part start.
     * ================================================
     */

    /*
     * Simple alert dialog.
     */
    public static AlertDialog showDialog(Context context, String message, String sureBtnTitle,
                                         OnClickListener sureListener,
                                         String cancelBtnTitle,
                                         OnClickListener cancelListener) {
        // Two-button form: cancelable, with neither icon nor title.
        return showDialog(context, -1, null, message, true, sureBtnTitle, sureListener, cancelBtnTitle, cancelListener);
    }

    public static AlertDialog showDialog(Context context, String message, String sureBtnTitle,
                                         OnClickListener sureListener) {
        // One-button form: not cancelable, so back does not close it and only the positive button
        // does.
        return showDialog(context, -1, null, message, false, sureBtnTitle, sureListener, null, null);
    }

    public static AlertDialog showDialog(Context context, int iconId, String title, String message,
                                         boolean cancel,
                                         String sureBtnTitle,
                                         OnClickListener sureListener,
                                         String cancelBtnTitle,
                                         OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancel);
        // Any resource id of zero or below, such as the -1 the short overloads pass, means no
        // icon.
        if (iconId > 0) {
            builder.setIcon(iconId);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // A button is added only when its listener is non-null; a title alone is not enough, so a
        // null listener drops the button even when a title is given.
        if (sureListener != null) {
            builder.setPositiveButton(sureBtnTitle, sureListener);
        }
        if (cancelListener != null) {
            builder.setNegativeButton(cancelBtnTitle, cancelListener);
        }
        // show creates and displays the dialog in one call and returns it.
        return builder.show();
    }
/*
     * ================================================
     * Alert dialog part end.
     * ================================================
     */

    /*
     * ================================================
     * Edit dialog part start.
     * ================================================
     */

    public static AlertDialog showEditDialog(Context context, String title, final OnSelectEditListener listener) {
        // The text field is created in code and forms the dialog's whole content.
        final EditText editText = new EditText(context);
        editText.setGravity(Gravity.CENTER);
        editText.setBackgroundColor(Color.WHITE);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(editText);
        // Only a positive button is added; the builder stays cancelable by default, so back closes
        // the dialog without calling the listener.
        builder.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the text exactly as typed, possibly empty; no trimming or checking
                // happens here.
                listener.onSelect(editText.getText().toString());
            }
        });
        return builder.show();
    }

    public static AlertDialog showEditDialog(Context context, String title, int type, final OnSelectEditListener listener) {
        final EditText editText = new EditText(context);
        editText.setGravity(Gravity.CENTER);
        editText.setBackgroundColor(Color.WHITE);
        // type is a set of InputType flags, for example one restricting entry to numbers.
        editText.setInputType(type);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(editText);
        builder.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSelect(editText.getText().toString());
            }
        });
        return builder.show();
    }

    public interface OnSelectEditListener {
        void onSelect(String selectText);
    }
/*
     * ================================================
     * Edit dialog part end.
     * ================================================
     */

    /*
     * ================================================
     * Progress dialog part start.
     * ================================================
     */
    /**
     * Builds a progress dialog; the caller shows it.
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        // Not cancelable and untitled.
        return showProgressDialog(context, false, null, message);
    }

    public static ProgressDialog showProgressDialog(Context context, boolean cancelable, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(cancelable);
        // One flag drives both back-button and outside-touch cancelling.
        dialog.setCanceledOnTouchOutside(cancelable);
        if (!TextUtils.isEmpty(title))
            dialog.setTitle(title);
        // An empty or null message falls back to the default loading text.
        if (TextUtils.isEmpty(message))
            dialog.setMessage("加载中...");
        else
            dialog.setMessage(message);
        // Returned unshown; the caller must call show and later dismiss.
        return dialog;
    }
/*
     * ================================================
     * Progress dialog part end.
     * ================================================
     */

    /**
     * 为Dialog设置属性，在底部，全屏显示，
     */
    private static void setDialogWindowBottom(Window window) {
        // Anchors the window at the bottom, applies the slide animation style and sets the width
        // from MeasureHelper.getScreenWidth(); height is left as it is.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = MeasureHelper.getScreenWidth();// 屏幕宽度
        window.setAttributes(lp);
    }

    /**
     * 底部Dialog
     */
    public static Dialog showBottom(View contentView) {
        final Dialog dialog = new Dialog(contentView.getContext(), R.style.BottomDialogStyle);
        dialog.setContentView(contentView);
        // Window settings are applied after setContentView and before show.
        setDialogWindowBottom(dialog.getWindow());
        dialog.show();
        return dialog;
    }

    /**
     * 中央Dialog
     */
    public static Dialog showCenter(View contentView) {
        final Dialog dialog = new Dialog(contentView.getContext(), R.style.CenterDialogStyle);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is whatever MeasureHelper.getSpecifiedDistance returns for 0.9f; height keeps the
        // style's value.
        layoutParams.width = MeasureHelper.getSpecifiedDistance(0.9f);
        window.setAttributes(layoutParams);
        dialog.show();
        return dialog;
    }

    /**
     * Private overload that builds the dialog without showing it.
     */
    private static Dialog setPopDialog(View childView, int style, int gravity, int width, int height) {
        return setPopDialog(childView, style, gravity, width, height, false);
    }

    public static Dialog setPopDialog(View childView, int style, int gravity, int width, int height, boolean autoShow) {
        final Dialog dialog = new Dialog(childView.getContext(), style);
        dialog.setContentView(childView);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        // A height of zero or less keeps the window's current height; width is always applied.
        if (height > 0) {
            layoutParams.height = height;
        }
        window.setAttributes(layoutParams);
        // When autoShow is false, the caller shows the returned dialog.
        if (autoShow)
            dialog.show();
        return dialog;
    }
}
