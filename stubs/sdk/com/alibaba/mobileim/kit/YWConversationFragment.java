// Stand-in for the OpenIM SDK, which no registry serves: the conversation list, built in code around the app's
// IMConversationListUI hooks (title, search switch, empty view, item views).
package com.alibaba.mobileim.kit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is rebuilt from the core on each resume and on each search edit. The search is a
 * case-sensitive substring test on the peer id joined directly to the latest content, so an empty
 * filter keeps every conversation, and a filter spanning the join also matches: id "bob" and
 * content "hi" give "bobhi", which contains "bhi". Nicknames are not searched. A custom type
 * outside 0..count-1 falls back to the built-in row. That row is a plain TextView of id and latest
 * text, with no head, time or unread count.
 */
public class YWConversationFragment extends Fragment {

    private YWIMKit mKit;
    private IMConversationListUI mUI;
    private final List<YWConversation> mItems = new ArrayList<>();
    private String mFilter = "";
    private BaseAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mKit = YWKitActivity.kit(getArguments());
        mUI = AdviceBinder.createAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMConversationListUI.class);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View title = mUI.getCustomConversationListTitle(this, context, inflater);
        if (title != null) {
            root.addView(title);
        }
        if (mUI.enableSearchConversations(this)) {
            EditText search = new EditText(context);
            search.setHint("搜索");
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mFilter = s.toString();
                    reload();
                }
            });
            root.addView(search);
        }
        View empty = mUI.getCustomEmptyViewInConversationUI(context);
        if (empty == null) {
            TextView text = new TextView(context);
            text.setText("暂无会话");
            text.setGravity(Gravity.CENTER);
            empty = text;
        }
        ListView list = new ListView(context);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frame.addView(empty, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        list.setEmptyView(empty);
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        final YWContactHeadLoadHelper headLoadHelper = new YWContactHeadLoadHelper();
        final int customTypes = mUI.getCustomItemViewTypeCount();
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return customTypes + 1;
            }

            @Override
            public int getItemViewType(int position) {
                int type = mUI.getCustomItemViewType(mItems.get(position));
                return type >= 0 && type < customTypes ? type : customTypes;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                YWConversation conversation = mItems.get(position);
                int type = getItemViewType(position);
                View view = type < customTypes ? mUI.getCustomItemView(YWConversationFragment.this, conversation,
                        convertView, type, headLoadHelper, parent) : null;
                if (view != null) {
                    return view;
                }
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                row.setPadding(32, 32, 32, 32);
                row.setText(conversation.getConversationId() + "\n" + conversation.getLatestContent());
                return row;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(mKit.getChattingActivityIntent(mItems.get(position).getConversationId(),
                        mKit.getIMCore().getAppKey()));
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    private void reload() {
        mItems.clear();
        for (YWConversation conversation : mKit.getIMCore().getConversationList()) {
            if ((conversation.getConversationId() + conversation.getLatestContent()).contains(mFilter)) {
                mItems.add(conversation);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
