/*
 * Shows a title bar with the back button hidden, a fixed title and a menu label. Tapping the menu
 * label opens the conversation activity from the messaging kit held in MyApp.sYWIMKit.
 */
package com.ralrovo.smallpig.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyApp;
import com.ralrovo.smallpig.base.MyFragment;

public class LetterFragment extends MyFragment implements View.OnClickListener {
    ImageView mBackImage;
    TextView mTitleView, mMenuView, mChatCountView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_letter, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBackImage = (ImageView) view.findViewById(R.id.back);
        mBackImage.setVisibility(View.GONE);
        mTitleView = (TextView) view.findViewById(R.id.title);
        mTitleView.setText("切磋");
        mMenuView = (TextView) view.findViewById(R.id.menu);
        mMenuView.setText("找人");
        mMenuView.setOnClickListener(this);
        // Only looked up here; this class never sets its text.
        mChatCountView = (TextView) view.findViewById(R.id.chatCount);

        if (MyApp.sYWIMKit != null) {
            MyApp.sYWIMKit.getConversationFragmentClass();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu:
                // When the kit is not set, the tap does nothing.
                if(MyApp.sYWIMKit != null){
                    Intent intent = MyApp.sYWIMKit.getConversationActivityIntent();
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
