/*
 * Shows recharge records in a RecyclerView, one row per RechargeDetailItem with a title, a time
 * and an amount. RDHolder looks up the three TextViews once per inflated row, and binding reads
 * the item at each position from the list given to the constructor.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.RechargeDetailItem;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class RechargeDetailsAdapter extends RecyclerView.Adapter<RechargeDetailsAdapter.RDHolder> {
	Context mContext;
	ArrayList<RechargeDetailItem> mRechargeDetails;

	public RechargeDetailsAdapter(Context context, ArrayList<RechargeDetailItem> rechargeDetails) {
		mContext = context;
		mRechargeDetails = rechargeDetails;
	}


	@Override
	public RDHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent without attaching keeps the row's layout parameters, while
		// the RecyclerView does the attaching itself.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_details, parent, false);
		return new RDHolder(view);
	}

	@Override
	public void onBindViewHolder(RDHolder holder, int position) {
		RechargeDetailItem rechargeDetail = mRechargeDetails.get(position);
		holder.mTitleView.setText(rechargeDetail.getTitle());
		holder.mTimeView.setText(rechargeDetail.getCreateTime());
		// The operands are joined left to right, so the two getter values are added as numbers
		// only if both are numeric; otherwise they are joined as text, and the yuan sign is
		// appended last.
		holder.mPriceView.setText(rechargeDetail.getBlOperate() + rechargeDetail.getTradeFee() + "元");
	}

	@Override
	public int getItemCount() {
		return ListHelper.isValidList(mRechargeDetails) ? mRechargeDetails.size() : 0;
	}

	public class RDHolder extends RecyclerView.ViewHolder {
		TextView mTitleView, mTimeView, mPriceView;

		public RDHolder(View itemView) {
			super(itemView);
			mTitleView = itemView.findViewById(R.id.title);
			mTimeView = itemView.findViewById(R.id.time);
			mPriceView = itemView.findViewById(R.id.price);
		}
	}
}
