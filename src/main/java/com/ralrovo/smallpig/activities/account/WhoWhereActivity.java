/*
 * Collects a nickname, a home area and a haunt field, pre-fills them from the shared sUserWrapper,
 * and sends them through mAccountRequest.updateUser when next() runs. The area comes from a
 * three-level picker that is built the first time mFromView is tapped and is fed by three parallel
 * AreaHelper lists. The chosen area is written into mFromView with a "From - " prefix, and next()
 * strips that prefix again before sending. Values travel in the inherited mHashMap, and the
 * request's outcome goes to requestSuccess or requestError.
 */
package com.ralrovo.smallpig.activities.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.User;
import com.ralrovo.smallpig.data.UserWrapper;

import gao.ghqlibrary.data.City;
import gao.ghqlibrary.data.Country;
import gao.ghqlibrary.data.Province;
import gao.ghqlibrary.helpers.AreaHelper;
import gao.ghqlibrary.helpers.InputCheckHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class WhoWhereActivity extends BaseInfoActivity {

    /**
     * Static, so it lasts across instances in the process: only the first initData call that sees
     * a non-empty nickname leaves the name box unfilled, and later calls fill it.
     */
    static boolean sIsFirst = true;

    //名字
    EditText mNameView;

    //来自哪
    TextView mFromView;

    OptionsPickerView mOptionsPickerView;

    //经常出没
    EditText mOftenEdit;

    /**
     * Parallel lists: index i of the province list matches row i of the city list, and [i][j] of
     * the town list matches city j of province i, so the picker addresses all three with the same
     * selection positions.
     */
    ArrayList<Province> mProvinceArrayList = AreaHelper.getInstance().getProvinceList();
    ArrayList<ArrayList<City>> mCityArrayList = AreaHelper.getInstance().getCityList();
    ArrayList<ArrayList<ArrayList<Country>>> mCountryArrayList = AreaHelper.getInstance().getTownList();

    final String NO_LIMIT = "不限";
    final String PLEASE_SELECT = "请选择";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_where);

        findBaseWidget();
        mNameView = (EditText) findViewById(R.id.name);
        mFromView = (TextView) findViewById(R.id.fromView);
        mFromView.setOnClickListener(this);
        mOftenEdit = (EditText) findViewById(R.id.oftenView);

        initData();
    }

    /**
     * Does nothing while sUserWrapper is null; each non-empty stored value is copied into its
     * view, with the nickname subject to the rules below.
     */
    public void initData() {
        if (sUserWrapper != null) {
            User user = sUserWrapper.getData();

            String from = user.getBeFrom();
            String name = user.getNickName();
            String oftenEdit = user.getHaunt();

            if (!TextUtils.isEmpty(from)) {
                mFromView.setText("From - " + from);
            }
            if (!TextUtils.isEmpty(name)) {
                if (sIsFirst) {
                    sIsFirst = false;
                } else {
                    // A nickname equal to the mobile value stays out of the box, so next() refuses
                    // to go on until a name is typed.
                    if (!user.getNickName().equals(user.getMobile())) {
                        mNameView.setText(name);
                    }
                }
            }
            if (!TextUtils.isEmpty(oftenEdit)) {
                mOftenEdit.setText(oftenEdit);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for its own views; only the area view is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fromView:
                selectFromArea();
                break;
        }
    }

    @Override
    public void save() {
        super.save();
    }

    //选择城市
    public void selectFromArea() {

        // Built once and reused, so later taps only show it again with the same lists.
        if (mOptionsPickerView == null) {
            mOptionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String str_province = mProvinceArrayList.get(options1).getPickerViewText();
                    // City and town are reached through the province index first; a selection of
                    // (2, 0, 3) reads city 0 of province 2 and town 3 of that city.
                    String str_city = mCityArrayList.get(options1).get(option2).getPickerViewText();
                    // A NO_LIMIT level adds nothing, so province P with city NO_LIMIT and town T
                    // gives "PT".
                    if (str_city.equals(NO_LIMIT)) {
                        str_city = "";
                    }

                    String str_town = mCountryArrayList.get(options1).get(option2).get(options3).getPickerViewText();
                    if (str_town.equals(NO_LIMIT)) {
                        str_town = "";
                    }

                    String area = str_province + str_city + str_town;
                    mFromView.setText("From - " + area);
                }
            })
                    .setTitleText("选择城市")
                    .build();
            mOptionsPickerView.setPicker(mProvinceArrayList, mCityArrayList, mCountryArrayList);
        }
        mOptionsPickerView.show();

    }

    @Override
    public void cancel(Class className) {
        // The passed class is ignored, and SkillActivity.class is always handed to the base.
        super.cancel(SkillActivity.class);
    }

    @Override
    public void next() {
        // The base step runs before validation; with an empty name the progress dialog is
        // dismissed here and no request is sent.
        super.next();

        final String name = mNameView.getText().toString();
        if (TextUtils.isEmpty(name)) {
            InputCheckHelper.toastEmpty("昵称");
            mProgressDialog.dismiss();
        } else {

            mHashMap.put("nickName", name);
            // Strips the display prefix, so "From - XY" becomes "XY"; text still equal to
            // PLEASE_SELECT means no area was picked, and beFrom is left out.
            final String from = mFromView.getText().toString().replace("From - ", "");
            if (!from.equals(PLEASE_SELECT)) {
                mHashMap.put("beFrom", from);
            }
            String often = mOftenEdit.getText().toString();
            // An empty haunt adds no key to the map.
            if (!TextUtils.isEmpty(often)) {
                mHashMap.put("haunt", often);
            }
            // The map holds the keys set above plus any already in mHashMap.
            mAccountRequest.updateUser(mHashMap, new IGsonResponse<UserWrapper>() {
                @Override
                public void onSuccess(UserWrapper model, ArrayList<UserWrapper> arrayList, String responseString) {
                    requestSuccess(model);
                }

                @Override
                public void onError(String error) {
                    requestError();
                }
            });
        }
    }

}
