/*
 * Reuses MineMenuAdapter's rows with the sub text recoloured light grey, and routes taps by each
 * row's drawable id. The reservation-me icon opens ReservationActivity with page 1 in the bundle.
 * The reservation-time icon opens ReservationTimeActivity with no extras. Any other row ignores
 * taps.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.user.ReservationActivity;
import com.ralrovo.smallpig.activities.user.ReservationTimeActivity;
import com.ralrovo.smallpig.data.extra.MineMenu;

import gao.ghqlibrary.helpers.ActivityHelper;

import java.util.ArrayList;

public class LevelMenuAdapter extends MineMenuAdapter {
    public LevelMenuAdapter(Context context, ArrayList<MineMenu> menuList) {
        super(context,menuList);
    }

    @Override
    public void onBindViewHolder(MineMenuHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        final MineMenu model=mMineMenus.get(position);
        // Set after super binds the row, so this colour overrides whatever the base class applied,
        // on every bind.
        holder.mSubTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_light));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (model.getDrawableId()){
                    case R.drawable.ic_reservation_me:
                        Bundle bundle=new Bundle();
                        // ReservationActivity reads this value under the key "KEY_CURRENT_PAGE".
                        bundle.putInt("KEY_CURRENT_PAGE",1);
                        ActivityHelper.changeActivity(mContext,bundle,ReservationActivity.class);
                        break;
                    case R.drawable.ic_reservation_time:
                        ActivityHelper.changeActivity(mContext,null,ReservationTimeActivity.class);
                        break;
                }
            }
        });
    }
}
