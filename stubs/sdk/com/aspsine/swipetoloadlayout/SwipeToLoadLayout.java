// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout. Holds one child (the scrolling target, id swipe_target) filling the layout. Pulling down while the target is at its top asks for a refresh, pulling up while it is at its end asks for more. setRefreshing(true) starts a refresh (onRefresh is posted to the main looper).
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private float mDownY;
    /** 0 = not dragging, 1 = pulling down, -1 = pulling up. */
    private int mDrag;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNotifyRefresh = new Runnable() {
        @Override
        public void run() {
            if (mRefreshing && mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        }
    };

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) {
            return;
        }
        mRefreshing = refreshing;
        mHandler.removeCallbacks(mNotifyRefresh);
        if (refreshing) {
            mHandler.post(mNotifyRefresh);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && !mLoadingMore) {
            mLoadingMore = true;
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else {
            mLoadingMore = loadingMore;
        }
    }

    /**
     * Takes the first child as the target whatever its id; the header and footer views the real
     * layout places around the target are neither looked up nor shown here.
     */
    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean startDrag(float dy) {
        View target = getTarget();
        if (target == null || mRefreshing || mLoadingMore) {
            return false;
        }
        if (dy > mTouchSlop && mRefreshListener != null && !target.canScrollVertically(-1)) {
            mDrag = 1;
        } else if (dy < -mTouchSlop && mLoadMoreListener != null && !target.canScrollVertically(1)) {
            mDrag = -1;
        }
        return mDrag != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 0) {
                    startDrag(ev.getY() - mDownY);
                }
                break;
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDrag != 0 || startDrag(dy)) {
                    float offset = mDrag > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    // Instead of a header or footer being dragged out, only the target moves, by
                    // half the finger's travel, and it jumps back without animation on release.
                    getTarget().setTranslationY(offset / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag != 0) {
                    getTarget().setTranslationY(0);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= mTriggerDistance) {
                        if (mDrag > 0) {
                            mRefreshing = true;
                            mRefreshListener.onRefresh();
                        } else {
                            setLoadingMore(true);
                        }
                    }
                    mDrag = 0;
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }
}
