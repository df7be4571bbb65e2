/*
 * Shows a bottom-anchored dialog as wide as the screen with two linked lists: top-level skill
 * categories on the left and a flattened detail list on the right. init builds both lists and
 * adapters, then refresh fetches the user's skills behind a progress dialog. setData rebuilds both
 * backing lists from the response, records for each left item the index of its matching right row,
 * and setWidget redraws both lists. Tapping a left title smooth-scrolls the right list to that
 * index, so the index mapping must be rebuilt each time the lists change.
 */
package com.ralrovo.smallpig.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.CategoryRightAdapter;
import com.ralrovo.smallpig.adapter.CategorySkillLeftAdapter;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.data.SkillWrapper;
import com.ralrovo.smallpig.data.extra.CategorySkillRight;
import com.ralrovo.smallpig.request.ForestRequest;

import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.MeasureHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;
import gao.ghqlibrary.widget.BaseDialog;

import java.util.ArrayList;

public class AllSkillDialog extends BaseDialog implements CategorySkillLeftAdapter.OnClickLeftTitleListener {

    public AllSkillDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public AllSkillDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    RecyclerView mLeftRecycler;
    RecyclerView mRightRecycler;
    CategorySkillLeftAdapter mLeftAdapter;
    CategoryRightAdapter mRightAdapter;
    /**
     * Both lists are handed to the adapters by reference in init, so setData fills these same
     * objects and then only calls notifyDataSetChanged on the adapters.
     */
    ArrayList<SkillItem> mLeftList = new ArrayList<>();
    ArrayList<CategorySkillRight> mRightList = new ArrayList<>();

    ProgressDialog mProgressDialog;

    ForestRequest mForestRequest = new ForestRequest();

    @Override
    public int getLayoutId() {
        return R.layout.pop_all_skill;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getHeight() {
        return super.getHeight();
    }

    @Override
    public int getWidth() {
        return MeasureHelper.getScreenWidth();
    }

    /**
     * Kept as a field because onClickLeftTitle drives the right list's smooth scroll through this
     * manager.
     */
    LinearLayoutManager mLinearLayoutManager;

    @Override
    public void init() {
        super.init();
        // Each path out of refresh dismisses this dialog: setWidget on success, and the failure
        // and error branches directly.
        mProgressDialog = DialogHelper.showProgressDialog(mContext, "正在加载分类数据...");

        mLeftRecycler = (RecyclerView) findViewById(R.id.leftRecycler);
        mLeftRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mLeftAdapter = new CategorySkillLeftAdapter(mLeftList, mContext);
        mLeftRecycler.setAdapter(mLeftAdapter);
        // The dialog itself handles left-title taps through onClickLeftTitle.
        mLeftAdapter.setOnClickLeftTitleListener(this);

        mRightRecycler = (RecyclerView) findViewById(R.id.rightRecycler);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRightRecycler.setLayoutManager(mLinearLayoutManager);
        // The FROM_MAKE_MONEY flag is passed unchanged to the right adapter.
        mRightAdapter = new CategoryRightAdapter(mRightList, mContext, CategoryRightAdapter.FROM_MAKE_MONEY);
        mRightRecycler.setAdapter(mRightAdapter);

        refresh();
    }

    /**
     * Can be called again after init; each successful response fully replaces both lists, because
     * setData clears them first.
     */
    public void refresh() {
        mProgressDialog.show();
        mForestRequest.getListSkillsByUser(new IGsonResponse<SkillWrapper>() {
            @Override
            public void onSuccess(SkillWrapper model, ArrayList<SkillWrapper> list, String json) {
                // A response that arrives but reports failure shows its message and leaves the
                // current lists untouched.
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

    /**
     * Right rows are added in display order: a view-type-0 header for each top-level item, then a
     * view-type-1 row for each of its children, and right after each child any view-type-2 grid
     * rows built from that child's own children.
     */
    public void setData(SkillWrapper model) {
        mLeftList.clear();
        mRightList.clear();

        ArrayList<SkillItem> skillItems = model.getData();
        for (SkillItem item : skillItems) {
            mLeftList.add(item);

            CategorySkillRight modelFirst = new CategorySkillRight();
            modelFirst.setViewType(0);
            modelFirst.setSkillItem(item);
            mRightList.add(modelFirst);

            for (SkillItem itemSub : item.getSubProperties()) {
                CategorySkillRight modelSecond = new CategorySkillRight();
                modelSecond.setViewType(1);
                modelSecond.setSkillItem(itemSub);
                mRightList.add(modelSecond);

                if (ListHelper.isValidList(itemSub.getSubProperties())) {
                    setGroupCategorySkill(itemSub.getSubProperties());
                }
            }
        }

        // For every header or child row, any left item with the same code gets this row's index as
        // its extraPosition; that index is the scroll target into the right list.
        for (int i = 0; i < mRightList.size(); i++) {
            String code = "";
            // View-type-2 rows hold a sublist rather than one skill item, so getSkillItem is only
            // read for the other row types.
            if (mRightList.get(i).getViewType() != 2) {
                code = mRightList.get(i).getSkillItem().getCode();
            }
            if (ListHelper.isValidList(mLeftList)) {
                for (int j = 0; j < mLeftList.size(); j++) {
                    if (mLeftList.get(j).getCode().equals(code)) {
                        mLeftList.get(j).setExtraPosition(i);
                    }
                }
            }
        }

        setWidget();
    }

    private void setWidget() {
        // Clears the left highlight and then marks the first category as clicked, matching the
        // right list, which starts at that category's header.
        mLeftAdapter.setAllUnClick();
        if (ListHelper.isValidList(mLeftList)) {
            mLeftList.get(0).setExtraClick(true);
        }
        mLeftAdapter.notifyDataSetChanged();

        mRightAdapter.notifyDataSetChanged();

        mProgressDialog.dismiss();
    }

    /**
     * Pads the list with nulls to a multiple of three, then adds one view-type-2 row for each
     * three entries; for example 4 entries give re = 1 and needNum = 2, so 6 slots and 2 rows,
     * with the last row holding one item and two nulls.
     */
    public void setGroupCategorySkill(ArrayList<SkillItem> skillItems) {
        int size = skillItems.size();
        int re = size % 3;
        int needNum = 0;
        if (re != 0) {
            needNum = 3 - re;
            for (int i = 0 ;i < needNum ;i++) {
                // The nulls go into the child's own subProperties list, so they stay there after
                // this call; on a later call the size is already a multiple of three and nothing
                // more is added.
                skillItems.add(size  + i, null);
            }
        }

        int groupSize = skillItems.size() / 3;
        for (int i=0 ;i<groupSize; i++) {
            CategorySkillRight model = new CategorySkillRight();
            model.setViewType(2);
            // subList returns a view backed by skillItems, not a copy, so each row reads its three
            // slots from that list.
            model.setArrayList(skillItems.subList(i * 3, i * 3 + 3));
            mRightList.add(model);
        }
    }

    @Override
    public void onClickLeftTitle(int position) {
        // SNAP_TO_START puts the target row at the top of the right list instead of just scrolling
        // it into view.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        // position is used as an index into the right list, the same kind of value setData stores
        // in extraPosition.
        linearSmoothScroller.setTargetPosition(position);
        mLinearLayoutManager.startSmoothScroll(linearSmoothScroller);
    }
}
