/*
 * Shows the signed-in user's own feed as a paged, swipe-refreshable list. Pull-to-refresh and
 * load-more both go through refresh, which requests one page by number from FeedRequest and then
 * either replaces or extends mFeedArrayList. The adapter is built over that same list, so changing
 * it in place and notifying the adapter is enough to redraw. On opening, the screen sends a
 * clearNum request for "FEED" and puts the layout into its refreshing state.
 */
package com.ralrovo.smallpig.activities.feed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.RecommendAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.BasePageData;
import com.ralrovo.smallpig.data.Feed;
import com.ralrovo.smallpig.data.FeedWrapper;
import com.ralrovo.smallpig.request.AccountRequest;
import com.ralrovo.smallpig.request.FeedRequest;

import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class FeedListActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * This list instance is handed to the adapter and is only ever cleared or appended to, never
     * reassigned, so the adapter always sees the current data.
     */
    ArrayList<Feed> mFeedArrayList = new ArrayList<>();
    RecyclerView mRecyclerView;
    RecommendAdapter mRecommendAdapter;
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Page numbers start at 1, and each request asks for 8 items.
     */
    int mPageNum = 1, mPageSize = 8;

    FeedRequest mFeedRequest = new FeedRequest();
    AccountRequest mAccountRequest = new AccountRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_list);

        initHeadLayout("我的动态", "");

        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecommendAdapter = new RecommendAdapter(this, mFeedArrayList);
        mRecyclerView.setAdapter(mRecommendAdapter);

        // The clearNum result is ignored: both callbacks are empty.
        clearNewDynamic();

        // No feed request is made directly in onCreate; the first page arrives through onRefresh.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    public void clearNewDynamic() {
        mAccountRequest.clearNum("FEED", new IGsonResponse<BasePageData>() {
            @Override
            public void onSuccess(BasePageData model, ArrayList<BasePageData> data, String response) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * The page number changes before the request and is rolled back when a load-more fails, so
     * the next load-more asks for the same page again.
     */
    public void refresh(final boolean refresh) {
        if (refresh) {
            mPageNum = 1;
        } else {
            // For example, after pages 1 to 3 have loaded, a load-more asks for page 4; if it
            // fails, mPageNum drops back to 3.
            mPageNum++;
        }

        // The current user's code is passed for both user parameters, so the request is for the
        // user's own feed.
        mFeedRequest.getOwnFeedList(mPageNum, mPageSize, AppGlobalHelper.getInstance().getUserCode(),
                AppGlobalHelper.getInstance().getUserCode(), new IGsonResponse<FeedWrapper>() {
                    @Override
                    public void onSuccess(FeedWrapper feedWrapper, ArrayList<FeedWrapper> data, String response) {

                        if (feedWrapper.isSuccess()) {

                            // Only a refresh discards the old items; a load-more keeps them and
                            // appends the new page after them.
                            if (refresh) {
                                mFeedArrayList.clear();
                            }

                            // Because the adapter holds this same list, a full data-set
                            // notification is all it needs to show the change.
                            mFeedArrayList.addAll(feedWrapper.getData());
                            mRecommendAdapter.notifyDataSetChanged();

                        } else {
                            ToastHelper.showToast(feedWrapper.getMessage());
                            if (!refresh) {
                                mPageNum--;
                            }
                        }

                        // Both indicators are stopped whichever one started the request, so
                        // neither stays spinning after a response.
                        mSwipeToLoadLayout.setRefreshing(false);
                        mSwipeToLoadLayout.setLoadingMore(false);

                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Network errors show a generic message, while a server-side failure shows
                        // the message the server returned.
                        ToastHelper.showToast("网络异常，请稍后重试...");
                        if (!refresh) {
                            mPageNum--;
                        }

                        mSwipeToLoadLayout.setRefreshing(false);
                        mSwipeToLoadLayout.setLoadingMore(false);

                    }
                }
        );
    }

    @Override
    public void onLoadMore() {

        refresh(false);
    }

    @Override
    public void onRefresh() {

        refresh(true);
    }
}
