/*
 * Shows a horizontal strip of activity banners above a tabbed, pull-to-refresh list of demands: a
 * public square that can be filtered by age and gender, the user's own demands, and the user's
 * deals. Each list has its own backing ArrayList, adapter and page counter. The current tab
 * position in mTabPosition decides which list onRefresh and onLoadMore load, and which container
 * showTabContent makes visible. Network callbacks fill the lists and then call refreshFinish to
 * stop the swipe indicators. A one-shot location lookup sets the city label and static coordinates
 * in AppConfig, and a local broadcast carrying a demand id adds that demand on the server and then
 * triggers a refresh.
 */
package com.ralrovo.secondversion.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.secondversion.activity.LeaseFilterActivity;
import com.ralrovo.secondversion.activity.MakeMoneyActivity;
import com.ralrovo.secondversion.activity.UserDetail2Activity;
import com.ralrovo.secondversion.adapter.LeaseActivityAdapter;
import com.ralrovo.secondversion.adapter.LeaseSquareAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.AreaListActivity;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyApp;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.Banner;
import com.ralrovo.smallpig.data.BannerWrapper;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.Demand;
import com.ralrovo.smallpig.data.DemandWrapper;
import com.ralrovo.smallpig.request.AdvertRequest;
import com.ralrovo.smallpig.request.DemandRequest;

import gao.ghqlibrary.base.BaseApplication;
import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

/**
 * 应邀
 */

public class SLeaseFragment extends MyFragment implements
        OnRefreshListener,
        OnLoadMoreListener,
        TabLayout.OnTabSelectedListener,
        View.OnClickListener,
        AMapLocationListener {

    /**
     * Action that DemandBroadcast is registered for. Senders must put an int extra named
     * "demandId"; without it the receiver does nothing.
     */
    public static final String sBroadcastStr = "SLeaseFragment.Demand.Id";

    SwipeToLoadLayout mSwipeToLoadLayout;
    //活动
    RecyclerView mActivityRecycler;
    /**
     * The adapter is built over mBannerArrayList, so refreshActivity changes that list in place
     * with clear and addAll instead of replacing the reference.
     */
    LeaseActivityAdapter mActivityAdapter;
    AdvertRequest mAdvertRequest = new AdvertRequest();
    ArrayList<Banner> mBannerArrayList = new ArrayList<>();
    //tab
    TextView mFilterView;
    TabLayout mTabLayout;
    String[] mTabArray = { "应邀广场", "我的应邀", "我的成交" };
    int mTabPosition = 0;
    NestedScrollView mScrollView;
    //我要赚钱
    TextView mWritePhotoView;
    TextView mWriteInfoView;
    TextView mPublishSkillView;
    //应邀广场
    RecyclerView mSquareRecycler;
    LeaseSquareAdapter mSquareAdapter;
    //我的应邀
    RecyclerView mMySquareRecycler;
    LeaseSquareAdapter mMyDemandAdapter;
    // 我的成交
    RecyclerView mMyDealRecycler;
    LeaseSquareAdapter mMyDealAdapter;
    DemandRequest mDemandRequest = new DemandRequest();
    /**
     * Each demand list is handed to its adapter once in onViewCreated. Callbacks therefore modify
     * these lists in place and then notify; assigning a new list would leave the adapter showing
     * the old one.
     */
    ArrayList<Demand> mDemandArrayList = new ArrayList<>();
    ArrayList<Demand> mMyDemandArrayList = new ArrayList<>();
    ArrayList<Demand> mMyDealArrayList = new ArrayList<>();
    /**
     * Page numbers are 1-based. A refresh resets them to 1, and a load-more increments them before
     * the request and rolls the increment back if the request fails.
     */
    int mSquarePageNum = 1;
    int mMyDemandPageNum = 1;
    int mDealPageNum = 1;
    /**
     * Every one of the three lists is fetched six items per request.
     */
    int mSquarePageSize = 6;
    int mMyDemandPageSize = 6;
    int mDealPageSize = 6;
    LinearLayout mSquareLayout;
    LinearLayout mMySquareLayout;
    LinearLayout mMyDealLayout;
    LinearLayout mSquareEmptyView;
    TextView mLocalView;
    LinearLayout mLocalLayout;
    /**
     * Square filter values start at -1 until the filter screen returns a result. They are passed
     * to getDemandList exactly as stored.
     */
    int mGender = -1;
    int mStartAge = -1;
    int mEndAge = -1;

    LinearLayout mMessageLayout;
    ImageView mMessageTipImage;

    /**
     * Non-null only while the receiver is registered; onResume treats null as "not registered
     * yet", and onDestroy resets it to null.
     */
    DemandBroadcast mDemandBroadcast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the returned view is then wired up in
        // onViewCreated.
        View view = inflater.inflate(R.layout.fragment_slease, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivityRecycler = (RecyclerView) view.findViewById(R.id.activityRecycler);
        // The banners scroll horizontally in a single row.
        mActivityRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mActivityAdapter = new LeaseActivityAdapter(mBannerArrayList, getActivity());
        mActivityRecycler.setAdapter(mActivityAdapter);

        mSwipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mScrollView = (NestedScrollView) view.findViewById(R.id.swipe_target);

        mLocalLayout = (LinearLayout) view.findViewById(R.id.locationLayout);
        mLocalLayout.setOnClickListener(this);
        mWriteInfoView = (TextView) view.findViewById(R.id.info);
        mWriteInfoView.setOnClickListener(this);
        mWritePhotoView = (TextView) view.findViewById(R.id.photo);
        mWritePhotoView.setOnClickListener(this);
        mPublishSkillView = (TextView) view.findViewById(R.id.publish);
        mPublishSkillView.setOnClickListener(this);

        // Lease Square
        mSquareLayout = (LinearLayout) view.findViewById(R.id.squareLayout);
        mMySquareLayout =  (LinearLayout) view.findViewById(R.id.mySquareLayout);
        mMyDealLayout = (LinearLayout) view.findViewById(R.id.myDealLayout);
        mSquareEmptyView = (LinearLayout) view.findViewById(R.id.squareInnerLayout);

        // All three containers hold a list with the same id, squareRecycler, so each RecyclerView
        // is looked up inside its own container. A lookup from the root view would find only the
        // first match.
        mSquareRecycler = (RecyclerView) mSquareLayout.findViewById(R.id.squareRecycler);
        // The adapters are built with 0, 1 and 2, in the same order as the tab positions for
        // square, my demands and my deals.
        mSquareAdapter = new LeaseSquareAdapter(mDemandArrayList, getActivity(),0);
        mSquareRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSquareRecycler.setAdapter(mSquareAdapter);
        // My Lease Square
        mMySquareRecycler = (RecyclerView) mMySquareLayout.findViewById(R.id.squareRecycler);
        mMyDemandAdapter = new LeaseSquareAdapter(mMyDemandArrayList,getActivity(),1);
        mMySquareRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMySquareRecycler.setAdapter(mMyDemandAdapter);
        // My Deal
        mMyDealRecycler = (RecyclerView) mMyDealLayout.findViewById(R.id.squareRecycler);
        mMyDealAdapter = new LeaseSquareAdapter(mMyDealArrayList,getActivity(),2);
        mMyDealRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMyDealRecycler.setAdapter(mMyDealAdapter);

        mMessageTipImage = (ImageView) view.findViewById(R.id.messageTip);
        // The unread-message dot stays hidden until refresh reads the unread count.
        mMessageTipImage.setVisibility(View.GONE);

        mFilterView = (TextView) view.findViewById(R.id.filter);
        mFilterView.setOnClickListener(this);
        // The listener is attached before the tabs are added. Adding the first tab to an empty
        // TabLayout selects it, which fires onTabSelected and starts a load.
        mTabLayout.addOnTabSelectedListener(this);
        // Tabs are added for the first two titles of mTabArray.
        mTabLayout.addTab(mTabLayout.newTab().setText(mTabArray[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTabArray[1]));

        mLocalView = (TextView) view.findViewById(R.id.locationHome);
        mLocalView.setOnClickListener(this);

        mMessageLayout = (LinearLayout) view.findViewById(R.id.messageLayout);
        mMessageLayout.setOnClickListener(this);

        // Shows the square container for the initial position 0 before any data arrives.
        showTabContent(mTabPosition);

        // Turning refreshing on shows the indicator, and through the refresh listener set above it
        // ends in onRefresh, which loads the banners and the current tab.
        mSwipeToLoadLayout.setRefreshing(true);
        //初始化定位
        initLocation();

    }

    @Override
    public void onResume() {
        super.onResume();
        //注册广播接收者
        if (mDemandBroadcast == null) {
            // The null check stops repeated onResume calls from registering a second receiver.
            // Registration lasts until onDestroy, so broadcasts are still handled while the
            // fragment is paused.
            IntentFilter filter = new IntentFilter();
            filter.addAction(sBroadcastStr);
            mDemandBroadcast = new DemandBroadcast();
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mDemandBroadcast, filter);
        }
    }

    @Override
    public void onDestroy() {
        // LocalBroadcastManager needs the Activity here; when the fragment is already detached,
        // unregistering is skipped.
        if (mDemandBroadcast != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mDemandBroadcast);
            mDemandBroadcast = null;
        }
        // Stops the lookup, releases the client and clears the field so the client is not reused.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    //-------------------------- 定位 start -------------------------------

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    final int REQUEST_LOCATION = 102;

    /**
     * Configures high-accuracy, once-only location, so each start is expected to produce a single
     * onLocationChanged callback. The lookup then begins through startProgress.
     */
    public void initLocation() {
        // The client is given the application context rather than the Activity.
        mLocationClient = new AMapLocationClient(BaseApplication.getContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        startProgress();
    }

    public void startProgress() {
            mLocationClient.startLocation();
    }

    //-------------------------- 定位 end -------------------------------

    public void showTabContent(int tabPosition) {
        // Everything is hidden first so the previous tab's list and any empty notice do not stay
        // on screen. The filter button is shown only with the square, because only the square
        // query uses mGender, mStartAge and mEndAge.
        mSquareLayout.setVisibility(View.GONE);
        mMySquareLayout.setVisibility(View.GONE);
        mMyDealLayout.setVisibility(View.GONE);
        mSquareEmptyView.setVisibility(View.GONE);
        if (tabPosition == 0) {
            mSquareLayout.setVisibility(View.VISIBLE);
            mFilterView.setVisibility(View.VISIBLE);
        } else if (mTabPosition == 1) {
            mMySquareLayout.setVisibility(View.VISIBLE);
            mFilterView.setVisibility(View.GONE);
        } else if (mTabPosition == 2) {
            mMyDealLayout.setVisibility(View.VISIBLE);
            mFilterView.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        // Reads the total unread IM count from MyApp.sYWIMKit; the dot is shown when the count is
        // above zero.
        int count = MyApp.sYWIMKit.getConversationService().getAllUnreadCount();
        if (count > 0) {
            mMessageTipImage.setVisibility(View.VISIBLE);
        } else {
            mMessageTipImage.setVisibility(View.GONE);
        }
        // The banners are reloaded on every refresh, whichever tab is selected. After that, only
        // the current tab's list is reloaded from page 1.
        refreshActivity();
        if (mTabPosition == 0) {
            refreshDemandSquare(true);
        } else if (mTabPosition == 1) {
            refreshMyDemand(true);
        } else if (mTabPosition == 2) {
            refreshMyDeal(true);
        }
    }

    public void refreshActivity() {
        // Requests the "ACTIVITY_SPECIAL" banner group. On a server failure the message is shown
        // and the old banners stay. These callbacks never call refreshFinish; the demand-list
        // callback stops the indicator.
        mAdvertRequest.getBannerList("ACTIVITY_SPECIAL", new IGsonResponse<BannerWrapper>() {
            @Override
            public void onSuccess(BannerWrapper model, ArrayList<BannerWrapper> list, String response) {
                if (model.isSuccess()) {
                    mBannerArrayList.clear();
                    mBannerArrayList.addAll(model.getData());
                    mActivityAdapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    /**
     * Example: after pages 1 and 2 are loaded, a load-more sets mDealPageNum to 3. If it fails,
     * the counter goes back to 2, so the next load-more asks for page 3 again. A failed refresh
     * leaves the counter at 1.
     */
    public void refreshMyDeal(final boolean isRefresh) {
        if (isRefresh) {
            mDealPageNum = 1;
        } else {
            mDealPageNum++;
        }
        mDemandRequest.getDealList(mDealPageNum, mDealPageSize, new IGsonResponse<DemandWrapper>() {
            @Override
            public void onSuccess(DemandWrapper model, ArrayList<DemandWrapper> list, String response) {
                if (model.isSuccess()) {
                    // A refresh clears the list so that page 1 replaces the old content; a
                    // load-more appends to what is already there.
                    if (isRefresh) {
                        mMyDealArrayList.clear();
                    }
                    mMyDealArrayList.addAll(model.getData());
                    // If the list is still empty after a successful response, the shared empty
                    // view is shown and the adapter is not notified.
                    if (ListHelper.isValidList(mMyDealArrayList)) {
                        mMyDealAdapter.notifyDataSetChanged();
                    } else {
                        mSquareEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastHelper.showToast(model.getMessage());
                    if (!isRefresh) {
                        mDealPageNum--;
                    }
                    // A server failure also shows the empty view, even when earlier pages are
                    // still displayed.
                    mSquareEmptyView.setVisibility(View.VISIBLE);
                }
                // Both swipe indicators are stopped on success and on server failure alike.
                refreshFinish();
            }

            @Override
            public void onError(String msg) {
                if (!isRefresh) {
                    mDealPageNum--;
                }
                ToastHelper.showToast("网络异常，请稍后重试...");
                refreshFinish();
            }
        });
    }

    /**
     * Uses the same paging and empty-view rules as refreshMyDeal, but with getMyDemandList and
     * mMyDemandPageNum.
     */
    public void refreshMyDemand(final boolean isRefresh) {
        if (isRefresh) {
            mMyDemandPageNum = 1;
        } else {
            mMyDemandPageNum++;
        }
        mDemandRequest.getMyDemandList(mMyDemandPageNum, mMyDemandPageSize, new IGsonResponse<DemandWrapper>() {
            @Override
            public void onSuccess(DemandWrapper model, ArrayList<DemandWrapper> list, String response) {
                if (model.isSuccess()) {
                    if (isRefresh) {
                        mMyDemandArrayList.clear();
                    }
                    mMyDemandArrayList.addAll(model.getData());
                    if (ListHelper.isValidList(mMyDemandArrayList)) {
                        mMyDemandAdapter.notifyDataSetChanged();
                    } else {
                        mSquareEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastHelper.showToast(model.getMessage());
                    if (!isRefresh) {
                        mMyDemandPageNum--;
                    }
                    mSquareEmptyView.setVisibility(View.VISIBLE);
                }
                refreshFinish();
            }

            @Override
            public void onError(String msg) {
                if (!isRefresh) {
                    mMyDemandPageNum--;
                }
                ToastHelper.showToast("网络异常，请稍后重试...");
                refreshFinish();
            }
        });
    }

    /**
     * Also sends the current filter values. Unlike the other two lists, the square never shows the
     * empty view, and its adapter is notified even when the list is empty.
     */
    public void refreshDemandSquare(final boolean isRefresh) {
        if (isRefresh) {
            mSquarePageNum = 1;
        } else {
            mSquarePageNum++;
        }
        mDemandRequest.getDemandList(mSquarePageNum, mSquarePageSize, mGender, mStartAge, mEndAge, new IGsonResponse<DemandWrapper>() {
            @Override
            public void onSuccess(DemandWrapper model, ArrayList<DemandWrapper> list, String response) {
                if (model.isSuccess()) {
                    if (isRefresh) {
                        mDemandArrayList.clear();
                    }
                    mDemandArrayList.addAll(model.getData());
                    mSquareAdapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(model.getMessage());
                    if (!isRefresh) {
                        mSquarePageNum--;
                    }
                }
                refreshFinish();
            }

            @Override
            public void onError(String msg) {
                if (!isRefresh) {
                    mSquarePageNum--;
                }
                ToastHelper.showToast("网络异常，请稍后重试...");
                refreshFinish();
            }
        });
    }

    /**
     * Both indicators are reset because the callers do not record whether a refresh or a load-more
     * started the request.
     */
    public void refreshFinish() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        // Loads the next page of whichever tab is currently selected.
        if (mTabPosition == 0) {
            refreshDemandSquare(false);
        } else if (mTabPosition == 1) {
            refreshMyDemand(false);
        } else if (mTabPosition == 2){
            refreshMyDeal(false);
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position is stored first because refresh and the later checks in showTabContent read
        // mTabPosition. Each tab switch then reloads that tab from page 1.
        mTabPosition = tab.getPosition();
        showTabContent(mTabPosition);
        refresh();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.locationLayout:
            case R.id.locationHome:
                Bundle bundle = new Bundle();
                // The current label text is passed to the area picker under "location", and its
                // result comes back in onActivityResult under request code 111.
                bundle.putString("location", mLocalView.getText().toString());
                ActivityHelper.changeActivityForResult(this, bundle, AreaListActivity.class, 111);
                break;
            case R.id.info:
                // The info and photo entries both open the same detail screen for the logged-in
                // user's code.
                UserDetail2Activity.launch(AppGlobalHelper.getInstance().getUserCode(), "个人详细", this);
                break;
            case R.id.photo:
                UserDetail2Activity.launch(AppGlobalHelper.getInstance().getUserCode(), "个人详细", this);
                break;
            case R.id.publish:
                //创建技能
                ActivityHelper.changeActivity(getActivity(), null, MakeMoneyActivity.class);
                break;
            case R.id.filter:
                // Request code 100 connects this screen to the filter branch of onActivityResult.
                ActivityHelper.changeActivityForResult(this, null, LeaseFilterActivity.class, 100);
                break;
            case R.id.messageLayout:
                // The conversation screen opens only when the IM kit has been initialised;
                // otherwise the click is ignored.
                if (MyApp.sYWIMKit != null) {
                    Intent intent = MyApp.sYWIMKit.getConversationActivityIntent();
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The RESULT_OK check means that cancelling the filter screen keeps the previous filter
        // values.
        if (requestCode == 100 && resultCode == getActivity().RESULT_OK) {
            String age = data.getStringExtra("age");
            // Maps the age choice to a range; for example, "BETWEEN" gives 25 to 35. Any other
            // value leaves the previous range unchanged.
            if (age.equals("LESS")) {
                mStartAge = 0;
                mEndAge = 25;
            } else if (age.equals("BETWEEN")) {
                mStartAge = 25;
                mEndAge = 35;
            } else if (age.equals("ABOVE")) {
                mStartAge = 35;
                mEndAge = 120;
            }
            String gender = data.getStringExtra("gender");
            // Only "1" and "0" change mGender; any other value keeps the previous setting.
            if (gender.equals("1")) {
                mGender = 1;
            } else if (gender.equals("0")) {
                mGender = 0;
            }
            // Only the square is refetched from page 1, because only it uses the filter. This
            // happens even when another tab is selected.
            refreshDemandSquare(true);
        } else if (requestCode == 111 && resultCode == getActivity().RESULT_OK) {
            String loc = data.getStringExtra("location");
            // Only the label changes here; the coordinates and city in AppConfig are left
            // unchanged.
            mLocalView.setText(loc);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means success. On a null result or any other code, the label and the
        // AppConfig values keep what they had. On success, the coordinates are stored in static
        // AppConfig fields for use outside this fragment.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mLocalView.setText(aMapLocation.getCity());
                AppConfig.sLat = aMapLocation.getLatitude();
                AppConfig.sLon = aMapLocation.getLongitude();
                AppConfig.sLocationCity = aMapLocation.getCity();
            }
        }
    }

    /**
     * An inner class, so it can use this fragment's mDemandRequest and mSwipeToLoadLayout.
     */
    class DemandBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the default when the extra is missing, and such a broadcast is ignored.
            int demandId = intent.getExtras().getInt("demandId", -1);
            if (demandId != -1) {
                Log.i("demo_user", "demandId != -1");
                mDemandRequest.addMyDemand(demandId, new IGsonResponse<BaseData>() {
                    @Override
                    public void onSuccess(BaseData modelBase, ArrayList<BaseData> list, String response) {
                        if (modelBase.isSuccess()) {
                            // Turning refreshing on runs onRefresh, which reloads the current tab
                            // so the added demand can appear in it.
                            mSwipeToLoadLayout.setRefreshing(true);
                        } else {
                            ToastHelper.showToast(modelBase.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastHelper.showToast("网络异常，请稍后重试...");
                    }
                });

            }
        }

    }

}
