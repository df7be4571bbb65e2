/*
 * Shows each skill item as a row with a colored title, then either chips for its selected
 * sub-skills or the add prompts. The row's color is picked from a seven-step cycle by
 * getBackground: the full shade for the title and the light shade for the chips. Tapping the add
 * view or the chip area opens SelectSkillDialog with that item's sub-property list and name. The
 * adapter keeps the list reference it was given rather than a copy.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.widget.SelectSkillDialog;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.MeasureHelper;
import gao.ghqlibrary.widget.TitleView;

import java.util.ArrayList;

public class SkillSubAdapter extends RecyclerView.Adapter<SkillSubAdapter.SkillSubHolder> {
    Context mContext;
    /**
     * Rows are read from this list by position. getItemCount reports 0 when ListHelper.isValidList
     * rejects it.
     */
    ArrayList<SkillItem> mSkillItemArrayList;

    public SkillSubAdapter(Context context, ArrayList<SkillItem> skillItems) {
        mContext = context;
        mSkillItemArrayList = skillItems;
    }

    @Override
    public SkillSubHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_skill_sub, parent,false);
        return new SkillSubHolder(view);
    }

    @Override
    public void onBindViewHolder(SkillSubHolder holder, int position) {
        // Final so the click listeners created below capture this row's item.
        final SkillItem model = mSkillItemArrayList.get(position);

        //反复触发，复位
        holder.mThirdTitleLayout.setVisibility(View.GONE);
        holder.mAddLabelView.setVisibility(View.GONE);
        holder.mAddSkillView.setVisibility(View.GONE);


        holder.mSecondTitleView.setText(model.getValue());
        //1.设置background
        holder.mSecondTitleView.setBackgroundResource(getBackground(position, true));

        //2.已选则放入，不选则有添加
        if(ListHelper.isValidList(model.getSubProperties()) && hasThirdSkill(model.getSubProperties())) {
            holder.mThirdTitleLayout.setVisibility(View.VISIBLE);
            // A recycled holder may still hold chips from another row, so the layout is emptied
            // before refilling; without this, chips would pile up across binds.
            holder.mThirdTitleLayout.removeAllViews();

            // Only selected sub-skills become chips. Each chip gets the light shade for this
            // position, so it matches the hue of the row title.
            for (SkillItem skillItem : model.getSubProperties()) {
                //selected
                if(skillItem.isSelected())
                    holder.mThirdTitleLayout.addView(getSkillTextView(getBackground(position, false), skillItem.getValue()));
            }
        }
        else {
            // Reached when the sub-property list fails isValidList or has no selected entry. The
            // add prompts then replace the chip area.
            holder.mAddLabelView.setVisibility(View.VISIBLE);
            holder.mAddSkillView.setVisibility(View.VISIBLE);
        }

        // Listeners are reassigned on every bind so a recycled holder opens the dialog for the
        // item it currently shows. Both listeners pass the same list and name.
        holder.mAddSkillView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkillPop(model.getSubProperties(), model.getValue());
            }
        });
        holder.mThirdTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkillPop(model.getSubProperties(), model.getValue());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever ListHelper.isValidList rejects the list, otherwise its size.
        return ListHelper.isValidList(mSkillItemArrayList) ? mSkillItemArrayList.size() : 0;
    }

    /**
     * Builds one chip. It has a 10dp left margin, 5dp top and bottom margins and no right margin,
     * 7dp horizontal and 1dp vertical padding, and white 12sp centered text. Its background is the
     * drawable resource passed in.
     */
    public TextView getSkillTextView(int background, String value) {
        TextView newTextView = new TextView(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(lp);
        mlp.setMargins(MeasureHelper.dip2px(10),MeasureHelper.dip2px(5),0,MeasureHelper.dip2px(5));

        newTextView.setPadding(MeasureHelper.dip2px(7), MeasureHelper.dip2px(1), MeasureHelper.dip2px(7), MeasureHelper.dip2px(1));
        newTextView.setTextSize(12);
        newTextView.setGravity(Gravity.CENTER);
        newTextView.setTextColor(Color.WHITE);
        newTextView.setBackgroundResource(background);
        newTextView.setText(value);
        newTextView.setLayoutParams(mlp);

        return newTextView;
    }

    /**
     * Returns true at the first selected entry and false for an empty list. The list must not be
     * null, since the enhanced for loop dereferences it; onBindViewHolder checks isValidList
     * before calling.
     */
    public boolean hasThirdSkill(ArrayList<SkillItem> skillItems) {
        for(SkillItem skillItem : skillItems) {
            if(skillItem.isSelected())
                return true;
        }
        return false;
    }

    /**
     * A new dialog is made on every call, and the sub-skill list is passed by reference.
     */
    public void showSkillPop(ArrayList<SkillItem> subSkills, String skillName) {
        SelectSkillDialog skillDialog = new SelectSkillDialog(mContext, subSkills, skillName);
        skillDialog.show();
    }

    /**
     * Looks up the four child views once per inflated row, so each bind reuses them instead of
     * searching again.
     */
    public class SkillSubHolder extends RecyclerView.ViewHolder{
        TextView mSecondTitleView;
        TextView mAddLabelView;
        TextView mAddSkillView;
        TitleView mThirdTitleLayout;
        public SkillSubHolder(View itemView) {
            super(itemView);
            mSecondTitleView = itemView.findViewById(R.id.secondTitle);
            mAddLabelView = itemView.findViewById(R.id.addLabel);
            mAddSkillView = itemView.findViewById(R.id.addSkill);
            mThirdTitleLayout = itemView.findViewById(R.id.thirdTitleLayout);
        }
    }

    /**
     * Picks a drawable by position % 7, so colors repeat every seven rows; for example, position 9
     * gives 2, which is skill_bg_02, or skill_bg_02_light when second is false.
     */
    public static int getBackground(int position, boolean second) {
        // Default used when no case matches. For a negative position, Java's % gives a negative
        // remainder, so this value is kept.
        int res = R.drawable.skill_bg_00;

        if(second) {
            switch (position % 7) {
                case 0:
                    res = R.drawable.skill_bg_00;
                    break;
                case 1:
                    res = R.drawable.skill_bg_01;
                    break;
                case 2:
                    res = R.drawable.skill_bg_02;
                    break;
                case 3:
                    res = R.drawable.skill_bg_03;
                    break;
                case 4:
                    res = R.drawable.skill_bg_04;
                    break;
                case 5:
                    res = R.drawable.skill_bg_05;
                    break;
                case 6:
                    res = R.drawable.skill_bg_06;
                    break;
            }
        }
        else {
            switch (position % 7) {
                case 0:
                    res = R.drawable.skill_bg_00_light;
                    break;
                case 1:
                    res = R.drawable.skill_bg_01_light;
                    break;
                case 2:
                    res = R.drawable.skill_bg_02_light;
                    break;
                case 3:
                    res = R.drawable.skill_bg_03_light;
                    break;
                case 4:
                    res = R.drawable.skill_bg_04_light;
                    break;
                case 5:
                    res = R.drawable.skill_bg_05_light;
                    break;
                case 6:
                    res = R.drawable.skill_bg_06_light;
                    break;
            }
        }

        return res;
    }
}
