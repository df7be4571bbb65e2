/*
 * Lets the logged-in user pick a gender, an age range and skills, saves them as a search, and
 * closes with RESULT_OK. onCreate starts two background loads, one for skills and one for levels,
 * whose results fill lists kept on the activity; their failures are ignored. The menu rows come
 * from FilterNearMenuAdapter, and addSearch reads the choices back from the adapter's menus by
 * position: index 0 holds the age and index 1 the skills. mGender changes only through the two
 * click handlers, which also swap the check icons.
 */
package com.ralrovo.smallpig.activities.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.FilterNearMenuAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.AllLevelWrapper;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.Level;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.data.SkillWrapper;
import com.ralrovo.smallpig.data.extra.MineMenu;
import com.ralrovo.smallpig.request.AccountRequest;
import com.ralrovo.smallpig.request.ForestRequest;

import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterNearActivity extends MyActivity implements View.OnClickListener{


    /**
     * 0 is the value clickWoman sets and 1 the value clickMan sets; without a tap the request
     * carries 0.
     */
    int mGender = 0;

    ImageView mBackImage;
    TextView mTitleView;
    RecyclerView mRecyclerView;
    ImageView mManImage, mWomanImage;
    FilterNearMenuAdapter mNearMenuAdapter;
    ArrayList<MineMenu> mMenuArrayList = new ArrayList<>();
    TextView mSubmitView;

    ForestRequest mForestRequest = new ForestRequest();
    AccountRequest mAccountRequest = new AccountRequest();

    ArrayList<SkillItem> mSkillItemArrayList = new ArrayList<>();
    ArrayList<Level> mLevelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These loads only fill data lists and touch no views, so they can start before
        // setContentView; a list stays empty if its request fails.
        refreshSkill();
        refreshLevel();
        setContentView(R.layout.activity_filter_near);
        mBackImage = (ImageView)findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mTitleView = (TextView)findViewById(R.id.title);
        mTitleView.setText("筛选");
        mRecyclerView = (RecyclerView)findViewById(R.id.menuList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMenuArrayList.clear();
        mMenuArrayList.addAll(FilterNearMenuAdapter.getMineMenuList());
        mNearMenuAdapter = new FilterNearMenuAdapter(this, mMenuArrayList);
        mRecyclerView.setAdapter(mNearMenuAdapter);

        mManImage = (ImageView)findViewById(R.id.man);
        mWomanImage = (ImageView)findViewById(R.id.woman);

        mManImage.setOnClickListener(this);
        mWomanImage.setOnClickListener(this);

        mSubmitView = (TextView)findViewById(R.id.btn);
        mSubmitView.setOnClickListener(this);


    }

    /**
     * Returns the live list, which is empty until refreshSkill's response arrives.
     */
    public ArrayList<SkillItem> getSkillItemArrayList(){
        return mSkillItemArrayList;
    }
    /**
     * Builds a new fixed three-entry age list on every call; its level numbers 0, 1 and 2 match
     * the values addSearch maps to LESS, BETWEEN and ABOVE.
     */
    public ArrayList<Level> getLevelArrayList(){
        ArrayList<Level> ageList = new ArrayList<>();

        Level level1 = new Level();
        level1.setName("25以下");
        level1.setLevel(0);

        Level level2 = new Level();
        level2.setName("25-35");
        level2.setLevel(1);

        Level level3 = new Level();
        level3.setName("35以上");
        level3.setLevel(2);

        ageList.add(level1);
        ageList.add(level2);
        ageList.add(level3);
        return ageList;
    }


    public void refreshLevel(){
        mAccountRequest.getAllLevel(new IGsonResponse<AllLevelWrapper>() {
            @Override
            public void onSuccess(AllLevelWrapper model, ArrayList<AllLevelWrapper> dataList, String json) {
                if (model.isSuccess()){
                    mLevelArrayList.clear();
                    mLevelArrayList.addAll(model.getData());
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }


    /**
     * Errors are dropped silently, so the skill list keeps its previous contents.
     */
    public void refreshSkill(){
        mForestRequest.getAllSkills(new IGsonResponse<SkillWrapper>() {
            @Override
            public void onSuccess(SkillWrapper model, ArrayList<SkillWrapper> dataList, String json) {
                if (model.isSuccess()){
                    mSkillItemArrayList.clear();
                    mSkillItemArrayList.addAll(model.getData());

                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        }, false);
    }

    /**
     * Unchecks both icons, so each click handler ends with exactly one checked.
     */
    public void initGender(){
        mWomanImage.setImageResource(R.drawable.ic_un_check);
        mManImage.setImageResource(R.drawable.ic_un_check);
    }

    public void clickMan(){
        initGender();
        mManImage.setImageResource(R.drawable.ic_check);
        mGender = 1;
    }

    public void clickWoman(){
        initGender();
        mWomanImage.setImageResource(R.drawable.ic_check);
        mGender = 0;
    }


    public void addSearch(){
        if (!AppGlobalHelper.getInstance().isLogin()){
            ToastHelper.showToast("请先登录");
        }else{
            HashMap<String, Object> map = new HashMap<>();
            // Declared final so the callback can clear the age choice; the code expects the
            // adapter to hold at least two menus, with age first and skills second.
            final ArrayList<MineMenu> arrayList = mNearMenuAdapter.getMineMenus();
            map.put("gender",mGender);
            if (ListHelper.isValidList(arrayList.get(0).getExtraParamsList())){
                // Trace: a stored 1 becomes "BETWEEN"; any value other than 0, 1 or 2 sends an
                // empty ageRange, and the cast throws if the stored item is not an Integer.
                int age = (Integer)arrayList.get(0).getExtraParamsList().get(0);
                String ageStr = "";
                if (age == 0){
                    ageStr = "LESS";
                }else if(age == 1){
                    ageStr = "BETWEEN";
                }else if(age == 2){
                    ageStr = "ABOVE";
                }
                map.put("ageRange",ageStr);
                // The age choice is emptied only once the search is saved, whereas the skill
                // choice is left in place.
            }
            // The whole skill selection is sent unchanged; when either menu has no choice, its key
            // is left out of the map entirely.
            if (ListHelper.isValidList(arrayList.get(1).getExtraParamsList())){
                map.put("skillList", arrayList.get(1).getExtraParamsList());
            }
            map.put("userCode", AppGlobalHelper.getInstance().getUserCode());

            mAccountRequest.addUserSearch(map, new IGsonResponse<BaseData>() {
                @Override
                public void onSuccess(BaseData model, ArrayList<BaseData> dataList, String json) {
                    if (model.isSuccess()){
                        arrayList.get(0).setExtraParamsList(new ArrayList<>());
                        // RESULT_OK tells the starting activity the search was stored; after a
                        // failure or a network error the screen stays open with the choices
                        // intact.
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        ToastHelper.showToast(model.getMessage());
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    ToastHelper.showToast("网络异常，请稍后重试...");
                }
            });


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.man:
                clickMan();
                break;
            case R.id.woman:
                clickWoman();
                break;
            case R.id.btn:
                addSearch();
                break;
        }
    }
}
