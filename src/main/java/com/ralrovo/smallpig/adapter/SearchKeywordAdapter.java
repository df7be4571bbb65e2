/*
 * Lists search keywords as plain text rows, and tapping one asks the hosting SearchActivity to
 * search for it. Rows do nothing on click when the host is any other Context.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.SearchActivity;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class SearchKeywordAdapter extends RecyclerView.Adapter<SearchKeywordAdapter.Holder> {
    Context mContext;
    ArrayList<String> mArrayList;

    public SearchKeywordAdapter(ArrayList<String> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @Override
    public SearchKeywordAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_keyword, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(SearchKeywordAdapter.Holder holder, int position) {
        // Final so the click listener searches for the keyword bound here.
        final String keyword = mArrayList.get(position);
        holder.mKeywordView.setText(keyword);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Context given to the constructor must be the SearchActivity itself, not some
                // other Context, for clicks to trigger a search.
                if (mContext instanceof SearchActivity) {
                    ((SearchActivity) mContext).search(keyword);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero when ListHelper rejects the list.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView mKeywordView;

        public Holder(View itemView) {
            super(itemView);
            mKeywordView = (TextView) itemView.findViewById(R.id.keyWord);
        }
    }
}
