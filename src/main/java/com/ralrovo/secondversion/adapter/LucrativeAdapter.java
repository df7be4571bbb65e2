/*
 * Binds Lucrative records to rows inflated from item_home_dynamic, each showing an avatar, a
 * gender and age badge, bail and identity badges, distance and liveness, skill, price, intro, and
 * a horizontal nested list of skill images through LucrativeSubAdapter. The praise and follow
 * buttons pass the model's current state to FeedRequest and FollowRequest. On success they write
 * the returned state back into the model and redraw the row, and a new follow also sends a
 * greeting chat message. The invite button opens a chat, and tapping the row opens
 * InfoDynamicActivity for that user.
 */
package com.ralrovo.secondversion.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.data.Lucrative;
import com.ralrovo.smallpig.openimhelper.ChatHelper;
import com.ralrovo.smallpig.request.FeedRequest;
import com.ralrovo.smallpig.request.FollowRequest;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;

import java.util.ArrayList;

public class LucrativeAdapter extends RecyclerView.Adapter<LucrativeAdapter.LHolder> {
    Context mContext;
    ArrayList<Lucrative> mLucratives;

    /**
     * One request helper of each kind is shared by every row's click handlers.
     */
    FeedRequest mFeedRequest = new FeedRequest();
    FollowRequest mFollowRequest = new FollowRequest();
    public LucrativeAdapter(Context context, ArrayList<Lucrative> lucratives) {
        mContext = context;
        mLucratives = lucratives;
    }

    @NonNull
    @Override
    public LHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_dynamic, parent, false);
        return new LHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final LHolder holder, final int position) {
        final Lucrative model = mLucratives.get(position);

        // An empty avatar sets the default image directly. This also replaces any picture left on
        // a recycled row, since no Glide load is made in that case.
        if (!TextUtils.isEmpty(model.getAvatar())) {
            Glide.with(mContext).load(model.getAvatar()).apply(
                    RequestOptions.circleCropTransform()
            ).into(holder.mPhotoImage);
        } else {
            holder.mPhotoImage.setImageResource(R.drawable.ic_default_photo);
        }

        // Gender 0 gets the woman icon on a pink background and gender 1 gets the man icon on a
        // blue one. Any other value clears both, so a recycled row shows no earlier badge.
        if (model.getGender()==0){
            holder.mGenderImage.setImageResource(R.drawable.gender_woman);
            holder.mAgeGenderLayout.setBackgroundResource(R.drawable.shape_light_pink_corner);
        }else if (model.getGender()==1){
            holder.mGenderImage.setImageResource(R.drawable.gender_man);
            holder.mAgeGenderLayout.setBackgroundResource(R.drawable.shape_light_blue_corner);
        }else{
            holder.mGenderImage.setImageDrawable(null);
            holder.mAgeGenderLayout.setBackground(null);
        }

        // The bail fee arrives as a string and is compared as a number: "0.00" shows the unpaid
        // badge and "50" the paid one. Double.parseDouble throws on a string that is not a number.
        if (Double.parseDouble(model.getBailFee()) > 0) {
            holder.mBailImage.setImageResource(R.drawable.certification_bail_has);
        } else {
            holder.mBailImage.setImageResource(R.drawable.certification_bail_un);
        }
        if (!TextUtils.isEmpty(model.getIdentityStatus()) && model.getIdentityStatus().equals("CERTIFIED")) {
            holder.mIdentityImage.setImageResource(R.drawable.certification_id_has);
        } else {
            holder.mIdentityImage.setImageResource(R.drawable.certification_id_un);
        }
        holder.mAgeView.setText(model.getAge()+"岁");

        holder.mNameView.setText(model.getNickName());
        // Distance and liveness are joined with two spaces without checking for empty values, for
        // example "2km" and "online" give "2km  online".
        holder.mLocationView.setText(model.getDistance() + "  " + model.getLivenessStatus());

        // Each bind gives the nested list a new horizontal layout manager and a new adapter over
        // this model's skill images. This replaces whatever a recycled row was showing.
        holder.mPhotoRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.mPhotoRecycler.setAdapter(new LucrativeSubAdapter(mContext, model.getSkillImgList()));

        holder.mJobAgeView.setText(model.getSkill());
        holder.mPriceView.setText(model.getSerPrice());
        holder.mDescriptionView.setText(model.getSerIntro());

        if (model.isPraised()) {
            holder.mPraiseView.setText("已点赞");
        } else {
            holder.mPraiseView.setText("为Ta点赞");
        }
        if (model.isFollowed()) {
            holder.mFollowView.setText("已关注");
        } else {
            holder.mFollowView.setText("关注");
        }

        holder.mPraiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current praised state is sent so the request can choose between adding and
                // removing a praise. The isAddPraise value in the callback becomes the model's new
                // state, and the row is redrawn to change the label.
                mFeedRequest.praiseFinish(
                        model.isPraised(), model.getCode(), FeedRequest.COMMENT_TYPE_USER,
                        new FeedRequest.OnPraiseFinishListener() {
                            @Override
                            public void onSuccessPraise(boolean isAddPraise, String message, String count) {
                                model.setPraised(isAddPraise);
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onFailPraise(String message) {
                                ToastHelper.showToast(message);
                            }
                        });
            }
        });

        holder.mFollowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like praise: the current followed state is sent and the returned isFollow
                // is stored before the redraw. A greeting is sent to the user only when the result
                // is followed.
                mFollowRequest.followAction(model.isFollowed(), mContext, model.getCode(),
                        new FollowRequest.OnFollowActionFinishListener() {
                            @Override
                            public void onFollowFinish(boolean isFollow) {
                                if (isFollow) {
                                    ChatHelper.silentSend(model.getCode(), "你好，很高兴认识你。");
                                }
                                model.setFollowed(isFollow);
                                notifyItemChanged(position);
                            }
                        });
            }
        });

        holder.mInviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatHelper.chat(model.getCode(), mContext);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's dynamic page by nickname and code, with the boolean argument
                // false.
                InfoDynamicActivity.launchThis(model.getNickName(),
                        model.getCode(), mContext, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows whenever ListHelper.isValidList rejects the list.
        return ListHelper.isValidList(mLucratives) ? mLucratives.size() : 0;
    }

    /**
     * Caches the row's child views once per inflated row. Its age badge container uses the
     * ageLayout id.
     */
    public class LHolder extends RecyclerView.ViewHolder {
        ImageView mPhotoImage;
        TextView mNameView;
        TextView mLocationView;
        TextView mJobAgeView;
        TextView mPriceView;
        TextView mDescriptionView;
        TextView mPraiseView;
        TextView mFollowView;
        TextView mInviteView;
        RecyclerView mPhotoRecycler;

        ImageView mGenderImage;
        TextView mAgeView;
        LinearLayout mAgeGenderLayout;

        ImageView mBailImage;
        ImageView mMobileImage;
        ImageView mIdentityImage;

        public LHolder(View itemView) {
            super(itemView);
            mPhotoImage = itemView.findViewById(R.id.photo);
            mNameView = itemView.findViewById(R.id.name);
            mLocationView = itemView.findViewById(R.id.location);
            mJobAgeView = itemView.findViewById(R.id.jobAge);
            mPriceView = itemView.findViewById(R.id.price);
            mDescriptionView = itemView.findViewById(R.id.description);
            mPraiseView = itemView.findViewById(R.id.praise);
            mFollowView = itemView.findViewById(R.id.follow);
            mInviteView = itemView.findViewById(R.id.invite);
            mPhotoRecycler = itemView.findViewById(R.id.photoRecycler);

            mGenderImage = itemView.findViewById(R.id.genderImage);
            mAgeView = itemView.findViewById(R.id.age);
            mAgeGenderLayout = itemView.findViewById(R.id.ageLayout);

            mBailImage = itemView.findViewById(R.id.bail);
            mMobileImage = itemView.findViewById(R.id.mobile);
            mIdentityImage = itemView.findViewById(R.id.identity);
        }
    }
}
