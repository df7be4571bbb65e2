/*
 * Adapter for the top level of the right-hand column. Each SkillItem shows its title above a
 * nested vertical list of its sub-properties. That list is rendered by
 * CategorySkillRightSecondAdapter, which in turn nests a grid for the third level.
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

public class CategorySkillRightAdapter extends RecyclerView.Adapter<CategorySkillRightAdapter.Holder>{
    ArrayList<SkillItem> mArrayList;
    Context mContext;

    public CategorySkillRightAdapter(ArrayList<SkillItem> skillItems,Context context){
        mArrayList = skillItems;
        mContext = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category_skill_right,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SkillItem model = mArrayList.get(position);

        holder.mTitleView.setText(model.getValue());
        // A new child adapter and layout manager are created on every bind, so a recycled holder
        // always shows the current item's sub-properties. No child state carries over between
        // binds.
        CategorySkillRightSecondAdapter secondAdapter = new CategorySkillRightSecondAdapter(model.getSubProperties(),mContext);
        holder.mSecondRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mSecondRecycler.setAdapter(secondAdapter);
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper rejects yields no rows rather than being sized.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder{
        TextView mTitleView;
        RecyclerView mSecondRecycler;

        public Holder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.first_title);
            mSecondRecycler = (RecyclerView) itemView.findViewById(R.id.rightSecondRecycler);
        }
    }
}
