/*
 * Binds a list of UserByDeploy applicants into rows of item_my_need_detail, one row per list
 * entry. onCreateViewHolder inflates the row, and MNDHolder looks up its views once.
 * onBindViewHolder then fills them from the entry at that position, picks badge images and
 * deal-status text from the entry's fields, and wires the two row buttons. The list and context
 * are kept by reference from the constructor, so changes to the list only show after the owner
 * notifies the adapter.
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
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.UserByDeploy;
import com.ralrovo.smallpig.openimhelper.ChatHelper;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;

import java.util.ArrayList;

public class MyNeedDetailAdapter extends RecyclerView.Adapter<MyNeedDetailAdapter.MNDHolder> {

    /**
     * Holds the caller's list itself, not a copy; getItemCount treats a list that
     * ListHelper.isValidList rejects as empty.
     */
    ArrayList<UserByDeploy> mUserByDeploys;
    Context mContext;

    public MyNeedDetailAdapter(ArrayList<UserByDeploy> userByDeploys, Context context) {
        mUserByDeploys = userByDeploys;
        mContext = context;
    }

    @Override
    public MNDHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params matching the
        // RecyclerView, while leaving the attaching to the RecyclerView itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_my_need_detail, parent, false);
        return new MNDHolder(v);
    }

    @Override
    public void onBindViewHolder(MNDHolder holder, int position) {
        // Declared final so the click listeners below can read it; both listeners are set again on
        // every bind, so a recycled holder does not keep the previous user's handlers.
        final UserByDeploy user = mUserByDeploys.get(position);

        // The avatar is circle-cropped, and the default photo drawable is shown if the load fails.
        Glide.with(mContext)
                .load(user.getHeadImg())
                .apply(RequestOptions.errorOf(R.drawable.ic_default_photo))
                .apply(RequestOptions.circleCropTransform())
                .into(holder.mPhotoImage);
        holder.mNameView.setText(user.getUserName());
        // Both branches set an image because holders are recycled; setting only one case would
        // leave an earlier row's badge. For example, a bail fee of 0 shows the un-earnest image.
        if (user.getBailFee() > 0) {
            holder.mBailImage.setImageResource(R.drawable.certification_earnest_has);
        }else {
            holder.mBailImage.setImageResource(R.drawable.certification_earnest_un);
        }
        // The isEmpty check runs first, so a null or empty status goes to the unverified image
        // without calling equals; only the exact string CERTIFIED shows the verified badge.
        if (!TextUtils.isEmpty(user.getIdentityStatus()) && user.getIdentityStatus().equals("CERTIFIED")) {
            holder.mIdentityImage.setImageResource(R.drawable.certification_id_has);
        }else {
            holder.mIdentityImage.setImageResource(R.drawable.certification_id_un);
        }

        //成交状态
        String dealFlag = user.getDealFlag();
        // YDEAL shows the left button with an evaluate label, while NODEAL sets a label but hides
        // the button with GONE.
        if (dealFlag.equals("YDEAL")) {
            holder.mStatusView.setText("成交");
            holder.mLeftView.setText("评价");
            holder.mLeftView.setVisibility(View.VISIBLE);
        }else if (dealFlag.equals("NODEAL")) {
            holder.mStatusView.setText("未成交");
            holder.mLeftView.setText("成交");
            holder.mLeftView.setVisibility(View.GONE);
        }

        //手艺信息
        holder.mSkillTitleView.setText(user.getUserPosition());
        // The level number gets the 级 suffix, so level 3 shows as "3级".
        holder.mLevelView.setText(user.getUserLevel() + "级");
        // The price and its unit are joined around 元/, so price 50 with unit 次 gives "服务价格：50元/次".
        holder.mSerPriceView.setText("服务价格：" + user.getUserPrice() + "元/" + user.getUserPriceUnit());
        holder.mSerIntroView.setText("服务介绍：" + user.getUserIntroduce());
        holder.mSerTimeView.setText("应聘时间：" + user.getCreateDateStr());

        holder.mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.showToast("left");
            }
        });

        // The right button opens a chat through ChatHelper, using this row's user code.
        holder.mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatHelper.chat(user.getUserCode(), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a list that ListHelper.isValidList rejects, so onBindViewHolder is never
        // called with such a list.
        return ListHelper.isValidList(mUserByDeploys) ? mUserByDeploys.size() : 0;
    }

    /**
     * Looks up the row's views once when the holder is created. The left and right buttons use ids
     * from the gao.ghqlibrary module, and every other view uses the app's own ids.
     */
    public class MNDHolder extends RecyclerView.ViewHolder {

        ImageView mPhotoImage;
        TextView mNameView;
        TextView mLocationStatusView, mStatusView; //判断距离，成交状态
        TextView mSkillTitleView, mLevelView, mSerPriceView, mSerIntroView, mSerTimeView; //手艺信息
        TextView mLeftView, mRightView;
        ImageView mBailImage, mMobileImage, mIdentityImage; //认证信息

        public MNDHolder(View itemView) {
            super(itemView);
            mPhotoImage = itemView.findViewById(R.id.photoImage);
            mNameView = itemView.findViewById(R.id.name);
            mLocationStatusView = itemView.findViewById(R.id.locationStatus);
            mStatusView = itemView.findViewById(R.id.status);

            mSkillTitleView = itemView.findViewById(R.id.skillTitle);
            mLevelView = itemView.findViewById(R.id.level);
            mSerPriceView = itemView.findViewById(R.id.serPrice);
            mSerIntroView = itemView.findViewById(R.id.serIntro);
            mSerTimeView = itemView.findViewById(R.id.serTime);

            mLeftView = itemView.findViewById(gao.ghqlibrary.R.id.left);
            mRightView = itemView.findViewById(gao.ghqlibrary.R.id.right);

            mBailImage = itemView.findViewById(R.id.bail);
            mMobileImage = itemView.findViewById(R.id.mobile);
            mIdentityImage = itemView.findViewById(R.id.identity);
        }
    }
}
