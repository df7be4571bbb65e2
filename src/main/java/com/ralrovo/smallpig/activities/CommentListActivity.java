/*
 * Shows a paged list of comments for one target code and comment type, and lets the user post a
 * new comment. launchThis puts the code and type into extras, and onCreate reads them back.
 * setWidget connects the swipe layout, whose pull-to-refresh and load-more callbacks both go
 * through refresh; refresh moves mPageNum and then replaces or appends to mArrayList, the list
 * that ReplyAdapter displays. Tapping submit opens CommentEditActivity for a result, and
 * onActivityResult posts the returned text and ratings, then reloads from page one. setWidget must
 * run before any load, because the response callbacks use the views it assigns.
 */
package com.ralrovo.smallpig.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.secondversion.activity.CommentEditActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.ReplyAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.Comment;
import com.ralrovo.smallpig.data.CommentWrapper;
import com.ralrovo.smallpig.request.FeedRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentListActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {


    /**
     * Target code read from the extras; addComment receives it in three of its argument positions.
     */
    public String mMainCode;
    public String mType;
    public SwipeToLoadLayout mSwipeToLoadLayout;
    RecyclerView mRecyclerView;
    ReplyAdapter mReplyAdapter;
    /**
     * Number of the last page requested; reset to 1 on refresh and raised by one on load-more.
     */
    public int mPageNum = 1;
    public int mPageSize = 8;

    public TextView mSubmitView;

    public FeedRequest mFeedRequest = new FeedRequest();
    /**
     * Backing list shared with mReplyAdapter; it is changed in place so that notifyDataSetChanged
     * sees the new items.
     */
    ArrayList<Comment> mArrayList = new ArrayList<>();

    public static void launchThis(String mainCode, Context context) {
        // The one-argument launch uses FeedRequest.COMMENT_TYPE_USER as the default type.
        launchThis(mainCode, FeedRequest.COMMENT_TYPE_USER, context);
    }

    public static void launchThis(String mainCode, String type, Context context) {
        Bundle bundle = new Bundle();
        // These keys must match the ones onCreate reads.
        bundle.putString("mainCode", mainCode);
        bundle.putString("type", type);
        ActivityHelper.changeActivity(context, bundle, CommentListActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        mMainCode = getIntent().getExtras().getString("mainCode");
        mType = getIntent().getExtras().getString("type");
        setWidget();
        // Shows the refresh indicator at startup; with the listener already registered in
        // setWidget, the layout reports this to onRefresh, which loads page 1.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    public void setWidget() {
        initHeadLayout("评价","");
        mSwipeToLoadLayout = (SwipeToLoadLayout)findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mRecyclerView = (RecyclerView)findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list instance that refresh fills.
        mReplyAdapter = new ReplyAdapter(mArrayList,this);
        mRecyclerView.setAdapter(mReplyAdapter);

        mSubmitView = (TextView)findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);
    }



    /**
     * Page arithmetic: after pages 1 and 2 have loaded, mPageNum is 2; load-more sets it to 3, and
     * a failure rolls it back to 2, so the next attempt asks for page 3 again. A refresh sets it
     * to 1 and needs no rollback.
     */
    public void refresh(final boolean isRefresh) {
        if(isRefresh){
            mPageNum = 1;
        }else{
            mPageNum = mPageNum + 1;
        }

        // The callback captures isRefresh, so the response knows whether to replace or append.
        mFeedRequest.getCommentList(mMainCode, mType, mPageNum, mPageSize, new IGsonResponse<CommentWrapper>() {
            @Override
            public void onSuccess(CommentWrapper model, ArrayList<CommentWrapper> arrayList, String json) {
                if(model.isSuccess()){
                    if(isRefresh){
                        // The list is cleared only after a successful response, so a failed
                        // refresh keeps the rows already shown.
                        mArrayList.clear();
                    }
                    mArrayList.addAll(model.getData());
                    mReplyAdapter.notifyDataSetChanged();
                }else{
                    if(!isRefresh){
                        mPageNum = mPageNum - 1;
                    }
                    ToastHelper.showToast(model.getMessage());
                }
                // Both indicators are stopped on every path, whichever gesture started the
                // request.
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onError(String error) {
                if(!isRefresh){
                    mPageNum = mPageNum - 1;
                }
                ToastHelper.showToast("网络异常，请稍后重试...");
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                // Request code 11 must match the check in onActivityResult; no extras are passed
                // to the editor.
                ActivityHelper.changeActivityForResult(this,null,CommentEditActivity.class,11);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or any other request code does nothing.
        if(requestCode==11 && resultCode== Activity.RESULT_OK){
            final String comment = data.getStringExtra("text");
            // Either rating falls back to 5 when the editor did not return it.
            int skillRating = data.getIntExtra("skillRating",5);
            int attitudeRating = data.getIntExtra("attitudeRating",5);
            HashMap<String,Object> map = new HashMap<>();
            // Scores are sent as strings through concatenation, for example 4 becomes "4".
            map.put("commentScore",""+skillRating);
            map.put("attitudeScore",""+attitudeRating);
            mFeedRequest.addComment(map,mMainCode,mMainCode,comment,mType,mMainCode,new IGsonResponse<BaseData>() {
                @Override
                public void onSuccess(BaseData model, ArrayList<BaseData> arrayList, String json) {
                    if(model.isSuccess()){
                        ToastHelper.showToast("发表评论成功");
                        // Reloads from page 1 so the new comment shows up at its server-side
                        // position.
                        refresh(true);
                    }else{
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
