/*
 * Lists tag groups in a RecyclerView. Each row shows a group image in a Fresco SimpleDraweeView
 * and a TagFlowLayout of its sub-properties. Unlike the skill list, each chip is tinted with its
 * own bgColor. Rows with no image URL are cleared so recycled rows do not show stale images.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillItem;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.TextHelper;

import java.util.ArrayList;

public class UserTagAdapter extends RecyclerView.Adapter<UserTagAdapter.UserTagHolder> {
    ArrayList<SkillItem> mArrayList;
    Context mContext;

    public UserTagAdapter(ArrayList<SkillItem> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @Override
    public UserTagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_tag, parent, false);
        return new UserTagHolder(view);
    }

    @Override
    public void onBindViewHolder(UserTagHolder holder, int position) {
        SkillItem model = mArrayList.get(position);
        if (!TextUtils.isEmpty(model.getTagImg())) {
            // A non-empty tagImg is parsed as a URI and handed to Fresco.
            holder.mImageView.setImageURI(Uri.parse(model.getTagImg()));
        } else {
            // The cast picks the Uri overload for null, and the null clears any image left from
            // the previous row bound to this holder.
            holder.mImageView.setImageURI((Uri) null);
        }
        // A new chip adapter is built per bind from this group's sub-properties.
        holder.mTagFlowLayout.setAdapter(new TagAdapter<SkillItem>(model.getSubProperties()) {
            @Override
            public View getView(FlowLayout parent, int position, SkillItem skillItem) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_skill_text_view, null);
                // Mutated first, so tinting one chip leaves the shared background of other chips
                // unchanged.
                GradientDrawable gradientDrawable = (GradientDrawable) tv.getBackground().mutate();
                // Colour comes from each sub-property, so chips in one row can differ.
                gradientDrawable.setColor(TextHelper.getARGB(skillItem.getBgColor()));
                tv.setText(skillItem.getValue());
                return tv;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Falls back to 0 when ListHelper rejects the list.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    /**
     * Looks up the image and chip container once per holder so binding skips findViewById.
     */
    public class UserTagHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mImageView;
        TagFlowLayout mTagFlowLayout;

        public UserTagHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.image);
            mTagFlowLayout = itemView.findViewById(R.id.tagFlowLayout);
        }
    }
}
