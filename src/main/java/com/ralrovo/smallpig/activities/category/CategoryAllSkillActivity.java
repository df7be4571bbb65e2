/*
 * Shows a two-pane category browser: a left list of top-level skills and a right list that
 * flattens the whole skill tree into header rows, second-level rows and rows of three third-level
 * items. The data is fetched by ForestRequest and kept in static lists, so later instances reuse
 * it without a new request. setData builds both lists and links them by index. Tapping a left
 * entry scrolls the right pane to a position, and scrolling the right pane highlights the left
 * entry of the matching header row. The launch title picks the right adapter's mode.
 */
package com.ralrovo.smallpig.activities.category;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.CategoryRightAdapter;
import com.ralrovo.smallpig.adapter.CategorySkillLeftAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.data.SkillWrapper;
import com.ralrovo.smallpig.data.extra.CategorySkillRight;
import com.ralrovo.smallpig.request.ForestRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.List;

public class CategoryAllSkillActivity extends MyActivity implements CategorySkillLeftAdapter.OnClickLeftTitleListener {

    ForestRequest mForestRequest = new ForestRequest();
    String mTitle;

    RecyclerView mLeftRecycler;
    CategorySkillLeftAdapter mLeftAdapter;

    RecyclerView mRightRecycler;
    CategoryRightAdapter mRightAdapter;

    /**
     * Static caches shared by every instance; refresh() treats a valid sLeftList as already
     * loaded, and setData clears and rebuilds both lists.
     */
    static ArrayList<SkillItem> sLeftList = new ArrayList<>();
    static ArrayList<CategorySkillRight> sRightList = new ArrayList<>();

    ProgressDialog mProgressDialog;

    LinearLayoutManager mLinearLayoutManager;

    /**
     * The title travels in the extras, is read back by onCreate, and also picks the right adapter
     * mode.
     */
    public static void launch(String title, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        ActivityHelper.changeActivity(context, bundle, CategoryAllSkillActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_skill);

        mTitle = getIntent().getExtras().getString("title");
        initHeadLayout(mTitle, "");

        mProgressDialog = DialogHelper.showProgressDialog(this, "正在加载分类数据...");

        mLeftRecycler = (RecyclerView) findViewById(R.id.leftRecycler);
        mLeftRecycler.setLayoutManager(new LinearLayoutManager(this));
        mLeftAdapter = new CategorySkillLeftAdapter(sLeftList, this);
        mLeftRecycler.setAdapter(mLeftAdapter);
        mLeftAdapter.setOnClickLeftTitleListener(this);

        mRightRecycler = (RecyclerView) findViewById(R.id.rightRecycler);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRightRecycler.setLayoutManager(mLinearLayoutManager);

        // The left highlight follows the first fully visible right row, but only changes when that
        // row's titlePosition is not -1. setData assigns titlePosition only to header rows that it
        // matched by code.
        mRightRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int position = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();

                if (ListHelper.isValidList(sRightList)) {
                    if (sRightList.get(position) != null) {
                        if (sRightList.get(position).getTitlePosition() != -1) {
                            mLeftAdapter.setItemClick(sRightList.get(position).getTitlePosition());
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        // Both modes share the same static right list; only the adapter mode differs.
        if (mTitle.equals("全部分类"))
            mRightAdapter = new CategoryRightAdapter(sRightList, this, CategoryRightAdapter.FROM_ALL_SKILL);
        else if (mTitle.equals("找人服务")) {
            mRightAdapter = new CategoryRightAdapter(sRightList, this, CategoryRightAdapter.FROM_FIND_PEOPLE);
        }

        mRightRecycler.setAdapter(mRightAdapter);

        refresh();
    }

    public void refresh() {
        mProgressDialog.show();

        // Cached data skips the request and only rebinds the adapters.
        if (ListHelper.isValidList(sLeftList)) {
            setWidget();
        } else {

            mForestRequest.getAllSkills(new IGsonResponse<SkillWrapper>() {
                @Override
                public void onSuccess(SkillWrapper model, ArrayList<SkillWrapper> arrayList, String responseString) {
                    // On a success flag, setData rebuilds the lists and its setWidget dismisses
                    // the dialog; any other outcome shows a toast and dismisses the dialog here.
                    if (model.isSuccess()) {
                        setData(model);
                    } else {
                        ToastHelper.showToast(model.getMessage());
                        mProgressDialog.dismiss();
                    }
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
     * Flattens the tree in order: each top-level item becomes a left entry and a type 0 header
     * row, each child a type 1 row, and each child's grandchildren type 2 rows of three. For
     * example, top item A with child B (3 grandchildren) and child C (4) gives rows A, B, [3], C,
     * [3], [1 plus 2 empty], so the next top item starts at index 6.
     */
    public void setData(SkillWrapper model) {
        //将数据重新赋值，计算各position
        sLeftList.clear();
        sRightList.clear();

        ArrayList<SkillItem> arrayList = model.getData();
        for (SkillItem firstSkill : arrayList) {
            sLeftList.add(firstSkill);

            CategorySkillRight model1 = new CategorySkillRight();
            model1.setViewType(0);
            model1.setSkillItem(firstSkill);
            sRightList.add(model1);

            for (SkillItem secondSkill : firstSkill.getSubProperties()) {

                CategorySkillRight model2 = new CategorySkillRight();
                model2.setViewType(1);
                model2.setSkillItem(secondSkill);
                sRightList.add(model2);

                if (ListHelper.isValidList(secondSkill.getSubProperties())) {
                    setGroupCategorySkill(secondSkill.getSubProperties());
                }
            }
        }


        // Second pass links the panes: when a header row's item code matches left entry j, the row
        // stores j as its titlePosition and entry j stores the row index i as its extraPosition.
        // In the example above, A gets extraPosition 0.
        for (int i=0; i<sRightList.size(); i++) {

            String code = "";

            if (sRightList.get(i).getViewType() == 2
                    || sRightList.get(i).getViewType() == 1) {
                code = "";
            } else {
                code = sRightList.get(i).getSkillItem().getCode();
            }

            if (ListHelper.isValidList(sLeftList)) {
                for (int j=0; j<sLeftList.size(); j++) {
                    if (sLeftList.get(j).getCode().equals(code)) {
                        sLeftList.get(j).setExtraPosition(i);
                        sRightList.get(i).setTitlePosition(j);
                    }
                }
            }
        }

        setWidget();
    }

    //重置 right 数据
    public void setGroupCategorySkill(ArrayList<SkillItem> arrayList) {
        //处理列表
        int length = arrayList.size();
        // Pads with nulls up to a multiple of three: 7 items get 2 nulls, making 9 items and 3
        // rows. This changes the list passed in, which is the child item's own sub-property list.
        int last = length % 3;
        if (last != 0) {
            for (int i=0; i<3-last; i++) {
                arrayList.add(length+i, null);
            }
        }

        int line = arrayList.size() / 3;

        for (int i=0; i<line; i++) {
            CategorySkillRight model = new CategorySkillRight();
            model.setViewType(2);

            // subList returns a view of the padded list, not a copy, so that list must not be
            // structurally changed while rows hold it.
            List<SkillItem> arrayList2 = arrayList.subList(i*3, i*3+3);
            model.setArrayList(arrayList2);
            sRightList.add(model);
        }
    }

    /**
     * Expects at least one left entry: every highlight is cleared and the first entry is marked
     * before both adapters redraw.
     */
    private void setWidget() {
        mLeftAdapter.setAllUnClick();
        sLeftList.get(0).setExtraClick(true);

        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.notifyDataSetChanged();

        mProgressDialog.dismiss();
    }

    @Override
    public void onClickLeftTitle(int position) {

        // A snap preference of -1 is LinearSmoothScroller's SNAP_TO_START, so the target row ends
        // at the top of the right pane; position is used directly as the right adapter position.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return -1;
            }
        };
        smoothScroller.setTargetPosition(position);
        mLinearLayoutManager.startSmoothScroll(smoothScroller);
    }

}
