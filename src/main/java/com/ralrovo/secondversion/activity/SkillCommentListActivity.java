/*
 * Shows a paged comment list for one item, reusing the inherited request object, paging counters,
 * main code, type and swipe layout, while binding its own RecyclerView and adapter. launchThis
 * packs the main code, type and be-commented value into the extras. onCreate reads the
 * be-commented value before calling the parent, so it is already set when the parent's onCreate
 * runs. refresh either resets to page 1 and replaces the list, or advances the page and appends to
 * it, and it steps the page back when a load-more fails. A result with request code 11 posts a new
 * rated comment and then reloads from page 1.
 */
package com.ralrovo.secondversion.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.secondversion.adapter.UserDetailCommentAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.CommentListActivity;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.Comment;
import com.ralrovo.smallpig.data.CommentWrapper;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class SkillCommentListActivity extends CommentListActivity {

    RecyclerView mRecyclerView;
    UserDetailCommentAdapter mCommentAdapter;
    /**
     * Backing list handed to mCommentAdapter. It is cleared and appended in place so the adapter
     * keeps the same reference.
     */
    ArrayList<Comment> mCommentArrayList = new ArrayList<>();
    String mBeCommented;

    public static void launchThis(String mainCode, String type, String beCommented, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("mainCode", mainCode);
        bundle.putString("type", type);
        bundle.putString("beCommented", beCommented);
        ActivityHelper.changeActivity(context, bundle, SkillCommentListActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that anything the parent's onCreate triggers already sees
        // this value.
        mBeCommented = getIntent().getExtras().getString("beCommented");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setWidget() {
        initHeadLayout("评价","");
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        // The list view is looked up with the library's resource ids, not the app's.
        mRecyclerView = (RecyclerView) findViewById(gao.ghqlibrary.R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommentAdapter = new UserDetailCommentAdapter(mCommentArrayList, this);
        mRecyclerView.setAdapter(mCommentAdapter);

        mSubmitView = (TextView) findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);
    }

    @Override
    public void refresh(final boolean refresh) {
        // Load-more bumps the page before the request. For example, moving from page 2 sends page
        // 3; if that fails, the page drops back to 2 so the next load-more asks for page 3 again.
        if (refresh) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        mFeedRequest.getCommentList(mMainCode, mType, mPageNum, mPageSize, new IGsonResponse<CommentWrapper>() {
            @Override
            public void onSuccess(CommentWrapper model, ArrayList<CommentWrapper> arrayList, String json) {
                if (model.isSuccess()) {
                    // The list is cleared only once a refresh succeeds, so a failed refresh leaves
                    // the old rows on screen.
                    if (refresh) {
                        mCommentArrayList.clear();
                    }
                    mCommentArrayList.addAll(model.getData());
                    mCommentAdapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(model.getMessage());
                    if (!refresh) {
                        mPageNum--;
                    }
                }
                // Both indicators are stopped whichever gesture started the load, in the success
                // and failure paths alike.
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onError(String error) {
                ToastHelper.showToast("网络异常，请稍后重试...");
                if (!refresh) {
                    mPageNum--;
                }
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11 with RESULT_OK is handled. Missing ratings default to 5, and both
        // scores are sent to the server as strings.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            final String comment = data.getStringExtra("text");
            int skillRating = data.getIntExtra("skillRating", 5);
            int attitudeRating = data.getIntExtra("attitudeRating", 5);

            final HashMap<String, Object> scoreHashMap = new HashMap<>();
            scoreHashMap.put("commentScore", skillRating + "");
            scoreHashMap.put("attitudeScore", attitudeRating + "");
            // mMainCode is passed in two argument positions.
            mFeedRequest.addComment(scoreHashMap, mBeCommented, mMainCode, comment, mType, mMainCode, new IGsonResponse<BaseData>() {
                @Override
                public void onSuccess(BaseData model, ArrayList<BaseData> arrayList, String json) {
                    if (model.isSuccess()) {
                        ToastHelper.showToast("发表评论成功");
                        // Reloads from page 1 so the new comment appears in the list.
                        refresh(true);
                    } else {
                        ToastHelper.showToast(model.getMessage());
                    }
                }

                @Override
                public void onError(String error) {
                    ToastHelper.showToast("网络异常，请稍后重试...");
                }
            });
        }
    }

}
