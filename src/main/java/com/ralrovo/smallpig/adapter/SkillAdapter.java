/*
 * Shows a list of skill categories where at most one is expanded at a time to reveal its
 * sub-properties in a nested list. The expanded flag lives on each SkillItem. A click on a
 * collapsed item clears every flag, sets its own, and rebinds the whole list. The bind step then
 * builds the nested list only for the flagged item.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillItem;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.SkillHolder> {
    Context mContext;
    ArrayList<SkillItem> mSkillItemArrayList;

    public SkillAdapter(Context context, ArrayList<SkillItem> skillItemArrayList) {
        mContext = context;
        mSkillItemArrayList = skillItemArrayList;
    }

    @Override
    public SkillAdapter.SkillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_skill, parent, false);
        return new SkillHolder(view);
    }

    @Override
    public void onBindViewHolder(SkillHolder holder, final int position) {
        final SkillItem model = mSkillItemArrayList.get(position);
        // Hide the nested list first so a recycled holder that was expanded doesn't keep showing
        // its old sub-list.
        holder.mRecyclerView.setVisibility(View.GONE);
        holder.mFirstTitleView.setText(model.getValue());
        if (model.isExtraClick()) {
            // A fresh layout manager and SkillSubAdapter are created on every bind of the expanded
            // item.
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            SkillSubAdapter adapter = new SkillSubAdapter(mContext, model.getSubProperties());
            holder.mRecyclerView.setAdapter(adapter);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the already expanded item does nothing, so tapping an item again can't
                // collapse it.
                if (!model.isExtraClick()) {
                    setSkillIsClick(position);
                    // Rebinding everything refreshes both the collapsed and the expanded rows, and
                    // the positions captured by the listeners.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mSkillItemArrayList) ? mSkillItemArrayList.size() : 0;
    }

    /**
     * Makes the selection exclusive. If item 0 is expanded, setSkillIsClick(2) clears it and
     * leaves only item 2 flagged. The position must be within the list, since nothing checks it.
     */
    public void setSkillIsClick(int position) {
        if (ListHelper.isValidList(mSkillItemArrayList)) {
            for (int i = 0; i < mSkillItemArrayList.size(); i++) {
                mSkillItemArrayList.get(i).setExtraClick(false);
            }
            mSkillItemArrayList.get(position).setExtraClick(true);
        }
    }

    public class SkillHolder extends RecyclerView.ViewHolder {
        TextView mFirstTitleView;
        RecyclerView mRecyclerView;

        public SkillHolder(View itemView) {
            super(itemView);
            mFirstTitleView = (TextView) itemView.findViewById(R.id.firstTitle);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.skillRecycler);
        }
    }
}
