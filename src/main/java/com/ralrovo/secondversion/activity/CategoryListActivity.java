/*
 * Shows a paged list of Lucrative items for the skill code passed to launch. The list is reloaded
 * on pull-to-refresh, on load-more, on a choice from SortDialog and on a result from
 * HomeLucrativeFilterActivity. Each of these paths except filterLucrative ends in
 * refreshLucrative. That method sends mHashMap, the current page and mLucrativeType to
 * LucrativeRequest.getList, then replaces or appends to mLucrativeArrayList, which the adapter
 * reads. mPageNum, mHashMap and mLucrativeType persist between calls, so every later request
 * reuses them.
 */
package com.ralrovo.secondversion.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.secondversion.adapter.LucrativeAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.Lucrative;
import com.ralrovo.smallpig.data.LucrativeWrapper;
import com.ralrovo.smallpig.request.LucrativeRequest;
import com.ralrovo.smallpig.widget.SortDialog;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryListActivity extends MyActivity implements View.OnClickListener, SortDialog.OnSelectSortListener, OnRefreshListener, OnLoadMoreListener
{
    RelativeLayout mFilterLayout;
    RelativeLayout mSortLayout;

    SortDialog mSortDialog;

    SwipeToLoadLayout mSwipeToLoadLayout;

    RecyclerView mLucrativeRecycler;

    String mTitle = "";
    String mSkillCode = "";
    /**
     * Query sent with every list request. skillCode is set once in onCreate; each filter result
     * adds or overwrites gender and ageRange, so a filter stays in force for later refreshes and
     * pages.
     */
    HashMap<String,Object> mHashMap=new HashMap<>();
    /**
     * Page last requested. refreshLucrative moves it before sending the request and, for a
     * load-more, moves it back on failure; mPageSize is the item count asked for per page.
     */
    int mPageNum = 1;
    int mPageSize = 8;

    String mLucrativeType = "DEFAULT";

    LucrativeRequest mLucrativeRequest = new LucrativeRequest();

    /**
     * The adapter is given this same instance, so the list is only cleared and refilled, never
     * reassigned, and notifyDataSetChanged makes each change show.
     */
    ArrayList<Lucrative> mLucrativeArrayList = new ArrayList<>();
    LucrativeAdapter mLucrativeAdapter;

    /**
     * onCreate reads both extras with these same keys.
     */
    public static void launch(String title, Context packageContext, String skillCode)
    {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("skillCode", skillCode);

        ActivityHelper.changeActivity(packageContext, bundle, CategoryListActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);

        mTitle = getIntent().getExtras().getString("title");
        mSkillCode = getIntent().getExtras().getString("skillCode");
        mHashMap.put("skillCode",mSkillCode);

        mFilterLayout = (RelativeLayout) findViewById(R.id.filterLayout);
        mFilterLayout.setOnClickListener(this);

        mSortLayout = (RelativeLayout) findViewById(R.id.sortLayout);
        mSortLayout.setOnClickListener(this);

        mSortDialog = new SortDialog(this);
        mSortDialog.setOnSelectSortListener(this);

        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mLucrativeAdapter = new LucrativeAdapter(this, mLucrativeArrayList);

        mLucrativeRecycler = (RecyclerView) findViewById(gao.ghqlibrary.R.id.swipe_target);
        mLucrativeRecycler.setLayoutManager(new LinearLayoutManager(this));
        mLucrativeRecycler.setAdapter(mLucrativeAdapter);

        initHeadLayout(mTitle, "");

        // No request is sent directly here; putting the layout into the refreshing state leads,
        // through the onRefresh callback, to refresh and the first page.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    public void refresh()
    {
        refreshLucrative(true, mLucrativeType, mHashMap);
    }

    /**
     * Replaces the whole list with the response for age and gender. It leaves mPageNum, the swipe
     * indicators, mHashMap and the sort type untouched.
     */
    public void filterLucrative(String age,String gender)
    {
        mLucrativeRequest.filterLucrative(age, gender, new IGsonResponse<LucrativeWrapper>()
        {
            @Override
            public void onSuccess(LucrativeWrapper model, ArrayList<LucrativeWrapper> list, String json)
            {
                if (model.isSuccess())
                {
                    mLucrativeArrayList.clear();
                    mLucrativeArrayList.addAll(model.getData());
                    mLucrativeAdapter.notifyDataSetChanged();
                } else
                {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String message)
            {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    /**
     * With isRefresh true it resets to page 1 and replaces the list on success; with false it asks
     * for the next page and appends. Example: with pages 1 to 3 loaded, load-more asks for page 4;
     * if that fails, mPageNum drops back to 3, so the next load-more asks for 4 again.
     */
    public void refreshLucrative(final boolean isRefresh, String type,HashMap<String,Object> hashMap)
    {
        if (isRefresh)
        {
            mPageNum = 1;
        } else
        {
            mPageNum++;
        }

        mLucrativeRequest.getList(hashMap, mPageNum, mPageSize, type, "", new IGsonResponse<LucrativeWrapper>()
        {
            @Override
            public void onSuccess(LucrativeWrapper model, ArrayList<LucrativeWrapper> list, String json)
            {

                if (model.isSuccess())
                {
                    if (isRefresh)
                    {
                        // The list is cleared only after a successful response, so a failed
                        // refresh keeps the old items on screen.
                        mLucrativeArrayList.clear();
                    }

                    mLucrativeArrayList.addAll(model.getData());
                    mLucrativeAdapter.notifyDataSetChanged();
                } else
                {
                    ToastHelper.showToast(model.getMessage());
                    if (!isRefresh)
                    {
                        mPageNum--;
                    }
                }

                // Both indicators are stopped whichever one started the request, so every path
                // leaves the layout idle.
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onError(String message)
            {
                ToastHelper.showToast("网络异常，请稍后重试...");
                if (!isRefresh)
                {
                    mPageNum--;
                }

                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        });

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.filterLayout:
                ActivityHelper.changeActivityForResult(this,null, HomeLucrativeFilterActivity.class,REQUEST_FILTER);
                break;
            case R.id.sortLayout:
                mSortDialog.show();
                break;
        }
    }

    @Override
    public void onSelectSort(String type)
    {
        mLucrativeType = type;

        // A new sort starts again from page 1, so pages in the old order are not mixed with the
        // new one.
        refreshLucrative(true, mLucrativeType,mHashMap);

        mSortDialog.dismiss();
    }

    @Override
    public void onRefresh()
    {
        refresh();
    }

    @Override
    public void onLoadMore()
    {
        refreshLucrative(false, mLucrativeType,mHashMap);
    }

    final int REQUEST_FILTER=103;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or another request code leaves the query and the list as they are.
        if(requestCode==REQUEST_FILTER&&resultCode==Activity.RESULT_OK)
        {
            String age=data.getStringExtra("age");
            String gender=data.getStringExtra("gender");

            // The age extra is stored under ageRange and sent with this and every later request.
            mHashMap.put("gender",gender);
            mHashMap.put("ageRange",age);

            refreshLucrative(true,mLucrativeType,mHashMap);
        }
    }
}
