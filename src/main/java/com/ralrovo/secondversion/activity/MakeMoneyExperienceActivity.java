/*
 * Shows the work-experience step of the earning flow. It reads a LucrativeDetail and two routing
 * ints from the launching Intent and lists the detail's experiences, or one blank entry, in a
 * RecyclerView. On next it stores the edited list back on the detail and opens
 * MakeMoneyPhotoActivity. fromWhere and demandId pass through unchanged so the photo step can
 * route after publishing.
 */
package com.ralrovo.secondversion.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrovo.secondversion.adapter.MakeMoneyExperienceAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.LucrativeDetail;
import com.ralrovo.smallpig.data.SkillWorkExp;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MakeMoneyExperienceActivity extends MyActivity implements View.OnClickListener {

    RecyclerView mExperienceRecycler;
    TextView mCancelView;
    TextView mNextView;
    MakeMoneyExperienceAdapter mExperienceAdapter;
    ArrayList<SkillWorkExp> mExpArrayList =new ArrayList<SkillWorkExp>();
    LucrativeDetail mLucrativeData;
    HashMap<String,Object> mMap;
    int mFromWhere =-1;
    int mDemandId =-1;

    /**
     * Defaults both fromWhere and demandId to -1, the same values the fields start with.
     */
    public static void launch(HashMap map,LucrativeDetail lucrativeDetail,Context from){
          launch(map,lucrativeDetail,from,-1,-1);
    }
    /**
     * Puts every argument into the extras under the same keys onCreate reads back.
     */
    public static  void launch(HashMap map,LucrativeDetail lucrativeDetail,Context from ,int fromWhere,int demandId){
        Bundle extras = new Bundle();
        extras.putSerializable("map", map);
        extras.putSerializable("lucrative", lucrativeDetail);
        extras.putInt("fromWhere",fromWhere);
        extras.putInt("demandId",demandId);
        ActivityHelper.changeActivity(from, extras, MakeMoneyExperienceActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_money_experience);
        initHeadLayout("我要赚钱", "");
        mFromWhere=getIntent().getExtras().getInt("fromWhere");
        mDemandId=getIntent().getExtras().getInt("demandId");
        mMap = (HashMap) getIntent().getExtras().getSerializable("map");
        mLucrativeData = (LucrativeDetail) getIntent().getExtras().getSerializable("lucrative");
        mExperienceRecycler = (RecyclerView) findViewById(R.id.experienceRecycler);

        mExperienceRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Existing experiences are copied in for editing; otherwise a single empty SkillWorkExp
        // gives the adapter one row to fill, so the list never starts empty.
        if(mLucrativeData!=null&& ListHelper.isValidList(mLucrativeData.getSkillWorkExp())){
            mExpArrayList.addAll(mLucrativeData.getSkillWorkExp());
        }else{
            mExpArrayList.add(new SkillWorkExp());
        }
        // The adapter is built over mExpArrayList itself, the same list clickNext later stores
        // into mLucrativeData.
        mExperienceAdapter = new MakeMoneyExperienceAdapter(mExpArrayList ,this);
        mExperienceRecycler.setAdapter(mExperienceAdapter);
        mCancelView = (TextView) findViewById(R.id.cancel);
        mCancelView.setOnClickListener(this);
        mNextView = (TextView) findViewById(R.id.next);
        mNextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel moves to the photo step without writing mExpArrayList into
                // mLucrativeData, so only experiences already on the detail go forward.
                MakeMoneyPhotoActivity.launch(mLucrativeData,this,mFromWhere,mDemandId);
                break;
            case R.id.next:
                clickNext();
                break;
        }
    }

    public void clickNext(){
        // The adapter decides completeness; while it reports an empty experience the user stays on
        // this screen.
        if (mExperienceAdapter.isEmptyExperience()) {
            ToastHelper.showToast("填写完整工作经历才可下一步并保存");
        }else{
            mLucrativeData.setSkillWorkExp(mExpArrayList);
            MakeMoneyPhotoActivity.launch(mLucrativeData,this,mFromWhere,mDemandId);
        }
    }


}
