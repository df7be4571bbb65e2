package com.ralrovo.smallpig;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.fragment.SHomeFragment;
import com.ralrovo.smallpig.activities.account.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The manifest's launcher, the splash, which counts down or is skipped. */
public class StartTest extends AppTestCase {

    @SuppressWarnings("unchecked")
    static Activity splash() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch);
    }

    @Test
    public void startsAtLoginThenAtMainOnceLoggedIn() throws Exception {
        Activity splash = splash();
        await(splash::isFinishing);
        next(LoginActivity.class);

        logIn("13800000001");
        splash = splash();
        click(splash, R.id.cancelLayout);
        assertTrue(splash.isFinishing());
        Fragment shown = next(SMainActivity.class).getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof SHomeFragment && shown.isVisible());
    }
}
