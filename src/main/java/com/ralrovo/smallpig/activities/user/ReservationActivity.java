/*
 * Shows two paged, pull-to-refresh lists of reservations in a tabbed ViewPager: reservations the
 * user made, and reservations made with the user. Each page is an inflated copy of the same layout
 * with its own SwipeToLoadLayout and two-column grid, and both layouts send refresh and load-more
 * events here. refresh works out the page number, asks the server for the selected tab's list, and
 * either replaces or extends that tab's list. The page number and last-page flag are single fields
 * shared by both tabs, and every response or early return stops the spinners on both layouts.
 */
package com.ralrovo.smallpig.activities.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.ReservationAdapter;
import com.ralrovo.smallpig.adapter.ReservationPagerAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.Reservation;
import com.ralrovo.smallpig.data.ReservationWrapper;
import com.ralrovo.smallpig.request.ReservationRequest;

import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class ReservationActivity extends MyActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener,
        ViewPager.OnPageChangeListener {

    /**
     * Intent extra key holding the tab index to open with: 0 for the user's own reservations, any
     * other index for the second list.
     */
    public static final String KEY_CURRENT_PAGE = "KEY_CURRENT_PAGE";

    ImageView mBackImage;
    TextView mTitleView;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    SwipeToLoadLayout mMyReservateLayout;
    SwipeToLoadLayout mReservateMeLayout;
    RecyclerView mMyReservaRecycler;
    RecyclerView mReservaMeRecycler;
    ReservationPagerAdapter mPagerAdapter;
    ReservationAdapter mMyReservationAdapter;
    ReservationAdapter mReservationMeAdapter;
    ArrayList<Reservation> mMyReserList = new ArrayList<>();
    ArrayList<Reservation> mReserMeList = new ArrayList<>();
    ArrayList<View> mPagerViewList = new ArrayList<>();

    View mMyReservView;
    View mReservMeView;

    ReservationRequest mReservationRequest = new ReservationRequest();
    /**
     * Pages start at 1; a pull-down refresh resets to 1 and each load-more adds one.
     */
    int mPageNum = 1;
    /**
     * Number of reservations requested per page.
     */
    int mPageSize = 16;
    int mCurrentPage;
    boolean mIsLastPage = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);

        // Read with getInt, so a missing key gives 0 and the first tab opens.
        mCurrentPage = getIntent().getExtras().getInt(KEY_CURRENT_PAGE);

        mBackImage = (ImageView) findViewById(R.id.back);
        mTitleView = (TextView)findViewById(R.id.title);
        mBackImage.setOnClickListener(this);
        setTitleView("我的预约");

        mTabLayout = (TabLayout)findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        mMyReservView = LayoutInflater.from(this).inflate(R.layout.item_page_reservation, null);
        mReservMeView = LayoutInflater.from(this).inflate(R.layout.item_page_reservation, null);
        mMyReservaRecycler = (RecyclerView) mMyReservView.findViewById(R.id.swipe_target);
        mReservaMeRecycler = (RecyclerView)mReservMeView.findViewById(R.id.swipe_target);
        mMyReservateLayout = (SwipeToLoadLayout) mMyReservView.findViewById(R.id.swipeLayout);
        mReservateMeLayout = (SwipeToLoadLayout) mReservMeView.findViewById(R.id.swipeLayout);

        mMyReservateLayout.setOnLoadMoreListener(this);
        mMyReservateLayout.setOnRefreshListener(this);
        mReservateMeLayout.setOnRefreshListener(this);
        mReservateMeLayout.setOnLoadMoreListener(this);

        // The boolean tells the adapter which of the two lists it renders; the second-tab adapter
        // gets true.
        mMyReservationAdapter = new ReservationAdapter(mMyReserList, this, false);
        mMyReservaRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mMyReservaRecycler.setAdapter(mMyReservationAdapter);
        mReservationMeAdapter = new ReservationAdapter(mReserMeList, this, true);
        mReservaMeRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mReservaMeRecycler.setAdapter(mReservationMeAdapter);
        setViewPager();
        // No request is made directly in onCreate; the first load relies on the layout's refresh
        // callback, onRefresh.
        mMyReservateLayout.setRefreshing(true);
    }


    /**
     * 当前页是否为“我的预约”tab
     */
    public boolean isMyReservationTab() {
        // Tab 0 is the user's own reservations; any other position means the second list.
        return mTabLayout.getSelectedTabPosition() == 0;
    }

    /**
     * 刷新对应的预约列表
     */
    public void refresh(final boolean refresh) {
        // Example: after two load-mores mPageNum is 3. A refresh sets it back to 1 and, on
        // success, clears the tab's list before adding page 1.
        if (refresh) {
            mPageNum = 1;
        } else {
            // mIsLastPage comes from the latest successful response for either tab, so this check
            // can stop paging without sending a request.
            if (mIsLastPage) {
                mMyReservateLayout.setRefreshing(false);
                mMyReservateLayout.setLoadingMore(false);
                mReservateMeLayout.setRefreshing(false);
                mReservateMeLayout.setLoadingMore(false);
                ToastHelper.showToast("———已经是最后一页了———");
                return;
            } else {
                mPageNum ++ ;
            }
        }

        // The tab is captured before the call, so the response goes into the list that asked for
        // it even if the user swipes to the other tab while it loads.
        final boolean myTab = isMyReservationTab();
        mReservationRequest.getReservationList(mPageNum, mPageSize, myTab,
                new IGsonResponse<ReservationWrapper>() {
            @Override
            public void onSuccess(ReservationWrapper model, ArrayList<ReservationWrapper> modelList, String responseString) {
                if (model.isSuccess()) {
                    // Updated before the items are added, so the next load-more knows whether
                    // another page exists.
                    mIsLastPage = model.getData().isIsLastPage();
                    if (myTab) {
                        if (refresh) {
                            mMyReserList.clear();
                        }
                        mMyReserList.addAll(model.getData().getList());
                        mMyReservationAdapter.notifyDataSetChanged();
                    } else {
                        if (refresh) {
                            mReserMeList.clear();
                        }
                        mReserMeList.addAll(model.getData().getList());
                        mReservationMeAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastHelper.showToast(model.getMessage());
                    // A failed load-more undoes its increment, e.g. 3 goes back to 2, so a retry
                    // asks for page 3 again; a failed refresh keeps page 1.
                    if (!refresh) {
                        mPageNum--;
                    }
                }
                // Both layouts are reset because the shared callbacks do not record which layout
                // started the load.
                mMyReservateLayout.setRefreshing(false);
                mMyReservateLayout.setLoadingMore(false);
                mReservateMeLayout.setRefreshing(false);
                mReservateMeLayout.setLoadingMore(false);
            }

            @Override
            public void onError(String errorMessage) {
                ToastHelper.showToast("网络异常，请稍后重试...");
                if (!refresh) {
                    mPageNum--;
                }
                mMyReservateLayout.setRefreshing(false);
                mMyReservateLayout.setLoadingMore(false);
                mReservateMeLayout.setRefreshing(false);
                mReservateMeLayout.setLoadingMore(false);
            }
        });
    }


    /**
     * Pages are added in tab order, with the user's own reservations first, so pager index 0
     * matches isMyReservationTab and onPageSelected. setupWithViewPager builds the tabs from the
     * pager adapter, and the listener is added before the jump to mCurrentPage.
     */
    public void setViewPager() {
        mPagerViewList.clear();
        mPagerViewList.add(mMyReservView);
        mPagerViewList.add(mReservMeView);
        mPagerAdapter = new ReservationPagerAdapter(this, mPagerViewList);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(mCurrentPage);
    }

    public void setTitleView(String title) {
        mTitleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back :
                finish();
                break;

        }
    }

    @Override
    public void onLoadMore() {
        refresh(false);
    }

    @Override
    public void onRefresh() {
        refresh(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selecting a page sets that tab's layout refreshing, which reloads it from page 1, and
     * switches the title to match the tab.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            mMyReservateLayout.setRefreshing(true);
            setTitleView("我的预约");

        } else {
            mReservateMeLayout.setRefreshing(true);
            setTitleView("预约我的");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
