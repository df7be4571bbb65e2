/*
 * Single-choice list adapter: each row shows an area's picker text, with a check mark only on the
 * selected row. A row click stores its position, redraws every row and then passes the position
 * and name to the listener, so the new selection is already stored when the listener runs. The
 * list is shared with the caller and read on each bind.
 */
package gao.ghqlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gao.ghqlibrary.R;
import gao.ghqlibrary.data.AreaItem;

import java.util.ArrayList;

/**
 * 地区单选列表，选中的一行显示勾
 */
public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> {

    /**
     * Kept by reference: the caller may refill it and call notifyDataSetChanged.
     */
    ArrayList<? extends AreaItem> mAreaItemArrayList;
    Context mContext;
    /**
     * -1 when nothing is selected.
     */
    int mSelectPosition = -1;
    protected OnSelectItemListener mOnSelectItemListener;

    public AreaAdapter(ArrayList<? extends AreaItem> areaItemArrayList, Context context) {
        mAreaItemArrayList = areaItemArrayList;
        mContext = context;
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from item_area_check, which must hold the areaName and areaCheck views
        // that AreaHolder looks up.
        return new AreaHolder(LayoutInflater.from(mContext).inflate(R.layout.item_area_check, parent, false));
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, final int position) {
        // The text comes from getPickerViewText, so a null name shows as empty text.
        final String name = mAreaItemArrayList.get(position).getPickerViewText();
        holder.mTextView.setText(name);
        // Visibility is set on every bind, because a recycled holder still carries the state of
        // the row it showed before.
        holder.mCheckBox.setVisibility(position == mSelectPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the position captured at bind time; the full refresh that follows
                // rebinds every row, so each listener picks up its current position.
                mSelectPosition = position;
                // A full refresh is needed so that the previously selected row, which may be off
                // screen, also loses its mark.
                notifyDataSetChanged();
                if (mOnSelectItemListener != null) {
                    // Clicking the row that is already selected keeps it selected and calls the
                    // listener again.
                    mOnSelectItemListener.onSelect(position, name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAreaItemArrayList.size();
    }

    /**
     * Clears the selection; the caller redraws with notifyDataSetChanged.
     */
    public void setAllUnSelect() {
        mSelectPosition = -1;
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        mOnSelectItemListener = onSelectItemListener;
    }

    public interface OnSelectItemListener {
        void onSelect(int position, String name);
    }

    public static class AreaHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public View mCheckBox;

        public AreaHolder(View itemView) {
            super(itemView);
            // mCheckBox is held as a plain View, so any view type can act as the mark.
            mTextView = itemView.findViewById(R.id.areaName);
            mCheckBox = itemView.findViewById(R.id.areaCheck);
        }
    }
}
