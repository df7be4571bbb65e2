/*
 * Reuses MenuCheckAdapter's rows to list map search tips instead of menus, and returns the picked
 * place to the calling activity. The menu list only goes to the parent constructor; binding and
 * counting here use the tip list. Since onCreateViewHolder is not overridden, view holders come
 * from the parent.
 */
package com.ralrovo.smallpig.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.amap.api.services.help.Tip;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.extra.Menu;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class SearchAdapter extends MenuCheckAdapter {
    ArrayList<Tip> mTipArrayList;

    public SearchAdapter(Context context, ArrayList<Menu> menuArrayList, ArrayList<Tip> tipArrayList) {
        super(context, menuArrayList);
        mTipArrayList = tipArrayList;
    }

    @Override
    public void onBindViewHolder(MenuCheckHolder holder, int position) {
        final Tip model = mTipArrayList.get(position);
        holder.mTextView.setText(model.getDistrict() + model.getName());
        // The parent row's check mark has no use here.
        holder.mCheckImage.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries district plus name under "address", the same text the row
                // shows. There is no separator, so district "A" and name "B" give "AB".
                Intent intent = new Intent();
                intent.putExtra("address", model.getDistrict() + model.getName());
                // Only a MyActivity host receives the result and is closed. On any other host the
                // click has no effect.
                if (mContext instanceof MyActivity) {
                    ((MyActivity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((MyActivity) mContext).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mTipArrayList) ? mTipArrayList.size() : 0;
    }
}
