package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.fragment.SHomeFragment;
import com.ralrovo.smallpig.activities.account.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

    /** Boots the manifest's launcher and lets the splash count down. */
    static void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        await(splash::isFinishing);
    }

    @Test
    public void startsAtLoginThenAtMainOnceLoggedIn() throws Exception {
        start();
        next(LoginActivity.class);

        logIn("13800000001");

        start();
        Intent main = nextIntent();
        assertEquals(SMainActivity.class.getName(), main.getComponent().getClassName());
        SMainActivity home = Robolectric.buildActivity(SMainActivity.class, main).setup().get();
        Fragment shown = home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof SHomeFragment && shown.isVisible());
    }
}
