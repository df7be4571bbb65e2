/*
 * Binds Feed posts to cards in a recommendation list: author name and avatar, location and time,
 * and the read, praise and comment counts. When the feed has content, the card also shows the
 * author's gender and age, the text and up to three preview photos. Tapping the praise area
 * toggles a praise through the shared FeedRequest and, on success, updates the count and icon in
 * place. Tapping the card opens the feed's detail page and tapping the avatar opens the author's
 * page; each of these three actions checks login first and sends a guest to LoginActivity.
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

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendHolder>{

    /**
     * Kept as the caller's list object. If ListHelper rejects it, getItemCount reports no rows.
     */
    ArrayList<Feed> mFeedArrayList;
    Context mContext;

    LayoutInflater mLayoutInflater;

    public RecommendAdapter(Context context, ArrayList<Feed> feeds){
        mContext = context;
        mFeedArrayList = feeds;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend, parent, false);
        RecommendHolder holder = new RecommendHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecommendHolder holder, int position) {
        final Feed model = mFeedArrayList.get(position);

        // Gender, age, text and photos are set only when the feed has content. Without content
        // those views are cleared.
        if (model.getContent() != null){
            if (model.getGender() == 0){
                holder.mGenderImage.setImageResource(R.drawable.gender_woman);
                holder.mAgeGenderLayout.setBackgroundResource(R.drawable.shape_light_pink_corner);
            } else if (model.getGender() == 1){
                holder.mGenderImage.setImageResource(R.drawable.gender_man);
                holder.mAgeGenderLayout.setBackgroundResource(R.drawable.shape_light_blue_corner);
            } else {
                holder.mGenderImage.setImageDrawable(null);
                holder.mAgeGenderLayout.setBackgroundResource(0);
            }
            holder.mAgeView.setText(model.getAge() + "岁");

            holder.mDescriptionView.setText(model.getContent().getContent());
            // getImgs must return an ArrayList or null, because its result is cast to ArrayList.
            ArrayList<String> imageList = (ArrayList<String>) model.getContent().getImgs();
            // The container is emptied and all three photos hidden before binding, so a recycled
            // card never shows the previous feed's images.
            holder.mFrameLayout.removeAllViews();
            holder.mPhoto1Image.setVisibility(View.INVISIBLE);
            holder.mPhoto2Image.setVisibility(View.INVISIBLE);
            holder.mPhoto3Image.setVisibility(View.INVISIBLE);
            // With no valid image list, the whole photo row is removed from the layout.
            if (ListHelper.isValidList(imageList) == false) {
                holder.mPhotoLayout.setVisibility(View.GONE);
            } else {
                holder.mPhotoLayout.setVisibility(View.VISIBLE);
                List<String> tempList;
                // At most three images are previewed. With five images, the first three are shown
                // and the mask over the third photo becomes visible.
                if (imageList.size() > 3) {
                    tempList = imageList.subList(0, 3);
                    holder.mPhoto3MaskImage.setVisibility(View.VISIBLE);
                } else {
                    tempList = imageList;
                    holder.mPhoto3MaskImage.setVisibility(View.GONE);
                }

                // Each slot is shown only when its URL is non-empty. An empty string leaves that
                // slot invisible while later slots can still show, so ["", "b"] shows only the
                // second photo.
                if (TextUtils.isEmpty(tempList.get(0)) == false) {
                    holder.mPhoto1Image.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(tempList.get(0)).into(holder.mPhoto1Image);
                }

                // The size checks keep get(1) and get(2) within bounds for one- or two-image
                // lists.
                if (tempList.size() > 1
                        && TextUtils.isEmpty(tempList.get(1)) == false) {
                    holder.mPhoto2Image.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(tempList.get(1)).into(holder.mPhoto2Image);
                }

                if (tempList.size() > 2
                        && TextUtils.isEmpty(tempList.get(2)) == false) {
                    holder.mPhoto3Image.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(tempList.get(2)).into(holder.mPhoto3Image);
                }
            }
        } else {
            // Without content, every content-driven view is reset so nothing lingers from a
            // recycled card.
            holder.mGenderImage.setImageDrawable(null);
            holder.mAgeGenderLayout.setBackgroundResource(0);
            holder.mAgeView.setText("");
            holder.mDescriptionView.setText("");
            holder.mFrameLayout.removeAllViews();
            holder.mPhotoLayout.setVisibility(View.GONE);
        }

        holder.mNameView.setText(model.getPromulgatorName());
        holder.mHeadImage.setImageURI(Uri.parse(model.getPromulgatorAvatar()));
        String location;
        // An empty or null location becomes "", so the line then starts with the spaces before the
        // time.
        if (TextUtils.isEmpty(model.getLocationValue())){
            location = "";
        } else {
            location = model.getLocationValue();
        }
        holder.mTimeView.setText(location + "   " + model.getTime());
        // The read count gets the 阅读 suffix, so 120 shows as "120阅读".
        holder.mReadView.setText(model.getReadNum() + "阅读");
        holder.mPraiseView.setText(model.getPraiseNum() + "");
        holder.mCommentView.setText(model.getCommentNum() + "");

        // The icon follows the feed's current praised state, so a recycled holder is corrected on
        // each bind.
        if (model.isPraised()){
            holder.mPraiseImage.setImageResource(R.drawable.praise_dynamic);
        } else {
            holder.mPraiseImage.setImageResource(R.drawable.praise_dynamic_cancel);
        }

        holder.mPraiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGlobalHelper.getInstance().isLogin()){
                    // The current isPraised value is sent, so the request toggles it. The
                    // isPraised in the answer decides whether the local count goes up or down by
                    // one: 7 becomes 8 on a praise and 6 on an un-praise.
                    mFeedRequest.praiseFinish(model.isPraised(), model.getCode(), FeedRequest.COMMENT_TYPE_FEED,
                            new FeedRequest.OnPraiseFinishListener() {
                        @Override
                        public void onSuccessPraise(boolean isPraised, String msg, String praiseNum) {
                            if (isPraised){
                                ToastHelper.showToast(msg);
                                model.setPraiseNum(model.getPraiseNum() + 1);
                                model.setPraised(true);
                                // The model and this holder's views are updated directly without
                                // notifying the adapter, so only this card redraws.
                                holder.mPraiseView.setText(model.getPraiseNum() + "");
                                holder.mPraiseImage.setImageResource(R.drawable.praise_dynamic);
                            } else {
                                ToastHelper.showToast(msg);
                                model.setPraiseNum(model.getPraiseNum() - 1);
                                model.setPraised(false);
                                holder.mPraiseView.setText(model.getPraiseNum() + "");
                                holder.mPraiseImage.setImageResource(R.drawable.praise_dynamic_cancel);
                            }
                        }

                        @Override
                        public void onFailPraise(String msg) {
                            // On failure the model and views stay as they were and only the
                            // message is shown.
                            ToastHelper.showToast(msg);
                        }
                    });
                } else {
                    ActivityHelper.changeActivity(mContext, null, LoginActivity.class);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page opens through comment(), which also does the login check.
                comment(model.getCode(), model.getPromulgator());
            }
        });

        holder.mHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGlobalHelper.getInstance().isLogin()) {
                    // The author's page opens with the promulgator's name and code. The final
                    // false is passed through as is.
                    InfoDynamicActivity.launchThis(model.getPromulgatorName(), model.getPromulgator(), mContext, false);
                } else {
                    ActivityHelper.changeActivity(mContext, null, LoginActivity.class);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper rejects counts as zero rows, so size() is only read on an
        // accepted list.
        return ListHelper.isValidList(mFeedArrayList) ? mFeedArrayList.size() : 0;
    }

    /**
     * Holds the card's views found by id, including the three-photo row and the mask over the
     * third photo.
     */
    public class RecommendHolder extends RecyclerView.ViewHolder{

        TextView mDescriptionView;
        TextView mNameView;
        TextView mTimeView;
        TextView mCommentView;
        TextView mPraiseView;
        TextView mReadView;
        SimpleDraweeView mHeadImage;
        ImageView mPraiseImage;
        FrameLayout mFrameLayout;
        TextView mAgeView;
        ImageView mGenderImage;
        LinearLayout mAgeGenderLayout;

        RelativeLayout mNineImageLayout;
        LinearLayout mPraiseLayout;

        LinearLayout mPhotoLayout;
        ImageView mPhoto1Image;
        ImageView mPhoto2Image;
        RelativeLayout mPhoto3Layout;
        ImageView mPhoto3Image;
        ImageView mPhoto3MaskImage;

        public RecommendHolder(View itemView) {
            super(itemView);

            mDescriptionView = (TextView) itemView.findViewById(R.id.description);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mTimeView = (TextView) itemView.findViewById(R.id.time);
            mCommentView = (TextView) itemView.findViewById(R.id.comment);
            mPraiseView = (TextView) itemView.findViewById(R.id.praise);
            mReadView = (TextView) itemView.findViewById(R.id.read);
            mHeadImage = (SimpleDraweeView) itemView.findViewById(R.id.headImage);
            mPraiseImage = (ImageView) itemView.findViewById(R.id.praiseImage);
            mNineImageLayout = (RelativeLayout) itemView.findViewById(R.id.include_nine_image);
            mPraiseLayout = (LinearLayout) itemView.findViewById(R.id.praiseLayout);
            mFrameLayout = (FrameLayout) itemView.findViewById(R.id.imageContainer);
            mPhoto3Layout = (RelativeLayout) itemView.findViewById(R.id.photoLayout3);

            mPhoto1Image = (ImageView) itemView.findViewById(R.id.photo1);
            mPhoto2Image = (ImageView) itemView.findViewById(R.id.photo2);
            mPhoto3Image = (ImageView) itemView.findViewById(R.id.photo3);
            mPhoto3MaskImage = (ImageView) itemView.findViewById(R.id.photo3mask);

            mPhotoLayout = (LinearLayout) itemView.findViewById(R.id.photoLayout);

            mAgeView = (TextView) itemView.findViewById(R.id.age);
            mGenderImage = (ImageView) itemView.findViewById(R.id.genderImage);
            mAgeGenderLayout = (LinearLayout) itemView.findViewById(R.id.ageLayout);
        }
    }

    /**
     * One FeedRequest is shared by the praise clicks of all cards. It is created with the adapter,
     * before any click can use it.
     */
    FeedRequest mFeedRequest = new FeedRequest();

    /**
     * A logged-in user goes to DynamicDetailActivity with the feed code and a flag that is true
     * when the promulgator equals the current user's code. A guest is sent to LoginActivity
     * instead. promulgator must be non-null, since equals is called on it.
     */
    public void comment(String code, String promulgator){
        if (AppGlobalHelper.getInstance().isLogin()){
            DynamicDetailActivity.launchThis(code, promulgator.equals(AppGlobalHelper.getInstance().getUserCode()), mContext);
        } else {
            ActivityHelper.changeActivity(mContext, null, LoginActivity.class);
        }
    }
}
