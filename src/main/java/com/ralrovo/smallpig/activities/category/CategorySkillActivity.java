/*
 * Shows the skill categories in two panes that are both filled with the same top-level items in
 * the same order. The items come from one ForestRequest call and are cached in the static
 * sAllSkillData, so later refreshes in the process reuse them. Tapping a left entry jumps the
 * right pane to the same index without animation.
 */
package com.ralrovo.smallpig.activities.category;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.CategorySkillLeftAdapter;
import com.ralrovo.smallpig.adapter.CategorySkillRightAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.data.SkillWrapper;
import com.ralrovo.smallpig.request.ForestRequest;

import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class CategorySkillActivity extends MyActivity implements CategorySkillLeftAdapter.OnClickLeftTitleListener {

    RecyclerView mLeftRecycler;
    CategorySkillLeftAdapter mLeftAdapter;

    RecyclerView mRightRecycler;
    CategorySkillRightAdapter mRightAdapter;
    LinearLayoutManager mLinearLayoutManager;

    ForestRequest mForestRequest = new ForestRequest();
    /**
     * Public static cache read by refresh(); null means not loaded yet, and an empty result is set
     * back to null so the next refresh requests again.
     */
    public static ArrayList<SkillItem> sAllSkillData;

    /**
     * Both lists hold references to the same SkillItem objects as sAllSkillData, so flags set here
     * stay on the cached items.
     */
    ArrayList<SkillItem> mLeftList = new ArrayList<>();
    ArrayList<SkillItem> mRightList = new ArrayList<>();

    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_skill);

        initHeadLayout("全部分类", "");

        mProgressDialog = DialogHelper.showProgressDialog(this, "正在加载分类数据，请稍后...");

        mLeftRecycler = (RecyclerView) findViewById(R.id.leftRecycler);
        mLeftRecycler.setLayoutManager(new LinearLayoutManager(this));
        mLeftAdapter = new CategorySkillLeftAdapter(mLeftList, this);
        mLeftAdapter.setOnClickLeftTitleListener(this);
        mLeftRecycler.setAdapter(mLeftAdapter);

        mRightRecycler = (RecyclerView) findViewById(R.id.rightRecycler);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRightRecycler.setLayoutManager(mLinearLayoutManager);

        mRightAdapter = new CategorySkillRightAdapter(mRightList, this);

        mRightRecycler.setAdapter(mRightAdapter);

        refresh();
    }

    public void refresh() {
        mProgressDialog.show();
        if (sAllSkillData != null) {
            setWidget();
        } else {
            mProgressDialog.show();
            mForestRequest.getAllSkills(new IGsonResponse<SkillWrapper>() {
                @Override
                public void onSuccess(SkillWrapper model, ArrayList<SkillWrapper> arrayList, String responseString) {
                    if (model.isSuccess()) {
                        // setWidget runs before the empty check, so an empty result still clears
                        // both panes before the cache is reset to null.
                        sAllSkillData = model.getData();
                        setWidget();
                        if (sAllSkillData.isEmpty()) {
                            sAllSkillData = null;
                        }
                    } else {
                        ToastHelper.showToast(model.getMessage());
                    }
                    mProgressDialog.dismiss();
                }

                @Override
                public void onError(String error) {
                    ToastHelper.showToast("网络异常，请稍后重试...");
                    mProgressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Requires sAllSkillData to be non-null, and refresh only calls it after that holds.
     */
    public void setWidget() {

        //Left
        mLeftList.clear();
        mLeftList.addAll(sAllSkillData);
        // Clears every highlight and stores each item's index. indexOf uses equals, so three
        // distinct items get positions 0, 1 and 2, while an equal duplicate would get the index of
        // the first match.
        for (SkillItem data : mLeftList) {
            data.setExtraClick(false);
            data.setExtraPosition(mLeftList.indexOf(data));
        }
        if (!mLeftList.isEmpty()) {
            mLeftList.get(0).setExtraClick(true);
        }
        mLeftAdapter.notifyDataSetChanged();


        //Right
        mRightList.clear();
        mRightList.addAll(sAllSkillData);
        mRightAdapter.notifyDataSetChanged();


        mProgressDialog.dismiss();
    }

    @Override
    public void onClickLeftTitle(int position) {
        // The left index and the right index name the same item because both lists are filled from
        // sAllSkillData in the same order.
        mLinearLayoutManager.scrollToPosition(position);
    }

}
