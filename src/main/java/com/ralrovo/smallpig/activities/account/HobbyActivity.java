/*
 * Shows selectable hobbies in a three-column grid and uploads the chosen ones. The list comes from
 * the static sHobbyWrapper cache when present, otherwise from a server request that also fills the
 * cache. Upload joins the selected items into one string, and after success the base handler
 * either closes the screen or opens the main screen.
 */
package com.ralrovo.smallpig.activities.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.HobbyAdapter;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.data.SkillWrapper;
import com.ralrovo.smallpig.data.UserWrapper;

import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class HobbyActivity extends BaseInfoActivity {
    RecyclerView mHobbyRecyclerView;
    HobbyAdapter mHobbyAdapter;
    ArrayList<SkillItem> mSkillItemArrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hobby);

        findBaseWidget();

        mHobbyRecyclerView = (RecyclerView) findViewById(R.id.hobbyRecycler);
        mHobbyRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mHobbyAdapter = new HobbyAdapter(mSkillItemArrayList, this);
        mHobbyRecyclerView.setAdapter(mHobbyAdapter);

        // The cached wrapper avoids a new request when the screen is reopened; clearUserInfo
        // resets it.
        if (sHobbyWrapper != null) {
            mSkillItemArrayList.clear();
            mSkillItemArrayList.addAll(sHobbyWrapper.getData());
            mHobbyAdapter.notifyDataSetChanged();
        } else {
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void cancel(Class className) {
        super.cancel(SMainActivity.class);
    }

    @Override
    public void next() {
        // Does not call super.next, so this new dialog is the one that requestSuccess and
        // requestError dismiss.
        mProgressDialog = DialogHelper.showProgressDialog(this, "正在上传兴趣，请稍后...");

        // Each selected item adds code:value:parentCode and a comma, so items 1:a:0 and 2:b:0 give
        // "1:a:0,2:b:0,"; with none selected an empty string is sent.
        String hobbyStr = "";
        ArrayList<SkillItem> array = mSkillItemArrayList;
        for (SkillItem item : array) {
            if (item.isSelected()) {
                hobbyStr += item.getCode() + ":" + item.getValue() + ":" + item.getParentCode() + ",";
            }
        }

        mHashMap = new HashMap<>();
        mHashMap.put("hobbyStr", hobbyStr);
        // The first-login flag is sent only in the setup flow after a first login, not when
        // editing from the user center.
        if(SMainActivity.isNeedShowVoucher && !mIsFromUserCenter) {
            mHashMap.put("firstLogin", true);
        }
        mAccountRequest.updateUser(mHashMap, new IGsonResponse<UserWrapper>() {
            @Override
            public void onSuccess(UserWrapper t, ArrayList<UserWrapper> arrayList, String response) {
                requestSuccess(t);
            }

            @Override
            public void onError(String message) {
                requestError();
            }
        });
    }

    public void refresh() {
        mProgressDialog = DialogHelper.showProgressDialog(this, true, null, "正在加载数据，请稍后...");

        mForestRequest.getListHobbiesByUser(new IGsonResponse<SkillWrapper>() {
            @Override
            public void onSuccess(SkillWrapper t, ArrayList<SkillWrapper> arrayList, String response) {
                if (t.isSuccess()) {
                    sHobbyWrapper = t;
                    mSkillItemArrayList.clear();
                    mSkillItemArrayList.addAll(sHobbyWrapper.getData());
                    mHobbyAdapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(t.getMessage());
                }

                // Dismissed on both branches; a network error goes through requestError, which
                // also dismisses it.
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                requestError();
            }
        });
    }

}
