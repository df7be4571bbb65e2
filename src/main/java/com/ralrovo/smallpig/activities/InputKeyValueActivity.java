/*
 * Reuses InputValueActivity's editing screen but hands the typed text back to the caller instead
 * of saving it: launchThis starts it for a result with request code 888, and save returns the text
 * under "remark" with RESULT_OK and then finishes.
 */
package com.ralrovo.smallpig.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralrovo.smallpig.activities.account.InputValueActivity;

import gao.ghqlibrary.helpers.ActivityHelper;

public class InputKeyValueActivity extends InputValueActivity {

    public static void launchThis(String key, String value, boolean isNeedSave, Context context){
        Bundle bundle = new Bundle();
        bundle.putString("KEY",key);
        bundle.putString("KEY_VALUE",value);
        bundle.putBoolean("KEY_FROM_USER_CENTER",isNeedSave);
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        ActivityHelper.changeActivityForResult((Activity)context,bundle,InputKeyValueActivity.class,888);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void save() {
        // mNormalEditText comes from the parent screen; its text is returned as-is, including when
        // it is empty.
        String value = mNormalEditText.getText().toString();
        Intent data = new Intent();
        data.putExtra("remark",value);
        setResult(Activity.RESULT_OK, data);
        finish();
    }


}
