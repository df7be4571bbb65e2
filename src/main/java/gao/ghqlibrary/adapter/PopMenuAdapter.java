/*
 * List adapter for a pop-up menu: each row is a single TextView that shows one string, and a click
 * passes the row's position and text to the listener. The list is shared with the caller and read
 * on every bind; nothing here tracks a selection.
 */
package gao.ghqlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gao.ghqlibrary.R;

import java.util.ArrayList;

/**
 * 弹出菜单的列表，每行一个菜单名
 */
public class PopMenuAdapter extends RecyclerView.Adapter<PopMenuAdapter.PopMenuHolder> {

    /**
     * Kept by reference: the caller may change it and call notifyDataSetChanged.
     */
    ArrayList<String> mMenuList;
    Context mContext;
    OnMenuSelectListener mOnMenuSelectListener;

    public PopMenuAdapter(ArrayList<String> menuList, Context context) {
        mMenuList = menuList;
        mContext = context;
    }

    @Override
    public PopMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root view of item_pop_menu must itself be a TextView, because PopMenuHolder casts
        // itemView to one.
        return new PopMenuHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pop_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(PopMenuHolder holder, final int position) {
        // The position and text are captured at bind time; after the list changes, rows keep their
        // old values until notifyDataSetChanged rebinds them.
        final String menu = mMenuList.get(position);
        holder.mMenuView.setText(menu);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, clicks do nothing.
                if (mOnMenuSelectListener != null) {
                    mOnMenuSelectListener.onMenuSelect(position, menu);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMenuList.size();
    }

    public void setOnMenuSelectListener(OnMenuSelectListener onMenuSelectListener) {
        mOnMenuSelectListener = onMenuSelectListener;
    }

    public interface OnMenuSelectListener {
        void onMenuSelect(int position, String menu);
    }

    public static class PopMenuHolder extends RecyclerView.ViewHolder {
        TextView mMenuView;

        public PopMenuHolder(View itemView) {
            super(itemView);
            // A root view of any other type throws ClassCastException here, as soon as the holder
            // is created.
            mMenuView = (TextView) itemView;
        }
    }
}
