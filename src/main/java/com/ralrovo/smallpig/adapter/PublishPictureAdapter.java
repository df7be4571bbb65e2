/*
 * Displays the files chosen for a new post as thumbnails, with the last list entry drawn as an
 * "add picture" button. Tapping any thumbnail asks PublishDynamicActivity's picture selector for
 * more images. A thumbnail's cancel icon removes its entry from the shared list and redraws. A
 * list size of ten means nine pictures plus the button entry and blocks further selection.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.home.PublishDynamicActivity;

import gao.ghqlibrary.helpers.FrescoHelper;
import gao.ghqlibrary.helpers.ToastHelper;

import java.io.File;
import java.util.ArrayList;

public class PublishPictureAdapter extends RecyclerView.Adapter<PublishPictureAdapter.PublishPictureHolder>{

    ArrayList<File> mArrayList;
    Context mContext;

    public PublishPictureAdapter(ArrayList<File> arrayList, Context context){
        mArrayList = arrayList;
        mContext = context;
    }

    @Override
    public PublishPictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_picture, parent, false);
        PublishPictureHolder holder = new PublishPictureHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PublishPictureHolder holder, final int position) {
        final File model = mArrayList.get(position);

        // Made visible on every bind because a recycled holder may have had it hidden while it
        // showed the button slot.
        holder.mCancelImage.setVisibility(View.VISIBLE);

        // The last entry is the "add picture" button
        if (position != mArrayList.size() - 1){
            holder.mSimpleDraweeView.setImageURI(Uri.fromFile(model));
        } else {
            holder.mSimpleDraweeView.setImageURI(FrescoHelper.getResScheme(R.drawable.btn_more_picture));
            holder.mCancelImage.setVisibility(View.GONE);
        }

        holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ten entries mean nine pictures plus the button, so the limit toast is shown and
                // no selector opens.
                if (mArrayList.size() == 10){
                    ToastHelper.showToast("最多添加9张图片");
                    return;
                } else {
                    // The selector opens only when mContext is a PublishDynamicActivity. It allows
                    // 10 minus the list size, so with three pictures and the button (size 4) up to
                    // six more can be picked. Request code 188 is passed to forResult as is.
                    if (mContext instanceof PublishDynamicActivity){
                        ((PublishDynamicActivity) mContext).getPictureSelectionModel()
                                .maxSelectNum(10 - mArrayList.size())
                                .forResult(188);
                    }
                }
            }
        });

        holder.mCancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at this row's bound position and rebinds every row, so the
                // remaining thumbnails and the button slot shift into place.
                mArrayList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public class PublishPictureHolder extends RecyclerView.ViewHolder{

        SimpleDraweeView mSimpleDraweeView;
        ImageView mCancelImage;

        public PublishPictureHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.picture);
            mCancelImage = (ImageView) itemView.findViewById(R.id.cancel);
        }
    }
}
