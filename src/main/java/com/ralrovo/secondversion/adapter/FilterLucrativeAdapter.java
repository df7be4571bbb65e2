/*
 * Lists filter menu titles as tappable options, with one Menu entry at a time marked checked. The
 * check flag lives on each Menu object. A tap clears all flags through setAllUnCheck, sets the
 * tapped one and redraws the list; binding turns each flag into red or dark gray text.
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
import com.ralrovo.smallpig.data.extra.Menu;

import java.util.ArrayList;

public class FilterLucrativeAdapter extends RecyclerView.Adapter<FilterLucrativeAdapter.FHolder> {


    ArrayList<Menu> mMenuArrayList;
    Context mContext;

    public FilterLucrativeAdapter(Context context,ArrayList<Menu> menuArrayList) {
        mContext = context;
        mMenuArrayList = menuArrayList;
    }

    @NonNull
    @Override
    public FHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_lucrative,parent,false);
        return new FHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FHolder holder, int position) {

        final Menu model = mMenuArrayList.get(position);

        // Both branches set the selected state and the colour, so a recycled holder drops the
        // previous row's highlight.
        if(model.isCheck()){
            holder.mTextView.setSelected(true);
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }else{
            holder.mTextView.setSelected(false);
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext, gao.ghqlibrary.R.color.text_gray_dark));
        }



        holder.mTextView.setText(model.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setAllUnCheck runs before the isCheck test, so the test always sees false and
                // the tapped item ends up checked. Tapping an already checked item leaves it
                // checked.
                setAllUnCheck();
                if(model.isCheck()){
                    model.setCheck(false);
                }else{
                    model.setCheck(true);
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setAllUnCheck(){
        for(Menu menu:mMenuArrayList){
            menu.setCheck(false);
        }
    }

    @Override
    public int getItemCount() {
        // There is no ListHelper guard here, so the list given to the constructor must not be
        // null.
        return mMenuArrayList.size();
    }

    public class FHolder extends RecyclerView.ViewHolder{
        TextView mTextView;
        public FHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.textView);
        }
    }
}
