/*
 * A DatePicker subclass whose three constructors pass their arguments straight to the matching
 * DatePicker constructors, so it behaves like a plain DatePicker and can be declared in XML
 * layouts.
 */
package gao.ghqlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * 类描述：DatePicker
 */

public class MultiDatePicker extends DatePicker{

    public MultiDatePicker(Context context) {
        super(context);
    }

    public MultiDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
