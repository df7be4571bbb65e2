/*
 * A level picker that behaves like SelectLevelDialog except for the toast text shown when nothing
 * is selected.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;

import com.ralrovo.smallpig.data.Level;
import com.ralrovo.smallpig.data.SkillItem;

import gao.ghqlibrary.helpers.ToastHelper;

import java.util.ArrayList;

public class SelectAgeDialog extends SelectLevelDialog{

    public SelectAgeDialog(Context context, ArrayList<SkillItem> skillItems, String levelNameKey, ArrayList<Level> levelArrayList) {
        super(context, skillItems, levelNameKey, levelArrayList);
    }

    @Override
    public void clickFinish() {
        // Reports the adapter's mLevelName and mLevelIntegerList and closes the dialog only if at
        // least one item is selected. Otherwise it shows an age-specific toast and stays open.
        if(mLevelSelectDialogAdapter.isSelect()){
            if(mOnSelectLevelListener != null){
                mOnSelectLevelListener.onSelectLevel(mLevelSelectDialogAdapter.mLevelName, mLevelSelectDialogAdapter.mLevelIntegerList);
            }
            dismiss();
        }else{
            ToastHelper.showToast("请至少选择一个年龄");
        }
    }
}
