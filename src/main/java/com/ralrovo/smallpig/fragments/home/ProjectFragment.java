/*
 * Collects a quotation request. The user picks a category from a skill list fetched at start-up,
 * picks a city from a dialog, types a phone number and a name, and submits them in one request.
 * refreshSkill fills mSkillItemArrayList asynchronously. clickType hands that list to a dialog
 * whose callback fills the mType fields that submit sends. The city is never kept in a field:
 * clickCity's callback writes it into the city TextView, and submit reads it back from that text.
 */
package com.ralrovo.smallpig.fragments.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.data.SkillWrapper;
import com.ralrovo.smallpig.request.AccountRequest;
import com.ralrovo.smallpig.request.ForestRequest;
import com.ralrovo.smallpig.widget.ProjectSkillDialog;
import com.ralrovo.smallpig.widget.ProjectSubmitSuccessDialog;

import gao.ghqlibrary.helpers.InputCheckHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;
import gao.ghqlibrary.widget.CityDialog;

import java.util.ArrayList;

/**
 * 项目
 */
public class ProjectFragment extends MyFragment implements View.OnClickListener {
    /**
     * Shared by refreshSkill, which replaces its contents on a successful response, and clickType,
     * which passes it to the selection dialog. It stays empty until the first successful fetch.
     */
    ArrayList<SkillItem> mSkillItemArrayList = new ArrayList<>();
    TextView mCityView;
    TextView mTypeView;
    TextView mSubmitView;
    CityDialog mCityDialog;
    ProjectSkillDialog mSkillDialog;
    EditText mNameEdit;
    EditText mMobileEdit;
    ForestRequest mForestRequest = new ForestRequest();
    AccountRequest mAccountRequest = new AccountRequest();
    /**
     * mTypeName, mTypePrice and mTypeCode are set together, and only by the skill dialog callback.
     * While mTypeName is still null, submit treats the category as not chosen.
     */
    String mTypeName;
    String mTypePrice;
    String mTypeCode;
    ProjectSubmitSuccessDialog mSuccessDialog;


    public ProjectFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This starts before the views are looked up, which works because the callback only
        // touches the list and never a view.
        refreshSkill();

        mCityView = (TextView) view.findViewById(R.id.city);
        mCityView.setOnClickListener(this);
        // Built once here and reused; each clickCity call only shows it and registers the listener
        // again.
        mCityDialog = new CityDialog(getActivity(), 2, true, true, false);

        mTypeView = (TextView) view.findViewById(R.id.type);
        mTypeView.setOnClickListener(this);

        mNameEdit = (EditText) view.findViewById(R.id.name);
        mMobileEdit = (EditText) view.findViewById(R.id.phone);

        mSubmitView = (TextView) view.findViewById(R.id.button);
        mSubmitView.setOnClickListener(this);
    }

    /**
     * 所有技能
     */
    public void refreshSkill() {
        mForestRequest.getAllSkills(new IGsonResponse<SkillWrapper>() {
            @Override
            public void onSuccess(SkillWrapper model, ArrayList<SkillWrapper> list, String responseString) {
                // On a non-success response, or in the empty onError, the previous list is kept,
                // so an earlier successful fetch is not lost; clickType retries when the list is
                // still empty.
                if (model.isSuccess()) {
                    mSkillItemArrayList.clear();
                    mSkillItemArrayList.addAll(model.getData());
                }
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type:
                clickType();
                break;
            case R.id.city:
                clickCity();
                break;
            case R.id.button:
                submit();
                break;
        }
    }

    public void submit() {
        // Checks run in a fixed order (category, city, phone, name) and stop at the first failure,
        // so each tap reports at most one problem.
        if (TextUtils.isEmpty(mTypeName)) {
            InputCheckHelper.toastEmpty("类目");
            return;
        }

        String city = mCityView.getText().toString();
        // The TextView starts out showing this placeholder text, so an unchanged label counts the
        // same as no city chosen.
        if (TextUtils.isEmpty(city) || city.equals("所在城市")) {
            InputCheckHelper.toastEmpty("城市");
            return;
        }

        String mobile = mMobileEdit.getText().toString();
        // Unlike the other checks, this branch returns without showing a toast of its own.
        if (!InputCheckHelper.isRightPhoneInput(mobile)) {
            return;
        }

        String userName = mNameEdit.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            InputCheckHelper.toastEmpty("姓名");
            return;
        }

        mAccountRequest.addQuotation(mTypeName, mTypeCode, city, mobile, mTypePrice, userName, new IGsonResponse<BaseData>() {
            @Override
            public void onSuccess(BaseData model, ArrayList<BaseData> list, String responseString) {
                if (model.isSuccess()) {
                    // mTypePrice is read when the response arrives, not when submit was tapped.
                    mSuccessDialog = new ProjectSubmitSuccessDialog(getActivity(), mTypePrice);
                    mSuccessDialog.show();
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String err) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    public void clickType() {
        // If the list is still empty, because the first fetch failed or has not returned, the user
        // is told to tap again and a new fetch starts. The dialog opens only on a later tap, once
        // data has arrived.
        if (ListHelper.isValidList(mSkillItemArrayList)) {
            // A new dialog is built on each tap, so it always gets the list's current contents.
            mSkillDialog = new ProjectSkillDialog(getActivity(), mSkillItemArrayList);
            mSkillDialog.show();
            mSkillDialog.setOnSelectTypeListener(new ProjectSkillDialog.OnSelectTypeListener() {
                @Override
                public void onSelectType(String result, String code, String price, String typeName) {
                    // result is only displayed, while code, price and typeName are the values
                    // submit sends.
                    mTypeView.setText(result);
                    mTypeCode = code;
                    mTypePrice = price;
                    mTypeName = typeName;
                }
            });
        } else {
            ToastHelper.showToast("获取类目失败，请重新点击获取");
            refreshSkill();
        }
    }

    public void clickCity() {
        mCityDialog.show();
        // The listener only writes the display text, and submit later reads that text as the city.
        mCityDialog.setOnSelectAreaListener(new CityDialog.OnSelectAreaListener() {
            @Override
            public void onSelectArea(String pro, String city, String zone, String result) {
                mCityView.setText(result);
            }
        });
    }
}
