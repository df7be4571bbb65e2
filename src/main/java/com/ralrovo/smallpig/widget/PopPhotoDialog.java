/*
 * A bottom-anchored, screen-width dialog that offers cancel, camera and photo choices. init looks
 * up the three image views in the inflated view and routes their clicks to onClick. onClick
 * dismisses on cancel, but for photo and camera it only calls the listener and leaves the dialog
 * open, so the caller decides when to close it.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.ralrovo.smallpig.R;

import gao.ghqlibrary.helpers.MeasureHelper;
import gao.ghqlibrary.widget.BaseDialog;

public class PopPhotoDialog extends BaseDialog implements View.OnClickListener {

    public PopPhotoDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public PopPhotoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * These three fields are null until init runs. They are assigned from mView there.
     */
    ImageView mCancelImage;
    ImageView mCareraImage;
    ImageView mPhotoImage;

    public interface OnSelectTypeListener{
        void onSelectPhoto();
        void onSelectCamera();
    }

    /**
     * This listener is optional. When it is null, the photo and camera taps do nothing at all.
     */
    OnSelectTypeListener mOnSelectTypeListener;

    public void setOnSelectTypeListener(OnSelectTypeListener onSelectTypeListener) {
        mOnSelectTypeListener = onSelectTypeListener;
    }

    @Override
    public int getGravity() {
        // Together with getWidth, this pins the dialog to the bottom edge across the full screen
        // width.
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return MeasureHelper.getScreenWidth();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_select_photo;
    }

    @Override
    public void init() {
        // super.init() runs first; mView is read only after it returns.
        super.init();
        mCancelImage = (ImageView)mView.findViewById(R.id.cancel);
        mCancelImage.setOnClickListener(this);
        mCareraImage = (ImageView)mView.findViewById(R.id.camera);
        mCareraImage.setOnClickListener(this);
        mPhotoImage = (ImageView)mView.findViewById(R.id.photo);
        mPhotoImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Only cancel dismisses the dialog.
        switch (v.getId()){
            case R.id.cancel: {
                dismiss();
                break;
            }
            case R.id.photo: {
                if(mOnSelectTypeListener != null){
                    mOnSelectTypeListener.onSelectPhoto();
                }
                break;
            }
            case R.id.camera: {
                if(mOnSelectTypeListener != null){
                    mOnSelectTypeListener.onSelectCamera();
                }
                break;
            }
            default:{
                break;
            }
        }
    }
}
