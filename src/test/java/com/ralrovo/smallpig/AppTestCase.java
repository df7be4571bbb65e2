package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.ralrovo.smallpig.activities.account.BaseInfoActivity;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.base.MyApp;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.request.FeedRequest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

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

    /** Each test is a new process: no in-app receiver is left from an earlier test's screens. */
    @Before
    public void noLocalReceivers() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** The host's geocoder names every place 杭州市 (for the test classes that set it as a shadow). */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("杭州市");
            return Collections.singletonList(a);
        }
    }

    /** Gives the host's GPS this last known fix. */
    public static void gpsAt(double lat, double lon) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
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

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app started, which must be of the given class, created and resumed. */
    public static <T extends Activity> T next(Class<T> expected) {
        return open(expected, started(expected));
    }

    /** The intent of the next activity the app started, which must be of the given class. */
    public static Intent started(Class<?> expected) {
        Intent intent = nextIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the host just started for a result, lets use answer there, and hands the answer back. */
    public static <T extends Activity> void forResult(Activity host, Class<T> screen, Consumer<T> use) {
        T a = next(screen);
        use.accept(a);
        await(a::isFinishing);
        shadowOf(host).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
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

    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        tap(v);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Lays the view out on a tall screen. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
    }

    /** Scrolls the list to this position, lays it out and returns the row there. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Position of the first row whose view id shows this text. */
    public static int position(RecyclerView list, int id, String shown) {
        int i = 0;
        while (!text(row(list, i), id).equals(shown)) {
            i++;
        }
        return i;
    }

    public static View find(View v, Predicate<View> wanted) {
        if (wanted.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    public static View findText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Lays out the view and taps the clickable view that shows the text. */
    public static void tapText(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        layout(root);
        View v = findText(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    /** Opens the pop-up menu with the button and taps its row that shows the label. */
    public static void menu(Activity a, int button, String label) {
        click(a, button);
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_menu), label);
    }

    /** The support AlertDialog on screen, if it is the latest dialog. */
    public static AlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    public static String latestMessage() {
        TextView message = alert() == null ? null : alert().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    public static void button(int which) {
        tap(alert().getButton(which));
    }

    /** Sets the date picker on screen to the date (month from 0, as DatePicker counts) and confirms it. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        tap(picker.getButton(Dialog.BUTTON_POSITIVE));
    }

    /**
     * Logs in through LoginActivity with the SMS code the server sent to the phone, and returns the
     * screen that the log-in started (the profile wizard the first time, else SMainActivity).
     */
    public static Intent logIn(String phone) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.editPhone, phone);
        ShadowToast.reset();
        click(login, R.id.countDown);
        awaitToast("短信验证码已发送，请注意查收...");
        type(login, R.id.editCaptcha, server.lastCode(phone));
        click(login, R.id.loginBtn);
        await(login::isFinishing);
        return nextIntent();
    }

    /** Logs in (a new phone registers) and returns the user's code. */
    public static String user(String phone) {
        logIn(phone);
        return AppGlobalHelper.getInstance().getUserCode();
    }

    /**
     * A phone + SMS code form: a bad phone is refused with no code sent, then a short code is refused, then the
     * code the server sent goes through the submit button and closes the screen.
     */
    public static void smsForm(Activity form, int submit, String badPhone, String phone) {
        type(form, R.id.editPhone, badPhone);
        click(form, R.id.countDown);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode(badPhone));

        type(form, R.id.editPhone, phone);
        click(form, R.id.countDown);
        awaitToast("短信验证码已发送，请注意查收...");
        type(form, R.id.editCaptcha, "12");
        click(form, submit);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        type(form, R.id.editCaptcha, server.lastCode(phone));
        click(form, submit);
        await(form::isFinishing);
    }

    /** Runs one of the app's requests and waits for its successful reply. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T call(Consumer<IGsonResponse> request) {
        Object[] got = {null};
        request.accept(new IGsonResponse<Object>() {
            public void onSuccess(Object model, ArrayList<Object> list, String json) { got[0] = model; }
            public void onError(String message) { got[0] = message; }
        });
        await(() -> got[0] != null);
        assertTrue(String.valueOf(got[0]), got[0] instanceof BaseData && ((BaseData) got[0]).isSuccess());
        return (T) got[0];
    }

    /** Posts a text dynamic of the logged-in user, seen by all, through the app's own request. */
    public static void post(String text) {
        HashMap<String, Object> content = new HashMap<>(), map = new HashMap<>();
        content.put("content", text);
        content.put("imgs", new ArrayList<String>());
        map.put("content", content);
        map.put("promulgator", AppGlobalHelper.getInstance().getUserCode());
        map.put("receiver", FeedRequest.TYPE_ALL);
        call(r -> new FeedRequest().addFeed(map, r));
    }

    /**
     * Puts count small PNGs in the device's Pictures folder, ticks them in the PictureSelector screen that the
     * host just opened for result (then 确定 if it is still open), and hands its result back to the host.
     */
    public static void pickPictures(Activity host, int count) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File png = new File(dir, "pick" + System.nanoTime() + ".png");
            Files.write(png.toPath(), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
            names.add(png.getName());
        }
        Intent open = nextIntent();
        PictureSelectorActivity picker = open(PictureSelectorActivity.class, open);
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) screen.getChildAt(1);
        for (int i = 0; i < list.getCount(); i++) {
            if (names.contains(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        }
        if (!picker.isFinishing()) tap(((ViewGroup) screen.getChildAt(0)).getChildAt(2));
        shadowOf(host).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
