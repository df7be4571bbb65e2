/*
 * Lists users in a follow relationship, one item_my_follow row per Follower, each with a circular
 * avatar, a nickname and a tag icon. The tag shows mutual follow first, and otherwise depends on
 * mType. Tapping a row opens InfoDynamicActivity with that user's nickname and code and false as
 * the last argument.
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
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.data.Follower;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FHolder> {
    Context mContext;
    ArrayList<Follower> mArrayList;
    int mType = 0; // 0 following, 1 fans

    /**
     * This constructor leaves mType at 0, so its rows get the following-list tag.
     */
    public FollowAdapter(ArrayList<Follower> arrayList, Context mContext) {
        this.mArrayList = arrayList;
        this.mContext = mContext;
    }

    public FollowAdapter(ArrayList<Follower> arrayList, Context mContext, int type) {
        this.mArrayList = arrayList;
        this.mContext = mContext;
        this.mType = type;
    }

    @Override
    public FHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_follow, parent, false);
        return new FHolder(view);
    }

    @Override
    public void onBindViewHolder(FHolder holder, int position) {
        final Follower model = mArrayList.get(position);

        holder.mNameView.setText(model.getNickName());
        // circleCropTransform crops the avatar to a circle. errorOf shows ic_default_photo when
        // the load fails.
        Glide.with(mContext).load(model.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.errorOf(R.drawable.ic_default_photo))
                .into(holder.mPhotoImage);

        // Mutual follow takes precedence over mType. For example, a mutual fan in a type 1 list
        // shows follow_each, not follow_me. For any mType other than 0 or 1, a non-mutual row sets
        // no tag, so the view keeps its current image.
        if (model.isFollowEachOther()) {
            holder.mTagImage.setImageResource(R.drawable.follow_each);
        } else {
            if (mType == 0) {
                holder.mTagImage.setImageResource(R.drawable.follow_it);
            } else if (mType == 1) {
                holder.mTagImage.setImageResource(R.drawable.follow_me);
            }
        }

        // The listener captures this bind's Follower, so it is set again on each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoDynamicActivity.launchThis(model.getNickName(), model.getCode(), mContext, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper.isValidList rejects gives zero rows.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    public class FHolder extends RecyclerView.ViewHolder {
        ImageView mPhotoImage;
        TextView mNameView;
        ImageView mTagImage;

        public FHolder(View itemView) {
            super(itemView);
            mPhotoImage = (ImageView) itemView.findViewById(R.id.photo);
            mTagImage = (ImageView) itemView.findViewById(R.id.tag);
            mNameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
