/*
 * Lists a user's MyDemand entries. Each row shows skill, creation time, description, bail fee, a
 * flush marker and a deal status, plus a horizontal strip of user avatars. The inner PhotoAdapter
 * builds that avatar strip from the demand's user list. Because it is an inner class, it shares
 * the outer adapter's mContext for inflating and image loading. Tapping a row hands that demand to
 * MyNeedDetailActivity.launch.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.secondversion.activity.MyNeedDetailActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.MyDemand;
import com.ralrovo.smallpig.data.MyDemandUser;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class MyDemandAdapter extends RecyclerView.Adapter<MyDemandAdapter.MDHolder> {

    ArrayList<MyDemand> mDemandArrayList;

    Context mContext;

    public MyDemandAdapter(ArrayList<MyDemand> demandArrayList, Context mContext) {
        mDemandArrayList = demandArrayList;
        this.mContext = mContext;
    }

    @Override
    public MDHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_need, parent, false);
        return new MDHolder(view);
    }

    @Override
    public void onBindViewHolder(MDHolder holder, int position) {
        final MyDemand demand = mDemandArrayList.get(position);
        // Each label is a fixed prefix followed by the model's value.
        holder.mSkillView.setText("需求技能：" + demand.getSkill());
        holder.mTimeView.setText("发布时间：" + demand.getCreateDateStr());
        holder.mIntroView.setText("需求描述：" + demand.getContent());
        holder.mBailPriceView.setText("已交诚意金：" + demand.getBailFee() + "元");
        //默认显示
        holder.mFlushView.setVisibility(View.VISIBLE);
        // The marker is hidden only when getFlushFlag is 1. It is set visible first so a recycled
        // row that hid it shows it again.
        if (demand.getFlushFlag() == 1) {
            holder.mFlushView.setVisibility(View.GONE);
        }
        String dealFlag = demand.getDealFlag();
        // Only NODEAL and YDEAL set a status label.
        if (dealFlag.equals("NODEAL")) {
            holder.mStatusView.setText("未成交");
        } else if (dealFlag.equals("YDEAL")) {
            holder.mStatusView.setText("成交");
        }

        //列表下挂卡片
        holder.mPhotoRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A new layout manager and PhotoAdapter replace the previous ones on every bind, so a
        // recycled row never shows another demand's avatars.
        holder.mPhotoRecycler.setAdapter(new PhotoAdapter(demand.getUserList()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // demand is captured as final, so the click opens this row's own entry.
               MyNeedDetailActivity.launch(demand,mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mDemandArrayList) ? mDemandArrayList.size() : 0;
    }

    public class MDHolder extends RecyclerView.ViewHolder {

        TextView mSkillView;
        TextView mTimeView;
        TextView mIntroView;
        TextView mFlushView;
        TextView mStatusView;

        RecyclerView mPhotoRecycler;

        TextView mBailPriceView;

        public MDHolder(View itemView) {
            super(itemView);

            mSkillView = (TextView) itemView.findViewById(R.id.skill);
            // The time view's id comes from the library module's resources.
            mTimeView = (TextView) itemView.findViewById(gao.ghqlibrary.R.id.time);
            mIntroView = (TextView) itemView.findViewById(R.id.intro);
            mFlushView = (TextView) itemView.findViewById(R.id.flush);
            mStatusView = (TextView) itemView.findViewById(R.id.status);

            mPhotoRecycler = (RecyclerView) itemView.findViewById(R.id.photoRecycler);

            mBailPriceView = (TextView) itemView.findViewById(R.id.bailPrice);
        }
    }

    //卡片
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PHolder> {

        /**
         * When ListHelper.isValidList rejects the user list, the strip shows zero avatars.
         */
        public PhotoAdapter(ArrayList<MyDemandUser> userArrayList) {
            mUserArrayList = userArrayList;
        }

        ArrayList<MyDemandUser> mUserArrayList;

        @Override
        public PHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_need_photo, parent, false);
            return new PHolder(view);
        }

        @Override
        public void onBindViewHolder(PHolder holder, int position) {
            MyDemandUser model = mUserArrayList.get(position);
            // Uses the first non-empty of getHranImg, getHeadImg and getHeanImg; if all are empty,
            // any earlier load is cleared and ic_default_photo is shown. Each load shows
            // ic_default_photo on failure and is cropped to a circle.
            if (!TextUtils.isEmpty(model.getHranImg())){
                Glide.with(mContext).load(mUserArrayList.get(position).getHranImg()).apply(RequestOptions.errorOf(R.drawable.ic_default_photo)).apply(RequestOptions.circleCropTransform()).into(holder.mImageView);
            }else if (!TextUtils.isEmpty(model.getHeadImg())){
                Glide.with(mContext).load(mUserArrayList.get(position).getHeadImg()).apply(RequestOptions.errorOf(R.drawable.ic_default_photo)).apply(RequestOptions.circleCropTransform()).into(holder.mImageView);
            }else if (!TextUtils.isEmpty(model.getHeanImg())){
                Glide.with(mContext).load(mUserArrayList.get(position).getHeanImg()).apply(RequestOptions.errorOf(R.drawable.ic_default_photo)).apply(RequestOptions.circleCropTransform()).into(holder.mImageView);
            }else {
                // Cancels any pending load first, so a recycled avatar cannot be overwritten by an
                // earlier user's image after the default is set.
                Glide.with(mContext).clear(holder.mImageView);
                holder.mImageView.setImageResource(R.drawable.ic_default_photo);
            }
        }

        @Override
        public int getItemCount() {
            // The strip has one avatar per user in the list.
            return ListHelper.isValidList(mUserArrayList)?mUserArrayList.size():0;
        }

        public class PHolder extends RecyclerView.ViewHolder{

            ImageView mImageView;

            public PHolder(View itemView) {
                super(itemView);

                mImageView = (ImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }
}
