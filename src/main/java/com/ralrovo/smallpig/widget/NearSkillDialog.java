package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrovo.smallpig.data.SkillItem;

import gao.ghqlibrary.adapter.AreaAdapter;
import gao.ghqlibrary.helpers.ToastHelper;

import java.util.ArrayList;

/**
 * Reuses the two-level skill picker of its parent, refilling the second level from the chosen
 * first-level item, and on submit reports every selected second-level skill. The result is sent
 * both as one string joined by full-width commas and as a list of the values.
 */
public class NearSkillDialog extends ProjectSkillDialog {
    public NearSkillDialog(@NonNull Context context, ArrayList<SkillItem> skillItems) {
        super(context, skillItems, false);
    }


    @Override
    public void init() {
        super.init();

        // Replaces the parent's first-level listener; choosing a category refills the second list
        // with that category's sub-properties.
        mSkillAdapter1.setOnSelectItemListener(new AreaAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(int position, String item) {
                mSecondSkillList.clear();
                mSecondSkillList.addAll(mSkillItemArrayList.get(position).getSubProperties());

                // When the reported item text is null or empty, the second level's selections are
                // cleared as well.
                if (TextUtils.isEmpty(item)) {
                    mSkillAdapter2.setAllUnSelect();
                }
                mSkillAdapter2.notifyDataSetChanged();
            }
        });

        // Replaces the parent's second-level listener with one that does nothing on selection.
        mSkillAdapter2.setOnSelectItemListener(new AreaAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(int position, String item) {

            }
        });
    }

    /**
     * Only sub-items under selected top-level items count. For example, with sub-items A and B
     * selected, mValue becomes "A，B，" and then "A，B", and the list is [A, B].
     */
    @Override
    public void clickSubmit() {
        boolean isSelect = false;
        ArrayList<String> selectedSkills = new ArrayList<>();
        String mValue= "";
        for (SkillItem item : mSkillItemArrayList) {
            if (item.isSelected()) {
                for (SkillItem itemSub : item.getSubProperties()) {
                    if (itemSub.isSelected()) {
                        isSelect = true;
                        mValue = mValue + itemSub.getValue() + "，";
                        selectedSkills.add(itemSub.getValue());
                    }
                }
            }
        }

        // If nothing is selected, a toast asks for at least one second-level skill and the dialog
        // stays open.
        if (!isSelect) {
            ToastHelper.showToast("请至少选择一种二级技能");
        } else {

            // Drops the trailing full-width comma; this is safe here because at least one value
            // was appended.
            mValue = mValue.substring(0, mValue.length() - 1);

            if (mOnSelectType2Listener != null) {
                mOnSelectType2Listener.onSelectType2(mValue, selectedSkills);
            }

            // Dismisses after a valid selection even when no listener is set.
            dismiss();
        }
    }

    OnSelectType2Listener mOnSelectType2Listener;

    public void setOnSelectType2Listener(OnSelectType2Listener onSelectType2Listener) {
        mOnSelectType2Listener = onSelectType2Listener;
    }

    public interface OnSelectType2Listener {
        void onSelectType2(String type2, ArrayList<String> type2List);
    }
}
