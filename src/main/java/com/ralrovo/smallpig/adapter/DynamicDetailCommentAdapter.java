/*
 * Lists the comments on a feed entry, one item_dynamic_detail_comment row per Comment. Each row
 * shows the commenter's avatar in a Fresco SimpleDraweeView, along with the name, time text and
 * content. The reply icon in each row opens DynamicReplyActivity with the comment's code and
 * FeedRequest.COMMENT_TYPE_COMMENT as the type.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.home.DynamicReplyActivity;
import com.ralrovo.smallpig.data.Comment;
import com.ralrovo.smallpig.request.FeedRequest;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class DynamicDetailCommentAdapter extends RecyclerView.Adapter<DynamicDetailCommentAdapter.DynamicDetailCommentHolder> {
    ArrayList<Comment> mArrayList;
    Context mContext;

    public DynamicDetailCommentAdapter(ArrayList<Comment> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @Override
    public DynamicDetailCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_detail_comment, parent, false);
        return new DynamicDetailCommentHolder(view);
    }

    @Override
    public void onBindViewHolder(DynamicDetailCommentHolder holder, int position) {
        final Comment model = mArrayList.get(position);

        // SimpleDraweeView takes the avatar string directly and does its own loading and caching,
        // so no separate image loader is called here.
        holder.mSimpleDraweeView.setImageURI(model.getCommentorAvatar());
        holder.mNameView.setText(model.getCommentorName());
        // The comment time is shown exactly as the model returns it, with no formatting in this
        // adapter.
        holder.mTimeView.setText(model.getCommentedTime());
        holder.mContainerView.setText(model.getContent());
        // The click listener captures this bind's Comment, so it is set again on each bind. That
        // way a recycled row replies to the comment it currently shows.
        holder.mReplyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicReplyActivity.launchThis(model.getCode(), FeedRequest.COMMENT_TYPE_COMMENT, mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper.isValidList rejects gives zero rows.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    /**
     * Caches the five views of a comment row, found by id once per inflated row. The comment body
     * goes into the view with id container.
     */
    public class DynamicDetailCommentHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mSimpleDraweeView;
        TextView mNameView;
        TextView mTimeView;
        TextView mContainerView;
        ImageView mReplyImage;

        public DynamicDetailCommentHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.photo);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mTimeView = (TextView) itemView.findViewById(R.id.time);
            mContainerView = (TextView) itemView.findViewById(R.id.container);
            mReplyImage = (ImageView) itemView.findViewById(R.id.reply);
        }
    }
}
