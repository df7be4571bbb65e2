/*
 * Shows a list of Menu items as toggleable labels. Tapping a label flips its check flag and
 * redraws the list. getSelectDay turns the checked flags into a comma-separated weekday code
 * string, mapping positions 0 to 6 to MON through SUN.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.extra.Menu;

import java.util.ArrayList;

public class MakeMoneyTimeAdapter extends RecyclerView.Adapter<MakeMoneyTimeAdapter.MHolder> {

    ArrayList<Menu> mMenuArrayList;
    Context mContext;

    /**
     * The list must not be null, because getItemCount reads its size without a guard.
     */
    public MakeMoneyTimeAdapter(ArrayList<Menu> menuArrayList, Context context) {
        mMenuArrayList = menuArrayList;
        mContext = context;
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_make_money_time,parent,false);
        return new MHolder(view);
    }

    @Override
    public void onBindViewHolder(final MHolder holder, int position) {
        final Menu model = mMenuArrayList.get(position);
        // Checked items get white text and the selected state, and unchecked items get black text.
        // Both branches set the values so recycled rows are reset.
        if (model.isCheck()){
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.mTextView.setSelected(true);
        }else {
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            holder.mTextView.setSelected(false);
        }
        holder.mTextView.setText(model.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the model and rebinds every row. Any number of items can be
                // checked at once.
                model.setCheck(!model.isCheck());
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Builds the codes in list order, skipping unchecked items and ignoring any item past index 6.
     * For example, checking items 0 and 2 builds "MON,WED," and then trims it to "MON,WED". If
     * nothing is checked, it returns "".
     */
    public String getSelectDay(){

        String serTime = "";
        for (int i = 0;i< mMenuArrayList.size();i++){
            switch (i){
                case 0:
                    if (mMenuArrayList.get(0).isCheck()){
                        serTime += "MON,";
                    }
                    break;
                case 1:
                    if (mMenuArrayList.get(1).isCheck()){
                        serTime += "TUE,";
                    }
                    break;
                case 2:
                    if (mMenuArrayList.get(2).isCheck()){
                        serTime += "WED,";
                    }
                    break;
                case 3:
                    if (mMenuArrayList.get(3).isCheck()){
                        serTime += "THU,";
                    }
                    break;
                case 4:
                    if (mMenuArrayList.get(4).isCheck()){
                        serTime += "FRI,";
                    }
                    break;
                case 5:
                    if (mMenuArrayList.get(5).isCheck()){
                        serTime += "SAT,";
                    }
                    break;
                case 6:
                    if (mMenuArrayList.get(6).isCheck()){
                        serTime += "SUN,";
                    }
                    break;
            }
        }
        // Removes only the single trailing comma left by the last checked day.
        if (serTime.endsWith(",")) {
            serTime = serTime.substring(0,serTime.length()-1);
        }
        return serTime;
    }

    @Override
    public int getItemCount() {
        return mMenuArrayList.size();
    }

    public class MHolder extends RecyclerView.ViewHolder{

        TextView mTextView;

        public MHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
