// Stand-in for PictureSelector's PictureSelectionModel: the picker options; reusable for several picks.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {

    private final Activity mActivity;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private int mMaxSelectNum = 9;
    private boolean mEnableCrop;
    private boolean mCompress;
    private int mAspectRatioX;
    private int mAspectRatioY;

    PictureSelectionModel(Activity activity) {
        mActivity = activity;
    }

    public PictureSelectionModel selectionMode(int mode) {
        mSelectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    /** No camera entry exists in this picker, so this has no effect. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    /** Only camera shots use this folder, and there is no camera here. */
    public PictureSelectionModel setOutputCameraPath(String path) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        mEnableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    /**
     * The ratio takes effect only with enableCrop on, and then as an automatic centre crop instead
     * of the library's interactive crop screen.
     */
    public PictureSelectionModel withAspectRatio(int x, int y) {
        mAspectRatioX = x;
        mAspectRatioY = y;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(mActivity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_SINGLE, mSelectionMode != PictureConfig.MULTIPLE)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, mMaxSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_COMPRESS, mCompress)
                .putExtra(PictureSelectorActivity.EXTRA_CROP_X, mEnableCrop ? mAspectRatioX : 0)
                .putExtra(PictureSelectorActivity.EXTRA_CROP_Y, mEnableCrop ? mAspectRatioY : 0);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
