/*
 * Renders a list of sort options as a single-choice menu. The checked Menu is drawn in red with
 * its arrow shown, and the rest in gray with the arrow gone. Tapping an unchecked row clears every
 * check flag, marks that row, redraws all rows and reports its title to the optional listener. The
 * check state lives in the Menu objects themselves, so the caller's list sees the change.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.extra.Menu;
import com.ralrovo.smallpig.widget.IdentityDialog;

import java.util.ArrayList;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SHolder> {
	Context mContext;
	ArrayList<Menu> mMenus;
	IdentityDialog.OnSelectSortListener mOnSelectSortListener;

	public SortAdapter(Context context, ArrayList<Menu> menus, IdentityDialog.OnSelectSortListener onSelectSortListener) {
		mContext = context;
		mMenus = menus;
		mOnSelectSortListener = onSelectSortListener;
	}

	@Override
	public SHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_sort, parent, false);
		return new SHolder(view);
	}

	@Override
	public void onBindViewHolder(SHolder holder, int position) {
		final Menu model = mMenus.get(position);
		// Both branches set color and visibility because recycled holders keep whatever an earlier
		// row left on them.
		if (model.isCheck()) {
			holder.mTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
			holder.mRightImage.setVisibility(View.VISIBLE);
		} else {
			holder.mRightImage.setVisibility(View.GONE);
			holder.mTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_normal));
		}
		holder.mTitleView.setText(model.getTitle());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the row that is already checked does nothing, so the listener fires only
				// when the choice changes.
				if (!model.isCheck()) {
					setUnCheck();
					model.setCheck(true);
					notifyDataSetChanged();
					if (mOnSelectSortListener != null) {
						mOnSelectSortListener.onSelectSort(model.getTitle());
					}
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// mMenus must be non-null, since size() is called on it without a check.
		return mMenus.size();
	}

	public void setUnCheck() {
		for (Menu item : mMenus) {
			item.setCheck(false);
		}
	}

	public class SHolder extends RecyclerView.ViewHolder {
		TextView mTitleView;
		ImageView mRightImage;

		public SHolder(View itemView) {
			super(itemView);
			mTitleView = itemView.findViewById(R.id.menu);
			mRightImage = itemView.findViewById(R.id.arrow);
		}
	}
}
