/*
 * A search entry screen that sends the typed keyword to SearchListActivity. For logged-in users it
 * also shows two three-column grids of keywords, filled from the history and hobby lists of one
 * getSearchList response. Each grid's list is replaced only when the response carries a valid list
 * for it. When the user is logged out or the request fails, both sections are hidden. The search
 * text view and the keyboard's search action both call search(null), which reads the edit box.
 */
package com.ralrovo.smallpig.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.selection.SearchListActivity;
import com.ralrovo.smallpig.adapter.SearchKeywordAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.SearchKeywordWrapper;
import com.ralrovo.smallpig.request.SelectionRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class SearchActivity extends MyActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    ImageView mBackImage;
    TextView mTitleView;

    TextView mSearchView;
    EditText mSearchEdit;

    RecyclerView mNewRecycler;
    RecyclerView mWantRecycler;
    LinearLayout mNewLayout;
    LinearLayout mWantLayout;
    SearchKeywordAdapter mNewAdapter;
    SearchKeywordAdapter mWantAdapter;

    SelectionRequest mSelectionRequest = new SelectionRequest();

    /**
     * Backing lists shared with the two adapters; refresh changes them in place.
     */
    ArrayList<String> mNewList = new ArrayList<>();
    ArrayList<String> mWantList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mBackImage = (ImageView)findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mTitleView = (TextView)findViewById(R.id.title);
        mTitleView.setText("搜索");
        mSearchView = (TextView)findViewById(R.id.searchText);
        mSearchView.setOnClickListener(this);
        mSearchEdit = (EditText)findViewById(R.id.searchEdit);
        mSearchEdit.setOnEditorActionListener(this);

        mNewRecycler = (RecyclerView)findViewById(R.id.recyclerNew);
        mWantRecycler = (RecyclerView)findViewById(R.id.recyclerWant);
        mNewLayout = (LinearLayout)findViewById(R.id.newLayout);
        mWantLayout = (LinearLayout)findViewById(R.id.wantLayout);
        mNewAdapter = new SearchKeywordAdapter(mNewList,this);
        mWantAdapter = new SearchKeywordAdapter(mWantList,this);

        mNewRecycler.setLayoutManager(new GridLayoutManager(this,3));
        mNewRecycler.setAdapter(mNewAdapter);
        mWantRecycler.setLayoutManager(new GridLayoutManager(this,3));
        mWantRecycler.setAdapter(mWantAdapter);

        // Loads the keyword sections once, when the screen is created.
        refresh();
    }

    public void refresh() {
        if(AppGlobalHelper.getInstance().isLogin()) {
            mSelectionRequest.getSearchList(new IGsonResponse<SearchKeywordWrapper>() {
                @Override
                public void onSuccess(SearchKeywordWrapper model, ArrayList<SearchKeywordWrapper> arrayList, String json) {
                    // An unsuccessful response leaves both sections visible with their current,
                    // possibly empty, contents.
                    if (model.isSuccess()) {
                        // A list is replaced only when ListHelper.isValidList accepts it;
                        // otherwise the previous items stay.
                        if (ListHelper.isValidList(model.getData().getHistory())) {
                            mNewList.clear();
                            mNewList.addAll(model.getData().getHistory());
                            mNewAdapter.notifyDataSetChanged();
                        }
                        if (ListHelper.isValidList(model.getData().getHobby())) {
                            mWantList.clear();
                            mWantList.addAll(model.getData().getHobby());
                            mWantAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    mNewLayout.setVisibility(View.GONE);
                    mWantLayout.setVisibility(View.GONE);
                }
            });
        }else{
            mNewLayout.setVisibility(View.GONE);
            mWantLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.searchText:
                search(null);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action triggers a search, but returning true marks every editor action
        // as handled.
        if(actionId== EditorInfo.IME_ACTION_SEARCH){
            search(null);
        }
        return true;
    }

    /**
     * A non-empty argument takes priority; null or empty falls back to the edit box. For example,
     * search(null) with "tea" typed opens the result list for "tea", and with both empty it only
     * shows a toast.
     */
    public void search(String keyword) {
       if(TextUtils.isEmpty(keyword)) {
           keyword = mSearchEdit.getText().toString();
       }
        if(TextUtils.isEmpty(keyword)){
            ToastHelper.showToast("请输入搜索内容...");
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("keyword",keyword);
            ActivityHelper.changeActivity(this,bundle,SearchListActivity.class);
        }
    }
}
