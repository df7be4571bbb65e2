/*
 * Shows the signed-in user's level: a header with level number, name and hourly consulting fee,
 * plus a two-row list about the next level. onCreate wires the views and the list adapter, then
 * refreshLevel fetches the level once. On success it rebuilds the shared row list and fills the
 * header; otherwise it shows the server message or a network toast. The back image closes the
 * screen.
 */
package com.ralrovo.smallpig.activities.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.LevelMenuAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.Level;
import com.ralrovo.smallpig.data.LevelWrapper;
import com.ralrovo.smallpig.data.extra.MineMenu;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class LevelActivity extends MyActivity implements View.OnClickListener {

    TextView mLevelNameView;
    TextView mTitleView;
    TextView mLevelNumView;
    TextView mSalesView;
    TextView mMenuView;
    ImageView mBackImage;
    RecyclerView mRecyclerView;
    /**
     * Built over mMenuArrayList itself, so refreshLevel changes the rows by editing that list and
     * notifying the adapter.
     */
    LevelMenuAdapter mMenuAdapter;

    ArrayList<MineMenu> mMenuArrayList = new ArrayList<>();
    AccountRequest mAccountRequest = new AccountRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        mBackImage = (ImageView) findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mTitleView = (TextView)findViewById(R.id.title);
        mTitleView.setText("我的等级");
        mMenuView = (TextView) findViewById(R.id.menu);
        mMenuView.setText("等级说明");
        // The menu view is wired for clicks but hidden, so its onClick branch only runs if the
        // view is made visible.
        mMenuView.setVisibility(View.GONE);
        mMenuView.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMenuAdapter = new LevelMenuAdapter(this, mMenuArrayList);
        mRecyclerView.setAdapter(mMenuAdapter);

        mLevelNumView = (TextView)findViewById(R.id.levelNum);
        mLevelNameView = (TextView)findViewById(R.id.levelName);
        mSalesView = (TextView)findViewById(R.id.sales);

        refreshLevel();
    }

    public void refreshLevel() {
        mAccountRequest.getUserLevel(new IGsonResponse<LevelWrapper>() {
            @Override
            public void onSuccess(LevelWrapper model, ArrayList<LevelWrapper> modelList, String responseString) {
                if (model.isSuccess()) {
                    Level level = model.getData();
                    // Clearing first keeps exactly two rows after repeated refreshes instead of
                    // appending duplicates.
                    mMenuArrayList.clear();
                    mMenuArrayList.add(new MineMenu(R.drawable.ic_level, "下一个等级        ", level.getNextLevelName()));
                    // The reward number is joined to a per-hour unit suffix to form the row's
                    // value text.
                    mMenuArrayList.add(new MineMenu(R.drawable.ic_next_sales, "下一级咨询费用", level.getNextLevelReward() + "元/每小时"));
                    mMenuAdapter.notifyDataSetChanged();

                    // Prefixing an empty string turns the level number into text; passing the int
                    // straight to setText would treat it as a string resource id.
                    mLevelNumView.setText("" + level.getLevel());
                    mLevelNameView.setText(level.getName());
                    // The newline puts the label on its own line above the hourly fee.
                    mSalesView.setText("咨询费用\n" + level.getReward() + "元/小时");
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back :
                finish();
                break;
            case R.id.menu :
                ToastHelper.showToast("menu");
                break;
        }
    }
}
