/*
 * Container that places each child at (0,0) with the group's own width and height (r - l, b - t),
 * so all children overlap across the whole area.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Holder of the radar's items; lays each child over its whole area.
 */
public class RadarViewGroup extends ViewGroup {

    /**
     * A callback contract that receives the position of the clicked radar item.
     */
    public interface IRadarClickListener {
        void onRadarItemClick(int position);
    }

    public RadarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
