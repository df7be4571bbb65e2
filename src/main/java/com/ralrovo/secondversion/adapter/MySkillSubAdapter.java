/*
 * Shows a grid of sub-skill tags, each with an optional image and a title, and opens the content
 * page for the tag that is tapped. MySkillAdapter creates one instance per top-level skill row,
 * built from that skill's sub-properties.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrovo.secondversion.activity.MakeMoneyContentActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.request.LucrativeRequest;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class MySkillSubAdapter extends RecyclerView.Adapter<MySkillSubAdapter.MHolder> {

    ArrayList<SkillItem> mArrayList;
    Context mContext;

    public MySkillSubAdapter(ArrayList<SkillItem> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_home_dynamic_tag, parent, false);
        return new MHolder(v);
    }

    @Override
    public void onBindViewHolder(MHolder holder, int position) {
        final SkillItem model = mArrayList.get(position);

        // The image is loaded only for a non-empty URL; otherwise the drawable is cleared so a
        // recycled cell does not keep the previous tag's image.
        if (!TextUtils.isEmpty(model.getTagImg())) {
            Glide.with(mContext)
                    .load(model.getTagImg())
                    .into(holder.mImageView);
        } else {
            holder.mImageView.setImageDrawable(null);
        }
        holder.mTextView.setText(model.getValue());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skill code string is built from the tag's own code, its value and its parent
                // code, and the value is passed again as the second launch argument.
                MakeMoneyContentActivity.launch(LucrativeRequest.getSkillCodeString(model.getCode(), model.getValue(), model.getParentCode()), model.getValue(), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list fails ListHelper.isValidList, so an unusable list shows an empty
        // grid.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    /**
     * Holds the tag's image and title views, found once when the cell is created.
     */
    public class MHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mTextView;

        public MHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.image);
            mTextView = itemView.findViewById(R.id.title);
        }
    }
}
