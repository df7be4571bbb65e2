// Stand-in for com.bigkoo.pickerview.OptionsPickerView: a dialog with three linked wheels (the second shows the list of the first's pick, the third that of the second's); confirming reports the three picked indexes.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mTitle;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setTitleText(String title) {
            mTitle = title;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder mBuilder;
    private List<?> mOptions1;
    private List<? extends List<?>> mOptions2;
    private List<? extends List<? extends List<?>>> mOptions3;
    private AlertDialog mDialog;
    private NumberPicker mWheel1, mWheel2, mWheel3;

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
    }

    /**
     * The wheels are filled from the lists only when the dialog is first built, so setPicker after
     * the first show changes nothing on screen, unlike the library, where setPicker fills the
     * wheels at once.
     */
    public void show() {
        if (mDialog == null) {
            createDialog();
        }
        mDialog.show();
    }

    /**
     * A plain AlertDialog with NumberPickers and 取消/确定 buttons takes the place of the library's
     * own wheel views, and the Builder carries only context, listener and title.
     */
    private void createDialog() {
        Context context = mBuilder.mContext;
        final LinearLayout layout = new LinearLayout(context);
        mWheel1 = new NumberPicker(context);
        mWheel2 = new NumberPicker(context);
        mWheel3 = new NumberPicker(context);
        for (NumberPicker wheel : new NumberPicker[]{mWheel1, mWheel2, mWheel3}) {
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(mWheel1, mOptions1);
        linkSecond();
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                linkSecond();
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                linkThird();
            }
        });
        mDialog = new AlertDialog.Builder(context)
                .setTitle(mBuilder.mTitle)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBuilder.mListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), mWheel3.getValue(), layout);
                    }
                })
                .create();
    }

    private void linkSecond() {
        fill(mWheel2, mOptions2 == null ? null : mOptions2.get(mWheel1.getValue()));
        linkThird();
    }

    private void linkThird() {
        List<? extends List<?>> towns = mOptions3 == null ? null : mOptions3.get(mWheel1.getValue());
        fill(mWheel3, towns == null || towns.isEmpty() ? null : towns.get(mWheel2.getValue()));
    }

    /** Shows items on the wheel (an item's getPickerViewText(), else toString()) and selects the first. */
    private static void fill(NumberPicker wheel, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
        wheel.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
