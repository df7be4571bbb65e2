/*
 * Shows a list of SkillImage entries as image rows in a RecyclerView, one row per entry. Each row
 * loads the entry's URL with Glide using slightly rounded corners. The adapter keeps the caller's
 * list reference, so the row count follows that list's current size.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillImage;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LucrativeSubAdapter extends RecyclerView.Adapter<LucrativeSubAdapter.LHolder>{

    Context mContext;

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show once the caller
     * notifies the adapter.
     */
    public LucrativeSubAdapter(Context mContext, ArrayList<SkillImage> mSkillImages) {
        this.mContext = mContext;
        this.mSkillImages = mSkillImages;
    }

    ArrayList<SkillImage> mSkillImages;

    @Override
    public LHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lucrative_sub,parent,false);
        return new LHolder(view);
    }

    @Override
    public void onBindViewHolder(LHolder holder, int position) {
        SkillImage model = mSkillImages.get(position);
        // Rows with an empty or null URL skip loading and have their image cleared.
        if (!TextUtils.isEmpty(model.getUrl())){
            // The corner transformation takes a radius of 2 and a margin of 0.
            Glide.with(mContext).load(model.getUrl()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(2,0)))
                    .into(holder.mImageView);
        } else {
            // Clearing cancels any pending Glide load on this recycled view, so an image from an
            // earlier row cannot land here after the reset.
            Glide.with(mContext).clear(holder.mImageView);
            holder.mImageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // When ListHelper.isValidList rejects the list, the adapter reports zero rows and
        // onBindViewHolder is never called.
        return ListHelper.isValidList(mSkillImages) ? mSkillImages.size() : 0;
    }

    public class LHolder extends RecyclerView.ViewHolder{

        ImageView mImageView;

        public LHolder(View itemView) {
            super(itemView);
            // The row layout must contain an ImageView with id imageView.
            mImageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
