/*
 * Shows a top-anchored dialog as wide as the screen and as tall as its content, listing the
 * supplied Menu entries in one vertical list. The caller's list and selection listener are stored
 * by the constructor and handed to SortAdapter in init, so the list must already hold its entries
 * before init runs. The dialog itself never reads the selection.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;

import com.ralrovo.secondversion.adapter.SortAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.extra.Menu;

import gao.ghqlibrary.helpers.MeasureHelper;
import gao.ghqlibrary.widget.BaseDialog;

import java.util.ArrayList;

public class IdentityDialog extends BaseDialog {
    /**
     * The caller's list reference replaces the empty default list; it is not copied, so changes
     * the caller makes later are seen by the adapter.
     */
    public IdentityDialog(@NonNull Context context, @StyleRes int themeResId,
                          ArrayList<Menu> arrayList,
                       OnSelectSortListener onSelectCityListener) {
        super(context, themeResId);
        mArrayList = arrayList;
        mOnSelectSortListener = onSelectCityListener;
    }

    public IdentityDialog(@NonNull Context context,
                          ArrayList<Menu> arrayList,
                       OnSelectSortListener onSelectCityListener) {
        // Uses TopDialogStyle, matching the top gravity below.
        this(context, R.style.TopDialogStyle, arrayList, onSelectCityListener);
    }

    RecyclerView mRecyclerView;
    SortAdapter mSortAdapter;
    ArrayList<Menu> mArrayList = new ArrayList<>();
    OnSelectSortListener mOnSelectSortListener;

    @Override
    public int getLayoutId() {
        return R.layout.pop_sort;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getWidth() {
        return MeasureHelper.getScreenWidth();
    }

    @Override
    public int getHeight() {
        // The height follows the list content instead of a fixed size.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void init() {
        super.init();
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The listener goes straight to the adapter, which is where onSelectSort is called from.
        mSortAdapter = new SortAdapter(mContext, mArrayList, mOnSelectSortListener);
        mRecyclerView.setAdapter(mSortAdapter);
    }

    /**
     * Callback carrying the chosen sort as a string.
     */
    public interface OnSelectSortListener {
        void onSelectSort(String sort);
    }
}
