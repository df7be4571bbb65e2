/*
 * Shows a three-level skill tree for the user to tick, then uploads the selected third-level
 * items. The tree comes from the inherited static sSkillWrapper when already loaded; otherwise
 * refresh fetches and caches it there. mSkillItemArrayList holds the same SkillItem objects as
 * that cached data, so selection flags set through SkillAdapter are seen by next. next walks the
 * cached tree and sends the chosen leaves as one string with updateUser.
 */
package com.ralrovo.smallpig.activities.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.SkillAdapter;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.data.SkillWrapper;
import com.ralrovo.smallpig.data.UserWrapper;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class SkillActivity extends BaseInfoActivity {
    RecyclerView mSkillRecyclerView;
    ArrayList<SkillItem> mSkillItemArrayList = new ArrayList<>();
    public SkillAdapter mSkillAdapter;
    TextView mAddSkillView;
    /**
     * Always 0 in this class; refresh passes it to the adapter after each load.
     */
    int mSkillPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kungfu);
        findBaseWidget();
        mSkillRecyclerView = (RecyclerView) findViewById(R.id.skillRecycler);
        mSkillRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSkillAdapter = new SkillAdapter(this, mSkillItemArrayList);
        mSkillRecyclerView.setAdapter(mSkillAdapter);
        mAddSkillView = (TextView) findViewById(R.id.addKungfu);
        mAddSkillView.setOnClickListener(this);
        // Reusing the cached wrapper skips the network call; addAll copies references, so the
        // adapter works on the cached SkillItem objects themselves.
        if (sSkillWrapper != null) {
            mSkillItemArrayList.clear();
            mSkillItemArrayList.addAll(sSkillWrapper.getData());
            mSkillAdapter.notifyDataSetChanged();
        } else {
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addKungfu:
                ActivityHelper.changeActivity(this, null, SkillDescriptionActivity.class);
                break;


            default:
                break;
        }
    }

    @Override
    public void cancel(Class className) {
        super.cancel(HobbyActivity.class);
    }

    @Override
    public void next() {
        // With no loaded data next only starts a reload and returns without uploading, so the user
        // must press next again.
        if (sSkillWrapper == null) {
            refresh();
            return;
        }
        mProgressDialog = DialogHelper.showProgressDialog(this, "正在上传武功，请稍后...");
        // Each selected third-level item adds code:value:parentCode and a comma; for example two
        // selected items give "a:1:p,b:2:p," with a trailing comma, and no selection sends an
        // empty string.
        String skillStr = "";
        ArrayList<SkillItem> skillItemArrayList = sSkillWrapper.getData();
        for (SkillItem skillItem : skillItemArrayList) {
            ArrayList<SkillItem> items = skillItem.getSubProperties();
            for (SkillItem item : items) {
                ArrayList<SkillItem> subItems = item.getSubProperties();
                // hasThirdSkill also filters out null or empty third levels, so the inner loop
                // only runs on lists with at least one selected item.
                if (hasThirdSkill(subItems)) {
                    for (SkillItem subItem : subItems) {
                        if (subItem.isSelected()) {
                            skillStr += subItem.getCode() + ":" + subItem.getValue() + ":" + subItem.getParentCode() + ",";
                        }
                    }
                }
            }
        }
        // A fresh map replaces the inherited one, so only skillsStr is sent in this update.
        mHashMap = new HashMap<>();
        mHashMap.put("skillsStr", skillStr);
        mAccountRequest.updateUser(mHashMap, new IGsonResponse<UserWrapper>() {
            @Override
            public void onSuccess(UserWrapper model, ArrayList<UserWrapper> modelArr, String originData) {
                requestSuccess(model);
            }

            @Override
            public void onError(String errorMessage) {
                requestError();
            }
        });
    }

    /**
     * 第三层技能中是否有被选中的
     *
     * @param items 第三层技能列表
     * @return 有选中项时为 true
     */
    public boolean hasThirdSkill(ArrayList<SkillItem> items) {
        // Returns false for a null or empty list and stops at the first selected item.
        boolean hasThird = false;
        if (ListHelper.isValidList(items)) {
            for (SkillItem item : items) {
                if (item.isSelected()) {
                    hasThird = true;
                    break;
                }
            }
        }
        return hasThird;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 加载武功数据
     */
    public void refresh() {
        mProgressDialog = DialogHelper.showProgressDialog(this, true, null, "正在加载数据，请稍后...");
        mProgressDialog.show();
        mForestRequest.getListSkillsByUser(new IGsonResponse<SkillWrapper>() {
            @Override
            public void onSuccess(SkillWrapper model, ArrayList<SkillWrapper> modelArr, String originData) {
                // Cached in the shared static field before the list is refilled, so later visits
                // and next use this same data.
                sSkillWrapper = model;
                mProgressDialog.dismiss();
                mSkillItemArrayList.clear();
                mSkillItemArrayList.addAll(sSkillWrapper.getData());
                mSkillAdapter.setSkillIsClick(mSkillPosition);
                mSkillAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                mProgressDialog.dismiss();
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });

    }

}
