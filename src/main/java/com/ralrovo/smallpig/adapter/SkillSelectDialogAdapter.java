/*
 * Multi-select list of skills for a dialog. Each tap flips the SkillItem's selected flag and
 * redraws the check marks, and getSelectNum counts how many are selected. The selection lives in
 * the SkillItem objects, so the caller sees it through the list it passed in.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillItem;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class SkillSelectDialogAdapter extends RecyclerView.Adapter<SkillSelectDialogAdapter.SkillSelectDialogHolder> {
    Context mContext;
    ArrayList<SkillItem> mSkillItemArrayList;

    public SkillSelectDialogAdapter(Context context, ArrayList<SkillItem> skillItemArrayList) {
        mContext = context;
        mSkillItemArrayList = skillItemArrayList;
    }

    @Override
    public SkillSelectDialogAdapter.SkillSelectDialogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_select_skill, parent, false);
        return new SkillSelectDialogHolder(view);
    }

    @Override
    public void onBindViewHolder(SkillSelectDialogAdapter.SkillSelectDialogHolder holder, int position) {
        final SkillItem model = mSkillItemArrayList.get(position);
        // Reset to unchecked before checking, so a recycled holder never keeps a stale check mark.
        holder.mCheckImage.setImageResource(R.drawable.ic_un_check);
        if (model.isSelected()) {
            holder.mCheckImage.setImageResource(R.drawable.ic_check);
        }
        holder.mTextView.setText(model.getValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection goes through the bound model itself, not through its position.
                selectSkill(model);
            }
        });
    }

    /**
     * Flips the flag and rebinds every row. Tapping a selected item clears it, and its row shows
     * unchecked after the refresh.
     */
    public void selectSkill(SkillItem model) {
        if (model.isSelected()) {
            model.setSelected(false);
        } else {
            model.setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Walks the whole list on each call. With 5 items of which 2 are selected, it returns 2.
     */
    public int getSelectNum() {
        int selectNum = 0;
        for (SkillItem skillItem : mSkillItemArrayList) {
            if (skillItem.isSelected()) {
                selectNum++;
            }
        }
        return selectNum;
    }

    @Override
    public int getItemCount() {
        // Zero when ListHelper rejects the list.
        return ListHelper.isValidList(mSkillItemArrayList) ? mSkillItemArrayList.size() : 0;
    }

    public class SkillSelectDialogHolder extends RecyclerView.ViewHolder {
        ImageView mCheckImage;
        TextView mTextView;

        public SkillSelectDialogHolder(View itemView) {
            super(itemView);
            mCheckImage = (ImageView) itemView.findViewById(R.id.checkImage);
            mTextView = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
