/*
 * Abstract base for dialogs. Its onCreate calls init, which inflates the layout that the subclass
 * names in getLayoutId, makes it the content view, and then applies getGravity, getWidth and
 * getHeight to the window attributes. Subclasses override those hooks, and may override init to
 * look up views in mView once super.init() has run.
 */
package gao.ghqlibrary.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import gao.ghqlibrary.R;
import gao.ghqlibrary.helpers.MeasureHelper;

/**
 * Description：自定义对话框的基类
 */
public abstract class BaseDialog extends AppCompatDialog {

    public Context mContext;
    public View mView;

    /**
     * 默认构造函数
     */
    public BaseDialog(Context context) {
        // The one-argument form passes through the (Context, int) constructor, which is where
        // mContext is assigned.
        this(context, R.style.BaseDialogStyle);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 普通构造函数
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because init runs from onCreate, mView is null until the dialog is first created, which
        // normally happens on its first show.
        init();
    }

    /**
     * 初始化函数
     */
    public void init() {
        // The layout is inflated with a null parent, so the root's own layout_width and
        // layout_height are ignored; the window size set below decides the dialog size.
        mView = LayoutInflater.from(mContext).inflate(this.getLayoutId(), null);
        setContentView(mView);
        // ------- 窗口位置与尺寸 -------
        Window window = getWindow();
        // The attributes are read, changed and written back with setAttributes, since changing the
        // fields alone would not update the window.
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(getGravity());
        wl.width = getWidth();
        wl.height = getHeight();
        window.setAttributes(wl);
    }

    /**
     * 返回位置
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 返回宽度
     */
    public int getWidth() {
        // The default width is whatever MeasureHelper.getSpecifiedDistance returns for 0.8f.
        return MeasureHelper.getSpecifiedDistance(0.8f);
    }

    /**
     * 返回高度
     */
    public int getHeight() {
        // The product is truncated to an int, so a screen height of 2000 px gives 1600.
        return (int) (MeasureHelper.getScreenHeight() * 0.8);
    }

    /**
     * 返回资源布局的id
     */
    public abstract int getLayoutId();

}
