/*
 * Binds feed posts into rows: the author name and avatar, location and time, read, praise and
 * comment counts, and the praise icon. When the post has content, it also shows the gender and age
 * badge, the text, and up to three photos. Tapping the praise area, if logged in, sends a praise
 * toggle through a shared FeedRequest. Its callback updates the Feed object first, then updates
 * the views only if the holder still shows that Feed, checked with isBoundTo. Tapping the row
 * opens the post detail, and tapping the avatar opens the author's page or the login screen.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.home.DynamicDetailActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.data.Feed;
import com.ralrovo.smallpig.request.FeedRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicAdapter extends RecyclerView.Adapter<UserDynamicAdapter.UHolder>{
    /**
     * Created once in the constructor and reused for every row it inflates.
     */
    LayoutInflater mLayoutInflater;
    Context mContext;
    ArrayList<Feed> mFeedArrayList;
    /**
     * One request object serves the praise taps of all rows in this adapter.
     */
    FeedRequest mFeedRequest = new FeedRequest();

    public UserDynamicAdapter(Context context, ArrayList<Feed> arrayList) {
        mContext = context;
        mFeedArrayList = arrayList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public UHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_recommend, parent, false);
        return new UHolder(view);
    }

    @Override
    public void onBindViewHolder(final UHolder holder, int position) {
        // Final because the praise callback and click listeners capture it and write back to it.
        final Feed model = mFeedArrayList.get(position);

        // Gender, age, text and photos are set only when the post has content. Without content
        // this method clears those views.
        if(model.getContent() != null) {
            // 0 selects the woman icon with a pink badge and 1 the man icon with a blue badge. Any
            // other value clears both.
            if(model.getGender() == 0) {
                holder.mGenderImage.setImageResource(R.drawable.gender_woman);
                holder.mAgeLayout.setBackgroundResource(R.drawable.shape_light_pink_corner);
            }
            else if(model.getGender() == 1) {
                holder.mGenderImage.setImageResource(R.drawable.gender_man);
                holder.mAgeLayout.setBackgroundResource(R.drawable.shape_light_blue_corner);
            }
            else {
                holder.mGenderImage.setImageDrawable(null);
                holder.mAgeLayout.setBackgroundResource(0);
            }
            // The number is joined with 岁; for example, age 25 shows "25岁".
            holder.mAgeView.setText(model.getAge() + "岁");

            holder.mDescriptionView.setText(model.getContent().getContent());

            // The cast requires getImgs to return an ArrayList at runtime; another List type would
            // throw ClassCastException.
            final ArrayList<String> imageList = (ArrayList<String>) model.getContent().getImgs();

            holder.mFrameLayout.removeAllViews();
            // All three slots start as INVISIBLE, which keeps their space, so a recycled row never
            // shows an earlier post's photo. Each slot is shown again only if it has a non-empty
            // URL.
            holder.mPhoto1Image.setVisibility(View.INVISIBLE);
            holder.mPhoto2Image.setVisibility(View.INVISIBLE);
            holder.mPhoto3Image.setVisibility(View.INVISIBLE);
            if(ListHelper.isValidList(imageList)) {

                holder.mPhotoLayout.setVisibility(View.VISIBLE);

                //照片数量>3
                List<String> subImageList = imageList;

                // With more than three images, only the first three are shown and the mask covers
                // the third; for example, 5 images become subList(0, 3) with the mask visible.
                if(imageList.size() > 3) {
                    subImageList = imageList.subList(0, 3);
                    holder.mPhoto3MaskImage.setVisibility(View.VISIBLE);
                }
                else
                    holder.mPhoto3MaskImage.setVisibility(View.GONE);

                // get(0) needs at least one entry, which the isValidList check above must ensure.
                if(!TextUtils.isEmpty(subImageList.get(0))) {
                    holder.mPhoto1Image.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(subImageList.get(0)).into(holder.mPhoto1Image);
                }
                // The size checks cover short lists; for example, with 2 images the third slot
                // stays INVISIBLE.
                if(subImageList.size() > 1 && !TextUtils.isEmpty(subImageList.get(1))) {
                    holder.mPhoto2Image.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(subImageList.get(1)).into(holder.mPhoto2Image);
                }
                if(subImageList.size() > 2 && !TextUtils.isEmpty(subImageList.get(2))) {
                    holder.mPhoto3Image.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(subImageList.get(2)).into(holder.mPhoto3Image);
                }
            }
            else
                holder.mPhotoLayout.setVisibility(View.GONE);
        }
        else {
            // With no content, every content-dependent view is cleared, so a recycled row shows
            // nothing from the previous post.
            holder.mGenderImage.setImageDrawable(null);
            holder.mAgeLayout.setBackgroundResource(0);
            holder.mAgeView.setText("");
            holder.mDescriptionView.setText("");
            holder.mFrameLayout.removeAllViews();
            holder.mPhotoLayout.setVisibility(View.GONE);
        }

        holder.mNameView.setText(model.getPromulgatorName());
        holder.mHeadImage.setImageURI(Uri.parse(model.getPromulgatorAvatar()));
        // TextUtils.isEmpty is also true for null, so a missing location becomes "" instead of
        // "null". A location "A" and time "T" give "A   T".
        String location = TextUtils.isEmpty(model.getLocationValue()) ? "" : model.getLocationValue();
        holder.mTimeView.setText(location + "   " + model.getTime());
        holder.mReadView.setText(model.getReadNum() + "阅读");
        // Joining with "" passes a String. A plain int would select the TextView.setText(int)
        // overload, which treats the number as a resource id.
        holder.mPraiseView.setText(model.getPraiseNum() + "");
        holder.mCommentView.setText(model.getCommentNum() + "");

        // The icon follows the model's current praised flag, which the callback below may change.
        if(model.isPraised())
            holder.mPraiseImage.setImageResource(R.drawable.praise_dynamic);
        else
            holder.mPraiseImage.setImageResource(R.drawable.praise_dynamic_cancel);

        holder.mPraiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppGlobalHelper.getInstance().isLogin()) {
                    // Sends the current praised state, the post code and the feed comment type.
                    // The callback's isAdd decides which branch updates the model.
                    mFeedRequest.praiseFinish(model.isPraised(), model.getCode(), FeedRequest.COMMENT_TYPE_FEED, new FeedRequest.OnPraiseFinishListener() {
                        @Override
                        public void onSuccessPraise(boolean isAdd, String message, String praiseCode) {
                            // A successful add raises the count by one and marks the post praised;
                            // for example, 7 becomes 8.
                            if(isAdd) {
                                ToastHelper.showToast(message);
                                model.setPraiseNum(model.getPraiseNum() + 1);
                                model.setPraised(true);
                                // The model is always updated so a later bind shows the new count.
                                // The views change only if this holder still shows this model, so
                                // a holder rebound to another post is left alone.
                                if(isBoundTo(holder, model)) {
                                    holder.mPraiseView.setText(model.getPraiseNum() + "");
                                    holder.mPraiseImage.setImageResource(R.drawable.praise_dynamic);
                                }
                            }
                            else {
                                ToastHelper.showToast(message);
                                // A successful cancel lowers the count by one; for example, 8
                                // becomes 7.
                                model.setPraiseNum(model.getPraiseNum() - 1);
                                model.setPraised(false);
                                if(isBoundTo(holder, model)) {
                                    holder.mPraiseView.setText(model.getPraiseNum() + "");
                                    holder.mPraiseImage.setImageResource(R.drawable.praise_dynamic_cancel);
                                }
                            }
                        }

                        @Override
                        public void onFailPraise(String message) {
                            // On failure only the message is shown, and the model and views stay
                            // unchanged.
                            ToastHelper.showToast(message);
                        }
                    });
                }
                else
                    ActivityHelper.changeActivity(mContext, null, LoginActivity.class);

            }
        });

        // Tapping the row opens the post detail through comment(), with the post code and its
        // author's code.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment(model.getCode(), model.getPromulgator());
            }
        });

        holder.mHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //他人个人资料的权限
                if(AppGlobalHelper.getInstance().isLogin())
                    InfoDynamicActivity.launchThis(model.getPromulgatorName(), model.getPromulgator(), mContext, true);
                else
                    ActivityHelper.changeActivity(mContext, null, LoginActivity.class);
            }
        });
    }

    /**
     * getAdapterPosition returns NO_POSITION when the holder is not bound to a position. The size
     * check keeps get() in range, and == compares object identity; for example, a holder at
     * position 4 that now shows another Feed object returns false.
     */
    private boolean isBoundTo(UHolder holder, Feed model) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < mFeedArrayList.size() && mFeedArrayList.get(pos) == model;
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever ListHelper.isValidList rejects the list, otherwise its size.
        return ListHelper.isValidList(mFeedArrayList) ? mFeedArrayList.size() : 0;
    }

    /**
     * Looks up every child view once per inflated row, so binding only sets values on views
     * already found.
     */
    public class UHolder extends RecyclerView.ViewHolder{
        TextView mDescriptionView;
        TextView mNameView;
        TextView mTimeView;
        TextView mCommentView;
        TextView mPraiseView;
        TextView mReadView;
        SimpleDraweeView mHeadImage;
        ImageView mPraiseImage;
        RelativeLayout mNineImageLayout;
        LinearLayout mPraiseLayout;
        FrameLayout mFrameLayout;
        RelativeLayout mPhoto3Layout;
        ImageView mPhoto1Image, mPhoto2Image, mPhoto3Image, mPhoto3MaskImage;
        LinearLayout mPhotoLayout;

        TextView mAgeView;
        ImageView mGenderImage;
        LinearLayout mAgeLayout;
        public UHolder(View itemView) {
            super(itemView);
            mDescriptionView = itemView.findViewById(R.id.description);
            mNameView = itemView.findViewById(R.id.name);
            mTimeView = itemView.findViewById(R.id.time);
            mCommentView = itemView.findViewById(R.id.comment);
            mPraiseView = itemView.findViewById(R.id.praise);
            mReadView = itemView.findViewById(R.id.read);
            mHeadImage = itemView.findViewById(R.id.headImage);
            mPraiseImage = itemView.findViewById(R.id.praiseImage);
            mNineImageLayout = itemView.findViewById(R.id.include_nine_image);
            mPraiseLayout = itemView.findViewById(R.id.praiseLayout);
            mFrameLayout = itemView.findViewById(R.id.imageContainer);
            mPhoto3Layout = itemView.findViewById(R.id.photoLayout3);

            mPhoto1Image = itemView.findViewById(R.id.photo1);
            mPhoto2Image = itemView.findViewById(R.id.photo2);
            mPhoto3Image = itemView.findViewById(R.id.photo3);
            mPhoto3MaskImage = itemView.findViewById(R.id.photo3mask);
            mPhotoLayout = itemView.findViewById(R.id.photoLayout);

            mAgeView = itemView.findViewById(R.id.age);
            mGenderImage = itemView.findViewById(R.id.genderImage);
            mAgeLayout = itemView.findViewById(R.id.ageLayout);
        }
    }

    /**
     * Opens the detail screen with the post code and a flag that is true when the author code
     * equals the logged-in user's code. userCode must not be null, since equals is called on it.
     */
    public void comment(String code, String userCode) {
        DynamicDetailActivity.launchThis(code, userCode.equals(AppGlobalHelper.getInstance().getUserCode()), mContext);
    }
}
