/*
 * Shows the feed of one publisher, whose code arrives as the "promulgator" argument, paged with
 * pull-to-refresh and pull-up loading. refreshFeed sends that code together with the current
 * user's code from AppGlobalHelper. It adds to or replaces mFeedArrayList, which the adapter
 * draws, and switches between the list and an empty-state TextView. mPageNum advances before each
 * request and is rolled back when a load-more fails.
 */
package com.ralrovo.smallpig.fragments.selection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.UserDynamicAdapter;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.Feed;
import com.ralrovo.smallpig.data.FeedWrapper;
import com.ralrovo.smallpig.request.FeedRequest;

import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

/**
 * 精选的动态tab
 */
public class SelectionDynamicFragment extends MyFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Publisher code read once in onViewCreated and sent as the target with every request.
     */
    String mTargetCode;
    RecyclerView mRecommendRecycler;
    SwipeToLoadLayout mSwipeToLoadLayout;
    UserDynamicAdapter mUserDynamicAdapter;
    ArrayList<Feed> mFeedArrayList = new ArrayList<>();
    int mPageNum = 1;
    /**
     * Eight items per page, so page 2 covers items 9 to 16.
     */
    int mPageSize = 8;
    FeedRequest mFeedRequest = new FeedRequest();
    TextView mEmptyView;

    public static SelectionDynamicFragment newInstance(String promulgator) {
        Bundle b = new Bundle();
        b.putString("promulgator", promulgator);
        SelectionDynamicFragment f = new SelectionDynamicFragment();
        f.setArguments(b);
        return f;
    }

    public SelectionDynamicFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selection_dynamic, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTargetCode = getArguments().getString("promulgator");

        mSwipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mRecommendRecycler = (RecyclerView) view.findViewById(R.id.swipe_target);
        mRecommendRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUserDynamicAdapter = new UserDynamicAdapter(getActivity(), mFeedArrayList);
        mRecommendRecycler.setAdapter(mUserDynamicAdapter);
        // No request is made directly here; the refreshing state set on the swipe layout is what
        // leads to onRefresh and the first refreshFeed(true).
        mSwipeToLoadLayout.setRefreshing(true);

        mEmptyView = (TextView) view.findViewById(R.id.empty);
    }

    public void refreshFeed(final boolean refresh) {
        if (refresh) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        mFeedRequest.getOwnFeedList(mPageNum, mPageSize, mTargetCode, AppGlobalHelper.getInstance().getUserCode(), new IGsonResponse<FeedWrapper>() {
            @Override
            public void onSuccess(FeedWrapper model, ArrayList<FeedWrapper> list, String responseString) {
                if (model.isSuccess()) {
                    // New items are added only when the page is non-empty. A non-empty page also
                    // hides the empty view, in case an earlier empty refresh had shown it.
                    if (ListHelper.isValidList(model.getData())) {
                        if (refresh) {
                            mFeedArrayList.clear();
                        }

                        mFeedArrayList.addAll(model.getData());
                        mUserDynamicAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(View.GONE);
                        mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                    }
                    // An empty result shows the empty state only on refresh, with the server's
                    // message as its text. An empty load-more page leaves the current feed on
                    // screen.
                    if (refresh) {
                        if (!ListHelper.isValidList(model.getData())) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mEmptyView.setText(model.getMessage());
                            // The whole swipe layout is hidden, not just the list, so no pull
                            // gesture is available while the empty text is shown.
                            mSwipeToLoadLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Only load-more rolls back, so a refresh always leaves mPageNum at 1; for
                    // example, a failed request for page 3 sets it back to 2.
                    if (!refresh) mPageNum--;
                    ToastHelper.showToast(model.getMessage());
                }
                // Both indicators are stopped on every success path, whichever gesture started the
                // request.
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onError(String err) {
                // Same rollback as a non-success response, so the next pull-up asks for the failed
                // page again.
                if (!refresh) mPageNum--;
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
        refreshFeed(true);
    }
}
