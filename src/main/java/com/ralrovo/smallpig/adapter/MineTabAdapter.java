/*
 * Shows a row of summary tabs and forwards each tap to the owning MineFragment. Each tab has an
 * icon, a title, a total count and an optional red-dot badge. getMineTabList builds the default
 * three tabs with zero values. Taps are matched by logo id, and changePage receives an optional
 * bundle, the target activity and a number passed through as given.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.feed.UserFeedListActivity;
import com.ralrovo.smallpig.activities.follow.FollowListActivity;
import com.ralrovo.smallpig.activities.message.MessageListActivity;
import com.ralrovo.smallpig.activities.user.ReservationActivity;
import com.ralrovo.smallpig.data.extra.MineTab;
import com.ralrovo.smallpig.fragments.MineFragment;

import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.TextHelper;

import java.util.ArrayList;

public class MineTabAdapter extends RecyclerView.Adapter<MineTabAdapter.MineTabHolder> {
    /**
     * The constructor replaces this with the caller's list, which is then read on every bind.
     */
    ArrayList<MineTab> mTabArrayList = new ArrayList<>();
    Context mContext;
    MineFragment mFragment;

    public MineTabAdapter(Context context, ArrayList<MineTab> arrayList, MineFragment fragment) {
        mContext = context;
        mTabArrayList = arrayList;
        mFragment = fragment;
    }

    //默认分类
    public static ArrayList<MineTab> getMineTabList() {
        ArrayList<MineTab> list = new ArrayList<>();
        list.add(new MineTab(R.drawable.label_dynamic, 0, "我的动态", 0));
        list.add(new MineTab(R.drawable.label_follow, 0, "我的关注", 0));
        list.add(new MineTab(R.drawable.label_message, 0, "我的消息", 0));
        return list;
    }

    @Override
    public MineTabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_tab, parent, false);
        return new MineTabHolder(view);
    }

    @Override
    public void onBindViewHolder(MineTabHolder holder, int position) {
        final MineTab model = mTabArrayList.get(position);
        // Defaults are reset first because holders are recycled: a row that showed a badge or hid
        // its divider must not carry that state into the next item.
        holder.mTipView.setVisibility(View.GONE);
        holder.mLogoImage.setImageResource(model.getLogoResId());
        holder.mTitleView.setText(model.getTitle());
        holder.mDivider.setVisibility(View.VISIBLE);

        // Only the first row hides its divider. In the default list, "我的动态" at index 0 has none,
        // while the other two keep theirs.
        if (position == 0) {
            holder.mDivider.setVisibility(View.GONE);
        }

        // The badge shows only for a positive tip count; zero or a negative count leaves it hidden
        // by the reset above.
        if (model.getTip() > 0) {//显示小红点
            holder.mTipView.setVisibility(View.VISIBLE);
            holder.mTipView.setText(TextHelper.getTipCount(model.getTip()));
        }

        // The background follows the login state at bind time, so a change of login shows only
        // after the rows are rebound.
        if (AppGlobalHelper.getInstance().isLogin()) {
            holder.mTotalView.setBackgroundResource(R.color.blue);
        } else {
            holder.mTotalView.setBackgroundColor(Color.BLACK);
        }
        // Turned into text before setText, since an int passed straight in would be read as a
        // string resource id.
        holder.mTotalView.setText(model.getTotal() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A bundle is always created, but only the appointment and dynamic branches fill
                // it; the other two pass null.
                Bundle bundle = new Bundle();
                // label_appointment is not in the default list, so this branch runs only for lists
                // built elsewhere.
                if (model.getLogoResId() == R.drawable.label_appointment) {
                    bundle.putInt("KEY_CURRENT_PAGE", 0);
                    mFragment.changePage(bundle, ReservationActivity.class, 4);
                } else if (model.getLogoResId() == R.drawable.label_dynamic) {
                    // Passes the current user's code under the key promulgator.
                    bundle.putString("promulgator", AppGlobalHelper.getInstance().getUserCode());
                    mFragment.changePage(bundle, UserFeedListActivity.class, 5);
                } else if (model.getLogoResId() == R.drawable.label_message) {
                    mFragment.changePage(null, MessageListActivity.class, 6);
                } else if (model.getLogoResId() == R.drawable.label_follow) {
                    mFragment.changePage(null, FollowListActivity.class, 7);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mTabArrayList.size();
    }

    public class MineTabHolder extends RecyclerView.ViewHolder {
        ImageView mLogoImage;
        TextView mTitleView;
        TextView mTotalView;//总数
        TextView mTipView;//小红点
        View mDivider;

        public MineTabHolder(View itemView) {
            super(itemView);
            mLogoImage = itemView.findViewById(R.id.logo);
            mTitleView = itemView.findViewById(R.id.title);
            mTotalView = itemView.findViewById(R.id.total);
            mTipView = itemView.findViewById(R.id.tip);
            mDivider = itemView.findViewById(R.id.divider);
        }
    }
}
