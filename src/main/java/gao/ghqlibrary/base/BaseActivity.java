/*
 * Base activity that adds itself to ActivityHelper.sActivities when it is created and removes
 * itself when it is destroyed, so exitApp can reach each open one.
 */
package gao.ghqlibrary.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import gao.ghqlibrary.helpers.ActivityHelper;

/**
 * 所有Activity的基类，存活期间记录在ActivityHelper.sActivities中
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The simple name of the runtime subclass, not of BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.sActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        ActivityHelper.sActivities.remove(this);
        super.onDestroy();
    }
}
