/*
 * Adapter for the middle level of the right-hand tree. Each SkillItem shows its title above a
 * three-column grid of its own sub-properties, drawn by CategorySkillRightThirdAdapter.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillItem;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class CategorySkillRightSecondAdapter extends RecyclerView.Adapter<CategorySkillRightSecondAdapter.Holder>{
    ArrayList<SkillItem> mArrayList;
    Context mContext;

    public CategorySkillRightSecondAdapter(ArrayList<SkillItem> skillItems, Context context){
        mArrayList = skillItems;
        mContext = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category_skill_second,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SkillItem model = mArrayList.get(position);

        holder.mTitleView.setText(model.getValue());
        // The child adapter and grid layout manager are rebuilt on every bind, replacing whatever
        // a recycled holder showed. The grid places sub-properties three per row, so seven items
        // take three rows with one cell in the last.
        CategorySkillRightThirdAdapter thirdAdapter = new CategorySkillRightThirdAdapter(model.getSubProperties(),mContext);
        holder.mThirdRecycler.setLayoutManager(new GridLayoutManager(mContext,3));
        holder.mThirdRecycler.setAdapter(thirdAdapter);
    }

    @Override
    public int getItemCount() {
        // Returns zero for a list ListHelper rejects, so an item whose sub-properties are not a
        // valid list shows no grid rows.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder{
        TextView mTitleView;
        RecyclerView mThirdRecycler;

        public Holder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.second_title);
            mThirdRecycler = (RecyclerView) itemView.findViewById(R.id.thirdRecycler);
        }
    }
}
