/*
 * Lists the user's demands page by page in a SwipeToLoadLayout. Its refresh and load-more gestures
 * both call refresh. That method adjusts mPageNum, requests the page through DemandRequest and, on
 * success, replaces or extends mDemandArrayList, the list MyDemandAdapter shows. requestFinish
 * then stops both loading indicators. The publish button opens the skill category screen instead.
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
import com.ralrovo.secondversion.adapter.MyDemandAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.category.CategoryAllSkillActivity;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.MyDemand;
import com.ralrovo.smallpig.data.MyDemandWrapper;
import com.ralrovo.smallpig.request.DemandRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class MyDemandListActivity extends MyActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    TextView mPublishView;
    RecyclerView mRecyclerView;
    SwipeToLoadLayout mSwipeToLoadLayout;
    MyDemandAdapter mDemandAdapter;
    DemandRequest mDemandRequest = new DemandRequest();
    /**
     * Number of the last requested page, starting at 1; each page asks for mPageSize = 6 items.
     */
    int mPageNum =1;
    int mPageSize=6;
    ArrayList<MyDemand> mDemandArrayList = new ArrayList<>();

    public static void launch(Context from){
        ActivityHelper.changeActivity(from,null,MyDemandListActivity.class);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_demand_list);
        initHeadLayout("我的需求","");
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        // The list is looked up by the library's swipe_target id rather than an app id.
        mRecyclerView = (RecyclerView) findViewById(gao.ghqlibrary.R.id.swipe_target);
        mPublishView = (TextView) findViewById(R.id.publish);
        mPublishView.setOnClickListener(this);
        //下拉刷新
        mSwipeToLoadLayout.setOnRefreshListener(this);
        //上拉加载更多
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mDemandAdapter = new MyDemandAdapter(mDemandArrayList,this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mDemandAdapter);
        // onCreate makes no request itself; the first page is loaded once this refreshing state
        // triggers onRefresh.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    /**
     * true restarts at page 1 and replaces the list; false advances one page and appends. A failed
     * load-more steps mPageNum back: after page 2, a failed attempt goes 2 to 3 and back to 2, so
     * the next attempt asks for page 3 again.
     */
    public void refresh(boolean refresh){
        if(refresh){
            mPageNum=1;
        }else{
            ++mPageNum;
        }
        mDemandRequest.getMyNeedList(mPageNum, mPageSize,new IGsonResponse<MyDemandWrapper>() {
            @Override
            public void onSuccess(MyDemandWrapper model, ArrayList<MyDemandWrapper> datas, String responseString) {
                if(model.isSuccess()){
                    // Clearing only on success keeps the old items on screen when a refresh fails.
                    if(refresh){
                        mDemandArrayList.clear();
                    }
                    mDemandArrayList.addAll(model.getData());
                    mDemandAdapter.notifyDataSetChanged();
                }else{
                    ToastHelper.showToast(model.getMessage());
                    if(!refresh){
                        --mPageNum;
                    }
                }
                // Runs after success and error alike, so no indicator is left spinning whichever
                // gesture started the request.
                requestFinish();
            }

            @Override
            public void onError(String error) {
                ToastHelper.showToast("网络异常，请稍后重试...");
                if(!refresh){
                    --mPageNum;
                }
                requestFinish();
            }
        });
    }



    /**
     * Turns off both the refresh and load-more states, since one method serves both gestures.
     */
    public   void  requestFinish(){
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish:
                CategoryAllSkillActivity.launch("找人服务", this);
                break;
        }
    }


    @Override
    public void onRefresh() {
        refresh(true);
    }

    @Override
    public void onLoadMore() {
        refresh(false);
    }
}
