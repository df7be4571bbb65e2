package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.ralrovo.smallpig.activities.account.BaseInfoActivity;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.base.MyApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import gao.ghqlibrary.helpers.AppGlobalHelper;

import stubserver.ApiServer;

/** Runs the app under Robolectric against the API replacement from stubs/server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("smallpig.server", server.baseUrl());
    }

    /** Each test starts logged out, as the app leaves it after log-out (the stored user is static across tests). */
    @Before
    public void loggedOut() {
        MyApp.sYWIMKit = null;
        AppGlobalHelper.getInstance().clearUserBaseInfo();
        BaseInfoActivity.clearUserInfo();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the app started, which must be of the given class, created and resumed. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = nextIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static Intent nextIntent() {
        Intent[] found = new Intent[1];
        await(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(found[0].getComponent());
        return found[0];
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Logs in through LoginActivity with the SMS code the server sent to the phone, and returns the
     * screen that the log-in started (the profile wizard the first time, else SMainActivity).
     */
    public static Intent logIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editPhone, phone);
        ShadowToast.reset();
        click(login, R.id.countDown);
        awaitToast("短信验证码已发送，请注意查收...");
        type(login, R.id.editCaptcha, server.lastCode(phone));
        click(login, R.id.loginBtn);
        await(login::isFinishing);
        return nextIntent();
    }

    /**
     * Puts a small PNG in the device's Pictures folder, taps it in the PictureSelector screen that
     * the host just opened for result, and hands that result back to the host.
     */
    public static void pickPicture(Activity host) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File png = new File(dir, "pick" + System.nanoTime() + ".png");
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        Intent open = nextIntent();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, open).setup().get();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        int position = 0;
        while (!png.getName().equals(list.getAdapter().getItem(position))) {
            position++;
        }
        shadowOf(list).performItemClick(position);
        shadowOf(host).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
