/*
 * Lists the comments left on a user, one row per Comment, showing the commenter's avatar, name,
 * time, text and two star ratings. UDCHolder finds the six views once per inflated row. Binding
 * fills them from the Comment at the bound position in the list held from the constructor, and
 * loads the avatar with Glide.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.Comment;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class UserDetailCommentAdapter extends RecyclerView.Adapter<UserDetailCommentAdapter.UDCHolder> {
	ArrayList<Comment> mCommentListVOs;
	Context mContext;

	public UserDetailCommentAdapter(ArrayList<Comment> commentListVOs, Context context) {
		mCommentListVOs = commentListVOs;
		mContext = context;
	}

	@Override
	public UDCHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_personal_comment, parent, false);
		return new UDCHolder(view);
	}

	@Override
	public void onBindViewHolder(UDCHolder holder, int position) {
		Comment commentListVO = mCommentListVOs.get(position);
		// The avatar is cropped to a circle, and the default photo drawable is shown if the load
		// fails.
		Glide.with(mContext)
				.load(commentListVO.getCommentorAvatar())
				.apply(RequestOptions.errorOf(R.drawable.ic_default_photo))
				.apply(RequestOptions.circleCropTransform())
				.into(holder.mPhotoImage);
		holder.mNameView.setText(commentListVO.getCommentorName());
		holder.mTimeView.setText(commentListVO.getCommentedTime());
		holder.mInfoView.setText(commentListVO.getContent());
		// getCommentScore fills the skillStar bar and getAttitudeScore fills the attitudeStar bar,
		// with no scaling in between.
		holder.mSkillRating.setRating(commentListVO.getCommentScore());
		holder.mAttitudeRating.setRating(commentListVO.getAttitudeScore());
	}

	@Override
	public int getItemCount() {
		// A list that ListHelper.isValidList rejects counts as empty, so onBindViewHolder is never
		// asked for a row from it.
		return ListHelper.isValidList(mCommentListVOs) ? mCommentListVOs.size() : 0;
	}

	public class UDCHolder extends RecyclerView.ViewHolder {
		ImageView mPhotoImage;
		TextView mNameView, mTimeView, mInfoView;
		AppCompatRatingBar mSkillRating, mAttitudeRating;

		public UDCHolder(View itemView) {
			super(itemView);
			mPhotoImage = itemView.findViewById(R.id.photo);
			mNameView = itemView.findViewById(R.id.name);
			mTimeView = itemView.findViewById(R.id.time);
			mInfoView = itemView.findViewById(R.id.info);
			mSkillRating = itemView.findViewById(R.id.skillStar);
			mAttitudeRating = itemView.findViewById(R.id.attitudeStar);
		}
	}
}
