/*
 * Shows a vertical list of skill groups. Each row has the group's skill value as its title, a
 * tappable "more" area and a nested horizontal list of users. onCreateViewHolder inflates
 * item_choice, and Holder looks up the three views once per row. onBindViewHolder fills them from
 * the ChoiceSkillGroup at that position and hands the group's user list to a new
 * ChoicePeopleAdapter. Tapping "more" here, or a user in the nested list, sends a logged-out user
 * to LoginActivity instead of the target screen.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.selection.CategoryActivity;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.ChoiceSkillGroup;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.Holder> {
    ArrayList<ChoiceSkillGroup> mArrayList;
    Context mContext;
    /**
     * The -1 defaults never survive construction, because the only constructor assigns both fields
     * from its arguments.
     */
    double mLat = -1, mLon = -1;

    public ChoiceAdapter(ArrayList<ChoiceSkillGroup> arrayList, Context context, double lat, double lon) {
        mArrayList = arrayList;
        mContext = context;
        mLat = lat;
        mLon = lon;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choice, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ChoiceSkillGroup model = mArrayList.get(position);
        holder.mTitleView.setText(model.getSkillValue());

        // A new listener is set on every bind, so a recycled holder opens the group it shows now
        // and not the one it first held. The category screen gets its coordinates from
        // AppConfig.sLat and AppConfig.sLon, which are read when the tap happens.
        holder.mMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppGlobalHelper.getInstance().isLogin()) {
                    ActivityHelper.changeActivity(mContext, null, LoginActivity.class);
                } else {
                    CategoryActivity.launchThis(model.getSkillValue(), AppConfig.sLat, AppConfig.sLon, mContext);
                }
            }
        });

        // The layout manager and the nested adapter are both rebuilt on each bind, so a recycled
        // row shows the current group's users and not those of the group it held before.
        holder.mChoicePeopleRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ChoicePeopleAdapter choicePeopleAdapter = new ChoicePeopleAdapter(model.getUserList(), mContext);
        holder.mChoicePeopleRecycler.setAdapter(choicePeopleAdapter);
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper.isValidList rejects gives zero rows. RecyclerView then never asks
        // to bind a position, so mArrayList.get is never reached.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView mTitleView;
        RecyclerView mChoicePeopleRecycler;
        RelativeLayout mMoreLayout;

        public Holder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
            mMoreLayout = (RelativeLayout) itemView.findViewById(R.id.moreLayout);
            mChoicePeopleRecycler = (RecyclerView) itemView.findViewById(R.id.choicePeopleList);
        }
    }
}
