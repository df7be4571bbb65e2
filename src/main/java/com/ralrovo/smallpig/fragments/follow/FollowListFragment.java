/*
 * Shows one paged list of follow relations, chosen by the position argument, with pull-to-refresh
 * and load-more gestures from SwipeToLoadLayout. Both gestures call refresh, which moves a page
 * counter, asks FollowRequest for 14 items and either replaces or appends to the list shared with
 * FollowAdapter. Failed or unsuccessful load-mores roll the counter back so the same page is
 * requested again, and an empty view replaces the list when a refresh returns no data.
 */
package com.ralrovo.smallpig.fragments.follow;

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
import com.ralrovo.smallpig.adapter.FollowAdapter;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.Follower;
import com.ralrovo.smallpig.data.FollowerWrapper;
import com.ralrovo.smallpig.request.FollowRequest;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class FollowListFragment extends MyFragment implements OnRefreshListener,OnLoadMoreListener {

    RecyclerView mRecyclerView;

    TextView mEmptyView;

    SwipeToLoadLayout mSwipeLayout;

    FollowAdapter mFollowAdapter;

    /**
     * 0 requests with isFollower false, any other value with true; read from the arguments in
     * onViewCreated.
     */
    int mPosition = 0;

    /**
     * onViewCreated reads position from the arguments set here, so the fragment is meant to be
     * created through this factory.
     */
    public static FollowListFragment newInstance(int position){
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        FollowListFragment fragment = new FollowListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 1-based page to request next; reset to 1 on refresh and advanced on load-more.
     */
    int mPageNum = 1;

    int mPageSize = 14;

    FollowRequest mFollowRequest = new FollowRequest();

    /**
     * The adapter is given this same list, so the callbacks change it in place and then notify the
     * adapter.
     */
    ArrayList<Follower> mFollowerArrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow_list,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPosition = getArguments().getInt("position");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        mSwipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFollowAdapter = new FollowAdapter(mFollowerArrayList,getActivity(),mPosition);
        mRecyclerView.setAdapter(mFollowAdapter);
        mEmptyView = (TextView) view.findViewById(R.id.empty);
        // Puts the layout into its refreshing state; nothing else here calls refresh, so the first
        // page load arrives through the onRefresh callback.
        mSwipeLayout.setRefreshing(true);
    }

    /**
     * true restarts at page 1 and replaces the list; false requests the next page and appends.
     * E.g. after a refresh and two load-mores mPageNum is 3; if that request fails it drops back
     * to 2, so the next load-more asks for page 3 again.
     */
    public void refresh(final boolean refresh){
        if (refresh){
            mPageNum = 1;
        }else {
            mPageNum ++;
        }
        boolean isFollower;
        if (mPosition == 0){
            isFollower = false;
        }else {
            isFollower = true;
        }
        mFollowRequest.getFollowList(isFollower,mPageNum, mPageSize, new IGsonResponse<FollowerWrapper>() {
            @Override
            public void onSuccess(FollowerWrapper model, ArrayList<FollowerWrapper> responseList, String originResponse) {
                // An unsuccessful reply keeps the current list, shows the server message and
                // undoes the page increment of a load-more.
                if (model.isSuccess()){
                    if (refresh){
                        mFollowerArrayList.clear();
                    }
                    mFollowerArrayList.addAll(model.getData());
                    mFollowAdapter.notifyDataSetChanged();
                }else {
                    ToastHelper.showToast(model.getMessage());
                    if (!refresh){
                        mPageNum --;
                    }
                }
                // The empty-state check runs only for refreshes, from this reply's data; a
                // load-more that returns nothing keeps the list visible.
                if (refresh){
                    if (ListHelper.isValidList(model.getData())){
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                    }else {
                        mRecyclerView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }
                // Both indicators are cleared on every path, since either gesture may have started
                // this request.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setLoadingMore(false);
            }

            @Override
            public void onError(String errorMessage) {
                ToastHelper.showToast("网络异常，请稍后重试...");
                if (!refresh){
                    mPageNum --;
                }
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setLoadingMore(false);
            }
        });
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
