package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.fragment.SHomeFragment;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.base.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The manifest's launcher, the splash, which counts down or is skipped. */
public class StartTest extends AppTestCase {

    /** The launcher as the manifest names it; each test destroys it once finished, as the system does. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> splash() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
    }

    /**
     * Counted down, the splash leads to login, and its repeating fixes end with it: a later move
     * reaches no global. Logged in, a skip leads to the main screen.
     */
    @Test
    public void startsAtLoginThenAtMainOnceLoggedIn() throws Exception {
        gpsAt(30.25, 120.15);
        ActivityController<? extends Activity> splash = splash();
        assertEquals(30.25, AppConfig.sLat, 0);
        await(splash.get()::isFinishing);
        splash.destroy();
        gpsAt(31.23, 121.47);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(30.25, AppConfig.sLat, 0);
        next(LoginActivity.class);

        logIn("13800000001");
        splash = splash();
        click(splash.get(), R.id.cancelLayout);
        assertTrue(splash.get().isFinishing());
        splash.destroy();
        Fragment shown = next(SMainActivity.class).getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof SHomeFragment && shown.isVisible());
    }
}
