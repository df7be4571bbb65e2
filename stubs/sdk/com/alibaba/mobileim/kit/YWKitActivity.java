// Stand-in for the OpenIM SDK, which no registry serves: the kit's screen; shows the chat with EXTRA_PEER when
// given, otherwise the conversation list.
package com.alibaba.mobileim.kit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;

public class YWKitActivity extends FragmentActivity {

    public static final String EXTRA_OWNER = "owner";
    public static final String EXTRA_APP_KEY = "appKey";
    public static final String EXTRA_PEER = "peer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = getIntent().hasExtra(EXTRA_PEER) ? new YWChattingFragment() : new YWConversationFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    static YWIMKit kit(Bundle arguments) {
        return YWAPI.getIMKitInstance(arguments.getString(EXTRA_OWNER), arguments.getString(EXTRA_APP_KEY));
    }
}
