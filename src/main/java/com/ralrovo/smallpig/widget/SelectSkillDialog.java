/*
 * Shows a list of SkillItem entries in a dialog with a title, a cancel button and a finish button.
 * The caller's list is handed straight to SkillSelectDialogAdapter. Finishing asks the
 * SkillActivity that opened the dialog, if any, to redraw its own skill list before the dialog
 * closes.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.SkillActivity;
import com.ralrovo.smallpig.adapter.SkillSelectDialogAdapter;
import com.ralrovo.smallpig.data.SkillItem;

import gao.ghqlibrary.widget.BaseDialog;

import java.util.ArrayList;

public class SelectSkillDialog extends BaseDialog implements View.OnClickListener {
	
	ImageView mCancelImage;
	ImageView mFinishImage;
	RecyclerView mSkillRecycler;
	SkillSelectDialogAdapter mAdapter;
	/**
	 * The constructor replaces this with the caller's list, so the dialog holds that reference
	 * rather than a copy.
	 */
	ArrayList<SkillItem> mSkillItemArrayList = new ArrayList<>();
	TextView mTitleView;
	String mTitle;
	
	public SelectSkillDialog(Context context, ArrayList<SkillItem> skillItemArrayList, String title) {
		super(context);
		mSkillItemArrayList = skillItemArrayList;
		mTitle = title;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.pop_select_skill;
	}
	
	/**
	 * Views are looked up in mView, the inflated pop_select_skill layout, so these ids must exist
	 * there. The title is set last, from the constructor argument.
	 */
	@Override
	public void init() {
		super.init();
		mCancelImage = (ImageView) mView.findViewById(R.id.cancel);
		mFinishImage = (ImageView) mView.findViewById(R.id.finish);
		mSkillRecycler = (RecyclerView) mView.findViewById(R.id.skillRecycler);
		mSkillRecycler.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new SkillSelectDialogAdapter(mContext, mSkillItemArrayList);
		mSkillRecycler.setAdapter(mAdapter);
		mCancelImage.setOnClickListener(this);
		mFinishImage.setOnClickListener(this);
		mTitleView = (TextView) mView.findViewById(R.id.title);
		mTitleView.setText(mTitle);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cancel:
				dismiss();
				break;
			case R.id.finish:
				clickFinish();
				break;
		}
	}
	
	/**
	 * Only a SkillActivity context gets its adapter refreshed; any other context just dismisses.
	 */
	public void clickFinish() {
		if (mContext instanceof SkillActivity) {
			((SkillActivity) mContext).mSkillAdapter.notifyDataSetChanged();
		}
		dismiss();
	}
	
}
