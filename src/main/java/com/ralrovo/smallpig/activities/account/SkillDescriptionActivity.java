package com.ralrovo.smallpig.activities.account;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;

/**
 * Explains how to add a skill on the skill step; back returns to it.
 */
public class SkillDescriptionActivity extends MyActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_description);
        initHeadLayout("技能说明", "");
    }
}
