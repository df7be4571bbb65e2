/*
 * Reuses SkillSelectDialogAdapter's holder and row layout, but shows a separate list of Level
 * entries with check icons. In single-select mode a tap clears every level and then selects the
 * tapped one; otherwise a tap toggles only the tapped level. After the user chooses, the caller
 * calls isSelect(), which validates the choice and fills mLevelName and mLevelIntegerList for
 * reading.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.Level;
import com.ralrovo.smallpig.data.SkillItem;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;

import java.util.ArrayList;

public class LevelSelectDialogAdapter extends SkillSelectDialogAdapter {

    ArrayList<Level> mLevelArrayList;
    boolean isSingleSelect=false;
    public String mLevelName;
    /**
     * Rebuilt from scratch by each isSelect call. It is meaningful only after that call returns
     * true.
     */
    public ArrayList<Integer> mLevelIntegerList=new ArrayList<>();

    public LevelSelectDialogAdapter(Context context, ArrayList<SkillItem> skillItemArrayList, ArrayList<Level> levelArrayList) {
        super(context, skillItemArrayList);
        mLevelArrayList = levelArrayList;
    }

    public LevelSelectDialogAdapter(Context context, ArrayList<SkillItem> skillItemArrayList, ArrayList<Level> levelArrayList,boolean isSingleSelect) {
        super(context, skillItemArrayList);
        mLevelArrayList = levelArrayList;
        this.isSingleSelect=isSingleSelect;
    }

    /**
     * Does not call super, and getItemCount is also overridden, so rows come only from the level
     * list. The skill list given to the base constructor is not shown here.
     */
    @Override
    public void onBindViewHolder(SkillSelectDialogHolder holder, int position) {
        final Level model=mLevelArrayList.get(position);
        holder.mCheckImage.setImageResource(R.drawable.ic_un_check);
        if (model.isSelect()){
            holder.mCheckImage.setImageResource(R.drawable.ic_check);
        }
        holder.mTextView.setText(model.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single-select mode, tapping the already selected level keeps it selected, so
                // the choice can be changed but not cleared.
                if (isSingleSelect){
                    setAllUnSelect();
                    model.setSelect(true);
                    notifyDataSetChanged();
                }else {
                    selectLevel(model);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mLevelArrayList)?mLevelArrayList.size():0;
    }

    /**
     * Only clears the flags. The caller must call notifyDataSetChanged to redraw.
     */
    public void setAllUnSelect(){
        for (Level level:mLevelArrayList){
            level.setSelect(false);
        }
    }

    public void selectLevel(Level model){
        if (model.isSelect()){
            model.setSelect(false);
        }
        else {
            model.setSelect(true);
        }

        notifyDataSetChanged();
    }

    /**
     * Example: with levels named A and B selected, mLevelName becomes "A，B" after the trailing
     * separator is cut, the list holds both level values, and the method returns true. With none
     * selected, a toast asks for a choice, mLevelName stays "", and the result is false.
     */
    public boolean isSelect(){
        mLevelName="";
        mLevelIntegerList.clear();
        for (Level item:mLevelArrayList){
            if (item.isSelect()){
                mLevelName+=item.getName()+"，";
                mLevelIntegerList.add(item.getLevel());
            }
        }

        if (TextUtils.isEmpty(mLevelName)){
            ToastHelper.showToast("请选择年龄...");
        }
        else {
            // drop the trailing separator
            mLevelName=mLevelName.substring(0,mLevelName.length()-1);
            return ListHelper.isValidList(mLevelIntegerList)?true:false;
        }

        return false;
    }
}
