/*
 * Adapter for the leaf cells of the right-hand tree. Each SkillItem shows its title and tag image,
 * and a tap opens CategoryListActivity with that item's value and code.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrovo.secondversion.activity.CategoryListActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillItem;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class CategorySkillRightThirdAdapter extends RecyclerView.Adapter<CategorySkillRightThirdAdapter.Holder>{
    ArrayList<SkillItem> mArrayList;
    Context mContext;

    public CategorySkillRightThirdAdapter(ArrayList<SkillItem> skillItems, Context context){
        mArrayList = skillItems;
        mContext = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_category_skill_third,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Marked final because the click listener below captures it.
        final SkillItem model = mArrayList.get(position);

        holder.mTitleView.setText(model.getValue());
        // An empty tag image clears the image instead of loading one.
        if(!TextUtils.isEmpty(model.getTagImg())){
            Glide.with(mContext).load(model.getTagImg()).into(holder.mImageView);
        } else {
            Glide.with(mContext).load((String) null).into(holder.mImageView);
        }
        // The listener captures this bind's model. Each rebind of a recycled holder installs a new
        // one, so a tap always opens the item currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryListActivity.launch(model.getValue(),mContext,model.getCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a list ListHelper rejects, which keeps a middle-level item with no
        // usable sub-properties from showing any cells.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    /**
     * Holds the title and image views, looked up once per inflated cell and reused across binds.
     */
    public class Holder extends RecyclerView.ViewHolder{
        TextView mTitleView;
        ImageView mImageView;

        public Holder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.third_title);
            mImageView = (ImageView) itemView.findViewById(R.id.third_image);
        }
    }
}
