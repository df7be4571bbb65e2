/*
 * Shows the user's own skills in a vertical list and the hot skills in a five-column grid, both
 * loaded through ForestRequest when the screen opens. Each adapter is bound to a list field that
 * the matching refresh method clears and refills in place before notifying the adapter. The two
 * loads run independently, so either list can appear first or fail on its own. The watch button
 * opens an AllSkillDialog that is created once in onCreate.
 */
package com.ralrovo.secondversion.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrovo.secondversion.adapter.MySkillAdapter;
import com.ralrovo.secondversion.adapter.MySkillSubAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.data.SkillWrapper;
import com.ralrovo.smallpig.request.ForestRequest;
import com.ralrovo.smallpig.widget.AllSkillDialog;

import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class MakeMoneyActivity extends MyActivity implements View.OnClickListener {
    MySkillAdapter mMySkillAdapter;
    MySkillSubAdapter mHotAdapter;
    RecyclerView mMySkillRecycler, mHotRecycler;
    TextView mWatchView;
    ForestRequest mForestRequest = new ForestRequest();
    /**
     * Backing lists for the two adapters; they are refilled in place, never reassigned, so the
     * adapters keep pointing at them.
     */
    ArrayList<SkillItem> mSkillItemArrayList = new ArrayList<>();
    ArrayList<SkillItem> mHotArrayList = new ArrayList<>();
    AllSkillDialog mAllSkillDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_money);
        initHeadLayout("我要赚钱", "");

        mMySkillRecycler = (RecyclerView) findViewById(R.id.mySkillRecycler);
        mMySkillRecycler.setLayoutManager(new LinearLayoutManager(this));
        mMySkillAdapter = new MySkillAdapter(mSkillItemArrayList, this);
        mMySkillRecycler.setAdapter(mMySkillAdapter);

        mHotRecycler = (RecyclerView) findViewById(R.id.hotRecycler);
        // Hot skills are laid out five per row.
        mHotRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        mHotAdapter = new MySkillSubAdapter(mHotArrayList, this);
        mHotRecycler.setAdapter(mHotAdapter);

        mWatchView = (TextView)findViewById(R.id.watch);
        mWatchView.setOnClickListener(this);

        // Built once and reused, so each press of the watch button shows the same dialog instance.
        mAllSkillDialog = new AllSkillDialog(this);
        // Starts both loads; the lists stay empty until their requests succeed.
        refresh();
    }

    /**
     * Fires both requests back to back without waiting; neither depends on the other's result.
     */
    public void refresh(){
        refreshMySkill();
        refreshHot();
    }

    public void refreshHot(){
        mForestRequest.getHotSkill(new IGsonResponse<SkillWrapper>() {
            @Override
            public void onSuccess(SkillWrapper model, ArrayList<SkillWrapper> list, String response) {
                // On success the old items are cleared first, so a repeated refresh does not
                // duplicate entries.
                if (model.isSuccess()) {
                    mHotArrayList.clear();
                    mHotArrayList.addAll(model.getData());
                    mHotAdapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            // Network errors for the hot list are dropped without a toast, leaving whatever the
            // grid already showed.
            @Override
            public void onError(String error) {
            }
        });
    }

    public void refreshMySkill(){
        mForestRequest.getSecListByUser(new IGsonResponse<SkillWrapper>() {
            @Override
            public void onSuccess(SkillWrapper model, ArrayList<SkillWrapper> list, String response) {
                // A failure reported by the server leaves the previous items in place and shows
                // the server's message.
                if (model.isSuccess()) {
                    mSkillItemArrayList.clear();
                    mSkillItemArrayList.addAll(model.getData());
                    mMySkillAdapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            // Unlike refreshHot, a network failure here tells the user with a toast.
            @Override
            public void onError(String error) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the watch button is handled; other clicks fall through to the empty default.
            case R.id.watch:
                mAllSkillDialog.show();
                break;
            default:break;
        }
    }
}
