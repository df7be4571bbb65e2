/*
 * Shows the avatars of users who praised a feed entry, one item_dynamic_detail_praise cell per
 * Praise, holding a single SimpleDraweeView. Tapping a cell opens InfoDynamicActivity with that
 * praiser's name and code and false as the last argument.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.data.Praise;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class DynamicDetailPraiseAdapter extends RecyclerView.Adapter<DynamicDetailPraiseAdapter.DynamicDetailPraiseHolder> {
    ArrayList<Praise> mArrayList;
    Context mContext;

    public DynamicDetailPraiseAdapter(ArrayList<Praise> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @Override
    public DynamicDetailPraiseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_detail_praise, parent, false);
        return new DynamicDetailPraiseHolder(view);
    }

    @Override
    public void onBindViewHolder(DynamicDetailPraiseHolder holder, final int position) {
        // The avatar string goes straight to SimpleDraweeView, which loads the image itself.
        holder.mSimpleDraweeView.setImageURI(mArrayList.get(position).getPraiserAvatar());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the list again at the position captured during binding, instead
                // of keeping the Praise object. It therefore uses whatever entry sits at that
                // index at the moment of the tap.
                InfoDynamicActivity.launchThis(mArrayList.get(position).getPraiserName(), mArrayList.get(position).getPraiserCode(), mContext, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper.isValidList rejects gives zero cells.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    public class DynamicDetailPraiseHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mSimpleDraweeView;

        public DynamicDetailPraiseHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.imagePraise);
        }
    }
}
