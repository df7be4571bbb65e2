/*
 * Shows reservations as rows with the booker's avatar, name and start time, plus a
 * visited/unvisited tip icon. The constructor flag decides for the whole list whether that tip is
 * shown at all. The icon itself follows each reservation's read state.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.Reservation;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.ReservationHolder> {
    ArrayList<Reservation> mArrayList;
    Context mContext;
    /**
     * Applies to every row and is fixed at construction.
     */
    boolean mNeedShowVisit;

    public ReservationAdapter(ArrayList<Reservation> arrayList, Context context, boolean needShowVisit) {
        mArrayList = arrayList;
        mContext = context;
        mNeedShowVisit = needShowVisit;
    }

    @Override
    public ReservationAdapter.ReservationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reservation, parent, false);
        return new ReservationHolder(view);
    }

    @Override
    public void onBindViewHolder(ReservationAdapter.ReservationHolder holder, int position) {
        Reservation model = mArrayList.get(position);
        // Visibility is set in both branches on every bind, since recycled holders keep whatever
        // state they had before.
        if (mNeedShowVisit) {
            holder.mTipImage.setVisibility(View.VISIBLE);
        } else {
            holder.mTipImage.setVisibility(View.GONE);
        }
        holder.mSimpleDraweeView.setImageURI(Uri.parse(model.getUserAvatar()));
        // The start time follows a fixed label.
        holder.mTimeView.setText("预约：" + model.getStartTime());
        holder.mNameView.setText(model.getUserName());
        // The icon is chosen whether or not the tip is visible. A read reservation gets the
        // visited tip and any other gets the unvisited one.
        if (model.isReaded()) {
            holder.mTipImage.setImageResource(R.drawable.tip_visited);
        } else {
            holder.mTipImage.setImageResource(R.drawable.tip_un_visit);
        }
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    public class ReservationHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mSimpleDraweeView;
        ImageView mTipImage;
        TextView mTimeView;
        TextView mNameView;

        public ReservationHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            mTipImage = (ImageView) itemView.findViewById(R.id.tip);
            mTimeView = (TextView) itemView.findViewById(R.id.time);
            mNameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
