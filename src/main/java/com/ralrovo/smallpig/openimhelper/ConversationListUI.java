package com.ralrovo.smallpig.openimhelper;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.secondversion.activity.ContactsActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyApp;

import gao.ghqlibrary.helpers.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ConversationListUI 类
 */
public class ConversationListUI extends IMConversationListUI {

    String TAG = ConversationListUI.class.getSimpleName();
    /**
     * 构造方法
     */

    public ConversationListUI(Pointcut pointcut) {
        super(pointcut);

    }

    /**
     * The single custom view type is 0. The type count below returns this array's length (1), so
     * any new type needs a new entry here.
     */
    final int[] mViewTypeArray = {
            0,
    };

    @Override
    public View getCustomConversationListTitle(Fragment fragment, final Context context, LayoutInflater inflater) {
        // A throwaway RelativeLayout parent with attachToRoot false lets the header's layout
        // params resolve without attaching it anywhere.
        RelativeLayout rlayout = (RelativeLayout) inflater.inflate(R.layout.include_xiaowei_header,
                new RelativeLayout(context), false);

        // 左键
        ImageView backImage = (ImageView) rlayout.findViewById(R.id.back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the whole hosting activity, not just the fragment.
                fragment.getActivity().finish();
            }
        });
        // 中间
        TextView title = (TextView) rlayout.findViewById(R.id.title);
        title.setText("沟通");

        // 右边
        rlayout.setBackgroundColor(Color.WHITE);
        TextView menuBtn = (TextView) rlayout.findViewById(R.id.menu);
        menuBtn.setText("邀请好友");
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                ContactsActivity.launch(context);
            }
        });
        return rlayout;
    }

    @Override
    public boolean enableSearchConversations(Fragment fragment) {
        // Searching the conversation list is turned off.
        return false;
    }

    @Override
    public View getCustomEmptyViewInConversationUI(Context ctx) {
        // This view is shown instead of the list when there are no conversations.
        TextView emptyView = new TextView(ctx);
        emptyView.setText("还没有会话哦，快去找人聊聊吧!");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(14);
        return emptyView;
    }

    @Override
    public int getCustomItemViewType(YWConversation conversation) {

        // Only one-to-one conversations use the custom row. All other types fall back to the SDK's
        // own view type.
        if (conversation.getConversationType() == YWConversationType.P2P) {
            //设置针对单聊独有场景下的viewType
            return mViewTypeArray[0];
        }
        return super.getCustomItemViewType(conversation);
    }

    @Override
    public int getCustomItemViewTypeCount() {
        return mViewTypeArray.length;
    }

    @Override
    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int viewType, YWContactHeadLoadHelper mContactHeadLoadHelper, ViewGroup viewGroup) {
        ViewHolder mHolder = new ViewHolder();
        if (viewType == mViewTypeArray[0]) {
            // Inflation happens only when no recycled view is given. Otherwise the ViewHolder
            // stored in the view's tag is reused.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_conversation, viewGroup, false);
                mHolder.mPhotoImage = (SimpleDraweeView) convertView.findViewById(R.id.photo);
                mHolder.mTipImage = (ImageView) convertView.findViewById(R.id.tip);
                mHolder.mNameView = (TextView) convertView.findViewById(R.id.name);
                mHolder.mTimeView = (TextView) convertView.findViewById(R.id.time);
                mHolder.mContentView = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            //通过YWConversation设置数据到相应的View上
            mHolder.mTimeView.setText(DateHelper.formatDateToHours(conversation.getLatestTimeInMillisecond()));
            String latestContent = conversation.getLatestContent();
            // Emoticon codes in the latest message are turned into image spans.
            mHolder.mContentView.setText(IMSmilyCache.getInstance().getSmilySpan(latestContent));
            YWConversationBody body = conversation.getConversationBody();
            // The name and avatar are set only when the body is a one-to-one body.
            if (body instanceof YWP2PConversationBody) {
                YWP2PConversationBody p2pConversationBody = (YWP2PConversationBody) body;
                IYWContact contact = p2pConversationBody.getContact();
                String userid = contact.getUserId();
                setUserInfo(userid, mHolder.mPhotoImage, mHolder.mNameView);
            }
            // The tip icon marks unread messages. It is hidden explicitly at 0 because recycled
            // rows may still show it.
            if (conversation.getUnreadCount() > 0) {
                mHolder.mTipImage.setVisibility(View.VISIBLE);
            } else {
                mHolder.mTipImage.setVisibility(View.GONE);
            }
        } else {
            convertView = super.getCustomItemView(fragment, conversation, convertView, viewType, mContactHeadLoadHelper, viewGroup);
        }

        return convertView;
    }

    public class ViewHolder {
        TextView mNameView;
        TextView mTimeView;
        TextView mContentView;
        SimpleDraweeView mPhotoImage;
        ImageView mTipImage;
    }

    public void setUserInfo(String userId, SimpleDraweeView simpleDraweeView, TextView nameView) {


        // This reads the profile from the local contact service only and starts no fetch, unlike
        // showUserInfo.
        IYWContact contact = MyApp.sYWIMKit.getContactService().getContactProfileInfo(userId, "YOUR_APP_KEY");

        simpleDraweeView.setImageURI(contact.getAvatarPath());
        nameView.setText(contact.getShowName());
        Log.e(TAG, "AvatarPath:" + contact.getAvatarPath() + ";  ShowName:"
                + contact.getShowName() + "; getUserId:" + contact.getUserId());
    }

    /**
     * The order is profile info first, then the cached contact. A server fetch happens only when
     * neither has a non-empty avatar path.
     */
    public void showUserInfo(String userId, final SimpleDraweeView simpleDraweeView, final TextView nameView) {
        IYWContact contact = MyApp.sYWIMKit.getIMCore().getContactService().getWXIMContact(userId);
        IYWContact myProfileContacts = MyApp.sYWIMKit.getIMCore().getContactService().getContactProfileInfo(userId, MyApp.sYWIMKit.getIMCore().getAppKey());
        if (myProfileContacts != null && !TextUtils.isEmpty(myProfileContacts.getAvatarPath())) {
            simpleDraweeView.setImageURI(Uri.parse(myProfileContacts.getAvatarPath()));
            nameView.setText(myProfileContacts.getShowName());
        } else if (contact != null && !TextUtils.isEmpty(contact.getAvatarPath())) {
            simpleDraweeView.setImageURI(Uri.parse(contact.getAvatarPath()));
            nameView.setText(contact.getShowName());
        } else {
            // 如果contact为null 获取个人详情信息没有则发起请求
            ArrayList<String> uids = new ArrayList<>();
            uids.add(userId);
            MyApp.sYWIMKit.getIMCore().getContactManager().fetchUserProfile(
                    uids, MyApp.sYWIMKit.getIMCore().getAppKey(), new IWxCallback() {
                        @Override
                        public void onSuccess(Object... arg0) {

                            // The profile list comes as the first argument. Only its first entry
                            // is used because a single id was requested.
                            if (arg0 != null && arg0.length > 0) {
                                List<YWProfileInfo> userprofiles = (List<YWProfileInfo>) arg0[0];
                                if (userprofiles.size() > 0) {

                                    final List<YWProfileInfo> finaluserprofiles = userprofiles;
                                    // The Handler is created inside onSuccess, so the view updates
                                    // run on the looper of the thread that delivers the callback.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                YWProfileInfo userprofile = finaluserprofiles.get(0);
                                                // An empty icon or nick leaves the current image or
                                                // name unchanged.
                                                if (!TextUtils.isEmpty(userprofile.icon)) {
                                                    simpleDraweeView.setImageURI(userprofile.icon);
                                                }
                                                if (!TextUtils.isEmpty(userprofile.nick)) {
                                                    nameView.setText(userprofile.nick);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String info) {
                            Log.i(TAG, "onError: " + info + "\n" + code);
                        }

                        @Override
                        public void onProgress(int i) {

                        }
                    });
        }
    }

    public Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Message 100 triggers no action, and every message returns false.
            if (msg.what == 100) {

            }
            return false;
        }

    });

}
