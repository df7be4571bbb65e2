/*
 * Reuses the skill selection dialog for tags, changing only how the title is set and which
 * activity's adapter is refreshed on finish.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.TagActivity;
import com.ralrovo.smallpig.data.SkillItem;

import java.util.ArrayList;

public class SelectTagDialog extends SelectSkillDialog {
	
	
	/**
	 * These fields hide the parent's fields of the same name: the parent is given an empty title
	 * and this class keeps the real one.
	 */
	TextView mTitleView;
	String mTitle;
	
	public SelectTagDialog(Context context, ArrayList<SkillItem> skillItemArrayList, String title) {
		super(context, skillItemArrayList, "");
		mTitle = title;
	}
	
	@Override
	public void init() {
		// The parent writes its empty title first, then this looks up R.id.title again and
		// overwrites it.
		super.init();
		mTitleView = (TextView) findViewById(R.id.title);
		mTitleView.setText(mTitle);
	}
	
	public void clickFinish() {
		if (mContext instanceof TagActivity) {
			((TagActivity) mContext).mTagAdapter.notifyDataSetChanged();
		}
		dismiss();
	}
	
}
