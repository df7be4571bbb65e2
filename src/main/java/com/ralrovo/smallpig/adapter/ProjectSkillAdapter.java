/*
 * Shows SkillItem values as selectable rows and marks each selected row with a visible checkbox. A
 * click either toggles one item (multi-select) or makes the clicked item the only selected one
 * (single-select, chosen in the constructor). Each choice is reported through the inherited
 * mOnSelectItemListener. Selection is stored in the SkillItem objects themselves, so the caller's
 * list reflects it.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.view.View;

import com.ralrovo.smallpig.data.SkillItem;

import gao.ghqlibrary.adapter.AreaAdapter;

import java.util.ArrayList;

public class ProjectSkillAdapter extends AreaAdapter {

    ArrayList<SkillItem> mSkillItemArrayList;
    boolean mIsSingleSelect = false;

    public ProjectSkillAdapter(Context context, ArrayList<SkillItem> areaItemArrayList) {
        // The base class gets null for its own list. Rows come from mSkillItemArrayList through
        // this class's onBindViewHolder and getItemCount.
        super(null, context);
        this.mSkillItemArrayList = areaItemArrayList;
    }

    public ProjectSkillAdapter(Context context, ArrayList<SkillItem> areaItemArrayList, boolean isSingleSelect){
        super(null, context);
        this.mSkillItemArrayList = areaItemArrayList;
        this.mIsSingleSelect = isSingleSelect;
    }

    @Override
    public void onBindViewHolder(final AreaHolder holder, final int position) {
        final SkillItem model = mSkillItemArrayList.get(position);

        // The checkbox is hidden first so a recycled row does not keep the checkbox of an item it
        // showed before.
        holder.mCheckBox.setVisibility(View.GONE);

        holder.mTextView.setText(model.getValue());
        if (model.isSelected()) {
            holder.mCheckBox.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsSingleSelect){
                    // In single-select mode the listener fires on every click, even when the item
                    // is already selected. The selection changes only for an item that is not yet
                    // selected.
                    if (mOnSelectItemListener != null) {
                        mOnSelectItemListener.onSelect(position, model.getValue());
                    }
                    if (!model.isSelected()){
                        setAllUnSelect();
                        model.setSelected(true);
                        notifyDataSetChanged();
                    }
                } else {
                    select(model);
                    if (mOnSelectItemListener != null) {
                        if (model.isSelected()) {
                            mOnSelectItemListener.onSelect(position, model.getValue());
                        } else {
                            // A deselection is reported with an empty string in place of the
                            // value.
                            mOnSelectItemListener.onSelect(position, "");
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSkillItemArrayList.size();
    }

    public void select(SkillItem model) {
        if (model.isSelected()){
            model.setSelected(false);
        } else {
            model.setSelected(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setAllUnSelect() {
        for (SkillItem item : mSkillItemArrayList){
            item.setSelected(false);
        }
    }
}
