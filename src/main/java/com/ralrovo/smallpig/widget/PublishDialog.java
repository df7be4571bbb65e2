/*
 * A bottom-anchored dialog sized to the full screen width and height, with three entries that each
 * open another screen. A make-money tap opens MakeMoneyActivity, a publish tap opens
 * PublishDynamicActivity, and a find-people tap opens CategoryAllSkillActivity with a fixed title.
 * init wires all four views to onClick. Only cancel dismisses the dialog; the three navigation
 * taps leave it open behind the new screen.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrovo.secondversion.activity.MakeMoneyActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.category.CategoryAllSkillActivity;
import com.ralrovo.smallpig.activities.home.PublishDynamicActivity;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.MeasureHelper;
import gao.ghqlibrary.widget.BaseDialog;

public class PublishDialog extends BaseDialog implements View.OnClickListener{

    public PublishDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public PublishDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * These fields are null until init assigns them from mView.
     */
    ImageView mCancelImage;
    LinearLayout mMakeMoneyLayout;
    LinearLayout mFindPeopleLayout;
    RelativeLayout mPublishLayout;

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel: {
                dismiss();
                break;
            }
            case R.id.makeMoney: {
                // Passes null as the second argument to ActivityHelper.changeActivity.
                ActivityHelper.changeActivity(mContext, null, MakeMoneyActivity.class);
                break;
            }
            case R.id.publishLayout: {
                ActivityHelper.changeActivity(mContext, null, PublishDynamicActivity.class);
                break;
            }
            case R.id.findPeople: {
                // The fixed string passed here as the first argument to launch is the same text
                // the find-people entry stands for.
                CategoryAllSkillActivity.launch("找人服务", mContext);
                break;
            }
            default:{
                break;
            }
        }
    }

    @Override
    public int getWidth() {
        // Together with getHeight, this makes the dialog cover the whole screen.
        return MeasureHelper.getScreenWidth();
    }

    @Override
    public int getHeight() {
        return MeasureHelper.getScreenHeight();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_publish;
    }

    @Override
    public void init() {
        // super.init() runs first; mView is read only after it returns.
        super.init();
        mCancelImage = (ImageView)mView.findViewById(R.id.cancel);
        mCancelImage.setOnClickListener(this);
        mMakeMoneyLayout = (LinearLayout)mView.findViewById(R.id.makeMoney);
        mMakeMoneyLayout.setOnClickListener(this);
        mFindPeopleLayout = (LinearLayout)mView.findViewById(R.id.findPeople);
        mFindPeopleLayout.setOnClickListener(this);
        mPublishLayout = (RelativeLayout)mView.findViewById(R.id.publishLayout);
        mPublishLayout.setOnClickListener(this);
    }
}
