/*
 * AppCompatEditText subclass with only the inflation constructor, so it keeps AppCompat's tinting
 * and behavior unchanged.
 */
package gao.ghqlibrary.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 普通输入框，在布局中使用
 */
public class NormalEditText extends AppCompatEditText {

    public NormalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
