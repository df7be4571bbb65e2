/*
 * Lets the user pick a gender and an age band and returns them to the caller as result extras.
 * Both option lists are static, so the Menu objects and their check states carry over from one
 * opening of this screen to the next within the process and are rebuilt only when
 * ListHelper.isValidList rejects them. FilterLucrativeAdapter changes the check flags, and the
 * filter button reads them through getGender and getAge before finishing with RESULT_OK.
 */
package com.ralrovo.secondversion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.secondversion.adapter.FilterLucrativeAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.extra.Menu;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class HomeLucrativeFilterActivity extends MyActivity implements View.OnClickListener {
    /**
     * Item order matters: getGender and getAge turn positions, not labels, into codes.
     */
    static ArrayList<Menu> mGenderList;
    static ArrayList<Menu> mAgeList;
    FilterLucrativeAdapter mGenderAdapter, mAgeAdapter;
    RecyclerView mGenderRecycler, mAgeRecycler;
    TextView mFilterView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucrative_filter);
        ((TextView)findViewById(R.id.title)).setText("筛选");
        ImageView backImage = (ImageView) findViewById(R.id.back);
        backImage.setOnClickListener(this);

        mGenderRecycler = (RecyclerView) findViewById(R.id.genderRecycler);
        mGenderRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Built once; later launches reuse the existing list together with its selections.
        if (!ListHelper.isValidList(mGenderList)) {
            mGenderList = new ArrayList<>();
            mGenderList.add(new Menu(false, "男"));
            mGenderList.add(new Menu(false, "女"));
        }
        mGenderAdapter = new FilterLucrativeAdapter(this, mGenderList);
        mGenderRecycler.setAdapter(mGenderAdapter);

        mAgeRecycler = (RecyclerView) findViewById(R.id.ageRecycler);
        mAgeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (!ListHelper.isValidList(mAgeList)) {
            mAgeList = new ArrayList<>();
            mAgeList.add(new Menu(false, "25以下"));
            mAgeList.add(new Menu(false, "25~35"));
            mAgeList.add(new Menu(false, "35以上"));
        }
        mAgeAdapter = new FilterLucrativeAdapter(this, mAgeList);
        mAgeRecycler.setAdapter(mAgeAdapter);

        mFilterView = (TextView) findViewById(R.id.filter);
        mFilterView.setOnClickListener(this);
        //1男0女
    }

    /**
     * Returns the code of the first checked entry: position 0 gives "1", position 1 gives "0", and
     * nothing checked gives an empty string.
     */
    public String getGender(){
        for (int i=0;i<mGenderList.size();i++){
            if (mGenderList.get(i).isCheck()){
                if (i==0)
                    return "1";
                else if (i==1)
                    return "0";
            }
        }
        return "";
    }

    /**
     * The first checked entry wins: position 0 gives LESS, 1 gives BETWEEN, 2 gives ABOVE, and
     * with none checked the result is an empty string.
     */
    public String getAge(){
        for (int i=0;i<mAgeList.size();i++){
            if (mAgeList.get(i).isCheck()){
                if (i==0)
                    return "LESS";
                else if (i==1)
                    return "BETWEEN";
                else if (i==2)
                    return "ABOVE";
            }
        }

        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filter:
                // Both keys are always put, holding empty strings when nothing is chosen.
                Intent intent = new Intent();
                intent.putExtra("age", getAge());
                intent.putExtra("gender", getGender());
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Back finishes without setResult, so the caller receives the default cancelled result
            // and no extras.
            case R.id.back:
                finish();
                break;
            default:break;
        }
    }
}
