/*
 * Displays circular user photos for MyDemandUser entries, one image per entry. Binding picks an
 * image URL from the entry and loads it with Glide, falling back to a default drawable.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.MyDemandUser;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class DemandPhotoAdapter extends RecyclerView.Adapter<DemandPhotoAdapter.PHolder> {


    ArrayList<MyDemandUser> mUserArrayList;
    Context mContext;

    public DemandPhotoAdapter(ArrayList<MyDemandUser> userArrayList, Context context) {
        // Kept by reference, so the caller must notify the adapter after changing the list.
        mUserArrayList = userArrayList;
        mContext = context;
    }

    @NonNull
    @Override
    public PHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_need_photo,parent,false);
        return new PHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PHolder holder, int position) {

        // Read once per bind. The loads below fetch the element at the same position again, which
        // is this same entry.
        MyDemandUser model = mUserArrayList.get(position);
        // The three image getters are tried in order, getHranImg, then getHeadImg, then
        // getHeanImg, and the first non-empty one is loaded. When all three are empty any pending
        // load is cleared and ic_default_photo is shown.
        if(!TextUtils.isEmpty(model.getHranImg())){
            // Every load uses ic_default_photo as its error image plus a circle crop, so a broken
            // URL looks the same as a missing one.
            Glide.with(mContext).load(mUserArrayList.get(position).getHranImg())
                    .apply(RequestOptions.errorOf(R.drawable.ic_default_photo))
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.mImageView);
        }else if(!TextUtils.isEmpty(model.getHeadImg())){
            Glide.with(mContext).load(mUserArrayList.get(position).getHeadImg())
                    .apply(RequestOptions.errorOf(R.drawable.ic_default_photo))
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.mImageView);
        }else if(!TextUtils.isEmpty(model.getHeanImg())){
            Glide.with(mContext).load(mUserArrayList.get(position).getHeanImg())
                    .apply(RequestOptions.errorOf(R.drawable.ic_default_photo))
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.mImageView);
        }else{
            // The clear cancels any request started for an entry this recycled holder showed
            // before. Without it, that load could finish later and replace the default picture.
            Glide.with(mContext).clear(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.ic_default_photo);
        }
    }

    @Override
    public int getItemCount() {
        // Falls back to 0 when ListHelper.isValidList rejects the list.
        return ListHelper.isValidList(mUserArrayList) ? mUserArrayList.size() : 0;
    }

    public class PHolder extends RecyclerView.ViewHolder{

        ImageView mImageView;
        public PHolder(View itemView) {
            super(itemView);
            // The item layout must contain R.id.imageView, since this is the only view the holder
            // binds.
            mImageView = itemView.findViewById(R.id.imageView);
        }
    }
}
