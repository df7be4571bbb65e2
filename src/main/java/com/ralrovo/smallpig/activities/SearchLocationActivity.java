/*
 * Looks up place suggestions with the AMap Inputtips service, limited to the city passed in the
 * extras, and lists them. The keyboard's search action starts an asynchronous query.
 * onGetInputtips then replaces mTipArrayList and refreshes SearchAdapter when the code is 1000, or
 * shows a toast otherwise.
 */
package com.ralrovo.smallpig.activities;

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

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.SearchAdapter;
import com.ralrovo.smallpig.base.MyActivity;

import gao.ghqlibrary.helpers.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends MyActivity implements Inputtips.InputtipsListener, TextView.OnEditorActionListener {

    EditText mSearchEdit;
    TextView mCancelView;
    RecyclerView mRecyclerView;
    SearchAdapter mSearchAdapter;

    InputtipsQuery mInputtipsQuery;
    String mCity;
    Inputtips mInputtips;

    ArrayList<Tip> mTipArrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_loacation);
        // The "city" extra sets the scope of every query from this screen.
        mCity = getIntent().getExtras().getString("city");
        mSearchEdit = (EditText)findViewById(R.id.editSearch);
        mSearchEdit.setOnEditorActionListener(this);
        mCancelView = (TextView)findViewById(R.id.cancel);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares mTipArrayList, so suggestions appear after the list is updated in
        // place.
        mSearchAdapter = new SearchAdapter(this,null,mTipArrayList);
        mRecyclerView.setAdapter(mSearchAdapter);
    }

    @Override
    public void onGetInputtips(List<Tip> list, int code) {
        // Only code 1000 counts as success; any other code keeps the previous suggestions and
        // shows a toast.
        if(code == 1000){
            mTipArrayList.clear();
            mTipArrayList.addAll(list);
            mSearchAdapter.notifyDataSetChanged();
        }else{
            ToastHelper.showToast("查询失败...");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Empty input shows a toast and sends no query.
            if(TextUtils.isEmpty(mSearchEdit.getText().toString())){
                ToastHelper.showToast("请输入搜索内容...");
            }else{
                searchLocation(mSearchEdit.getText().toString());
            }
        }
        return true;
    }

    public void searchLocation(String newText){
        //第一个参数表示搜索字符串，
        //第二个参数表示城市区号或者城市名称

        //限制在当前城市
        mInputtipsQuery = new InputtipsQuery(newText, mCity);
        // Restricts results to mCity rather than only ranking them by it.
        mInputtipsQuery.setCityLimit(true);


        mInputtips = new Inputtips(this, mInputtipsQuery);//初始化输入提示搜索
        mInputtips.setInputtipsListener(this);
        mInputtips.requestInputtipsAsyn();//提示请求开始

    }
}
