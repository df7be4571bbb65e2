/*
 * Declares FriendHolder, which finds the name, level, photo and ally views by id in an item view.
 * getItemCount returns zero, so a RecyclerView that uses this adapter shows no rows.
 */
package com.ralrovo.smallpig.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;

public class DynamicDetailFriendAdapter extends RecyclerView.Adapter<DynamicDetailFriendAdapter.FriendHolder> {
    @Override
    public FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(FriendHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class FriendHolder extends RecyclerView.ViewHolder {
        TextView mNameView;
        TextView mLevelView;
        SimpleDraweeView mPhotoImage;
        TextView mAllyView;

        /**
         * Each lookup runs once per inflated row, so binding code can use the cached fields
         * without calling findViewById again.
         */
        public FriendHolder(View itemView) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mLevelView = (TextView) itemView.findViewById(R.id.level);
            mPhotoImage = (SimpleDraweeView) itemView.findViewById(R.id.photo);
            mAllyView = (TextView) itemView.findViewById(R.id.ally);
        }

    }
}
