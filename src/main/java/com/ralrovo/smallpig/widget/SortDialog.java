/*
 * Drops a sort menu down from the top of the screen and reports the chosen sort mode through
 * OnSelectSortListener. The menu entries live in a static list shared by every instance. The
 * one-argument constructor seeds that list, and SortAdapter both reads and changes it, so the
 * checked entry carries over to later dialogs. Tapping an unchecked row moves the single check
 * mark to it, redraws the list, and maps the row's position to a mode string for the listener.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.extra.Menu;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.MeasureHelper;
import gao.ghqlibrary.widget.BaseDialog;

import java.util.ArrayList;

public class SortDialog extends BaseDialog {
	
	RecyclerView mRecyclerView;
	/**
	 * Static, so it outlives any one dialog, and editing it from outside changes what every
	 * SortDialog shows.
	 */
	public static ArrayList<Menu> sArrayList = new ArrayList<>();
	public interface OnSelectSortListener {
		void onSelectSort(String mode);
	}
	
	/**
	 * May stay null; selections still move the check mark, but nothing is reported.
	 */
	OnSelectSortListener mOnSelectSortListener;
	
	public void setOnSelectSortListener(OnSelectSortListener onSelectSortListener) {
		mOnSelectSortListener = onSelectSortListener;
	}
	
	public SortDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Only this constructor seeds the list. It adds the five default entries, with the first one
	 * checked, only when ListHelper.isValidList does not accept sArrayList, so later dialogs keep
	 * the existing entries and their check state.
	 */
	public SortDialog(Context context) {
		this(context, R.style.TopDialogStyle);

		if (!ListHelper.isValidList(sArrayList)) {
			Menu menu = new Menu(true,"综合排序");
			sArrayList.add(menu);
			Menu menu1 = new Menu(false,"距离最近");
			sArrayList.add(menu1);
			Menu menu2 = new Menu(false,"最新发布");
			sArrayList.add(menu2);
			Menu menu3 = new Menu(false,"人气最高");
			sArrayList.add(menu3);
			Menu menu4 = new Menu(false,"评价最多");
			sArrayList.add(menu4);
		}
	}
	
	@Override
	public int getGravity() {
		return Gravity.TOP;
	}
	
	/**
	 * Full screen width together with wrap-content height makes the dialog span the top edge and
	 * be only as tall as its rows.
	 */
	@Override
	public int getWidth() {
		return MeasureHelper.getScreenWidth();
	}

	@Override
	public int getHeight() {
		return WindowManager.LayoutParams.WRAP_CONTENT;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.pop_sort;
	}
	
	@Override
	public void init() {
		super.init();
		mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		// The adapter is given the same static list, so its mMenus and sArrayList are one object.
		mRecyclerView.setAdapter(new SortAdapter(mContext,sArrayList));
	}
	
	public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SHolder> {
		Context mContext;
		ArrayList<Menu> mMenus;
		public SortAdapter(Context context, ArrayList<Menu> menus) {
			mContext = context;
			mMenus = menus;
		}
		
		@Override
		public SHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_sort, parent, false);
			return new SHolder(view);
		}
		
		@Override
		public void onBindViewHolder(SHolder holder, int position) {
			// Reads sArrayList rather than mMenus; the two match only because init passes
			// sArrayList.
			final Menu model = sArrayList.get(position);
			if (model.isCheck()) {
				holder.mTitleView.setTextColor(ContextCompat.getColor(mContext,R.color.red));
				holder.mRightImage.setVisibility(View.VISIBLE);
			} else {
				holder.mRightImage.setVisibility(View.GONE);
				holder.mTitleView.setTextColor(ContextCompat.getColor(mContext,R.color.text_gray_normal));
			}
			holder.mTitleView.setText(model.getTitle());
			final int finalPosition = position;
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping the row that is already checked does nothing and fires no callback.
					if (!model.isCheck()) {
						setUnCheck();
						model.setCheck(true);
						notifyDataSetChanged();
						if (mOnSelectSortListener != null) {
							// Any position beyond 4 keeps "DEFAULT". For example, tapping index 2
							// clears all checks, checks that row, redraws, and sends "TIME".
							String mSortMode = "DEFAULT";
							switch (finalPosition) {
								case 0:
									mSortMode = "DEFAULT";
									break;
								case 1:
									mSortMode = "DISTINCE";
									break;
								case 2:
									mSortMode = "TIME";
									break;
								case 3:
									mSortMode = "READNUM";
									break;
								case 4:
									mSortMode = "COMMENTNUM";
									break;
							}
							mOnSelectSortListener.onSelectSort(mSortMode);
						}
					}
				}
			});
		}

		public void setUnCheck() {
			for (Menu menu : mMenus) {
				menu.setCheck(false);
			}
		}
		
		@Override
		public int getItemCount() {
			return sArrayList.size();
		}
		
		public class SHolder extends RecyclerView.ViewHolder {
			
			TextView mTitleView;
			ImageView mRightImage;
			
			public SHolder(View itemView) {
				super(itemView);
				mTitleView = (TextView) itemView.findViewById(R.id.menu);
				mRightImage = (ImageView) itemView.findViewById(R.id.arrow);
			}
		}
	}
}
