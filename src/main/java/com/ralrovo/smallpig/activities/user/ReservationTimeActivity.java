/*
 * Lets the user pick, on a multi-select calendar, the days on which they can be reserved, and
 * uploads them. onCreate limits the calendar to the span from today to two months ahead, then
 * refresh loads the saved days and preselects them. Tapping the finish image turns the current
 * selection into date strings and saves them while the progress dialog is shown. Failures show the
 * server's message or the network error text. Dates go both ways in the yyyy-MM-dd pattern.
 */
package com.ralrovo.smallpig.activities.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.ReserveTimeWrapper;
import com.ralrovo.smallpig.request.ReservationRequest;
import com.squareup.timessquare.CalendarPickerView;

import gao.ghqlibrary.helpers.DateHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReservationTimeActivity extends MyActivity implements View.OnClickListener,
        CalendarPickerView.OnInvalidDateSelectedListener {

    ImageView mBackImage;
    ImageView mFinishImage;
    CalendarPickerView mCalendarPickerView;
    /**
     * Kept so refresh can preselect dates after the server replies; the preselection goes through
     * this initializer, not through the view.
     */
    CalendarPickerView.FluentInitializer mCalendarInitializer;
    ProgressDialog mProgressDialog;
    TextView mTitleView;

    ReservationRequest mReservationRequest = new ReservationRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_time);

        mBackImage = (ImageView) findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mTitleView = (TextView)findViewById(R.id.title);
        mTitleView.setText("预约时间设置");
        mFinishImage = (ImageView) findViewById(R.id.finish);
        mFinishImage.setOnClickListener(this);

        final Calendar nextYear = Calendar.getInstance();
        // nextYear ends up two months after the current time and becomes the calendar's upper
        // bound.
        nextYear.add(Calendar.MONTH, 2);

        mCalendarPickerView = (CalendarPickerView) findViewById(R.id.calenderView);
        final Date today = new Date();
        mCalendarInitializer = mCalendarPickerView.init(today, nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.MULTIPLE);
        // Taps on days outside the range go to onInvalidDateSelected, which only shows a toast.
        mCalendarPickerView.setOnInvalidDateSelectedListener(this);

        mProgressDialog = DialogHelper.showProgressDialog(this, "正在上传预约时间，请稍后...");

        refresh();
    }

    public void refresh() {

        mReservationRequest.getReserveTime(new IGsonResponse<ReserveTimeWrapper>() {
            @Override
            public void onSuccess(ReserveTimeWrapper model, ArrayList<ReserveTimeWrapper> modelList, String responseString) {
                if (model.isSuccess()) {
                    // When ListHelper rejects the returned list, the calendar keeps no preselected
                    // days.
                    if (ListHelper.isValidList(model.getData())) {
                        ArrayList<Date> tempList = new ArrayList<>();
                        for (String item : model.getData()) {
                            // Each server string is parsed with the same yyyy-MM-dd pattern that
                            // saveReserveTime writes, so a saved day comes back selected.
                            tempList.add(DateHelper.format("yyyy-MM-dd", item));
                        }
                        mCalendarInitializer.withSelectedDates(tempList);
                    }

                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            // A network error while loading is reported, and the calendar stays as initialized.
            @Override
            public void onError(String errorMessage) {
                ToastHelper.showToast(errorMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back :
                finish();
                break;
            case R.id.finish :
                // The whole current selection is sent; an empty selection still shows the dialog
                // and uploads an empty list.
                saveReserveTime((ArrayList<Date>) mCalendarPickerView.getSelectedDates());
                break;
        }
    }

    /**
     * Formats each selected day back to a yyyy-MM-dd string and sends the full set in one request.
     */
    public void saveReserveTime(ArrayList<Date> tempList) {
        ArrayList<String> timeList = new ArrayList<>();
        for (Date date : tempList) {
            timeList.add(DateHelper.formatDate(date, "yyyy-MM-dd"));
        }

        mProgressDialog.show();
        mReservationRequest.saveReserveTime(timeList, new IGsonResponse<BaseData>() {
            @Override
            public void onSuccess(BaseData model, ArrayList<BaseData> modelList, String responseString) {
                // On success the screen stays open with no message; only the dialog closes.
                if (!model.isSuccess()) {
                    ToastHelper.showToast(model.getMessage());
                }
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(String errorMessage) {
                ToastHelper.showToast(errorMessage);
                mProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void onInvalidDateSelected(Date date) {
        ToastHelper.showToast("此日期不可选择...");
    }
}
