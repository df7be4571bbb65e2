/*
 * Binds one ChoiceUser into each cell of the horizontal list nested inside ChoiceAdapter rows,
 * inflating item_choice_people for every cell. The avatar loads through Glide, and the nickname,
 * age and zodiac go into text views. The gender value picks an icon. Tapping a cell opens
 * InfoDynamicActivity with that user's nickname and code and false as the last argument. If
 * AppGlobalHelper reports no login, the tap opens LoginActivity instead. The constructor stores
 * the caller's list itself.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.data.ChoiceUser;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class ChoicePeopleAdapter extends RecyclerView.Adapter<ChoicePeopleAdapter.Holder> {
    ArrayList<ChoiceUser> mArrayList;
    Context mContext;

    public ChoicePeopleAdapter(ArrayList<ChoiceUser> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choice_people, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ChoiceUser model = mArrayList.get(position);
        // Glide loads the avatar into the same ImageView each time, which replaces any load still
        // pending from the view's previous binding.
        Glide.with(mContext).load(model.getAvatar()).into(holder.mPhotoImage);
        holder.mNameView.setText(model.getNickName());
        // Only 0 and 1 set an icon. For any other value the icon is cleared.
        if (model.getGender() == 0) {
            holder.mGenderImage.setImageResource(com.ralrovo.smallpig.R.drawable.gender_man);
        } else if (model.getGender() == 1) {
            holder.mGenderImage.setImageResource(com.ralrovo.smallpig.R.drawable.gender_woman);
        } else {
            // Holders are recycled, so clearing the drawable here keeps a reused cell from showing
            // the previous user's icon.
            holder.mGenderImage.setImageDrawable(null);
        }
        // The age is turned into text by string concatenation. An age of 25 therefore shows as 25
        // followed by the fixed suffix.
        holder.mAgeView.setText(model.getAge() + "岁");
        holder.mZodiacView.setText(model.getZodiac());
        // The listener captures this bind's model, so it is set again on every bind. Otherwise a
        // recycled cell would open the user it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppGlobalHelper.getInstance().isLogin()) {
                    ActivityHelper.changeActivity(mContext, null, LoginActivity.class);
                } else {
                    InfoDynamicActivity.launchThis(model.getNickName(), model.getCode(), mContext, false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper.isValidList rejects gives zero cells, and no bind is requested.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView mPhotoImage, mGenderImage;
        TextView mNameView;
        TextView mAgeView;
        TextView mZodiacView;

        public Holder(View itemView) {
            super(itemView);
            mPhotoImage = (ImageView) itemView.findViewById(R.id.photo);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mGenderImage = (ImageView) itemView.findViewById(R.id.genderImage);
            mAgeView = (TextView) itemView.findViewById(R.id.age);
            mZodiacView = (TextView) itemView.findViewById(R.id.zodiac);
        }
    }
}
