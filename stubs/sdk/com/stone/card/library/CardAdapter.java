// Stand-in for com.stone.card.library.CardAdapter: supplies the cards of a CardSlidePanel.
package com.stone.card.library;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;

public abstract class CardAdapter {

    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getLayoutId();

    public abstract int getCount();

    public abstract Object getItem(int index);

    /** Binds data of the given index to a (reused) card view inflated from getLayoutId(). */
    public abstract void bindView(View view, int index);

    /** The part of a card, in the panel's coordinates, from which it can be dragged; the whole card by default. */
    public Rect obtainDraggableArea(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** The panel shows the deck again from the first card. */
    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
