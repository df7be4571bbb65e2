/*
 * Shows Bail fee options as single-select text chips. Selection is stored on the Bail objects: a
 * tap clears every item, marks the tapped one and redraws the whole list.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.Bail;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class BailPriceAdapter extends RecyclerView.Adapter<BailPriceAdapter.BPHolder> {


    /**
     * Optional. When it is null, the selection still changes on screen but nothing is reported.
     */
    OnSelectPriceListener mOnSelectPriceListener;
    /**
     * onSelect is called from onBindViewHolder, not from the click. It fires each time the
     * selected row is bound, including after every notifyDataSetChanged and when that row scrolls
     * back into view.
     */
    public interface OnSelectPriceListener{
        void onSelect(String prompt,int id,String bailPrice);
    }
    public void setOnSelectPriceListener(OnSelectPriceListener onSelectPriceListener) {
        mOnSelectPriceListener = onSelectPriceListener;
    }




    /**
     * Holds the caller's list by reference, so selection flags set here are visible to the caller
     * and survive refreshes.
     */
    ArrayList<Bail> mBailArrayList;
    Context mContext;
    String mBailPrice ="0";
    boolean isBail;
    public BailPriceAdapter(ArrayList<Bail> bailArrayList, Context context,boolean isBail) {
        mBailArrayList = bailArrayList;

        mContext = context;
        this.isBail = isBail;
    }

    @NonNull
    @Override
    public BPHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_make_money_time,parent,false);
        return new BPHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BPHolder holder, int position) {

        Bail bail = mBailArrayList.get(position);

        // Both branches set the colour and the selected state, so a recycled holder never keeps
        // the previous row's look.
        if(bail.isSelected()){
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.mTextView.setSelected(true);

            if(mOnSelectPriceListener!=null){
                mOnSelectPriceListener.onSelect(bail.getPrompt(),bail.getId(),bail.getBailFee());
            }
        }else{
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.mTextView.setSelected(false);
        }

        // The fee is shown with the yuan sign appended, e.g. fee "50" displays as 50元.
        holder.mTextView.setText(bail.getBailFee()+"元");
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps at most one item selected. notifyDataSetChanged then
                // rebinds every row, so the old chip turns black, the new one turns white and the
                // listener is informed.
                setAllUnSelect();
                bail.setSelected(true);
                notifyDataSetChanged();
            }
        });
    }

    public void setAllUnSelect(){
        for(Bail bail:mBailArrayList){
            bail.setSelected(false);
        }
    }

    public void setBailPriceAndNotify(String bailPrice){
        this.mBailPrice = bailPrice;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Falls back to 0 when ListHelper.isValidList rejects the list, so get(position) is never
        // reached for such a list.
        return ListHelper.isValidList(mBailArrayList) ? mBailArrayList.size() : 0;
    }

    public class BPHolder extends RecyclerView.ViewHolder{

        TextView mTextView;
        public BPHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.textView);
        }
    }
}
