/*
 * Lists Banner entries as activity cards with an image and a title. Each image is loaded by
 * Fresco's SimpleDraweeView from the banner's image URL, and tapping a card shows its title in a
 * toast.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.Banner;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;

import java.util.ArrayList;

public class LeaseActivityAdapter extends RecyclerView.Adapter<LeaseActivityAdapter.LHolder> {

    ArrayList<Banner> mArrayList;
    Context mContext;

    public LeaseActivityAdapter(ArrayList<Banner> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @NonNull
    @Override
    public LHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity,parent,false);
        return new LHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LHolder holder, int position) {

        final Banner model = mArrayList.get(position);
        // Uri.parse throws NullPointerException for a null string, so every banner needs a
        // non-null image URL.
        holder.mImage.setImageURI(Uri.parse(model.getImgUrl()));
        holder.mTitleView.setText(model.getTitle());
        // The subtitle is hidden on every bind, so only the image and the title are visible.
        holder.mSubTitleView.setText("这里没有字段等待确认");
        holder.mSubTitleView.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap opens nothing. It only shows the banner title as a toast.
                ToastHelper.showToast(model.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Falls back to 0 when ListHelper.isValidList rejects the list.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    public class LHolder extends RecyclerView.ViewHolder{

        /**
         * A Fresco view, so the image is requested through setImageURI rather than through Glide.
         */
        SimpleDraweeView mImage;
        TextView mTitleView;
        TextView mSubTitleView;
        public LHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTitleView = itemView.findViewById(R.id.title);
            mSubTitleView = itemView.findViewById(R.id.subTitle);
        }
    }
}
