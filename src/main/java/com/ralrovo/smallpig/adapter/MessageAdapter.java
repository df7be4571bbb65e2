/*
 * Binds a list of Message objects into rows of one shared layout, in one of two modes fixed at
 * construction. Mode 0 shows every row as a system notice with a fixed bell icon. Mode 1 shows a
 * sender avatar, the message text and an optional feed image. Each bind also sets the unread dot
 * from the message's read flag and attaches a click handler. A click first asks MessageRequest to
 * mark the item read, then, without waiting for the reply, opens a screen chosen by the mode and,
 * in mode 1, by the message type.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.secondversion.activity.UserDetail2Activity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.CommentListActivity;
import com.ralrovo.smallpig.activities.ContainerActivity;
import com.ralrovo.smallpig.activities.home.DynamicDetailActivity;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.BasePageData;
import com.ralrovo.smallpig.data.Message;
import com.ralrovo.smallpig.request.MessageRequest;

import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MHolder> {
    ArrayList<Message> mArrayList;
    Context mContext;
    /**
     * Display mode, taken from the constructor's position argument: 0 for notices, 1 for messages.
     * For any other value neither bind branch runs and clicks do nothing.
     */
    int mType;
    /**
     * A single request object is shared by the click handlers of all rows.
     */
    MessageRequest mMessageRequest = new MessageRequest();//阅读消息

    public MessageAdapter(ArrayList<Message> arrayList, Context context, int position) {
        mArrayList = arrayList;
        mContext = context;
        mType = position;
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_messgae, parent, false);
        return new MHolder(view);
    }

    @Override
    public void onBindViewHolder(MHolder holder, int position) {
        final Message model = mArrayList.get(position);
        if (mType == 0) {//系统通知
            holder.mPhotoImage.setImageResource(R.drawable.ic_notifications);
            holder.mTitleView.setText("系统通知");
            holder.mSubTitleView.setText(model.getContent());
            holder.mFeedImage.setVisibility(View.GONE);
            holder.mTimeView.setText(model.getSendTime());
        } else if (mType == 1) {//消息
            // The avatar is cropped to a circle, and the default photo drawable is shown if
            // loading fails.
            Glide.with(mContext)
                    .load(model.getAvatar())
                    .apply(RequestOptions.circleCropTransform())
                    .apply(RequestOptions.errorOf(R.drawable.ic_default_photo))//默认头像
                    .into(holder.mPhotoImage);
            holder.mTitleView.setText(model.getContent());
            holder.mSubTitleView.setText(model.getSendTime());
            // Set back to visible because holders are recycled, so a row that hid the image for an
            // earlier message still shows one when this message has it.
            holder.mFeedImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.getImage())) {
                // The image is loaded only when one is present, and a failed load shows a gray
                // placeholder color.
                Glide.with(mContext)
                        .load(model.getImage())
                        .apply(RequestOptions.errorOf(R.color.bg_gray_disable))
                        .into(holder.mFeedImage);
            } else {
                holder.mFeedImage.setVisibility(View.GONE);
            }
            // The send time is already in the subtitle, so this field is left empty in mode 1.
            holder.mTimeView.setText("");
        }

        // Both branches set the visibility, so a recycled holder never keeps the dot from a
        // previous message.
        if (model.isReaded()) {
            holder.mTipView.setVisibility(View.GONE);
        } else {
            holder.mTipView.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mType == 1) {
                    // The read request is fire-and-forget: both callbacks are empty and navigation
                    // runs at once, so this adapter does not clear the row's dot itself.
                    mMessageRequest.readMessage(model.getId(), model.getCode(), new IGsonResponse<BasePageData>() {
                        @Override
                        public void onSuccess(BasePageData model, ArrayList<BasePageData> arrayList, String msg) {

                        }

                        @Override
                        public void onError(String reason) {

                        }
                    });
                    // The type picks the target. The USER_ group opens the comment list for
                    // getMainCode(), and the FEED_ group opens that feed's detail page.
                    // SKILL_COMMENT opens the signed-in user's own detail page. Any other type
                    // only sends the read request.
                    if (model.getType().equals("USER_COMMENT") || model.getType().equals("USER_COMMENT_PRAISE") ||
                            model.getType().equals("USER_PRAISE") || model.getType().equals("USER_REPLY")) {//用户评论
                        CommentListActivity.launchThis(model.getMainCode(), mContext);
                    } else if (model.getType().equals("FEED_COMMENT") || model.getType().equals("FEED_COMMENT_PRAISE") ||
                            model.getType().equals("FEED_PRAISE") || model.getType().equals("FEED_REPLY")) {//动态
                        DynamicDetailActivity.launchThis(model.getMainCode(), false, mContext);
                    } else if (model.getType().equals("SKILL_COMMENT")) {//技能

                        UserDetail2Activity.launch(AppGlobalHelper.getInstance().getUserCode(), "个人详细", mContext);
                    }
                } else if (mType == 0) {//进入消息详情
                    //标记为已阅读
                    mMessageRequest.readNotification(model.getId() + "", model.getCode(), new IGsonResponse<BaseData>() {
                        @Override
                        public void onSuccess(BaseData model, ArrayList<BaseData> arrayList, String msg) {

                        }

                        @Override
                        public void onError(String reason) {

                        }
                    });
                    ContainerActivity.launchThis(mContext, "系统通知", model.getContent(), "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // size() is read only after ListHelper.isValidList accepts the list; otherwise the count
        // is 0 and no rows are bound.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    /**
     * Looks up the row's child views once per inflated item, so binding does not repeat
     * findViewById. mTipView is the unread dot.
     */
    public class MHolder extends RecyclerView.ViewHolder {
        ImageView mPhotoImage;
        TextView mTimeView;
        TextView mTitleView;
        TextView mSubTitleView;
        View mTipView;
        ImageView mFeedImage;

        public MHolder(View itemView) {
            super(itemView);
            mPhotoImage = itemView.findViewById(R.id.photo);
            mTimeView = itemView.findViewById(R.id.time);
            mTitleView = itemView.findViewById(R.id.title);
            mSubTitleView = itemView.findViewById(R.id.subTitle);
            mTipView = itemView.findViewById(R.id.tip);
            mFeedImage = itemView.findViewById(R.id.feedPhoto);
        }
    }
}
