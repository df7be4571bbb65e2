/*
 * Shows a confirmation message with the given price written into the text, at wrap-content height.
 * Both the cancel and the finish buttons simply dismiss the dialog.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;

import gao.ghqlibrary.widget.BaseDialog;

public class ProjectSubmitSuccessDialog  extends BaseDialog implements View.OnClickListener{

    /**
     * The price is only stored here and is read later in init. A null price is concatenated as the
     * text "null".
     */
    public ProjectSubmitSuccessDialog(Context context, String price) {
        super(context);
        mPrice = price;
    }

    ImageView mCancelImage;
    ImageView mSureImage;
    TextView mContentView;

    String mPrice;

    @Override
    public int getLayoutId() {
        return R.layout.pop_project_submit_success;
    }

    @Override
    public void init() {
        super.init();
        mCancelImage = (ImageView)mView.findViewById(R.id.cancel);
        mCancelImage.setOnClickListener(this);
        mSureImage = (ImageView)mView.findViewById(R.id.finish);
        mSureImage.setOnClickListener(this);
        mContentView = (TextView)mView.findViewById(R.id.content);
        // The message is built once, during init. Changing mPrice after that does not update the
        // shown text.
        mContentView.setText("恭喜您获得我们的最优惠报价" + mPrice + "元，我们将尽快与您联系！");
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onClick(View v) {
        // cancel and finish behave the same way. Neither of them calls back to the caller.
        switch (v.getId()){
            case R.id.cancel: {
                dismiss();
                break;
            }
            case R.id.finish: {
                dismiss();
                break;
            }
            default:{
                break;
            }
        }
    }


}
