/*
 * Shows a looping image banner above a vertical list of skill groups, and fills both from two
 * separate network requests that refresh() starts together on view creation and on each
 * pull-to-refresh. Each response is copied into a list the fragment owns: banners go into
 * mBannerArrayList and into a parallel list of image URLs for the pager, and skill groups are
 * refilled in place into the list given to ChoiceAdapter. The pull-to-refresh spinner is turned
 * off only by the skill-group callbacks. Banner taps are resolved by pager position against
 * mBannerArrayList.
 */
package com.ralrovo.smallpig.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.MainActivity;
import com.ralrovo.smallpig.activities.SearchActivity;
import com.ralrovo.smallpig.adapter.ChoiceAdapter;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.Banner;
import com.ralrovo.smallpig.data.BannerWrapper;
import com.ralrovo.smallpig.data.ChoiceSkillGroup;
import com.ralrovo.smallpig.data.ChoiceSkillGroupWrapper;
import com.ralrovo.smallpig.request.AdvertRequest;
import com.ralrovo.smallpig.request.SelectionRequest;

import gao.ghqlibrary.adapter.BaseLoopPagerAdapter;
import gao.ghqlibrary.adapter.NormalLoopPagerAdapter;
import com.ralrovo.smallpig.base.BasePigWebActivity;
import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

/**
 * Acts as the click listener for the search icon, the swipe-to-refresh listener and the banner
 * item click listener, so every user action on this screen comes back into this class.
 */
public class ChoiceFragment extends MyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, NormalLoopPagerAdapter.OnBannerItemClickListener {
    MainActivity mMainActivity;
    RecyclerView mChoiceRecycler;
    ImageView mSearchImage;
    ChoiceAdapter mChoiceAdapter;
    SwipeRefreshLayout mRefreshLayout;
    ViewPager mViewPager;
    LinearLayout mIndicatorLayout;
    NormalLoopPagerAdapter mNormalLoopPagerAdapter;

    AdvertRequest mAdvertRequest = new AdvertRequest();
    SelectionRequest mSelectionRequest = new SelectionRequest();
    /**
     * Handed to ChoiceAdapter once in onViewCreated; refreshChoice clears and refills this same
     * list object instead of assigning a new one, so the adapter keeps the list it was given.
     */
    ArrayList<ChoiceSkillGroup> mSkillGroupArrayList = new ArrayList<>();
    /**
     * Kept in the same order as the URL list passed to the pager adapter, because onItemClick
     * indexes it by pager position.
     */
    ArrayList<Banner> mBannerArrayList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mMainActivity = (MainActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choice, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = (ViewPager) view.findViewById(R.id.default_banner_viewPager);
        mIndicatorLayout = (LinearLayout) view.findViewById(R.id.default_banner_indicators);
        // The adapter gets both the pager and the indicator container; its images arrive later
        // through notifyDataSetChanged(List) in refreshBanner.
        mNormalLoopPagerAdapter = new NormalLoopPagerAdapter(mViewPager, mIndicatorLayout);
        mNormalLoopPagerAdapter.setIndicatorsViewGravity(BaseLoopPagerAdapter.Gravity.CENTER);
        mNormalLoopPagerAdapter.setOnBannerItemClickListener(this);
        mViewPager.setAdapter(mNormalLoopPagerAdapter);

        mSearchImage = (ImageView) view.findViewById(R.id.search);
        mSearchImage.setOnClickListener(this);
        mChoiceRecycler = (RecyclerView) view.findViewById(R.id.choiceList);
        // The coordinates are read from AppConfig at this moment, when the view is created.
        mChoiceAdapter = new ChoiceAdapter(mSkillGroupArrayList, getActivity(), AppConfig.sLat, AppConfig.sLon);
        mChoiceRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChoiceRecycler.setAdapter(mChoiceAdapter);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setColorSchemeResources(AppConfig.sARRAY_REFRESH_COLOR_ID);
        // The spinner is shown up front because refresh() below starts loading at once; only
        // refreshChoice's callbacks turn it off again.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
        refresh();
    }

    /**
     * Both requests are sent back to back without waiting, so their callbacks can arrive in either
     * order.
     */
    public void refresh() {
        refreshBanner();
        refreshChoice();
    }

    public void refreshBanner() {
        mAdvertRequest.getBannerList("SELECTION_HOME", new IGsonResponse<BannerWrapper>() {
            @Override
            public void onSuccess(BannerWrapper model, ArrayList<BannerWrapper> dataList, String originalResult) {
                // Banners are replaced only on a successful response whose data passes
                // ListHelper.isValidList; otherwise the banners already shown stay and the server
                // message is toasted.
                if (model.isSuccess() && ListHelper.isValidList(model.getData())) {
                    mBannerArrayList.clear();
                    mBannerArrayList.addAll(model.getData());
                    // The URLs are built in the same order as mBannerArrayList, for example three
                    // banners A, B, C give URLs [A, B, C], so a tap on pager position 1 opens
                    // banner B's address.
                    ArrayList<String> mBannerList = new ArrayList<>();
                    for (Banner item : model.getData()) {
                        mBannerList.add(item.getImgUrl());
                    }
                    mNormalLoopPagerAdapter.notifyDataSetChanged(mBannerList);
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    public void refreshChoice() {
        mSelectionRequest.getChoiceGroupListBySkill(AppConfig.sLat, AppConfig.sLon, null, new IGsonResponse<ChoiceSkillGroupWrapper>() {
            @Override
            public void onSuccess(ChoiceSkillGroupWrapper model, ArrayList<ChoiceSkillGroupWrapper> dataList, String originalResult) {
                if (model.isSuccess()) {
                    // A successful response whose list fails the validity check keeps the
                    // previously shown groups rather than clearing the list.
                    if (ListHelper.isValidList(model.getData())) {
                        mSkillGroupArrayList.clear();
                        mSkillGroupArrayList.addAll(model.getData());
                        mChoiceAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
                // Reached after both success branches, so the spinner stops whether the server
                // accepted the request or not.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String result) {
                // On a network failure a fixed toast is shown and the spinner is stopped, so the
                // list keeps its old content.
                ToastHelper.showToast("网络异常，请稍后重试...");
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // Opens the search screen with no extras.
                ActivityHelper.changeActivity(getActivity(), null, SearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The pull gesture reruns both the banner and the skill-group requests.
        refresh();
    }

    @Override
    public void onItemClick(int position) {
        // The position must lie inside mBannerArrayList; a banner with an empty URL address makes
        // the tap do nothing.
        if (!TextUtils.isEmpty(mBannerArrayList.get(position).getUrlAddress())) {
            BasePigWebActivity.launchActivity(getActivity(), mBannerArrayList.get(position).getUrlAddress(), true, "");
        }
    }
}
