/*
 * Lists the items of one category for the host activity, sorted either in default order or by
 * distance, with pull-to-refresh and pull-up paging. The category title, latitude and longitude
 * all come from the CategoryActivity captured in onAttach, so refresh depends on being attached to
 * that activity. The position argument picks the sort key. mPageNum advances before each request,
 * and the failure callbacks roll it back.
 */
package com.ralrovo.smallpig.fragments.selection;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.selection.CategoryActivity;
import com.ralrovo.smallpig.adapter.CategoryItemAdapter;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.CategoryBySkill;
import com.ralrovo.smallpig.data.CategoryBySkillWrapper;
import com.ralrovo.smallpig.request.SelectionRequest;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

/**
 * 类目
 */
public class CategoryItemFragment extends MyFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Set only when the context is a CategoryActivity. refresh reads the title and coordinates
     * from it on every request.
     */
    CategoryActivity mCategoryActivity;
    SwipeToLoadLayout mSwipeLayout;
    RecyclerView mRecyclerView;
    CategoryItemAdapter mCategoryItemAdapter;
    SelectionRequest mSelectionRequest = new SelectionRequest();
    int mPageNum = 1;
    /**
     * Eight items per page, so page 3 asks for items 17 to 24.
     */
    int mPageSize = 8;
    ArrayList<CategoryBySkill> mCategoryBySkillArrayList = new ArrayList<>();
    String mSort;
    int mPosition;

    public static CategoryItemFragment newInstance(int position) {
        Bundle b = new Bundle();
        b.putInt("position", position);
        CategoryItemFragment f = new CategoryItemFragment();
        f.setArguments(b);
        return f;
    }

    public CategoryItemFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CategoryActivity) {
            mCategoryActivity = (CategoryActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_item, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Position 0 sorts with "DEFAULT" and position 1 with "DISTANCE". The string is sent
        // unchanged with each request.
        mPosition = getArguments().getInt("position");
        if (mPosition == 0) {
            mSort = "DEFAULT";
        } else if (mPosition == 1) {
            mSort = "DISTANCE";
        }
        mSwipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCategoryItemAdapter = new CategoryItemAdapter(mCategoryBySkillArrayList, getActivity());
        mRecyclerView.setAdapter(mCategoryItemAdapter);
        // No request is made directly here; loading begins from the refreshing state set on the
        // swipe layout, which reaches onRefresh through the listener registered above.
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
        // The request takes a list of category names. Only the activity's current title is sent,
        // as a one-element list rebuilt on each call.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(mCategoryActivity.getTitleText());
        mSelectionRequest.getChoiceCategryList(mCategoryActivity.getLat(), mCategoryActivity.getLon(), mPageNum, mPageSize, strings, mSort, new IGsonResponse<CategoryBySkillWrapper>() {
            @Override
            public void onSuccess(CategoryBySkillWrapper model, ArrayList<CategoryBySkillWrapper> list, String responseString) {
                if (model.isSuccess()) {
                    // An empty page changes nothing. Clearing waits until non-empty data arrives,
                    // so even a refresh keeps the current items on screen.
                    if (ListHelper.isValidList(model.getData())) {
                        if (refresh) {
                            mCategoryBySkillArrayList.clear();
                        }
                        mCategoryBySkillArrayList.addAll(model.getData());
                        mCategoryItemAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastHelper.showToast(model.getMessage());
                    // The mPageNum > 1 guard keeps the index from dropping below the first page;
                    // for example, a failed load-more of page 2 sets it back to 1.
                    if (!refresh && mPageNum > 1) {
                        mPageNum--;
                    }
                }
                // Both indicators are reset on every success path, whichever gesture started the
                // request.
                mSwipeLayout.setLoadingMore(false);
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(String err) {
                ToastHelper.showToast("网络异常，请稍后重试...");
                // Same rollback as a non-success response, so the next pull-up retries the page
                // that failed.
                if (!refresh && mPageNum > 1) {
                    mPageNum--;
                }
                mSwipeLayout.setLoadingMore(false);
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

}
