/*
 * Shows skill photos as RecyclerView rows of images loaded with Glide. Each bind loads one image's
 * URL into the row's ImageView. A row click passes the URLs of every image in the list, plus the
 * tapped position, to BaseImagePositionActivity.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillImage;

import gao.ghqlibrary.base.BaseImagePositionActivity;
import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class SkillPhotoAdapter extends RecyclerView.Adapter<SkillPhotoAdapter.IHolder> {
	ArrayList<SkillImage> mSkillImages;
	Context mContext;

	public SkillPhotoAdapter(ArrayList<SkillImage> skillImages, Context context) {
		mSkillImages = skillImages;
		mContext = context;
	}

	@Override
	public IHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_skill_detail_image, parent, false);
		return new IHolder(view);
	}

	@Override
	public void onBindViewHolder(IHolder holder, final int position) {
		final SkillImage skillImage = mSkillImages.get(position);
		Glide.with(mContext)
				.load(skillImage.getUrl())
				.apply(RequestOptions.errorOf(R.color.bg_gray_disable))
				.into(holder.mImageView);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The URL list is rebuilt on each click from the current contents of mSkillImages.
				// It has one entry per image in list order, so position indexes the tapped image.
				ArrayList<String> arrayList = new ArrayList<>();
				for (SkillImage item : mSkillImages) {
					arrayList.add(item.getUrl());
				}
				BaseImagePositionActivity.launchThis(arrayList, position, mContext);
			}
		});
	}

	@Override
	public int getItemCount() {
		return ListHelper.isValidList(mSkillImages) ? mSkillImages.size() : 0;
	}

	public class IHolder extends RecyclerView.ViewHolder {
		ImageView mImageView;

		public IHolder(View itemView) {
			super(itemView);
			mImageView = itemView.findViewById(R.id.image);
		}
	}
}
