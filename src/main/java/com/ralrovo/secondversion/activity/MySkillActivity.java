/*
 * Lists the current user's skills in a single request, with no paging. A pull calls getSkillList
 * with this activity as the callback, so onSuccess and onError here receive the reply and update
 * mLucrativeArrayList, which the adapter also uses. onCreate starts the first load by setting the
 * layout refreshing. Load-more is cancelled as soon as it fires, and the submit button opens
 * MakeMoneyActivity.
 */
package com.ralrovo.secondversion.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.secondversion.adapter.MySkillLucrativeAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.Lucrative;
import com.ralrovo.smallpig.data.LucrativeWrapper;
import com.ralrovo.smallpig.request.LucrativeRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

/**
 * Implementing IGsonResponse directly lets the activity itself be the callback for every refresh.
 */
public class MySkillActivity extends MyActivity implements View.OnClickListener , OnRefreshListener, OnLoadMoreListener,IGsonResponse<LucrativeWrapper> {
    SwipeToLoadLayout mSwipeToLoadLayout;
    RecyclerView mRecyclerView;
    TextView mSubmitView;

    LucrativeRequest mLucrativeRequest = new LucrativeRequest();
    MySkillLucrativeAdapter mLucrativeAdapter;
    /**
     * The adapter is built with this same list, so it is updated in place and never reassigned.
     */
    ArrayList<Lucrative> mLucrativeArrayList = new ArrayList<>();

    public static void launch(Context context){
        ActivityHelper.changeActivity(context, null, MySkillActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skill);
        initHeadLayout("我的技能","");

        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mRecyclerView = (RecyclerView) findViewById(gao.ghqlibrary.R.id.swipe_target);
        mSubmitView = (TextView) findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);

        mLucrativeAdapter = new MySkillLucrativeAdapter(mLucrativeArrayList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mLucrativeAdapter);

        // This refresh state triggers onRefresh, which makes the first request.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    public void refresh() {
        mLucrativeRequest.getSkillList(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                ActivityHelper.changeActivity(this, null, MakeMoneyActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        // The whole list comes back in one reply, so the load-more state is reset at once;
        // otherwise its spinner would stay visible.
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onSuccess(LucrativeWrapper model, ArrayList<LucrativeWrapper> dataList, String info) {
        if(model.isSuccess()){
            // Each reply replaces the list instead of appending, so refreshing twice does not
            // duplicate skills.
            mLucrativeArrayList.clear();
            mLucrativeArrayList.addAll(model.getData());
            mLucrativeAdapter.notifyDataSetChanged();
        }else{
            ToastHelper.showToast(model.getMessage());
        }
        // The spinner is stopped on both success and failure.
        requestFinish();
    }

    @Override
    public void onError(String msg) {
        ToastHelper.showToast("网络异常，请稍后重试...");
        requestFinish();
    }

    /**
     * Only the refreshing state is cleared here, because onLoadMore already clears loading-more.
     */
    public void requestFinish(){
        mSwipeToLoadLayout.setRefreshing(false);
    }
}
