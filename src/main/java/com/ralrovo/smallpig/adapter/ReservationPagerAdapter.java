/*
 * Shows a list of prebuilt views, handed in by the caller, as ViewPager pages. Each view is added
 * to the container when its page is instantiated and removed when it is destroyed, and the view
 * itself serves as the page key.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The two reservation pages, "my reservations" then "reserving me"; the titles follow that order.
 */
public class ReservationPagerAdapter extends PagerAdapter {

    ArrayList<View> mViewList;
    /**
     * Titles exist only for positions 0 and 1; getPageTitle with a higher position would throw
     * ArrayIndexOutOfBoundsException.
     */
    String[] mTitleArray = {"我的预约", "预约我的"};

    public ReservationPagerAdapter(Context context, ArrayList<View> views) {
        mViewList = views;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleArray[position];
    }
}
