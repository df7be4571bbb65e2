/*
 * Radio-style list of Menu entries, each with a check icon. Tapping an unchecked row clears every
 * row and checks it, and tapping the checked row does nothing, so after any tap exactly one row is
 * checked. The checked row's position, not its title, decides the feed type returned by
 * getCheckMenuType. getCheckMenuValue returns that row's title for display.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.extra.Menu;
import com.ralrovo.smallpig.request.FeedRequest;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class MenuCheckAdapter extends RecyclerView.Adapter<MenuCheckAdapter.MenuCheckHolder>{

    ArrayList<Menu> mMenuArrayList;
    Context mContext;

    public MenuCheckAdapter(Context context, ArrayList<Menu> menuArrayList) {
        mContext = context;
        mMenuArrayList = menuArrayList;
    }

    @Override
    public MenuCheckHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_eye,parent,false);
        return new MenuCheckHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuCheckHolder holder, int position) {
        final Menu model=mMenuArrayList.get(position);
        holder.mTextView.setText(model.getTitle());
        if (model.isCheck()){
            holder.mCheckImage.setImageResource(R.drawable.ic_check);
        }else {
            holder.mCheckImage.setImageResource(R.drawable.ic_un_check);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no toggle-off, so the user cannot leave the list with nothing checked.
                if (!model.isCheck()){
                    setAllUnCheck();
                    model.setCheck(true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Position 0 maps to TYPE_ALL, 1 to TYPE_FOLLOWERS and 2 to TYPE_ME. A row checked at position
     * 3 or later, or no checked row, falls through to TYPE_ALL. For example, with the second row
     * checked the result is TYPE_FOLLOWERS.
     */
    public String getCheckMenuType(){
        for (int i=0;i<mMenuArrayList.size();i++){
            if (mMenuArrayList.get(i).isCheck()){
                if (i==0){
                    return FeedRequest.TYPE_ALL;
                }
                else if (i==1){
                    return FeedRequest.TYPE_FOLLOWERS;
                }
                else if (i==2){
                    return FeedRequest.TYPE_ME;
                }
            }
        }

        return FeedRequest.TYPE_ALL;
    }

    /**
     * Returns the first checked row's title. With nothing checked it falls back to the first row's
     * title, so the list must not be empty, because get(0) throws on an empty ArrayList.
     */
    public String getCheckMenuValue(){
        for (int i=0;i<mMenuArrayList.size();i++){
            if (mMenuArrayList.get(i).isCheck()){
                return mMenuArrayList.get(i).getTitle();
            }
        }

        return mMenuArrayList.get(0).getTitle();
    }

    /**
     * Only clears the flags. The click handler redraws afterwards.
     */
    public void setAllUnCheck(){
        for (Menu menu:mMenuArrayList){
            menu.setCheck(false);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when ListHelper.isValidList rejects the list.
        return ListHelper.isValidList(mMenuArrayList)?mMenuArrayList.size():0;
    }

    public class MenuCheckHolder extends RecyclerView.ViewHolder{
        TextView mTextView;
        ImageView mCheckImage;

        public MenuCheckHolder(View itemView) {
            super(itemView);
            mTextView=(TextView)itemView.findViewById(R.id.title);
            mCheckImage=(ImageView)itemView.findViewById(R.id.checkImage);
        }
    }
}
