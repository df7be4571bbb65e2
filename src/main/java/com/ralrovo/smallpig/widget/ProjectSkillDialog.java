/*
 * A two-level category picker. Choosing an entry in the first list fills the second list with that
 * entry's getSubProperties and clears any earlier second-level choice. Choosing an entry in the
 * second list records its name, code and price. On confirm, the listener receives "first -
 * second", the code, the price and the second name, and the dialog closes. If no second-level
 * entry has been chosen since the last first-level change, a toast is shown instead. The third
 * list in the shared layout is hidden.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.ProjectSkillAdapter;
import com.ralrovo.smallpig.data.SkillItem;

import gao.ghqlibrary.adapter.AreaAdapter;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.widget.BaseDialog;

import java.util.ArrayList;

public class ProjectSkillDialog extends BaseDialog implements View.OnClickListener{

    /**
     * An empty string means nothing has been chosen yet. Each first-level pick resets
     * mSecondValue, mTypeCode and mTypePrice back to empty.
     */
    String mFirstValue = "";
    String mSecondValue = "";

    String mTypeCode = "";
    String mTypePrice = "";
    public RecyclerView mRecyclerView1;
    public RecyclerView mRecyclerView2;
    public RecyclerView mRecyclerView3;
    ArrayList<SkillItem> mSkillItemArrayList ;
    /**
     * This is the same list object that mSkillAdapter2 holds. It is refilled in place so that
     * adapter2 sees the new entries.
     */
    ArrayList<SkillItem> mSecondSkillList ;
    public ProjectSkillAdapter mSkillAdapter1;
    public ProjectSkillAdapter mSkillAdapter2;
    /**
     * Passed to both adapters. It stays true unless the three-argument constructor sets it.
     */
    boolean isSingleSelect = true;


    public ProjectSkillDialog(Context context, ArrayList<SkillItem> skillItemArrayList) {
        super(context);
        mSkillItemArrayList = skillItemArrayList;
        mSecondSkillList = new ArrayList<>();
    }

    /**
     * Same as the two-argument constructor, but it also sets the selection mode used by both
     * adapters.
     */
    public ProjectSkillDialog(Context context, ArrayList<SkillItem> skillItemArrayList, boolean isSingleSelect) {
        super(context);
        mSkillItemArrayList = skillItemArrayList;
        mSecondSkillList = new ArrayList<>();
        this.isSingleSelect = isSingleSelect;
    }

    @Override
    public void init() {
        super.init();
        TextView centerName = (TextView)mView.findViewById(R.id.centerName);
        centerName.setText("选择类目");
        ImageView backImage = (ImageView)mView.findViewById(R.id.back);
        backImage.setOnClickListener(this);
        TextView tvSure = (TextView)mView.findViewById(R.id.sure);
        tvSure.setOnClickListener(this);
        mRecyclerView1 = (RecyclerView)mView.findViewById(R.id.recycler1);
        mRecyclerView2 = (RecyclerView)mView.findViewById(R.id.recycler2);
        mRecyclerView3 = (RecyclerView)mView.findViewById(R.id.recycler3);
        // Only two levels are used, so the third list column is hidden.
        mRecyclerView3.setVisibility(View.GONE);
        mSkillAdapter1 = new ProjectSkillAdapter(mContext, mSkillItemArrayList, isSingleSelect);
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView1.setAdapter(mSkillAdapter1);
        // This callback refers to mSkillAdapter2, which is assigned further down. That works
        // because the callback runs only on a user tap, after init has finished.
        mSkillAdapter1.setOnSelectItemListener(new AreaAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(int position, String value) {
                // The list is cleared and refilled rather than replaced, which keeps adapter2's
                // reference valid. For example, tapping position 2 loads
                // mSkillItemArrayList.get(2).getSubProperties().
                mSecondSkillList.clear();
                mSecondSkillList.addAll(mSkillItemArrayList.get(position).getSubProperties());
                // Clears the old second-level highlight and the stored values, so a code or price
                // from another category cannot be submitted.
                mSkillAdapter2.setAllUnSelect();
                mSkillAdapter2.notifyDataSetChanged();
                mFirstValue = value;
                mSecondValue = "";
                mTypeCode = "";
                mTypePrice = "";
            }
        });
        mSkillAdapter2 = new ProjectSkillAdapter(mContext, mSecondSkillList, isSingleSelect);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView2.setAdapter(mSkillAdapter2);
        mSkillAdapter2.setOnSelectItemListener(new AreaAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(int position, String value) {
                // position indexes mSecondSkillList, which is the list adapter2 displays.
                mSecondValue = value;
                mTypeCode = mSecondSkillList.get(position).getCode();
                mTypePrice = mSecondSkillList.get(position).getPrice();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Reuses the dialog_city layout, which supplies centerName, back, sure and the three
        // recycler views.
        return R.layout.dialog_city;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back: {
                dismiss();
                break;
            }
            case R.id.sure: {
                clickSubmit();
                break;
            }
            default: {
                break;
            }
        }
    }

    public void clickSubmit(){
        // For example, "A" and "B" give "A - B". The string is built before the check, but it is
        // only used when the check passes.
        String lastValue = mFirstValue + " - " + mSecondValue;
        // Only the second value is checked. Because a first-level pick clears it, a non-empty
        // value means a second-level entry was chosen under the current first-level entry.
        if(TextUtils.isEmpty(mSecondValue)){
            ToastHelper.showToast("请选择具体的二级类目");
        }else{
            if(mOnSelectTypeListener != null){
                mOnSelectTypeListener.onSelectType(lastValue, mTypeCode, mTypePrice, mSecondValue);
            }
            // The dialog closes after a valid pick even when no listener is set.
            dismiss();
        }
    }

    OnSelectTypeListener mOnSelectTypeListener;

    public interface OnSelectTypeListener{
        /**
         * Receives the combined label, the second-level code, its price and the second-level name,
         * in that order.
         */
        void onSelectType(String value, String typeCode, String price, String skillName);
    }

    public void setOnSelectTypeListener(OnSelectTypeListener onSelectTypeListener) {
        mOnSelectTypeListener = onSelectTypeListener;
    }
}
