/*
 * Shows one comment with its praise state and replies, and lets the user reply to it or toggle its
 * praise. refresh is the single loader: it fetches by the main code and type passed in through
 * launchThis, fills the header views, the praise flag and the comment code, and replaces the rows
 * the ReplyAdapter shows. Replying and praising each send a request and, on success, call refresh
 * again, so counts come from the server instead of being changed locally. mCommentData holds the
 * reply target: toastReplyEdit can point it at any comment, and every successful refresh resets it
 * to the main comment.
 */
package com.ralrovo.smallpig.activities.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.ReplyAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.Comment;
import com.ralrovo.smallpig.data.Reply;
import com.ralrovo.smallpig.data.ReplyWrapper;
import com.ralrovo.smallpig.request.FeedRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.EditHelper;
import gao.ghqlibrary.helpers.KeyBoardHepler;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class DynamicReplyActivity extends MyActivity implements View.OnClickListener{


    SimpleDraweeView mPhotoImage;
    TextView mNameView, mTimeView, mContentView;
    TextView mCommentView, mPraiseView, mReplyCountView;
    ImageView mPraiseImage;
    Button mSubmitButton;
    EditText mReplyEdit;
    LinearLayout mCommentLayout, mPraiseLayout;
    ProgressDialog mProgressDialog;
    /**
     * Praise state from the last successful refresh, handed to praise as-is; it is never flipped
     * locally, so it only changes when refresh returns.
     */
    boolean mIsPraise;
    int mPraiseCount;
    String mMainCode, mType, mCommentCode;
    RecyclerView mCommentRecycler;
    ReplyAdapter mReplyAdapter;
    /**
     * mMainComment is the comment shown at the top; mCommentData is the comment the next submit
     * replies to, and it stays null until the first load succeeds.
     */
    Comment mMainComment, mCommentData;
    View mBottomView;

    FeedRequest mFeedRequest = new FeedRequest();
    ArrayList<Comment> mCommentArrayList = new ArrayList<>();

    /**
     * Both values go into the Bundle under the keys onCreate reads back; starting the activity
     * without them leaves getExtras() null, and onCreate then throws.
     */
    public static void launchThis(String mainCode, String type, Context context){
        Bundle bundle = new Bundle();
        bundle.putString("mainCode", mainCode);
        bundle.putString("type", type);
        ActivityHelper.changeActivity(context, bundle, DynamicReplyActivity.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_reply);
        mMainCode = getIntent().getExtras().getString("mainCode");
        mType = getIntent().getExtras().getString("type");
        initHeadLayout("回复", "");
        mBottomView = findViewById(R.id.bottomLine);
        mBottomView.setVisibility(View.GONE);

        // refresh calls show() on this dialog, so it must be assigned before refresh runs at the
        // end of onCreate.
        mProgressDialog = DialogHelper.showProgressDialog(this, "正在加载回复列表页面...");
        mPhotoImage = (SimpleDraweeView) findViewById(R.id.photo);
        mNameView = (TextView)findViewById(R.id.name);
        mTimeView = (TextView)findViewById(R.id.time);
        mContentView = (TextView)findViewById(R.id.content);

        mCommentLayout = (LinearLayout)findViewById(R.id.commentLayout);
        mCommentLayout.setOnClickListener(this);
        mCommentView = (TextView)findViewById(R.id.commentCount);

        mPraiseLayout = (LinearLayout)findViewById(R.id.praiseLayout);
        mPraiseLayout.setOnClickListener(this);
        mPraiseImage = (ImageView)findViewById(R.id.heartImage);
        mPraiseView = (TextView)findViewById(R.id.heartCount);

        mReplyCountView = (TextView)findViewById(R.id.replyCount);
        mReplyEdit = (EditText)findViewById(R.id.edit);
        mSubmitButton = (Button)findViewById(R.id.submitBtn);
        mSubmitButton.setOnClickListener(this);
        mCommentRecycler = (RecyclerView)findViewById(R.id.commentRecycler);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps mCommentArrayList itself, so refresh updates that list in place with
        // clear and addAll; assigning a new list object would leave the adapter showing the old
        // rows.
        mReplyAdapter = new ReplyAdapter(mCommentArrayList, this);
        mCommentRecycler.setAdapter(mReplyAdapter);

        refresh();
    }

    public void refresh(){
        mProgressDialog.show();
        mFeedRequest.getCommentList(mMainCode,mType, new IGsonResponse<ReplyWrapper>() {
            @Override
            public void onSuccess(ReplyWrapper model, ArrayList<ReplyWrapper> dataList, String json) {
                if (model.isSuccess()){
                    Reply reply = model.getData();
                    Comment comment = reply.getComment();
                    // Both references are reset to the loaded comment, which discards any reply
                    // target chosen earlier through toastReplyEdit.
                    mMainComment = comment;
                    mCommentData = mMainComment;
                    mCommentCode = comment.getCode();
                    mPhotoImage.setImageURI(Uri.parse(comment.getCommentorAvatar()));
                    mNameView.setText(comment.getCommentorName());
                    mTimeView.setText(comment.getCommentedTime());
                    mContentView.setText(comment.getContent());
                    // String concatenation turns the count into text; passing the int straight to
                    // setText would make it read the number as a string resource id.
                    mCommentView.setText(""+comment.getCommentNum());
                    if (comment.isPraised()){
                        mIsPraise = true;
                        mPraiseImage.setImageResource(R.drawable.ic_praise);
                    }else{
                        mIsPraise = false;
                        mPraiseImage.setImageResource(R.drawable.ic_praise_white);
                    }
                    mPraiseView.setText(""+comment.getPraiseNum());
                    mPraiseCount = comment.getPraiseNum();

                    mReplyCountView.setText("回复（"+reply.getReplyNum()+"）");


                    mCommentArrayList.clear();
                    mCommentArrayList.addAll(model.getData().getReplyList());
                    mReplyAdapter.notifyDataSetChanged();

                }else {
                    ToastHelper.showToast(model.getMessage());
                }
                // The dialog is dismissed in both branches and in onError, so a failed load never
                // leaves it on screen.
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(String errorMessage) {
                ToastHelper.showToast("网络异常，请稍后重试...");
                mProgressDialog.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submitBtn:
                // Replies to mCommentData, which is the main comment unless toastReplyEdit has
                // aimed it elsewhere since the last refresh.
                submit(mCommentData);
                break;
            case R.id.praiseLayout:
                // Sends the current praise flag and code from the last load; before any load
                // succeeds, mCommentCode is still null.
                praise(mIsPraise,mCommentCode,FeedRequest.COMMENT_TYPE_COMMENT);
                break;
            case R.id.commentLayout:
                toastReplyEdit("回复点什么吧...", mMainComment);
                break;
        }
    }

    /**
     * Public, so other objects holding this activity can aim the next reply at a given comment;
     * the target stays until a successful refresh resets it or another call replaces it.
     */
    public void toastReplyEdit(String hint, Comment targetComment){
        EditHelper.toastEdit(mReplyEdit, hint, this);
        mCommentData = targetComment;
    }

    public void submit(Comment comment){
        // Empty text is checked first, then a null target, which only happens while no load has
        // yet succeeded.
        if (TextUtils.isEmpty(mReplyEdit.getText().toString())){
            ToastHelper.showToast("请输入回复内容...");
        }else if (comment == null){
            ToastHelper.showToast("网络异常，请稍后重试...");
        }else{
            // The reply goes to the target's commentor and code; mMainCode is added to the request
            // inside comment.
            comment(comment.getCommentor(), comment.getCode(),  mReplyEdit.getText().toString(), FeedRequest.COMMENT_TYPE_COMMENT);
        }
    }

    public void comment(String beCommented, String beCommentedCode, String content, String type){
        mFeedRequest.addComment(beCommented, beCommentedCode, content, type, mMainCode, new IGsonResponse<BaseData>() {
            @Override
            public void onSuccess(BaseData model, ArrayList<BaseData> dataList, String json) {
                if (model.isSuccess()){
                    // refresh reloads the replies and resets the reply target; the text and
                    // keyboard are cleared only on success, so a failed send keeps the typed reply
                    // for another try.
                    refresh();
                    mReplyEdit.setText("");
                    KeyBoardHepler.hideKeyBoard(DynamicReplyActivity.this, mReplyEdit);
                }else{
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    public void praise(boolean isPraise, String code, String type){

        // Nothing changes locally here: on success the whole screen is reloaded, which updates the
        // icon, the count and mIsPraise together; on failure only the message is shown.
        mFeedRequest.praiseFinish(isPraise, code, type, new FeedRequest.OnPraiseFinishListener() {
            @Override
            public void onSuccessPraise(boolean isAddPraise, String message, String count) {
                if (isAddPraise){
                    ToastHelper.showToast("点赞成功");
                }else{
                    ToastHelper.showToast("取消点赞成功");
                }
                refresh();
            }

            @Override
            public void onFailPraise(String message) {
                ToastHelper.showToast(message);
            }
        });

    }
}
