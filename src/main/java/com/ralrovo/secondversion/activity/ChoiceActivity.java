/*
 * Shows a screen with the header title 热约 and fills its container with a new ChoiceFragment,
 * replacing whatever the container held.
 */
package com.ralrovo.secondversion.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.fragments.ChoiceFragment;

public class ChoiceActivity extends MyActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        initHeadLayout("热约","");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container,new ChoiceFragment())
                .commit();

    }
}
