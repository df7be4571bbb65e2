/*
 * Adapter for the left-hand column of skill titles, kept in a single-selection state through each
 * SkillItem's extra-click flag. Tapping an unselected row clears the flag on every item, sets it
 * on the tapped one, and rebinds the whole list. It then reports that item's extra position to the
 * registered listener. setItemClick selects a row the same way but does not call the listener.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillItem;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class CategorySkillLeftAdapter extends RecyclerView.Adapter<CategorySkillLeftAdapter.Holder>{
    ArrayList<SkillItem> mArrayList;
    Context mContext;
    OnClickLeftTitleListener mOnClickLeftTitleListener;

    public CategorySkillLeftAdapter(ArrayList<SkillItem> skillItems, Context context){
        mArrayList = skillItems;
        mContext = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category_skill_left,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SkillItem model = mArrayList.get(position);

        // The default look is applied first, so a recycled view that carries a previous
        // selection's style is reset before the selected style is layered on.
        holder.mTipView.setVisibility(View.GONE);
        holder.mContainerLayout.setBackgroundResource(R.color.white);
        holder.mTitleView.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        if(model.isExtraClick()){
            holder.mTipView.setVisibility(View.VISIBLE);
            holder.mContainerLayout.setBackgroundResource(R.color.bg_gray);
            holder.mTitleView.setTextColor(ContextCompat.getColor(mContext,R.color.blue));
        }
        holder.mTitleView.setText(model.getValue());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the listener is not
                // called again for the same choice.
                if(model.isExtraClick()){
                    return;
                }
                setAllUnClick();
                model.setExtraClick(true);
                // A full rebind is used because both the old and the new selected rows change
                // look, and the old row's position is not tracked.
                notifyDataSetChanged();

                if(mOnClickLeftTitleListener != null){
                    // Passes the item's stored extra position rather than its adapter position, so
                    // the receiver gets whatever index the data assigned to it.
                    mOnClickLeftTitleListener.onClickLeftTitle(model.getExtraPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    /**
     * Selects a row from code. The position must lie within the list, and the listener is not
     * notified.
     */
    public void setItemClick(int position){
        setAllUnClick();
        mArrayList.get(position).setExtraClick(true);
        notifyDataSetChanged();
    }

    /**
     * Only clears the flags. Callers must refresh the list themselves for the change to show, as
     * both callers here do.
     */
    public void setAllUnClick(){
        for(SkillItem skillItem : mArrayList){
            skillItem.setExtraClick(false);
        }
    }

    public class Holder extends RecyclerView.ViewHolder{
        View mTipView;
        LinearLayout mContainerLayout;
        TextView mTitleView;

        public Holder(View itemView) {
            super(itemView);
            mTipView = itemView.findViewById(R.id.tip);
            mContainerLayout = (LinearLayout) itemView.findViewById(R.id.containerLayout);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public void setOnClickLeftTitleListener(OnClickLeftTitleListener onClickLeftTitleListener) {
        mOnClickLeftTitleListener = onClickLeftTitleListener;
    }

    public interface OnClickLeftTitleListener{
        void onClickLeftTitle(int position);
    }
}
