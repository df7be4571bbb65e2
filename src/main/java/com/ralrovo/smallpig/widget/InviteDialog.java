/*
 * Shows a dialog with an editable price and content, prefilled from the constructor, and a fixed
 * unit label. Cancel closes it without a callback. Sure passes the edited price, the original unit
 * and the edited content to an optional listener, then closes it.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.smallpig.R;

import gao.ghqlibrary.widget.BaseDialog;

public class InviteDialog extends BaseDialog implements View.OnClickListener {


    OnSureListener mOnSureListener;

    public void setOnSureListener(OnSureListener onSureListener) {
        mOnSureListener = onSureListener;
    }

    /**
     * The values are only stored here; init copies them into the views once they exist.
     */
    public InviteDialog(@NonNull Context context, String price, String unit, String content) {
        super(context);
        mPrice = price;
        mUnit = unit;
        mContent = content;
    }

    String mPrice;
    String mUnit;
    String mContent;

    EditText mPriceEdit;
    EditText mContentEdit;
    TextView mCancelView;
    TextView mSureView;
    TextView mUnitView;


    @Override
    public int getLayoutId() {
        return R.layout.pop_invite;
    }

    @Override
    public void init() {
        super.init();
        mPriceEdit = (EditText) mView.findViewById(R.id.price);
        mPriceEdit.setText(mPrice);

        mContentEdit = (EditText) mView.findViewById(R.id.content);
        mContentEdit.setText(mContent);

        mCancelView = (TextView) mView.findViewById(R.id.cancel);
        mCancelView.setOnClickListener(this);

        mSureView = (TextView) mView.findViewById(R.id.sure);
        mSureView.setOnClickListener(this);

        mUnitView = (TextView) mView.findViewById(R.id.unit);
        // The unit is shown in a TextView, so the user cannot change it.
        mUnitView.setText(mUnit);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through this switch with no effect.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                // The dialog is dismissed even with no listener, so the entered values are then
                // lost.
                if (mOnSureListener != null) {
                    // The price is passed as the raw edited text, unchecked, so it may be empty or
                    // not a number.
                    mOnSureListener.onSure(mPriceEdit.getText().toString(), mUnit, mContentEdit.getText().toString());
                }

                dismiss();
                break;
        }
    }

    public interface OnSureListener {
        void onSure(String price, String unit, String content);
    }
}
