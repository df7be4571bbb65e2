/*
 * Extends the tag dialog by putting a LevelSelectDialogAdapter, built over the same skill items
 * and the caller's level list, on the inherited mSkillRecycler. On finish, it reports the
 * adapter's level name and selected integers if the adapter has a selection, or shows a toast if
 * it does not. init must run before clickFinish, because the adapter is created there.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;

import com.ralrovo.smallpig.adapter.LevelSelectDialogAdapter;
import com.ralrovo.smallpig.data.Level;
import com.ralrovo.smallpig.data.SkillItem;

import gao.ghqlibrary.helpers.ToastHelper;

import java.util.ArrayList;

public class SelectLevelDialog extends SelectTagDialog{

    /**
     * The initial empty list is replaced in the constructor by the caller's list, which may itself
     * be null.
     */
    ArrayList<Level> mLevelArrayList = new ArrayList<>();
    LevelSelectDialogAdapter mLevelSelectDialogAdapter;

    public interface OnSelectLevelListener{
        void onSelectLevel(String levelName, ArrayList<Integer> selectIntegerArrayList);
    }

    /**
     * This listener is optional. When it is null, a valid finish just closes the dialog.
     */
    OnSelectLevelListener mOnSelectLevelListener;

    public SelectLevelDialog(Context context, ArrayList<SkillItem> skillItems, String levelNameKey, ArrayList<Level> levelArrayList) {
        super(context, skillItems, levelNameKey);
        mLevelArrayList = levelArrayList;
    }

    public void setOnSelectLevelListener(OnSelectLevelListener onSelectLevelListener) {
        mOnSelectLevelListener = onSelectLevelListener;
    }

    @Override
    public void init(){
        super.init();
        // Created after super.init() so that mSkillRecycler is already set. setAdapter replaces
        // any adapter the recycler already has.
        mLevelSelectDialogAdapter = new LevelSelectDialogAdapter(mContext, mSkillItemArrayList, mLevelArrayList, true);
        mSkillRecycler.setAdapter(mLevelSelectDialogAdapter);
    }

    @Override
    public void clickFinish() {
        // isSelect gates the result. A valid pick sends the adapter's current mLevelName and
        // mLevelIntegerList and then dismisses; an empty pick shows a toast and keeps the dialog
        // open.
        if(mLevelSelectDialogAdapter.isSelect()){
            if(mOnSelectLevelListener != null){
                mOnSelectLevelListener.onSelectLevel(mLevelSelectDialogAdapter.mLevelName, mLevelSelectDialogAdapter.mLevelIntegerList);
            }
            dismiss();
        }else{
            ToastHelper.showToast("请至少选择一个等级");
        }
    }
}
