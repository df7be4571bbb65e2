/*
 * Shows a paged message list for the user code held by AppGlobalHelper. Pull-to-refresh reloads
 * page one, and pull-up appends the next page. The position argument chooses both the adapter's
 * mode and the userType sent to the server. refresh moves mPageNum before each request and moves
 * it back when a load-more fails. Every response path ends by stopping both swipe indicators.
 */
package com.ralrovo.smallpig.fragments.message;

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
import com.ralrovo.smallpig.adapter.MessageAdapter;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.Message;
import com.ralrovo.smallpig.data.MessageWrapper;
import com.ralrovo.smallpig.request.MessageRequest;

import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class MessageListFragment extends MyFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Copied from the "position" argument in onViewCreated. The fragment must be created through
     * newInstance, otherwise getArguments() is null there.
     */
    int mPosition = 0;
    MessageAdapter mMessageAdapter;
    SwipeToLoadLayout mSwipeLayout;
    RecyclerView mRecyclerView;

    MessageRequest mMessageRequest = new MessageRequest();
    /**
     * One-based index of the last page requested. With mPageSize 16, page 3 covers items 33 to 48.
     */
    int mPageNum = 1;
    int mPageSize = 16;
    ArrayList<Message> mMessageList = new ArrayList<>();
    TextView mEmptyView;

    public static MessageListFragment newInstance(int position) {
        Bundle b = new Bundle();
        b.putInt("position", position);
        MessageListFragment fm = new MessageListFragment();
        fm.setArguments(b);
        return fm;
    }

    public MessageListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_list, null);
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
        mMessageAdapter = new MessageAdapter(mMessageList, getActivity(), mPosition);
        mRecyclerView.setAdapter(mMessageAdapter);

        mEmptyView = (TextView) view.findViewById(R.id.empty);
        // No request is made directly here; the first load starts from the refreshing state set on
        // the swipe layout, which reaches onRefresh through the listener registered above.
        mSwipeLayout.setRefreshing(true);
    }

    @Override
    public void onLoadMore() {
        refresh(false);
    }

    @Override
    public void onRefresh() {
        refresh(true);
    }

    public void refresh(final boolean refresh) {
        if (refresh) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        // Position 1 maps to userType 1, while position 0 and any other position send 0. For
        // example, newInstance(2) still requests userType 0.
        int userType = 0;
        if (mPosition == 0) {
            userType = 0;
        } else if (mPosition == 1) {
            userType = 1;
        }

        mMessageRequest.getList(mPageNum, mPageSize, AppGlobalHelper.getInstance().getUserCode(), userType, new IGsonResponse<MessageWrapper>() {
            @Override
            public void onSuccess(MessageWrapper model, ArrayList<MessageWrapper> list, String responseString) {
                if (model.isSuccess()) {
                    // The list is cleared only inside the success branch, so the old messages stay
                    // on screen if a refresh fails.
                    if (refresh) {
                        mMessageList.clear();
                    }
                    mMessageList.addAll(model.getData());
                    // This checks the accumulated list, not the new page. An empty load-more page
                    // therefore keeps the list visible, and the empty view appears only when
                    // nothing is held after a refresh.
                    if (ListHelper.isValidList(mMessageList)) {
                        mMessageAdapter.notifyDataSetChanged();
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Undoes the increment made in refresh so the next pull-up asks for the same
                    // page again; for example, a failed request for page 2 returns mPageNum to 1.
                    if (!refresh) {
                        mPageNum--;
                    }
                    ToastHelper.showToast(model.getMessage());
                }
                // Both indicators are stopped whichever gesture started the call.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setLoadingMore(false);
            }

            @Override
            public void onError(String err) {
                if (!refresh) {
                    mPageNum--;
                }
                ToastHelper.showToast("网络异常，请稍后重试...");
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setLoadingMore(false);
            }
        });
    }
}
