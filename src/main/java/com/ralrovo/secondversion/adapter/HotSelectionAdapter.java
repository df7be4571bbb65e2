/*
 * Builds cards for HotSelection users. Each card shows the avatar, a shortened nickname, the age
 * on a gender-coloured badge, and a skill and price label. Tapping a card opens
 * InfoDynamicActivity for that user, passing the full nickname and code.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.data.HotSelection;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class HotSelectionAdapter extends RecyclerView.Adapter<HotSelectionAdapter.HHolder> {


    Context mContext;
    ArrayList<HotSelection> mHotSelections;
    public HotSelectionAdapter(Context context,ArrayList<HotSelection> hotSelections) {
        mContext = context;
        mHotSelections = hotSelections;
    }

    @NonNull
    @Override
    public HHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_selection,parent,false);
        return new HHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HHolder holder, int position) {
        final HotSelection model = mHotSelections.get(position);
        // No error image or crop is set for this load, unlike the other avatar lists.
        Glide.with(mContext).load(model.getAvatar()).into(holder.mPhotoImage);
        String name = model.getNickName();
        // Names longer than four characters are cut to four plus a dot, e.g. "ABCDEFG" becomes
        // "ABCD.". getNickName must not return null, or the length() call throws.
        if(name.length()>4){
           name = name.substring(0,4) + ".";
        }
        holder.mNameView.setText(name);
        // Gender 0 means woman (pink background) and 1 means man (blue background). Any other
        // value clears both, so a recycled card does not keep its previous icon and background.
        if(model.getGender()==0){
            holder.mGenderImage.setImageResource(R.drawable.gender_woman);
            holder.mAgeGenderLayout.setBackgroundResource(R.drawable.shape_light_pink_corner);
        }else if(model.getGender()==1){
            holder.mGenderImage.setImageResource(R.drawable.gender_man);
            holder.mAgeGenderLayout.setBackgroundResource(R.drawable.shape_light_blue_corner);
        }else{
            holder.mGenderImage.setImageDrawable(null);
            holder.mAgeGenderLayout.setBackground(null);
        }
        // The age is shown with 岁 (years old) appended, e.g. 25 displays as 25岁.
        holder.mAgeView.setText(model.getAge()+"岁");
        // The label is hidden only when both skill and price are empty. When shown, a null part is
        // left out as empty text.
        if(TextUtils.isEmpty(model.getSkill()) && TextUtils.isEmpty(model.getSerPrice())){
            holder.mLabelView.setVisibility(View.GONE);
        }else{
            holder.mLabelView.setVisibility(View.VISIBLE);
            // Skill and price are separated by two spaces, e.g. skill "A" and price "100" give "A
            // 100". With only a price set, the text starts with the two spaces.
            holder.mLabelView.setText((model.getSkill()==null?"":model.getSkill())+"  "+(model.getSerPrice()==null?"":model.getSerPrice()));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full nickname rather than the shortened display text, together with
                // the code and false as the last argument.
                InfoDynamicActivity.launchThis(model.getNickName(),model.getCode(),mContext,false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Falls back to 0 when ListHelper.isValidList rejects the list.
        return ListHelper.isValidList(mHotSelections) ? mHotSelections.size() : 0;
    }

    public class HHolder extends RecyclerView.ViewHolder{

        ImageView mPhotoImage;
        TextView mNameView;
        TextView mLabelView;

        /**
         * Container whose background carries the gender colour behind the gender icon and the age
         * text.
         */
        LinearLayout mAgeGenderLayout;
        ImageView mGenderImage;
        TextView mAgeView;



        public HHolder(View itemView) {
            super(itemView);
            mPhotoImage = itemView.findViewById(R.id.photo);
            mNameView = itemView.findViewById(R.id.name);
            mLabelView = itemView.findViewById(R.id.label);

            mAgeGenderLayout = itemView.findViewById(R.id.ageLayout);
            mGenderImage = itemView.findViewById(R.id.genderImage);
            mAgeView = itemView.findViewById(R.id.age);
        }
    }
}
