/*
 * Binds a list of Comment objects into reply rows showing avatar, name, time, text, praise count
 * and reply count, and wires each row's reply and praise buttons. What those buttons do depends on
 * the hosting Context. Inside DynamicReplyActivity they call back into that activity. Elsewhere,
 * replying opens DynamicReplyActivity for the comment and praising goes straight through a
 * FeedRequest. After a direct praise succeeds, the adapter only starts a refresh when the host is
 * CommentListActivity, instead of changing the row itself.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.CommentListActivity;
import com.ralrovo.smallpig.activities.home.DynamicReplyActivity;
import com.ralrovo.smallpig.data.Comment;
import com.ralrovo.smallpig.request.FeedRequest;

import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;

import java.util.ArrayList;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.Holder> {
    Context mContext;
    ArrayList<Comment> mArrayList;

    /**
     * One request object shared by every row's praise click.
     */
    FeedRequest mFeedRequest = new FeedRequest();

    public ReplyAdapter(ArrayList<Comment> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @Override
    public ReplyAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_reply, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(ReplyAdapter.Holder holder, int position) {
        // Final so the click listeners below capture the comment bound at this moment.
        final Comment model = mArrayList.get(position);
        holder.mPhotoImage.setImageURI(Uri.parse(model.getCommentorAvatar()));
        holder.mNameView.setText(model.getCommentorName());
        holder.mTimeView.setText(model.getCommentedTime());
        // getType() is compared by calling equals on it, so every comment needs a non-null type.
        // The text gets a reply-to prefix with the replied-to name only for non-USER comments that
        // are not the main comment. For example, a non-main reply to Y saying "hi" shows "回复 Y:
        // hi".
        String content = "";
        if (!model.getType().equals("USER")) {
            if (!model.isCommentMain()) {
                content = "回复 " + model.getBeCommentedName() + ": ";
            }
        }
        content = content + model.getContent();
        holder.mContentView.setText(content);
        // Both counts are turned into text by concatenating them with an empty string.
        holder.mPraiseView.setText(model.getPraiseNum() + "");
        holder.mCommentView.setText(model.getCommentNum() + "");
        // Both branches set the heart image because holders are reused. A praised comment shows
        // the filled heart and any other shows the white one.
        if (model.isPraised()) {
            holder.mPraiseImage.setImageResource(R.drawable.ic_praise);
        } else {
            holder.mPraiseImage.setImageResource(R.drawable.ic_praise_white);
        }
        holder.mCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replying to yourself is blocked by comparing the commentor code with the
                // logged-in user's code. Only other users' comments open the reply editor,
                // prefilled with the reply-to prefix.
                if (mContext instanceof DynamicReplyActivity) {
                    if (model.getCommentor().equals(AppGlobalHelper.getInstance().getUserCode())) {
                        ToastHelper.showToast("无法回复自己...");
                    } else {
                        ((DynamicReplyActivity) mContext).toastReplyEdit("回复 " + model.getCommentorName() + ": ", model);
                    }
                } else {
                    // Outside the reply screen, a tap opens that screen for this comment's code as
                    // a comment-type target.
                    DynamicReplyActivity.launchThis(model.getCode(), FeedRequest.COMMENT_TYPE_COMMENT, mContext);
                }
            }
        });
        holder.mPraiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the reply screen the activity handles praise, given the current praised
                // state so it can tell adding from cancelling.
                if (mContext instanceof DynamicReplyActivity) {
                    ((DynamicReplyActivity) mContext).praise(model.isPraised(), model.getCode(), FeedRequest.COMMENT_TYPE_COMMENT);
                } else {
                    // The current isPraised value tells praiseFinish whether to add or remove the
                    // praise. The row's own praised state and count are not updated here.
                    mFeedRequest.praiseFinish(model.isPraised(), model.getCode(), FeedRequest.COMMENT_TYPE_COMMENT, new FeedRequest.OnPraiseFinishListener() {
                        @Override
                        public void onSuccessPraise(boolean isAddPraise, String message, String praiseNum) {
                            if (isAddPraise) {
                                ToastHelper.showToast("点赞成功");
                            } else {
                                ToastHelper.showToast("取消点赞成功");
                            }
                            // Only the comment list screen is told to refresh. On any other host
                            // the row keeps showing its old count until it is rebound.
                            if (mContext instanceof CommentListActivity) {
                                ((CommentListActivity) mContext).mSwipeToLoadLayout.setRefreshing(true);
                            }
                        }

                        @Override
                        public void onFailPraise(String message) {
                            // The failure message from the request is shown as-is.
                            ToastHelper.showToast(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }


    public class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView mPhotoImage;
        TextView mNameView, mTimeView, mContentView, mCommentView, mPraiseView;

        LinearLayout mCommentLayout, mPraiseLayout;
        ImageView mPraiseImage;

        public Holder(View itemView) {
            super(itemView);
            mPhotoImage = (SimpleDraweeView) itemView.findViewById(R.id.photo);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mTimeView = (TextView) itemView.findViewById(R.id.time);
            mContentView = (TextView) itemView.findViewById(R.id.content);
            mCommentLayout = (LinearLayout) itemView.findViewById(R.id.commentLayout);
            mCommentView = (TextView) itemView.findViewById(R.id.commentCount);
            mPraiseLayout = (LinearLayout) itemView.findViewById(R.id.praiseLayout);
            mPraiseImage = (ImageView) itemView.findViewById(R.id.heartImage);
            mPraiseView = (TextView) itemView.findViewById(R.id.heartCount);
        }
    }
}
