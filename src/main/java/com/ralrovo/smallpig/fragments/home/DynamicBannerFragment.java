/*
 * Home screen with a looping image banner, a marquee of broadcast messages, a five-column grid of
 * hot skill tags and a paged feed list, all inside a swipe layout that supports refresh and
 * load-more. onViewCreated sets up the views and adapters, then puts the swipe layout into its
 * refreshing state; onRefresh leads to refresh(), which sends four separate requests. Each
 * callback writes into a list owned by the fragment, and the adapters read those lists. Only the
 * feed callbacks turn the spinners off. Feed paging moves mPageNum forward before a load-more and
 * moves it back if that load-more fails.
 */
package com.ralrovo.smallpig.fragments.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.fragment.SDiscoverFragment;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.MainActivity;
import com.ralrovo.smallpig.adapter.HomeHotTagAdapter;
import com.ralrovo.smallpig.adapter.RecommendAdapter;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.Banner;
import com.ralrovo.smallpig.data.BannerWrapper;
import com.ralrovo.smallpig.data.Feed;
import com.ralrovo.smallpig.data.FeedWrapper;
import com.ralrovo.smallpig.data.Message;
import com.ralrovo.smallpig.data.MessageWrapper;
import com.ralrovo.smallpig.data.SkillTag;
import com.ralrovo.smallpig.data.SkillTagWrapper;
import com.ralrovo.smallpig.request.AdvertRequest;
import com.ralrovo.smallpig.request.FeedRequest;
import com.ralrovo.smallpig.request.ForestRequest;
import com.ralrovo.smallpig.request.MessageRequest;
import com.sunfusheng.marqueeview.MarqueeView;

import gao.ghqlibrary.adapter.BaseLoopPagerAdapter;
import gao.ghqlibrary.adapter.NormalLoopPagerAdapter;
import com.ralrovo.smallpig.base.BasePigWebActivity;
import gao.ghqlibrary.helpers.DateHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.Date;

public class DynamicBannerFragment extends MyFragment implements
        OnRefreshListener,
        OnLoadMoreListener,
        NormalLoopPagerAdapter.OnBannerItemClickListener{
    AdvertRequest mAdvertRequest = new AdvertRequest();
    FeedRequest mFeedRequest = new FeedRequest();
    ForestRequest mForestRequest = new ForestRequest();
    MessageRequest mMessageRequest = new MessageRequest();

    NormalLoopPagerAdapter mBannerAdapter;

    SwipeToLoadLayout mSwipeToLoadLayout;
    ViewPager mBannerPager;
    RecyclerView mRecommendRecycler,mMenuRecycler;

    LinearLayout mBannerLayout;
    MarqueeView mMarqueeView;


    RecommendAdapter mRecommendAdapter;
    HomeHotTagAdapter mHotTagAdapter;
    /**
     * Passed to RecommendAdapter in onViewCreated and never reassigned; the feed callbacks change
     * it in place and then call notifyDataSetChanged.
     */
    ArrayList<Feed> mFeedArrayList = new ArrayList<>();

    /**
     * 1-based page index for the feed; refreshFeed resets it to 1 and each load-more advances it
     * by one, stepping it back again if that load-more fails.
     */
    int mPageNum = 1;
    /**
     * Number of feed items requested per page.
     */
    int mPageSize = 8;

    /**
     * Set only when the host is a MainActivity. When it is null, refreshFeed reads the city from
     * the SMainActivity path instead.
     */
    MainActivity mMainActivity;
    ArrayList<SkillTag> mTagArrayList = new ArrayList<>();
    /**
     * Kept in the same order as the image URL list given to mBannerAdapter, so a banner click
     * position indexes straight into it.
     */
    ArrayList<Banner> mBannerArrayList = new ArrayList<>();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity){
            mMainActivity = (MainActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_official, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mBannerPager = (ViewPager) view.findViewById(R.id.default_banner_viewPager);
        mBannerLayout = (LinearLayout) view.findViewById(R.id.default_banner_indicators);
        // The adapter drives both the pager pages and the indicator dots in mBannerLayout.
        mBannerAdapter = new NormalLoopPagerAdapter(mBannerPager, mBannerLayout);
        mBannerPager.setAdapter(mBannerAdapter);
        mBannerAdapter.setIndicatorsViewGravity(BaseLoopPagerAdapter.Gravity.CENTER);
        mBannerAdapter.setOnBannerItemClickListener(this);

        mSwipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mRecommendRecycler = (RecyclerView) view.findViewById(R.id.recommendRecycler);
        mRecommendRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecommendAdapter = new RecommendAdapter(getActivity(), mFeedArrayList);
        mRecommendRecycler.setAdapter(mRecommendAdapter);

        mMenuRecycler= (RecyclerView) view.findViewById(R.id.menuRecycler);
        // Hot tags are laid out five per row.
        mMenuRecycler.setLayoutManager(new GridLayoutManager(getActivity(),5));
        mMarqueeView= (MarqueeView) view.findViewById(R.id.marqueeView);

        // Starts the swipe layout in its refreshing state so the first load shows the spinner.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    /**
     * The four requests are independent and can finish in any order. Only refreshFeed clears the
     * refreshing and loading-more states.
     */
    public void refresh() {
        refreshBanner();
        refreshFeed(true);
        refreshHotTag();
        refreshMessage();
    }

    /**
     * Only the content strings of the messages reach the marquee. On failure, an error or an empty
     * list, the current marquee text stays as it is.
     */
    public void refreshMessage() {
        mMessageRequest.getBroadcastList(new IGsonResponse<MessageWrapper>() {
            @Override
            public void onSuccess(MessageWrapper model, ArrayList<MessageWrapper> list, String rawData) {
                if (model.isSuccess()){
                    if (ListHelper.isValidList(model.getData())){
                        ArrayList<String> dataList = new ArrayList<String>();
                        for (Message message : model.getData()) {
                            dataList.add(message.getContent());
                        }
                        mMarqueeView.startWithList(dataList);
                    }
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    //刷新热门标签
    public void refreshHotTag() {
        // On success the tag list is rebuilt from the server data, and one fixed trailing entry
        // with id -1 and the all-category drawable is added. A new HomeHotTagAdapter is set on
        // each success rather than notifying the old one.
        mForestRequest.getHomeSkillTag(new IGsonResponse<SkillTagWrapper>() {
            @Override
            public void onSuccess(SkillTagWrapper model, ArrayList<SkillTagWrapper> list, String rawData) {
                if (model.isSuccess()){
                    mTagArrayList.clear();
                    mTagArrayList.addAll(model.getData());
                    SkillTag skillTag = new SkillTag();
                    skillTag.setDrawRedId(R.drawable.label_category_all);
                    skillTag.setName("全部");
                    skillTag.setId(-1);
                    mTagArrayList.add(skillTag);
                    mHotTagAdapter = new HomeHotTagAdapter(getActivity(), mTagArrayList);
                    mMenuRecycler.setAdapter(mHotTagAdapter);
                }else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    public void refreshBanner() {
        // Banners are requested for the "FEED_HOME" slot. They are replaced only when the call
        // succeeds with a non-empty list; otherwise the banners already shown stay.
        mAdvertRequest.getBannerList("FEED_HOME", new IGsonResponse<BannerWrapper>() {
            @Override
            public void onSuccess(BannerWrapper model, ArrayList<BannerWrapper> list, String rawData) {
                ArrayList<String> bannerList = new ArrayList<>();
                if (model.isSuccess() && ListHelper.isValidList(model.getData())){
                    mBannerArrayList.clear();
                    mBannerArrayList.addAll(model.getData());
                    for (Banner banner : model.getData()) {
                        bannerList.add(banner.getImgUrl());
                    }
                    // URLs are collected in the same order as mBannerArrayList, which keeps
                    // onItemClick positions aligned.
                    mBannerAdapter.notifyDataSetChanged(bannerList);
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    /**
     * With refresh true the feed restarts at page 1; otherwise the next page is requested.
     * Example: after pages 1 and 2 a load-more sets mPageNum to 3. If that call fails it drops
     * back to 2, so the next load-more asks for page 3 again.
     */
    public void refreshFeed(final boolean refresh) {
        if (refresh){
            mPageNum = 1;
        }else {
            mPageNum++;
        }
        // The current time, formatted by DateHelper, is sent with each page request.
        String searchTime = DateHelper.formatDateTime(new Date(System.currentTimeMillis()));

        //获取发现页定位信息（第一代首页用 MainActivity 记下的城市）
        String city;
        // Two host layouts are supported: MainActivity supplies the city directly, and any other
        // host is treated as SMainActivity.
        if (mMainActivity != null) {
            city = mMainActivity.getLocationStr();
        } else {
            // The city is read from the text of mLocalView in the fragment registered under the
            // tag "mSDiscoverFragment" in the host's support fragment manager.
            SMainActivity mainActivity = (SMainActivity) getActivity();
            SDiscoverFragment sDiscoverFragment =
                    (SDiscoverFragment) mainActivity.getSupportFragmentManager()
                            .findFragmentByTag("mSDiscoverFragment");
            city = sDiscoverFragment.mLocalView.getText().toString();
        }



        mFeedRequest.getList(mPageNum, mPageSize, 100, 0, searchTime, city, new IGsonResponse<FeedWrapper>() {
            @Override
            public void onSuccess(FeedWrapper model, ArrayList<FeedWrapper> list, String rawData) {
                if (model.isSuccess()){
                    if (ListHelper.isValidList(model.getData())){
                        // A refresh replaces the list; a load-more appends to it.
                        if (refresh){
                            mFeedArrayList.clear();
                        }
                        mFeedArrayList.addAll(model.getData());
                        mRecommendAdapter.notifyDataSetChanged();
                    }else {
                        // An empty page clears the list on refresh so stale items do not remain.
                        // On load-more nothing changes and mPageNum keeps its advanced value.
                        if (refresh){
                            mFeedArrayList.clear();
                            mRecommendAdapter.notifyDataSetChanged();
                        }
                    }
                }else {
                    // When the server reports failure on a load-more, the page counter is rolled
                    // back so the same page is requested next time.
                    if (!refresh){
                        mPageNum--;
                    }
                    ToastHelper.showToast(model.getMessage());
                }
                // Both states are reset whichever gesture started the call, so the spinner stops
                // on every success path.
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onError(String errMsg) {
                // A network error rolls the page back the same way a server-side failure does.
                if (!refresh){
                    mPageNum--;
                }
                ToastHelper.showToast("网络异常，请稍后重试...");
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        });
    }
    @Override
    public void onLoadMore() {
        refreshFeed(false);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onItemClick(int position) {
        // A banner with no URL does nothing when clicked; otherwise its URL opens in
        // BasePigWebActivity.
        if (!TextUtils.isEmpty(mBannerArrayList.get(position).getUrlAddress())){
            BasePigWebActivity.launchActivity(getActivity(),mBannerArrayList.get(position).getUrlAddress(),true,"");
        }
    }
}
