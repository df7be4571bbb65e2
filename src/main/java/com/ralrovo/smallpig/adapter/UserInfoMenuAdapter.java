/*
 * Extends the shared mine-menu list for the user profile screen. Each row is bound by the base
 * adapter first, then its sub-text is greyed and given a "请选择" hint when empty. A tap opens the
 * editor picked by the row's drawable id. Before launching, it stores the current UserWrapper in
 * the static BaseInfoActivity.sUserWrapper and marks the bundle with KEY_FROM_USER_CENTER.
 * notifyData swaps the wrapper and rebinds every row.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.BaseInfoActivity;
import com.ralrovo.smallpig.activities.account.BirthdayActivity;
import com.ralrovo.smallpig.activities.account.InputValueActivity;
import com.ralrovo.smallpig.activities.account.SexSelectActivity;
import com.ralrovo.smallpig.activities.account.WhoWhereActivity;
import com.ralrovo.smallpig.data.UserWrapper;
import com.ralrovo.smallpig.data.extra.MineMenu;

import gao.ghqlibrary.helpers.ActivityHelper;

import java.util.ArrayList;

public class UserInfoMenuAdapter extends MineMenuAdapter {
    /**
     * Read inside the click listener at tap time, so a wrapper passed to notifyData is the one
     * handed to the editor.
     */
    UserWrapper mUserWrapper;

    public UserInfoMenuAdapter(Context context, ArrayList<MineMenu> mineMenus,
                               UserWrapper userWrapper) {
        super(context, mineMenus);
        mUserWrapper = userWrapper;
    }

    public void notifyData(UserWrapper userWrapper) {
        mUserWrapper = userWrapper;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MineMenuHolder holder, int position) {
        // Base binding runs first; the colour and hint set next are applied on top of what it did.
        super.onBindViewHolder(holder, position);
        final MineMenu model = mMineMenus.get(position);
        holder.mSubTextView.setTextColor(ContextCompat.getColor(mContext, R.color.line_gray_light));
        if (TextUtils.isEmpty(model.getSubText())) {
            // The hint shows only while the row has no sub-text.
            holder.mSubTextView.setHint("请选择");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_FROM_USER_CENTER", true);
                // Set on every tap, even for rows whose drawable id matches no branch, which then
                // launch nothing.
                BaseInfoActivity.sUserWrapper = mUserWrapper;
                // The drawable id identifies the row; the nickname, be_from and haunt rows all
                // open WhoWhereActivity with the same bundle.
                if (model.getDrawableId() == R.drawable.ic_user_gender) {
                    ActivityHelper.changeActivity(mContext, bundle, SexSelectActivity.class);
                } else if (model.getDrawableId() == R.drawable.ic_user_nickname) {
                    ActivityHelper.changeActivity(mContext, bundle, WhoWhereActivity.class);
                } else if (model.getDrawableId() == R.drawable.ic_user_birthday) {
                    if (!TextUtils.isEmpty(mUserWrapper.getData().getBirthday())) {
                        // Expects at least three dash-separated integers, year first; the month
                        // becomes zero-based, e.g. "1990-05-20" gives setDate(1990, 4, 20). A
                        // non-numeric part throws NumberFormatException, and fewer than three
                        // parts throws ArrayIndexOutOfBoundsException.
                        String[] dateArray = mUserWrapper.getData().getBirthday().split("-");
                        int year = Integer.parseInt(dateArray[0]);
                        int month = Integer.parseInt(dateArray[1]) - 1;
                        int day = Integer.parseInt(dateArray[2]);
                        BaseInfoActivity.setDate(year, month, day);
                    }
                    // Opened even without a stored birthday; in that case setDate is not called
                    // first.
                    ActivityHelper.changeActivity(mContext, bundle, BirthdayActivity.class);
                } else if (model.getDrawableId() == R.drawable.ic_user_experience) {
                    // InputValueActivity gets the field name under KEY and the row's current text
                    // under KEY_VALUE.
                    bundle.putString("KEY", "experience");
                    bundle.putString("KEY_VALUE", model.getSubText());
                    ActivityHelper.changeActivity(mContext, bundle, InputValueActivity.class);
                } else if (model.getDrawableId() == R.drawable.ic_user_domain) {
                    bundle.putString("KEY", "domain");
                    bundle.putString("KEY_VALUE", model.getSubText());
                    ActivityHelper.changeActivity(mContext, bundle, InputValueActivity.class);
                } else if (model.getDrawableId() == R.drawable.ic_user_job) {
                    bundle.putString("KEY", "job");
                    bundle.putString("KEY_VALUE", model.getSubText());
                    ActivityHelper.changeActivity(mContext, bundle, InputValueActivity.class);
                } else if (model.getDrawableId() == R.drawable.ic_user_be_from) {
                    ActivityHelper.changeActivity(mContext, bundle, WhoWhereActivity.class);
                } else if (model.getDrawableId() == R.drawable.ic_user_haunt) {
                    ActivityHelper.changeActivity(mContext, bundle, WhoWhereActivity.class);
                } else if (model.getDrawableId() == R.drawable.ic_user_signature) {
                    bundle.putString("KEY", "signature");
                    bundle.putString("KEY_VALUE", model.getSubText());
                    ActivityHelper.changeActivity(mContext, bundle, InputValueActivity.class);
                }
            }
        });
    }
}
