/*
 * FlowLayout subclass with only the inflation constructor. All child placement and line wrapping
 * come from the library parent.
 */
package gao.ghqlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * 流式布局：子View从左到右排列，放不下时换行，支持子View的margin
 */
public class TitleView extends FlowLayout {

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
