/*
 * Shows area names as single-line text rows and passes a tapped row's name to the hosting screen's
 * clickArea method. The adapter keeps the list and Context given to its constructor, and the
 * Context is also the click target, so taps do nothing when it is not an AreaListActivity.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.AreaListActivity;
import com.ralrovo.smallpig.data.AreaItem;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class AreaHotAdapter extends RecyclerView.Adapter<AreaHotAdapter.AHolder> {
    ArrayList<AreaItem> mArrayList;
    Context mContext;

    public AreaHotAdapter(ArrayList<AreaItem> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @Override
    public AHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_area_hot, parent, false);
        return new AHolder(view);
    }

    @Override
    public void onBindViewHolder(AHolder holder, int position) {
        // The item is final so the click listener can capture it; each bind replaces the listener
        // on the recycled itemView, so a tap reports the row now shown.
        final AreaItem model = mArrayList.get(position);
        holder.mTextView.setText(model.getArename());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContext instanceof AreaListActivity){
                   ((AreaListActivity)mContext).clickArea(model.getArename());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // When ListHelper.isValidList rejects the list the count is 0, so RecyclerView never asks
        // to bind a position in it.
        return ListHelper.isValidList(mArrayList) ?mArrayList.size():0;
    }

    public class AHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public AHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.hotText);
        }
    }
}
