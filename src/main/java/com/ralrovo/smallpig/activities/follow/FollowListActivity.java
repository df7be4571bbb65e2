/*
 * Shows two tabbed pages, the user's follows and followers, each one a FollowListFragment chosen
 * by its index. The pager's adapter takes its page count and tab titles from mSubTitleArray.
 * TabLayout.setupWithViewPager builds the tabs from those titles. On creation the screen also
 * sends a clearNum request for "FOLLOWED" and ignores the outcome.
 */
package com.ralrovo.smallpig.activities.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.BasePageData;
import com.ralrovo.smallpig.fragments.follow.FollowListFragment;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class FollowListActivity extends MyActivity implements TabLayout.OnTabSelectedListener {

    ViewPager mViewPager;
    TabLayout mTabLayout;

    /**
     * An inner class instance, so it can read the enclosing activity's mSubTitleArray.
     */
    SubCategoryFragment mSubCategoryFragment;

    /**
     * The order is meaningful: index 0 is "my follows" and index 1 is "my followers". Each index
     * is both the tab title and the argument given to FollowListFragment.
     */
    String[] mSubTitleArray = {"我的关注", "我的粉丝"};

    AccountRequest mAccountRequest = new AccountRequest();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_follow_list);
        initHeadLayout("关注", "");

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

        mSubCategoryFragment = new SubCategoryFragment(getSupportFragmentManager());
        mViewPager.setAdapter(mSubCategoryFragment);
        // This must come after setAdapter, because the tabs are created from the adapter's
        // getCount and getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setCurrentItem(0);
        mTabLayout.addOnTabSelectedListener(this);

        clearNewFollow();
    }

    public void clearNewFollow() {

        mAccountRequest.clearNum("FOLLOWED", new IGsonResponse<BasePageData>() {
            @Override
            public void onSuccess(BasePageData model, ArrayList<BasePageData> data, String response) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the page whose index matches the selected tab.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public class SubCategoryFragment extends FragmentPagerAdapter {

        public SubCategoryFragment(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is made from the raw position, so FollowListFragment must tell the
            // two lists apart by the values 0 and 1.
            return FollowListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return mSubTitleArray.length;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // position is in the range 0 to getCount() minus 1, so this index stays inside the
            // array.
            return mSubTitleArray[position];
        }
    }

}
