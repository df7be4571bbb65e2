/*
 * Lists skills in a RecyclerView. Each row shows the skill's value as a title and a TagFlowLayout
 * of its sub-properties. Every chip in a row is tinted with the parent skill's bgColor, so a row
 * is one colour.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillItem;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import gao.ghqlibrary.helpers.TextHelper;

import java.util.ArrayList;

public class UserSkillAdapter extends RecyclerView.Adapter<UserSkillAdapter.UserSkillHolder> {
    ArrayList<SkillItem> mSkillItemArrayList;
    Context mContext;

    public UserSkillAdapter(Context context, ArrayList<SkillItem> arrayList) {
        mContext = context;
        mSkillItemArrayList = arrayList;
    }

    @Override
    public UserSkillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_skill, parent, false);
        return new UserSkillHolder(view);
    }

    @Override
    public void onBindViewHolder(UserSkillHolder holder, int position) {
        final SkillItem model = mSkillItemArrayList.get(position);
        holder.mTitleView.setText(model.getValue());
        // Taken from the parent item once, so every chip in this row gets the same colour.
        final String bgColor = model.getBgColor();
        // A new TagAdapter is built on each bind, because a recycled row must show the current
        // skill's sub-properties.
        holder.mSubTitleLayout.setAdapter(new TagAdapter<SkillItem>(model.getSubProperties()) {
            @Override
            public View getView(FlowLayout parent, int position, SkillItem skillItem) {
                // Inflated without a parent; TagFlowLayout adds the view itself.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_skill_text_view, null);
                // mutate() gives this chip its own drawable state, so recolouring it does not
                // change other views that share the background resource.
                GradientDrawable gradientDrawable = (GradientDrawable) tv.getBackground().mutate();
                gradientDrawable.setColor(TextHelper.getARGB(bgColor));
                tv.setText(skillItem.getValue());
                return tv;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        return mSkillItemArrayList.size() > 0 ? mSkillItemArrayList.size() : 0;
    }

    public class UserSkillHolder extends RecyclerView.ViewHolder {
        TextView mTitleView;
        TagFlowLayout mSubTitleLayout;

        public UserSkillHolder(View itemView) {
            super(itemView);
            mTitleView = itemView.findViewById(R.id.title);
            mSubTitleLayout = itemView.findViewById(R.id.subTitleLayout);
        }
    }
}
