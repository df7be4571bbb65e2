/*
 * Builds the menu for the nearby-people filter on top of MineMenuAdapter. It keeps the base row
 * binding and adds a click action to each row, choosing the picker by the row's drawable id.
 * getMineMenuList supplies two rows, age and skill, and the constructor also prepares a CityDialog
 * for a city row. Each picker writes its choice back into the MineMenu as subtext. The skill and
 * age pickers also store an extra parameter list. Every picker then calls notifyDataSetChanged so
 * the menu redraws. The skill and age pickers read their options from the hosting
 * FilterNearActivity and do nothing unless mContext is that activity.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.view.View;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.home.FilterNearActivity;
import com.ralrovo.smallpig.data.extra.MineMenu;
import com.ralrovo.smallpig.widget.NearSkillDialog;
import com.ralrovo.smallpig.widget.SelectAgeDialog;
import com.ralrovo.smallpig.widget.SelectLevelDialog;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.widget.CityDialog;

import java.util.ArrayList;

public class FilterNearMenuAdapter extends MineMenuAdapter {
    /**
     * The list is static so a caller can build it before the adapter exists. The age row uses
     * near_level, which is the drawable id the click handler matches to open the age picker.
     */
    public static ArrayList<MineMenu> getMineMenuList() {
        ArrayList<MineMenu> arrayList = new ArrayList<>();

        arrayList.add(new MineMenu(R.drawable.near_level, "年龄"));
        arrayList.add(new MineMenu(R.drawable.near_skill, "技能"));

        return arrayList;
    }

    CityDialog mCityDialog;

    public FilterNearMenuAdapter(Context context, ArrayList<MineMenu> arrayList) {
        super(context, arrayList);
        // One CityDialog is created with the adapter and shown again on every city tap.
        mCityDialog = new CityDialog(context, 2, true, true, false);
    }

    @Override
    public void onBindViewHolder(MineMenuAdapter.MineMenuHolder holder, int position) {
        // The base binding runs first, and then this class sets the row's click listener.
        super.onBindViewHolder(holder, position);
        final MineMenu model = mMineMenus.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are told apart only by drawable id, not by position or label. A row whose
                // drawable matches none of the three ids gets a listener that does nothing.
                if (model.getDrawableId() == R.drawable.near_city) {
                    mCityDialog.show();
                    mCityDialog.setOnSelectAreaListener(new CityDialog.OnSelectAreaListener() {
                        @Override
                        public void onSelectArea(String province, String city, String country, String result) {
                            // The city result string becomes the row's subtext; no extra parameter
                            // list is stored for city.
                            model.setSubText(result);
                            notifyDataSetChanged();
                        }
                    });
                } else if (model.getDrawableId() == R.drawable.near_skill) {
                    if (mContext instanceof FilterNearActivity) {
                        // If the activity's skill list fails ListHelper.isValidList, no dialog
                        // opens. A toast is shown and refreshSkill is called on the activity
                        // instead.
                        if (ListHelper.isValidList(((FilterNearActivity) mContext).getSkillItemArrayList())) {
                            // A new dialog is built on each tap, filled with the activity's
                            // current skill list.
                            NearSkillDialog dialog = new NearSkillDialog(mContext, ((FilterNearActivity) mContext).getSkillItemArrayList());
                            dialog.show();
                            dialog.setOnSelectType2Listener(new NearSkillDialog.OnSelectType2Listener() {
                                @Override
                                public void onSelectType2(String content, ArrayList<String> list) {
                                    model.setSubText(content);
                                    model.setExtraParamsList(list);
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            ToastHelper.showToast("获取技能失败，请重新点击获取");
                            ((FilterNearActivity) mContext).refreshSkill();
                        }
                    }
                } else if (model.getDrawableId() == R.drawable.near_level) {
                    if (mContext instanceof FilterNearActivity) {
                        if (ListHelper.isValidList(((FilterNearActivity) mContext).getLevelArrayList())) {
                            // The age picker is built with null as its second argument, the age
                            // title and the activity's level list. Its listener type comes from
                            // SelectLevelDialog.
                            SelectAgeDialog dialog = new SelectAgeDialog(mContext, null,
                                    "年龄", ((FilterNearActivity) mContext).getLevelArrayList());
                            dialog.show();
                            dialog.setOnSelectLevelListener(new SelectLevelDialog.OnSelectLevelListener() {
                                @Override
                                public void onSelectLevel(String content, ArrayList<Integer> list) {
                                    // The chosen text becomes the subtext, and the Integer list
                                    // becomes the row's extra parameters. If the level list fails
                                    // the validity check, the tap does nothing.
                                    model.setSubText(content);
                                    model.setExtraParamsList(list);
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
