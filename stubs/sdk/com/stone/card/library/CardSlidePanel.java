// Stand-in for com.stone.card.library.CardSlidePanel: a stack of cards from a CardAdapter. The top card can be dragged; released far enough to the left (type 0) or right (type 1) it flies off and the next card comes up. Taps go to the card views themselves.
package com.stone.card.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CardSlidePanel extends ViewGroup {

    public interface CardSwitchListener {
        void onShow(int index);

        void onCardVanish(int index, int type);
    }

    public interface OnCardSlideListener {
        void onCardSlide(int distance, boolean counterClockwise);
    }

    private static final int VIEW_COUNT = 3;

    /** Card views, the top one first. */
    private final List<View> mCards = new ArrayList<>();
    private CardAdapter mAdapter;
    private CardSwitchListener mSwitchListener;
    private OnCardSlideListener mSlideListener;
    /** Adapter index of the top card. */
    private int mIndex;
    private boolean mVanishing;
    private boolean mCanDrag;
    private boolean mDragging;
    private float mDownX, mDownY;
    private final int mTouchSlop;
    private final float mStackOffset;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mIndex = 0;
            bindCards();
        }
    };

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The AttributeSet goes only to ViewGroup, so the library's own card attributes in layout
        // XML (such as yOffsetStep) have no effect in this stub; each lower card always sits a
        // fixed 10dp further down and 4% smaller, and every card is laid out from the top padding,
        // centred across.
        mStackOffset = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setAdapter(CardAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        removeAllViews();
        mCards.clear();
        for (int i = 0; i < VIEW_COUNT; i++) {
            View card = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
            mCards.add(card);
            addView(card, 0);
        }
        mIndex = 0;
        bindCards();
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        mSwitchListener = listener;
    }

    public void setOnCardSlideListener(OnCardSlideListener listener) {
        mSlideListener = listener;
    }

    /** Sends the top card off to the left (type 0) or the right (type 1), as a swipe would. */
    public void vanishOnBtnClick(int type) {
        if (hasTopCard() && !mVanishing) {
            vanish(type);
        }
    }

    private boolean hasTopCard() {
        return mAdapter != null && mIndex < mAdapter.getCount();
    }

    private void bindCards() {
        mVanishing = false;
        for (int i = 0; i < mCards.size(); i++) {
            View card = mCards.get(i);
            card.animate().cancel();
            card.setTranslationX(0);
            card.setTranslationY(i * mStackOffset);
            card.setRotation(0);
            card.setScaleX(1 - 0.04f * i);
            card.setScaleY(1 - 0.04f * i);
            if (mIndex + i < mAdapter.getCount()) {
                card.setVisibility(VISIBLE);
                mAdapter.bindView(card, mIndex + i);
            } else {
                card.setVisibility(GONE);
            }
        }
        if (hasTopCard() && mSwitchListener != null) {
            mSwitchListener.onShow(mIndex);
        }
    }

    private void vanish(final int type) {
        mVanishing = true;
        View top = mCards.get(0);
        float direction = type == 1 ? 1 : -1;
        top.animate().translationX(direction * (getWidth() + top.getWidth())).rotation(direction * 20)
                .setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        int index = mIndex;
                        View gone = mCards.remove(0);
                        mCards.add(gone);
                        removeView(gone);
                        addView(gone, 0);
                        mIndex++;
                        if (mSwitchListener != null) {
                            mSwitchListener.onCardVanish(index, type);
                        }
                        bindCards();
                    }
                });
    }

    private void down(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        mCanDrag = hasTopCard() && !mVanishing
                && mAdapter.obtainDraggableArea(mCards.get(0)).contains((int) mDownX, (int) mDownY);
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        if (mCanDrag && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            startDrag(ev);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return mCanDrag;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDrag(ev)) {
                    View top = mCards.get(0);
                    top.setTranslationX(dx);
                    top.setTranslationY(ev.getY() - mDownY);
                    top.setRotation(dx * 15 / Math.max(1, getWidth()));
                    if (mSlideListener != null) {
                        mSlideListener.onCardSlide((int) dx, dx < 0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
                        vanish(dx > 0 ? 1 : 0);
                    } else {
                        mCards.get(0).animate().translationX(0).translationY(0).rotation(0).setDuration(200);
                        if (mSlideListener != null) {
                            mSlideListener.onCardSlide(0, false);
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Keeps a parent ViewPager from taking horizontal drags while there is a card to swipe. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return hasTopCard();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (width - child.getMeasuredWidth()) / 2;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }
}
