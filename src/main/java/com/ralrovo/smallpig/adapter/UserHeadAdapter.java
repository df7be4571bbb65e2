/*
 * Shows a fixed grid of avatar slots in a vlayout DelegateAdapter and starts a photo pick when a
 * slot is tapped. Each slot loads its URL with Glide, or is cleared when the URL is empty. A tap
 * tells the hosting activity which slot was chosen, then shows a shared PopPhotoDialog. The dialog
 * calls back into onSelectCamera or onSelectPhoto, which open that activity's picture selector and
 * close the dialog. The host must be UserInfoActivity, MakeMoneyPhotoActivity or MyPhotoActivity,
 * because the constructor prepares that activity's selector for later use.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.secondversion.activity.MakeMoneyPhotoActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.MyPhotoActivity;
import com.ralrovo.smallpig.activities.user.UserInfoActivity;
import com.ralrovo.smallpig.data.AvatarItem;
import com.ralrovo.smallpig.widget.PopPhotoDialog;
import com.luck.picture.lib.config.PictureMimeType;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class UserHeadAdapter extends DelegateAdapter.Adapter<UserHeadAdapter.UserHeadHolder>
        implements PopPhotoDialog.OnSelectTypeListener {
    /**
     * Shared with the caller, not copied; an item whose URL is empty is drawn as an empty slot and
     * is not counted by getAvatarCount.
     */
    ArrayList<AvatarItem> mArrayList;
    LayoutHelper mLayoutHelper;
    Context mContext;
    /**
     * One dialog per adapter, reused for every tap; this adapter is its selection listener.
     */
    PopPhotoDialog mPopPhotoDialog;

    public UserHeadAdapter(ArrayList<AvatarItem> arrayList, Context context,
                           LayoutHelper layoutHelper) {
        mArrayList = arrayList;
        mContext = context;
        mLayoutHelper = layoutHelper;
        // The dialog needs its listener set here so that its camera and gallery choices reach
        // onSelectCamera and onSelectPhoto below.
        mPopPhotoDialog = new PopPhotoDialog(mContext);
        mPopPhotoDialog.setOnSelectTypeListener(this);
        // The host's picture selector is set up once here, because the select callbacks later call
        // getPictureSelector on the same activity.
        if (mContext instanceof UserInfoActivity) {
            ((UserInfoActivity) mContext).initPictureSelector();
        } else if (mContext instanceof MakeMoneyPhotoActivity) {
            ((MakeMoneyPhotoActivity) mContext).initPictureSelector();
        } else if (mContext instanceof MyPhotoActivity) {
            ((MyPhotoActivity) mContext).initPictureSelector();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout places this adapter's items with the helper passed to the constructor.
        return mLayoutHelper;
    }

    @Override
    public UserHeadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_head, parent, false);
        return new UserHeadHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserHeadHolder holder, final int position) {
        // Final so the click listener below can capture this position's URL.
        final String url = mArrayList.get(position).getUrl();
        if (!TextUtils.isEmpty(url)) {
            // 对于第一个条目
            RequestOptions requestOptions = new RequestOptions();
            // Slot 0 is asked from Glide at 600x600 and every other slot at 300x300, so Glide
            // decodes the first image at twice the edge length.
            if (position == 0) {
                requestOptions.override(600, 600);
            } else {
                requestOptions.override(300, 300);
            }
            Glide.with(mContext).load(url).apply(requestOptions).into(holder.mImageView);
        } else {
            // Clearing cancels any pending load and drops the old bitmap, so a recycled holder
            // bound to an empty slot does not keep the previous photo.
            Glide.with(mContext).clear(holder.mImageView);
        }
        // Replaced on every bind so the listener always holds the current position and URL.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told the tapped slot: a slot with a photo passes its position, e.g.
                // a tap on slot 2 gives setInsertPosition(2), while an empty slot passes -1.
                if (mContext instanceof UserInfoActivity) {
                    // 如果点击的是空条目
                    if (TextUtils.isEmpty(url)) {
                        ((UserInfoActivity) mContext).setInsertPosition(-1);
                    } else {
                        ((UserInfoActivity) mContext).setInsertPosition(position);
                    }
                } else if (mContext instanceof MakeMoneyPhotoActivity) {
                    // 如果点击的是空条目
                    if (TextUtils.isEmpty(url)) {
                        ((MakeMoneyPhotoActivity) mContext).setInsertPosition(-1);
                    } else {
                        ((MakeMoneyPhotoActivity) mContext).setInsertPosition(position);
                    }
                } else if (mContext instanceof MyPhotoActivity) {
                    // 如果点击的是空条目
                    if (TextUtils.isEmpty(url)) {
                        ((MyPhotoActivity) mContext).setInsertPosition(-1);
                    } else {
                        ((MyPhotoActivity) mContext).setInsertPosition(position);
                    }
                }

                // Shown after the position is recorded, so the host already knows the slot when a
                // camera or gallery result arrives.
                mPopPhotoDialog.show();
        }
    });
    }

    @Override
    public int getItemCount() {
        // Falls back to 0 when ListHelper rejects the list, so a list it treats as invalid shows
        // no slots.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    @Override
    public void onSelectCamera() {
        // Camera capture with compression on and cropping off; the result goes back to the host
        // under request code 188, the same code the gallery path uses.
        if (mContext instanceof UserInfoActivity) {
            ((UserInfoActivity) mContext).getPictureSelector().openCamera(PictureMimeType.ofImage())
                    .setOutputCameraPath("/SmallPig/image/")// 自定义拍照保存路径
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .forResult(188);
            // Closed only after the camera is launched; with a host of any other type no branch
            // runs and the dialog stays open.
            mPopPhotoDialog.dismiss();

        } else if (mContext instanceof MakeMoneyPhotoActivity) {
            ((MakeMoneyPhotoActivity) mContext).getPictureSelector().openCamera(PictureMimeType.ofImage())
                    .setOutputCameraPath("/SmallPig/image/")// 自定义拍照保存路径
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .forResult(188);
            mPopPhotoDialog.dismiss();
        } else if (mContext instanceof MyPhotoActivity) {
            ((MyPhotoActivity) mContext).getPictureSelector().openCamera(PictureMimeType.ofImage())
                    .setOutputCameraPath("/SmallPig/image/")// 自定义拍照保存路径
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .forResult(188);
            mPopPhotoDialog.dismiss();
        }
    }

    @Override
    public void onSelectPhoto() {
        // Same settings as the camera path plus selectionMode(1), and the same request code 188,
        // so the host handles camera and gallery results in one place.
        if (mContext instanceof UserInfoActivity) {
            ((UserInfoActivity) mContext).getPictureSelector().openGallery(PictureMimeType.ofImage())
                    .setOutputCameraPath("/SmallPig/image/")
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .selectionMode(1)
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .forResult(188);
            mPopPhotoDialog.dismiss();
        } else if (mContext instanceof MakeMoneyPhotoActivity) {
            ((MakeMoneyPhotoActivity) mContext).getPictureSelector().openGallery(PictureMimeType.ofImage())
                    .setOutputCameraPath("/SmallPig/image/")
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .selectionMode(1)
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .forResult(188);
            mPopPhotoDialog.dismiss();
        } else if (mContext instanceof MyPhotoActivity) {
            ((MyPhotoActivity) mContext).getPictureSelector().openGallery(PictureMimeType.ofImage())
                    .setOutputCameraPath("/SmallPig/image/")
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .selectionMode(1)
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .forResult(188);
            mPopPhotoDialog.dismiss();
        }
    }
    int mTotalCount = 6;
    int mAvatarCount = 0;

    /**
     * Recounts on every call and overwrites mAvatarCount, so the field only holds the count from
     * the latest call; e.g. URLs "a", "", "b" give 2.
     */
    public int getAvatarCount() {
        mAvatarCount = 0;
        for (AvatarItem item: mArrayList) {
            if (!TextUtils.isEmpty(item.getUrl())) mAvatarCount += 1;
        }
        return mAvatarCount;
    }

    /**
     * Caches the image view once per holder so binding skips findViewById.
     */
    public class UserHeadHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public UserHeadHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imageView);
        }
    }
}
