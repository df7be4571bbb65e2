/*
 * Shows the images of a feed entry, one item_dynamic_detail_imgs cell for each URL string in the
 * list. GlideHelper.loadIntoUseFitWidth puts each URL into the cell's ImageView. Tapping a cell
 * opens BaseImagePositionActivity with the whole list and the tapped index.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.ralrovo.smallpig.R;

import gao.ghqlibrary.base.BaseImagePositionActivity;
import gao.ghqlibrary.helpers.GlideHelper;
import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class DynamicDetailImgsAdapter extends RecyclerView.Adapter<DynamicDetailImgsAdapter.DynamicDetailImgsHolder> {
    ArrayList<String> mArrayList;
    Context mContext;

    public DynamicDetailImgsAdapter(ArrayList<String> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @Override
    public DynamicDetailImgsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_detail_imgs, parent, false);
        return new DynamicDetailImgsHolder(view);
    }

    @Override
    public void onBindViewHolder(DynamicDetailImgsHolder holder, final int position) {
        // The string at the bound position is passed straight to the helper as the image source.
        GlideHelper.loadIntoUseFitWidth(mContext, mArrayList.get(position), holder.mImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the cell is bound. Tapping the third cell, for
                // example, passes index 2 together with all of the URLs.
                BaseImagePositionActivity.launchThis(mArrayList, position, mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper.isValidList rejects gives zero cells.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    public class DynamicDetailImgsHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        NetworkImageView mNetworkImageView;

        public DynamicDetailImgsHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.imageView);
            mNetworkImageView = (NetworkImageView) itemView.findViewById(R.id.netWorkImage);
        }
    }
}
