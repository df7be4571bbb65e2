/*
 * Shows one category in two tabs, each a CategoryItemFragment. launchThis packs a title and
 * coordinates into a Bundle, and onCreate unpacks them into fields, builds the layout and links a
 * pager adapter to the tab strip. Each fragment gets only its tab position and reads the title and
 * coordinates back through the public getters.
 */
package com.ralrovo.smallpig.activities.selection;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.fragments.selection.CategoryItemFragment;

import gao.ghqlibrary.helpers.ActivityHelper;

/**
 * One skill group in two tabs, sorted by default and by distance. Each tab's CategoryItemFragment
 * reads the title, latitude and longitude from here.
 */
public class CategoryActivity extends MyActivity {

    ViewPager mViewPager;
    TabLayout mTabLayout;

    /**
     * Tab titles in order; its length of 2 fixes getCount, so the pages, and the positions passed
     * to newInstance, are 0 and 1.
     */
    String[] mSubTitleArray = {"综合排序", "距离最近"};

    String mTitle;
    double mLat;
    double mLon;

    /**
     * The keys title, lat and lon must match the ones onCreate reads; a missing lat or lon would
     * read back there as 0.0.
     */
    public static void launchThis(String title, double lat, double lon, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putDouble("lat", lat);
        bundle.putDouble("lon", lon);
        ActivityHelper.changeActivity(context, bundle, CategoryActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the fragments attach, since they load from these values.
        Bundle bundle = getIntent().getExtras();
        mTitle = bundle.getString("title");
        mLat = bundle.getDouble("lat");
        mLon = bundle.getDouble("lon");

        // Must come before findViewById below, which returns null until a layout is set.
        setContentView(R.layout.activity_category);
        initHeadLayout(mTitle, "");

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The adapter is set first so that setupWithViewPager builds the tabs from its page
        // titles.
        mViewPager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public String getTitleText() {
        return mTitle;
    }

    public double getLat() {
        return mLat;
    }

    public double getLon() {
        return mLon;
    }

    public class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only for positions whose fragment the FragmentManager
         * does not hold yet, so fragments it restores are reused rather than rebuilt.
         */
        @Override
        public Fragment getItem(int position) {
            return CategoryItemFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return mSubTitleArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mSubTitleArray[position];
        }
    }
}
