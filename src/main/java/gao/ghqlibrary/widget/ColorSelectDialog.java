/*
 * A BaseDialog subclass that adds nothing of its own: getLayoutId returns 0, and init only calls
 * the base init.
 */
package gao.ghqlibrary.widget;

import android.content.Context;

/**
 * 类描述：颜色选择对话框
 */

public class ColorSelectDialog extends BaseDialog {

    /**
     * 默认构造函数
     */
    public ColorSelectDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init() {
        super.init();
    }
}
