/*
 * Shows recharge options as selectable cards and reports the chosen amount to a listener set by
 * the caller. A tap marks only that entry as selected and redraws the list. A fixed amount goes
 * straight to the listener's onSelect, while the entry with a negative fee stands for a custom
 * amount and opens an input dialog that uses the same listener. The selection is stored on the
 * Recharge objects, so it stays in the caller's list.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.Recharge;

import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.RHolder> {

    ArrayList<Recharge> mArrayList;
    Context mContext;

    /**
     * Must be set through setOnSelectEditListener before any tap, because the click handler calls
     * it without a check.
     */
    DialogHelper.OnSelectEditListener mOnSelectEditListener;
    public void setOnSelectEditListener(DialogHelper.OnSelectEditListener onSelectEditListener) {
        mOnSelectEditListener = onSelectEditListener;
    }

    public RechargeAdapter(Context context, ArrayList<Recharge> arrayList) {
        mContext = context;
        mArrayList = arrayList;
    }

    @Override
    public RHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_recharge, parent, false);
        return new RHolder(v);
    }

    @Override
    public void onBindViewHolder(RHolder holder, int position) {
        final Recharge recharge = mArrayList.get(position);
        holder.mRechargeFeeView.setText(recharge.getRechargeFee() + "元");

        // The bonus line is made visible first because holders are recycled; the check below then
        // hides it for the custom entry or when there is no bonus. For example, fee 100 with
        // present fee 0 hides the line.
        holder.mPercentView.setVisibility(View.VISIBLE);
        holder.mPercentView.setText("赠送" + recharge.getPresentFee() + "元（"+ recharge.getPercent() +"）");

        if (recharge.getRechargeFee() < 0 || recharge.getPresentFee() <= 0) {
            holder.mPercentView.setVisibility(View.GONE);
        }

        // A negative fee marks the custom-amount entry, so its amount text is replaced with the
        // 其他金额 label.
        if (recharge.getRechargeFee() < 0) {
            holder.mRechargeFeeView.setText("其他金额");
        }

        // A selected card gets the next-button shape as background, and every other card gets the
        // input shape.
        if (recharge.isSelect()) {
            holder.mLayout.setBackgroundResource(R.drawable.make_money_next_shape);
        }else {
            holder.mLayout.setBackgroundResource(R.drawable.make_money_input_shape);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(recharge);
                // The amount is passed as text, so a fee of 100 reaches onSelect as "100".
                if (recharge.getRechargeFee() >= 0) {
                    mOnSelectEditListener.onSelect(recharge.getRechargeFee() + "");
                }else {
                    // The custom entry asks for the amount in an edit dialog and hands it the same
                    // listener.
                    DialogHelper.showEditDialog(mContext, "输入金额", 2, mOnSelectEditListener);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    /**
     * Clears the selected flag on every entry in the shared list, without redrawing anything.
     */
    public void setAllUnSelect() {
        for(Recharge recharge : mArrayList) {
            recharge.setSelect(false);
        }
    }

    /**
     * Clears all flags only when this entry was not already selected, so at most one entry is
     * selected and tapping the selected one leaves it selected. notifyDataSetChanged runs in both
     * cases to redraw every card's background.
     */
    public void selectItem(Recharge recharge) {
        if (!recharge.isSelect()) {
            setAllUnSelect();
            recharge.setSelect(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the amount text, the bonus text and the container whose background shows the
     * selection.
     */
    public class RHolder extends RecyclerView.ViewHolder {

        TextView mRechargeFeeView;
        TextView mPercentView;
        RelativeLayout mLayout;

        public RHolder(View itemView) {
            super(itemView);
            mRechargeFeeView = itemView.findViewById(R.id.rechargeFee);
            mPercentView = itemView.findViewById(R.id.percent);
            mLayout = itemView.findViewById(R.id.container);
        }
    }
}
