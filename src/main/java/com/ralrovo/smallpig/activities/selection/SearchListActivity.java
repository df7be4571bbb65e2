/*
 * Runs a paged keyword search of skill categories, starting with the "keyword" extra and loading
 * more pages as the list is swiped up. mPageNum moves forward on each load-more and moves back
 * when that page fails or comes back empty, so the next load-more asks for the same page again. A
 * new search from the search text or the keyboard's search action restarts at page 1, but only
 * when the keyword differs from the last one sent.
 */
package com.ralrovo.smallpig.activities.selection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.CategoryItemAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.CategoryBySkill;
import com.ralrovo.smallpig.data.CategoryBySkillWrapper;
import com.ralrovo.smallpig.request.SelectionRequest;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class SearchListActivity extends MyActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnLoadMoreListener {

    /**
     * Pages are numbered from 1, and each request asks for 8 items.
     */
    int mPageNum = 1, mPageSize = 8;

    SelectionRequest mSelectionRequest = new SelectionRequest();

    ArrayList<CategoryBySkill> mSkillArrayList = new ArrayList<CategoryBySkill>();

    CategoryItemAdapter mAdapter;

    /**
     * mKeyword is the keyword for the next request; mLastKeyword is the one most recently sent,
     * which search() compares against.
     */
    String mKeyword, mLastKeyword;

    RecyclerView mRecyclerView;

    SwipeToLoadLayout mSwipeToLoadLayout;

    TextView mSearchView;

    EditText mSearchEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        initHeadLayout("搜索结果", "");
        mKeyword = getIntent().getExtras().getString("keyword");
        mSearchView = (TextView) findViewById(R.id.searchText);
        mSearchView.setOnClickListener(this);
        mSearchEdit = (EditText) findViewById(R.id.searchEdit);
        mSearchEdit.setOnEditorActionListener(this);
        mSearchEdit.setText(mKeyword);

        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mAdapter = new CategoryItemAdapter(mSkillArrayList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        refresh(true);
    }

    /**
     * true resets to page 1 and replaces the list on success; false asks for the next page and
     * appends it. For example, after pages 1 and 2, a load-more requests page 3; if page 3 is
     * empty, mPageNum drops back to 2, so the next load-more asks for 3 again.
     */
    public void refresh(final boolean refresh) {
        if (refresh) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        // Recorded when the request is sent, whatever its outcome.
        mLastKeyword = mKeyword;
        mSelectionRequest.getSearchResultList(mKeyword, mPageNum, mPageSize, new IGsonResponse<CategoryBySkillWrapper>() {
            @Override
            public void onSuccess(CategoryBySkillWrapper model, ArrayList<CategoryBySkillWrapper> arrayList, String json) {
                if (model.isSuccess()) {
                    if (refresh) {
                        // The list is cleared only once a response succeeds, so a failed fresh
                        // search keeps the previous results on screen.
                        mSkillArrayList.clear();
                    }
                    mSkillArrayList.addAll(model.getData());
                    mAdapter.notifyDataSetChanged();
                    // An empty first page shows the same notice and leaves mPageNum at 1.
                    if (!ListHelper.isValidList(model.getData())) {
                        if (!refresh) {
                            mPageNum--;
                        }
                        ToastHelper.showToast("-------  没有更多数据  -------");
                    }
                } else {
                    ToastHelper.showToast(model.getMessage());
                    if (!refresh) {
                        mPageNum--;
                    }
                }
                // Both the success and error paths stop the load-more indicator.
                mSwipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onError(String error) {
                ToastHelper.showToast("网络异常，请稍后重试...");
                if (!refresh) {
                    mPageNum--;
                }
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchText:
                search();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        // Returns true for every editor action, so all of them are consumed, not just search.
        return true;
    }

    @Override
    public void onLoadMore() {
        refresh(false);
    }

    public void search() {
        String keyword = mSearchEdit.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.showToast("请输入搜索内容...");
        } else if (!mLastKeyword.equals(keyword)) {
            mKeyword = keyword;
            refresh(true);
        }
    }
}
