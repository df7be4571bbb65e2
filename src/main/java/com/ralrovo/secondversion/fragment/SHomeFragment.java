/*
 * Builds the home screen: a looping banner, a grid of skill tags, a scrolling broadcast marquee, a
 * hot-selection grid and a paged list of Lucrative items, all inside a pull-to-refresh and
 * load-more layout. onViewCreated binds the views, starts a single location fix and puts the swipe
 * layout into its refreshing state. A pull to refresh ends in refresh(), which fires five
 * independent requests; each callback updates only its own section. The list requests share
 * mPageNum, mLucrativeType and mHashMap, so the sort dialog, the filter activity result and
 * load-more all reload through refreshLucrative with the current sort and filters. Location
 * results go both to the city label and to static AppConfig fields.
 */
package com.ralrovo.secondversion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.secondversion.activity.ChoiceActivity;
import com.ralrovo.secondversion.activity.HomeLucrativeFilterActivity;
import com.ralrovo.secondversion.adapter.HotSelectionAdapter;
import com.ralrovo.secondversion.adapter.LucrativeAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.AreaListActivity;
import com.ralrovo.smallpig.activities.SearchActivity;
import com.ralrovo.smallpig.adapter.HomeHotTagAdapter;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyApp;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.Banner;
import com.ralrovo.smallpig.data.BannerWrapper;
import com.ralrovo.smallpig.data.HotSelection;
import com.ralrovo.smallpig.data.HotSelectionWrapper;
import com.ralrovo.smallpig.data.Lucrative;
import com.ralrovo.smallpig.data.LucrativeWrapper;
import com.ralrovo.smallpig.data.Message;
import com.ralrovo.smallpig.data.MessageWrapper;
import com.ralrovo.smallpig.data.SkillTag;
import com.ralrovo.smallpig.data.SkillTagWrapper;
import com.ralrovo.smallpig.request.AdvertRequest;
import com.ralrovo.smallpig.request.ForestRequest;
import com.ralrovo.smallpig.request.LucrativeRequest;
import com.ralrovo.smallpig.request.MessageRequest;
import com.ralrovo.smallpig.request.SelectionRequest;
import com.ralrovo.smallpig.widget.SortDialog;
import com.sunfusheng.marqueeview.MarqueeView;

import gao.ghqlibrary.adapter.BaseLoopPagerAdapter;
import gao.ghqlibrary.adapter.NormalLoopPagerAdapter;
import gao.ghqlibrary.base.BaseApplication;
import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class SHomeFragment extends MyFragment implements NormalLoopPagerAdapter.OnBannerItemClickListener, OnRefreshListener, OnLoadMoreListener, AMapLocationListener, View.OnClickListener, SortDialog.OnSelectSortListener {
    ViewPager                               mBannerPager;
    LinearLayout                            mBannerLayout;
    NormalLoopPagerAdapter                  mBannerAdapter;
    SwipeToLoadLayout                       mSwipeToLoadLayout;
    RecyclerView                            mMenuRecycler;
    RecyclerView                            mLucrativeRecycler;
    MarqueeView mMarqueeView;
    public TextView                         mLocalView;
    LinearLayout                            mLocationLayout;
    HotSelectionAdapter                     mHotSelectionAdapter;
    RecyclerView                            mHotSelectionRecycler;
    LucrativeAdapter                        mLucrativeAdapter;
    RelativeLayout                          mSearchLayout;
    LinearLayout                            mMessageLayout;
    RelativeLayout                          mHotLeaseLayout;
    RelativeLayout                          mFilterLayout;
    RelativeLayout mSortLayout;
    ImageView                               mMessageTipImage;
    /**
     * Created once in onViewCreated and reused; each tap on the sort layout shows the same dialog
     * instance.
     */
    SortDialog                               mSortDialog;

    HomeHotTagAdapter mHotTagAdapter;
    /**
     * One request helper per data source; each method below uses only its own helper.
     */
    AdvertRequest mAdvertRequest = new AdvertRequest();
    ForestRequest mForestRequest = new ForestRequest();
    MessageRequest mMessageRequest = new MessageRequest();
    SelectionRequest mSelectionRequest = new SelectionRequest();
    LucrativeRequest mLucrativeRequest = new LucrativeRequest();

    ArrayList<Banner> mBannerArrayList = new ArrayList<>();
    ArrayList<SkillTag> mTagArrayList = new ArrayList<>();
    ArrayList<Lucrative> mLucrativeArrayList = new ArrayList<Lucrative>();
    /**
     * Created in initLocation and released and set to null in onDestroyView.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Request codes that onActivityResult uses to tell the city picker apart from the filter
     * screen.
     */
    final int REQUEST_LOCATION = 102;
    final int REQUEST_FILTER = 103;
    ArrayList<HotSelection> mHotSelectionsList = new ArrayList<>();
    /**
     * Page of the Lucrative list last requested: set to 1 on refresh, raised by one on load-more
     * and lowered again when a load-more fails.
     */
    int mPageNum = 1;
    int mPageSize = 6;
    /**
     * Extra list parameters sent with every list request; the filter screen result fills the keys
     * "gender" and "ageRange". They persist across later refreshes, sorts and load-mores.
     */
    HashMap<String, Object> mHashMap = new HashMap();
    /**
     * Sort type sent with every list request; replaced when a sort is picked in the dialog.
     */
    String mLucrativeType = "DEFAULT";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached here and the fragment
        // framework adds it to the container.
        return inflater.inflate(R.layout.fragment_shome, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These two ids come from the library's resources rather than the app's R, so the fragment
        // layout must contain the library's banner views.
        mBannerPager = (ViewPager) view.findViewById(gao.ghqlibrary.R.id.default_banner_viewPager);
        mBannerLayout = (LinearLayout) view.findViewById(gao.ghqlibrary.R.id.default_banner_indicators);
        // The adapter gets both the pager and the indicator row so it can keep the dots in step
        // with the pages.
        mBannerAdapter = new NormalLoopPagerAdapter(mBannerPager, mBannerLayout);
        mBannerPager.setAdapter(mBannerAdapter);
        mBannerAdapter.setIndicatorsViewGravity(BaseLoopPagerAdapter.Gravity.CENTER);
        mBannerAdapter.setOnBannerItemClickListener(this);
        mSwipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mMenuRecycler = (RecyclerView) view.findViewById(R.id.menuRecycler);
        // Five-column grid for the skill tags; its adapter is attached only once refreshHotTag
        // succeeds.
        mMenuRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mMarqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);

        mLocalView = (TextView) view.findViewById(R.id.locationHome);
        mLocationLayout = (LinearLayout) view.findViewById(R.id.locationLayout);
        mLocationLayout.setOnClickListener(this);

        mHotSelectionAdapter = new HotSelectionAdapter(getActivity(), mHotSelectionsList);
        mHotSelectionRecycler = (RecyclerView) view.findViewById(R.id.hotLeaseRecycler);
        mHotSelectionRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mHotSelectionRecycler.setAdapter(mHotSelectionAdapter);

        mLucrativeAdapter = new LucrativeAdapter(getActivity(), mLucrativeArrayList);
        mLucrativeRecycler = (RecyclerView) view.findViewById(R.id.lucrativeRecycler);
        mLucrativeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLucrativeRecycler.setAdapter(mLucrativeAdapter);

        mSearchLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);
        mSearchLayout.setOnClickListener(this);

        mMessageLayout = (LinearLayout) view.findViewById(R.id.messageLayout);
        mMessageLayout.setOnClickListener(this);

        mHotLeaseLayout = (RelativeLayout) view.findViewById(R.id.hotLeaseLayout);
        mHotLeaseLayout.setOnClickListener(this);

        mFilterLayout = (RelativeLayout) view.findViewById(R.id.filterLayout);
        mFilterLayout.setOnClickListener(this);

        mSortLayout = (RelativeLayout) view.findViewById(R.id.sortLayout);
        mSortLayout.setOnClickListener(this);
        mSortDialog = new SortDialog(getActivity());
        mSortDialog.setOnSelectSortListener(this);

        mMessageTipImage = (ImageView) view.findViewById(R.id.messageTip);
        // Hidden until refresh() finds unread messages.
        mMessageTipImage.setVisibility(View.GONE);

        // Location starts before the first refresh so the city label can fill in while data loads.
        initLocation();
        // Shows the refreshing indicator at startup; the list and banner callbacks turn it off.
        mSwipeToLoadLayout.setRefreshing(true);

    }

    @Override
    public void onDestroyView() {
        // The null check makes repeated calls harmless, since the client is set to null after it
        // is destroyed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Shows the unread dot only when the IM kit exists and its total unread count is above zero,
     * then starts all five section requests without waiting on any of them.
     */
    public void  refresh() {
        if (MyApp.sYWIMKit != null && MyApp.sYWIMKit.getConversationService().getAllUnreadCount() > 0) {
            mMessageTipImage.setVisibility(View.VISIBLE);
        } else {
            mMessageTipImage.setVisibility(View.GONE);
        }
        refreshBanner();
        refreshHotTag();
        refreshBroadcast();
        refreshHotSelection();
        // The list always restarts at page 1 with the current sort and filters.
        refreshLucrative(true, mLucrativeType, mHashMap);
    }

    /**
     * Pages through the list: with isRefresh the page resets to 1 and the list is replaced,
     * otherwise the next page is appended. For example, on page 3 a load-more requests page 4; if
     * that fails the page goes back to 3, so the next load-more asks for page 4 again.
     */
    public void refreshLucrative(boolean isRefresh, String type, HashMap<String, Object> hashMap) {
        if (isRefresh) {
            mPageNum = 1;
        } else {
            mPageNum = mPageNum + 1;
        }
        mLucrativeRequest.getList(hashMap, mPageNum, mPageSize, type, "", new IGsonResponse<LucrativeWrapper>() {
            @Override
            public void onSuccess(LucrativeWrapper model, ArrayList<LucrativeWrapper> wrapperList, String json) {
                if (model.isSuccess()) {
                    if (isRefresh) {
                        // The old items are cleared only after a successful response, so a failed
                        // refresh keeps what was on screen.
                        mLucrativeArrayList.clear();
                    }
                    mLucrativeArrayList.addAll(model.getData());
                    mLucrativeAdapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(model.getMessage());
                    if (!isRefresh) {
                        // A failed refresh leaves the page at 1, so only a load-more needs rolling
                        // back.
                        mPageNum = mPageNum - 1;
                    }
                }
                // Both indicators are stopped on every outcome, since the same callback serves
                // pull-to-refresh and load-more.
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
            }
            @Override
            public void onError(String message) {
                ToastHelper.showToast("网络异常，请稍后重试...");
                if (!isRefresh) {
                    mPageNum = mPageNum - 1;
                }
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        });
    }


    /**
     * Replaces the list with items matching age and gender through a separate request; it does not
     * change mPageNum, mHashMap or the swipe indicators, and on failure the current list stays.
     */
    public void filterLucrative(String age, String gender){
        mLucrativeRequest.filterLucrative(age, gender, new IGsonResponse<LucrativeWrapper>() {
            @Override
            public void onSuccess(LucrativeWrapper model, ArrayList<LucrativeWrapper> wrapperList, String json) {
                if (model.isSuccess()) {
                    mLucrativeArrayList.clear();
                    mLucrativeArrayList.addAll(model.getData());
                    mLucrativeAdapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(model.getMessage());

                }
            }

            @Override
            public void onError(String message) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    /**
     * On success clears the list the adapter was built with, refills it with the response data and
     * notifies the adapter; on failure the old items stay.
     */
    public void refreshHotSelection() {
        mSelectionRequest.getHotSelection(new IGsonResponse<HotSelectionWrapper>() {
            @Override
            public void onSuccess(HotSelectionWrapper model, ArrayList<HotSelectionWrapper> wrapperList, String json) {
                if (model.isSuccess()) {
                    mHotSelectionsList.clear();
                    mHotSelectionsList.addAll(model.getData());
                    mHotSelectionAdapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(model.getMessage());

                }
            }


            @Override
            public void onError(String message) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    /**
     * Maps each banner to its image URL and hands that list to the adapter; an empty or failed
     * response leaves the current banners in place.
     */
    public void refreshBanner() {
        mAdvertRequest.getBannerList("FEED_HOME", new IGsonResponse<BannerWrapper>() {
            @Override
            public void onSuccess(BannerWrapper model, ArrayList<BannerWrapper> wrapperList, String json) {
                ArrayList<String> bannerList = new ArrayList<>();
                if (model.isSuccess() && ListHelper.isValidList(model.getData())) {
                    for (Banner item: model.getData()) {
                        bannerList.add(item.getImgUrl());
                    }
                    mBannerAdapter.notifyDataSetChanged(bannerList);
                }
                // Whichever of the banner or list responses arrives first ends the refreshing
                // indicator; a banner network error does not.
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * On success rebuilds the tag list from the response, then appends a local "全部" tag with id -1
     * and its own drawable as the last cell. A new adapter is created and attached each time.
     */
    public void refreshHotTag() {
        mForestRequest.getHomeSkillTag(new IGsonResponse<SkillTagWrapper>() {
            @Override
            public void onSuccess(SkillTagWrapper model, ArrayList<SkillTagWrapper> wrapperList, String json) {
                if (model.isSuccess()) {
                    mTagArrayList.clear();
                    mTagArrayList.addAll(model.getData());
                    SkillTag defaultTag = new SkillTag();
                    defaultTag.setDrawRedId(R.drawable.label_category_all);
                    defaultTag.setName("全部");
                    defaultTag.setId(-1);
                    mTagArrayList.add(defaultTag);
                    mHotTagAdapter = new HomeHotTagAdapter(getActivity(), mTagArrayList);
                    mMenuRecycler.setAdapter(mHotTagAdapter);
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    public void refreshBroadcast() {
        // Hidden while loading; any response that reaches onSuccess shows it again, even one that
        // is empty or not successful, while a network error leaves it hidden.
        mMarqueeView.setVisibility(View.INVISIBLE);
        mMessageRequest.getBroadcastList(new IGsonResponse<MessageWrapper>() {
            @Override
            public void onSuccess(MessageWrapper model, ArrayList<MessageWrapper> wrapperList, String json) {
                mMarqueeView.setVisibility(View.VISIBLE);
                if (model.isSuccess() && ListHelper.isValidList(model.getData())) {
                    ArrayList<String> list = new ArrayList<>();
                    for (Message item: model.getData()) {
                        list.add(item.getContent());
                    }
                    // Each broadcast message contributes only its content text to the marquee.
                    mMarqueeView.startWithList(list);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * 初始化定位
     */
    public void initLocation(){
        // The client is created with the application-wide context instead of the fragment's
        // activity.
        mLocationClient = new AMapLocationClient(BaseApplication.getContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single high-accuracy fix is requested instead of continuous updates.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        startProgress();
    }

    /**
     * 开始定位
     */
    public void startProgress(){
        mLocationClient.startLocation();
    }

    /**
     * 定位结束
     */
    public void stopProgress(String city){
        // Only sets the city label; the client itself is not stopped here.
        mLocalView.setText(city);
    }

    @Override
    public void onLoadMore() {
        refreshLucrative(false, mLucrativeType, mHashMap);
    }

    @Override
    public void onRefresh() {
        if (MyApp.sYWIMKit != null) {
            IYWConversationService conversationService = MyApp.sYWIMKit.getConversationService();
            MyApp.sYWIMKit.setShortcutBadger(conversationService.getAllUnreadCount());
        }
        refresh();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 marks a successful fix; other results are ignored and the label keeps
        // its previous text.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            stopProgress(aMapLocation.getCity());
            // Stored in static AppConfig fields so code outside this fragment can read the last
            // known position and city.
            AppConfig.sLat = aMapLocation.getLatitude();
            AppConfig.sLon = aMapLocation.getLongitude();
            AppConfig.sLocationCity = aMapLocation.getCity();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each clickable header area by its view id; the filter and city screens are opened
        // for a result.
        switch (v.getId()) {
            case R.id.filterLayout:
                ActivityHelper.changeActivityForResult(this, null, HomeLucrativeFilterActivity.class, REQUEST_FILTER);
                break;

            case R.id.sortLayout:
                mSortDialog.show();
                break;

            case R.id.locationLayout:
                Bundle chooseCity = new Bundle();
                // The currently shown city is passed under "location"; the picker returns its
                // choice under the same key.
                chooseCity.putString("location", mLocalView.getText().toString());
                ActivityHelper.changeActivityForResult(this, chooseCity, AreaListActivity.class, REQUEST_LOCATION);
                break;

            case R.id.messageLayout:
                // Does nothing when the IM kit has not been initialised.
                if (MyApp.sYWIMKit != null) {
                    Intent intent = MyApp.sYWIMKit.getConversationActivityIntent();
                    startActivity(intent);
                }

                break;

            case R.id.hotLeaseLayout:
                ActivityHelper.changeActivity(getActivity(), null, ChoiceActivity.class);
                break;

            case R.id.searchLayout:
                ActivityHelper.changeActivity(getActivity(), null, SearchActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city result is written only to the label and does not trigger a reload.
        if (requestCode == REQUEST_LOCATION && resultCode == getActivity().RESULT_OK) {
            String location = data.getStringExtra("location");
            mLocalView.setText(location);
        }
        if (requestCode == REQUEST_FILTER && resultCode == getActivity().RESULT_OK) {
            String age = data.getStringExtra("age");
            String gender = data.getStringExtra("gender");
            // New filter values overwrite the earlier ones in the shared map, and the list reloads
            // from page 1 with them.
            mHashMap.put("gender", gender);
            mHashMap.put("ageRange", age);
            refreshLucrative(true, mLucrativeType, mHashMap);
        }
    }

    @Override
    public void onSelectSort(String type) {
        mLucrativeType = type;
        refreshLucrative(true, mLucrativeType, mHashMap);
        mSortDialog.dismiss();
    }
}
