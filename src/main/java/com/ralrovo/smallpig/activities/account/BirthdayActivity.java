/*
 * Lets the user pick a birthday with the platform date picker and uploads it as a yyyy-MM-dd
 * string. The shown date starts at 1990, January 1, or at the date stored statically by an earlier
 * upload, and each pick updates the label. After a successful upload the base reply handler moves
 * on to the where screen.
 */
package com.ralrovo.smallpig.activities.account;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.UserWrapper;

import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class BirthdayActivity extends BaseInfoActivity implements DatePickerDialog.OnDateSetListener {
    RelativeLayout mBirthdayLayout;
    TextView mBirthdayView;
    /**
     * mMonth is zero-based, as DatePicker gives it, so 0 is January; the label and the upload add
     * one.
     */
    int mYear = 1990, mMonth = 0, mDay = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_birthday);

        findBaseWidget();

        mBirthdayLayout = (RelativeLayout) findViewById(R.id.birthdayLayout);
        mBirthdayView = (TextView) findViewById(R.id.birthdayText);
        mBirthdayLayout.setOnClickListener(this);

        if (sYear != -1) {
            mYear = sYear;
            mMonth = sMonth;
            mDay = sDay;
        }

        initDate();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.birthdayLayout:
                showDataDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void cancel(Class className) {
        // Ignores the argument, so both cancel and a successful upload go to WhoWhereActivity.
        super.cancel(WhoWhereActivity.class);
    }

    @Override
    public void next() {
        super.next();

        String month;
        // Pads to two digits: mMonth 8 gives "09", mMonth 9 gives "10"; the default date uploads
        // as 1990-01-01.
        if (mMonth < 9) {
            month = "0" + (mMonth + 1);
        } else {
            month = "" + (mMonth + 1);
        }

        String day;
        if (mDay < 10) {
            day = "0" + (mDay);
        } else {
            day = "" + (mDay);
        }

        String birthday = mYear + "-" + month + "-" + day;

        mHashMap.put("birthdayStr", birthday);
        mAccountRequest.updateUser(mHashMap, new IGsonResponse<UserWrapper>() {
            @Override
            public void onSuccess(UserWrapper t, ArrayList<UserWrapper> arrayList, String response) {
                // Runs on any onSuccess callback, before requestSuccess checks the reply flag.
                setDate(mYear, mMonth, mDay);
                requestSuccess(t);
            }

            @Override
            public void onError(String message) {
                requestError();
            }
        });
    }

    public void showDataDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    public void initDate() {
        mBirthdayView.setText(mYear + "/" + (mMonth + 1) + "/" + mDay);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        mYear = year;
        mMonth = month;
        mDay = dayOfMonth;

        mBirthdayView.setText(mYear + "/" + (mMonth + 1) + "/" + mDay);
    }
}
