// Stand-in for the OpenIM SDK, which no registry serves: a chat's messages and a text box to send one, built in
// code; heads come from the app's IMChattingPageUI, head and message clicks go to the app's listener and
// IMChattingPageOperateion.
package com.alibaba.mobileim.kit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.utility.IMSmilyCache;

/**
 * The arguments must carry EXTRA_OWNER and EXTRA_APP_KEY to find the kit, and EXTRA_PEER for the
 * conversation. All views are built in code. showMessages clears and rebuilds every row on each
 * resume and after each successful send, and marks the conversation read each time. A head shows
 * only the UI hook's default resource, so with 0 it stays blank; it never shows the contact's
 * avatar. A failed send does nothing, since onError is empty. The boolean from onMessageClick is
 * ignored, so a message click does the same whatever the hook returns.
 */
public class YWChattingFragment extends Fragment {

    private YWIMKit mKit;
    private YWConversation mConversation;
    private IMChattingPageUI mUI;
    private IMChattingPageOperateion mOperation;
    private LinearLayout mMessagesView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mKit = YWKitActivity.kit(getArguments());
        String peer = getArguments().getString(YWKitActivity.EXTRA_PEER);
        mConversation = mKit.getIMCore().createConversationIfNotExist(peer);
        mUI = AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChattingPageUI.class);
        mOperation = AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT,
                IMChattingPageOperateion.class);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setPadding(32, 32, 32, 32);
        title.setText(mKit.getContactService().getContactProfileInfo(peer, mKit.getIMCore().getAppKey()).getShowName());
        root.addView(title);
        ScrollView scroll = new ScrollView(context);
        mMessagesView = new LinearLayout(context);
        mMessagesView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mMessagesView);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        final EditText input = new EditText(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.isEmpty()) {
                    return;
                }
                mConversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(text), 10000L,
                        new IWxCallback() {
                            @Override
                            public void onSuccess(Object... result) {
                                input.setText("");
                                showMessages();
                            }

                            @Override
                            public void onError(int code, String info) {
                            }

                            @Override
                            public void onProgress(int progress) {
                            }
                        });
            }
        });
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessages();
    }

    private void showMessages() {
        mConversation.markRead();
        mMessagesView.removeAllViews();
        for (final YWMessage message : mConversation.getMessages()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(16, 16, 16, 16);
            row.setGravity(mKit.getIMCore().getUserId().equals(message.getAuthorUserName()) ? Gravity.END : Gravity.START);
            ImageView head = new ImageView(getContext());
            if (mUI.getDefaultHeadImageResId() != 0) {
                head.setImageResource(mUI.getDefaultHeadImageResId());
            }
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IYWContactHeadClickListener listener = mKit.getIMCore().getContactHeadClickListener();
                    if (listener != null) {
                        listener.onUserHeadClick(YWChattingFragment.this, mConversation, message.getAuthorUserName(),
                                mKit.getIMCore().getAppKey(), false);
                    }
                }
            });
            row.addView(head, new LinearLayout.LayoutParams(96, 96));
            TextView text = new TextView(getContext());
            text.setPadding(16, 0, 16, 0);
            text.setText(IMSmilyCache.getInstance().getSmilySpan(message.getContent()));
            row.addView(text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOperation.onMessageClick(YWChattingFragment.this, message);
                }
            });
            mMessagesView.addView(row);
        }
    }
}
