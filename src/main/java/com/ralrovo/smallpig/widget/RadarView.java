/*
 * Draws three evenly spaced rings and a rotating gradient disc, and animates by asking for the
 * next frame from inside onDraw. The sweep uses a shader that is built in onSizeChanged, so it
 * follows the view's current size.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar scan: three rings and a sweep that turns on every frame until isStop is set.
 */
public class RadarView extends View {

    /**
     * Set to true to stop the sweep; it stays where it was.
     */
    public boolean isStop;

    Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rotation in degrees; it stays within 0..357 in steps of 3.
     */
    int mAngle;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(2);
        mCirclePaint.setColor(0x5533A3F4);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is centred on the view, so rotating the canvas about that same centre turns
        // it like a sweep.
        mSweepPaint.setShader(new SweepGradient(w / 2f, h / 2f, Color.TRANSPARENT, 0xAA33A3F4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        for (int i = 1; i <= 3; i++) {
            // For a 300×300 view the radius is 150, which gives rings of 49, 99 and 149; the 1 px
            // inset keeps the outer ring's 2 px stroke inside the view.
            canvas.drawCircle(cx, cy, radius * i / 3 - 1, mCirclePaint);
        }
        // save and restore wrap the rotation, so anything drawn afterwards on this canvas is
        // unrotated.
        canvas.save();
        canvas.rotate(mAngle, cx, cy);
        canvas.drawCircle(cx, cy, radius, mSweepPaint);
        canvas.restore();
        if (!isStop) {
            // The modulo keeps the angle bounded, and 120 frames make one full turn. Once isStop
            // is true no further frame is requested, so clearing it again needs an invalidate to
            // restart the sweep.
            mAngle = (mAngle + 3) % 360;
            postInvalidateOnAnimation();
        }
    }
}
