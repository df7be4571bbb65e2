/*
 * Renders one flat list that mixes letter headers (view type 0) and area rows (view type 1). Each
 * AreaSideBarItem carries its own type, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder all branch on that one value. Only taps on area rows reach
 * AreaListActivity.clickArea; header taps are ignored. getLetterPosition maps a letter to its
 * header's adapter position.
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
import com.ralrovo.smallpig.data.extra.AreaSideBarItem;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class AreaLetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<AreaSideBarItem> mArrayList;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public AreaLetterAdapter(ArrayList<AreaSideBarItem> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
        // Built once here and reused for every view this adapter inflates.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself; 0 and 1 are the only values onCreateViewHolder
        // turns into a holder.
        return mArrayList.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            viewHolder = new LetterHolder(mLayoutInflater.inflate(R.layout.item_area_letter, parent, false));
        } else if (viewType == 1) {
            viewHolder = new ContentHolder(mLayoutInflater.inflate(R.layout.item_area_content, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AreaSideBarItem model = mArrayList.get(position);
        // The branch goes by holder class rather than by view type; the two agree because
        // onCreateViewHolder built this holder for the same position's type.
        if (holder instanceof LetterHolder) {
            ((LetterHolder) holder).mLetterView.setText(model.getLetter());
        } else if (holder instanceof ContentHolder) {
            ((ContentHolder) holder).mContentView.setText(model.getArename());
        }
        // Every row gets a listener, header or not, so the filter on view type is done inside
        // onClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read from the captured item, so a header (type 0) does nothing even
                // though its view has a listener.
                if (mContext instanceof AreaListActivity&&model.getViewType()==1) {
                    ((AreaListActivity) mContext).clickArea(model.getArename());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    /**
     * Linear scan that stops at the first header whose letter equals the argument, compared
     * case-sensitively with equals. Example: for [A header, Aba, B header, Bxx], "B" gives 2, and
     * a letter with no header gives -1.
     */
    public int getLetterPosition(String letter) {
        int index = -1;
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).getViewType() == 0 && mArrayList.get(i).getLetter().equals(letter)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public class LetterHolder extends RecyclerView.ViewHolder {
        TextView mLetterView;

        public LetterHolder(View itemView) {
            super(itemView);
            mLetterView = (TextView) itemView.findViewById(R.id.letter);
        }
    }

    public class ContentHolder extends RecyclerView.ViewHolder {
        TextView mContentView;

        public ContentHolder(View itemView) {
            super(itemView);
            mContentView = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
