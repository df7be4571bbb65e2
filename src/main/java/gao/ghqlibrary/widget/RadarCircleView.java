/*
 * An ImageView subclass whose constructors pass their arguments straight to ImageView, holding a
 * radius and four float fields.
 */
package gao.ghqlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import gao.ghqlibrary.helpers.MeasureHelper;

public class RadarCircleView extends ImageView {

    public RadarCircleView(Context context) {
        super(context);
    }

    public RadarCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Converted from 13 dp by MeasureHelper.dip2px when each instance is built, after the
     * ImageView constructor returns.
     */
    private float radius = MeasureHelper.dip2px(13);

    private float angle;
    private float disX;
    private float disY;
    private float proportion;

}
