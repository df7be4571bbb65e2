/*
 * Shows one row per top-level SkillItem: its title, and under it a nested five-column grid of its
 * sub-properties driven by MySkillSubAdapter. Each bind builds a new grid adapter from that item's
 * list, so the nested grid follows whatever item sits at the position.
 */
package com.ralrovo.secondversion.adapter;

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

public class MySkillAdapter extends RecyclerView.Adapter<MySkillAdapter.MHolder> {

    ArrayList<SkillItem> mArrayList;
    Context mContext;

    public MySkillAdapter(ArrayList<SkillItem> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_my_skill, parent, false);
        return new MHolder(v);
    }

    @Override
    public void onBindViewHolder(MHolder holder, final int position) {
        final SkillItem model = mArrayList.get(position);
        holder.mTextView.setText(model.getValue());

        // A new layout manager and adapter are made on every bind. The else branch clears the
        // adapter so a recycled row with no sub-properties does not keep showing the previous
        // row's grid.
        if (ListHelper.isValidList(model.getSubProperties())) {
            holder.mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
            MySkillSubAdapter adapter = new MySkillSubAdapter(model.getSubProperties(), mContext);
            holder.mRecyclerView.setAdapter(adapter);
        } else {
            holder.mRecyclerView.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list fails ListHelper.isValidList.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    /**
     * Holds the title view and the nested RecyclerView, found once per row.
     */
    public class MHolder extends RecyclerView.ViewHolder {

        TextView mTextView;
        RecyclerView mRecyclerView;

        public MHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.title);
            mRecyclerView = itemView.findViewById(R.id.skillRecycler);
        }
    }
}
