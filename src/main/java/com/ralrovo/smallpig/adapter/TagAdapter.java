/*
 * Shows each tag category as a row: an icon loaded with Glide, then either chips for the selected
 * sub-tags or an add prompt naming the category. Each chip is tinted from that sub-tag's own
 * background color string. Tapping the prompt or the chip area opens SelectTagDialog with the
 * category's sub-tag list and name.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.widget.SelectTagDialog;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.MeasureHelper;
import gao.ghqlibrary.helpers.TextHelper;
import gao.ghqlibrary.widget.TitleView;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {
    Context mContext;
    /**
     * Rows are read by position from this list, and the reference passed to the constructor is
     * kept.
     */
    ArrayList<SkillItem> mTagList;
    public TagAdapter(Context context, ArrayList<SkillItem> tagList) {
        mContext = context;
        mTagList = tagList;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        // Final so the click listeners below capture the item bound at this position.
        final SkillItem model = mTagList.get(position);

        //复位
        holder.mTitleLayout.setVisibility(View.GONE);
        holder.mAddTagView.setVisibility(View.GONE);

        //1.icon
        Glide.with(mContext).load(model.getTagImg()).into(holder.mIconImage);

        //2.已选则放入，不选则有添加
        if(ListHelper.isValidList(model.getSubProperties()) && hasSelectTag(model.getSubProperties())) {
            // Clears chips left from an earlier row on a recycled holder before the selected
            // sub-tags are added.
            holder.mTitleLayout.removeAllViews();
            for (SkillItem skillItem : model.getSubProperties()) {
                //selected
                if(skillItem.isSelected())
                    holder.mTitleLayout.addView(getTagTextView(skillItem.getBgColor(), skillItem.getValue()));
            }
            // Made visible only after filling, and only when at least one sub-tag is selected.
            holder.mTitleLayout.setVisibility(View.VISIBLE);
        }
        else {
            // The prompt text is built from the category name; for example, a value of 运动 gives "+
            // 添加运动标签".
            holder.mAddTagView.setText("+    添加" + model.getValue() + "标签");
            holder.mAddTagView.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on each bind so a recycled holder acts on its current category.
        holder.mAddTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTagPop(model.getSubProperties(), model.getValue());
            }
        });
        holder.mTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTagPop(model.getSubProperties(), model.getValue());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever ListHelper.isValidList rejects the list, otherwise its size.
        return ListHelper.isValidList(mTagList) ? mTagList.size() : 0;
    }

    /**
     * Builds a new dialog for each tap and hands it the sub-tag list by reference.
     */
    public void showTagPop(ArrayList<SkillItem> subTags, String tagName) {
        SelectTagDialog tagDialog = new SelectTagDialog(mContext, subTags, tagName);
        tagDialog.show();
    }

    /**
     * Builds one black-text chip with the same margins, padding and text size as the skill chips,
     * then recolors its shape background.
     */
    public TextView getTagTextView(String bgColor, String value) {
        TextView newTextView = new TextView(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(lp);
        mlp.setMargins(MeasureHelper.dip2px(10),MeasureHelper.dip2px(5),0,MeasureHelper.dip2px(5));

        newTextView.setPadding(MeasureHelper.dip2px(7), MeasureHelper.dip2px(1), MeasureHelper.dip2px(7), MeasureHelper.dip2px(1));
        newTextView.setTextSize(12);
        newTextView.setGravity(Gravity.CENTER);
        newTextView.setTextColor(Color.BLACK);
        newTextView.setBackgroundResource(R.drawable.skill_shape_bg);
        // mutate() gives this TextView its own drawable state, so setColor does not recolor other
        // views that use skill_shape_bg. The cast requires that resource to inflate as a
        // GradientDrawable; otherwise it throws ClassCastException.
        GradientDrawable myGrad = (GradientDrawable) newTextView.getBackground().mutate();
        myGrad.setColor(TextHelper.getARGB(bgColor));//修改shape部分的颜色
        newTextView.setText(value);
        newTextView.setLayoutParams(mlp);

        return newTextView;
    }

    public class TagHolder extends RecyclerView.ViewHolder{
        ImageView mIconImage;
        TextView mAddTagView;
        TitleView mTitleLayout;
        public TagHolder(View itemView) {
            super(itemView);
            mIconImage = itemView.findViewById(R.id.icon);
            mAddTagView = itemView.findViewById(R.id.addTag);
            mTitleLayout = itemView.findViewById(R.id.titleLayout);
        }
    }

    /**
     * Static and does not depend on adapter state. It returns false when isValidList rejects the
     * list, and true at the first selected entry.
     */
    public static boolean hasSelectTag(ArrayList<SkillItem> tagList) {
        if(ListHelper.isValidList(tagList)) {
            for(SkillItem item : tagList) {
                if(item.isSelected())
                    return true;
            }
        }
        return false;
    }

}
