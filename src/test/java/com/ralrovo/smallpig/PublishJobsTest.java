package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.activity.FindPeopleActivity;
import com.ralrovo.secondversion.activity.MakeMoneyActivity;
import com.ralrovo.secondversion.activity.MakeMoneyContentActivity;
import com.ralrovo.secondversion.activity.MakeMoneyExperienceActivity;
import com.ralrovo.secondversion.activity.MakeMoneyPhotoActivity;
import com.ralrovo.secondversion.activity.RadarActivity;
import com.ralrovo.smallpig.activities.SearchLocationActivity;
import com.ralrovo.smallpig.activities.category.CategoryAllSkillActivity;
import com.ralrovo.smallpig.activities.home.DynamicEyeActivity;
import com.ralrovo.smallpig.activities.home.PublishDynamicActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.adapter.UserHeadAdapter;
import com.ralrovo.smallpig.widget.AllSkillDialog;
import com.ralrovo.smallpig.widget.PublishDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

public class PublishJobsTest extends AppTestCase {

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
    }

    static View item(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, Predicate<View> wanted) {
        if (wanted.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    static View findText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Lays out the list and taps the clickable view that shows the text. */
    static void tapText(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        layout(root);
        View v = findText(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    static AlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    static String latestMessage() {
        TextView message = alert() == null ? null : alert().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    static void button(int which) {
        tap(alert().getButton(which));
    }

    /** Puts small PNGs in the device's Pictures folder, picks them in the picker the host started, and hands the result back. */
    static void pickPhotos(Activity host, int count) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).getNextStartedActivity();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, started.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        for (int i = 0; i < count; i++) list.performItemClick(null, i, i);
        if (!picker.isFinishing()) tap(((ViewGroup) root.getChildAt(0)).getChildAt(2));
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Fills price per hour, Monday and Saturday, intro, advantage and remark, and waits for the success dialog. */
    static void fillContent(MakeMoneyContentActivity content) {
        await(() -> text(content, R.id.skillType).startsWith("技能类别："));
        type(content, R.id.priceHourEdit, "120");
        RecyclerView days = content.findViewById(R.id.timeRecycler);
        tap(item(days, 0));
        tap(item(days, 5));
        type(content, R.id.introEdit, "十年经验，耐心细致");
        type(content, R.id.contentEdit, "上门服务，准时守信");
        type(content, R.id.remarkEdit, "周末请提前预约");
        click(content, R.id.next);
        await(() -> latestMessage().startsWith("技能发布成功！"));
    }

    /** The user publishes a priced offer of the skill: 我要赚钱 → 查看全部 → content → 返回首页. */
    static void offer(String phone, String skill) {
        logIn(phone);
        MakeMoneyActivity money = Robolectric.buildActivity(MakeMoneyActivity.class).setup().get();
        click(money, R.id.watch);
        RecyclerView all = shown(AllSkillDialog.class).findViewById(R.id.rightRecycler);
        await(() -> all.getAdapter().getItemCount() > 0);
        tapText(all, skill);
        fillContent(next(MakeMoneyContentActivity.class));
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SMainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /** Job 28: a hot skill, the content with its checks and the deposit against the wallet, experience, photos, publish. */
    @Test
    public void publishSkillInFourSteps() throws Exception {
        logIn("13900050001");
        MakeMoneyActivity money = Robolectric.buildActivity(MakeMoneyActivity.class).setup().get();
        RecyclerView hot = money.findViewById(R.id.hotRecycler);
        await(() -> hot.getAdapter().getItemCount() > 1);

        tap(item(hot, 0));
        MakeMoneyContentActivity deposit = next(MakeMoneyContentActivity.class);
        RecyclerView bails = deposit.findViewById(R.id.needPriceRecycler);
        await(() -> bails.getAdapter().getItemCount() == 3);
        click(deposit, R.id.next);
        awaitToast("请输入当前选中的服务价格...");
        tap(item(bails, 0));
        layout(bails);
        click(deposit, R.id.next);
        await(() -> latestMessage().endsWith("您的余额不足，快去充值吧"));
        button(DialogInterface.BUTTON_NEGATIVE);

        tap(item(hot, 0));
        fillContent(next(MakeMoneyContentActivity.class));
        button(DialogInterface.BUTTON_NEGATIVE);

        MakeMoneyExperienceActivity experience = next(MakeMoneyExperienceActivity.class);
        click(experience, R.id.next);
        awaitToast("填写完整工作经历才可下一步并保存");
        tap(item(experience.findViewById(R.id.experienceRecycler), 0).findViewById(R.id.companyNameLayout));
        ((EditText) find(alert().getWindow().getDecorView(), v -> v instanceof EditText)).setText("小猪家政有限公司");
        button(DialogInterface.BUTTON_POSITIVE);
        click(experience, R.id.next);

        MakeMoneyPhotoActivity photo = next(MakeMoneyPhotoActivity.class);
        RecyclerView grid = photo.findViewById(R.id.headRecycler);
        tap(item(grid, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo));
        pickPhotos(photo, 1);
        await(() -> ((UserHeadAdapter) ((DelegateAdapter) grid.getAdapter()).findAdapterByIndex(0)).getAvatarCount() == 1);

        click(photo, R.id.publish);
        awaitToast("发布成功");
        Intent main = nextIntent();
        assertEquals(SMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra(SMainActivity.KEY_MAIN_TAB_POSITION, -1));
        assertTrue(photo.isFinishing());
    }

    /** Job 29: 找人服务 → a skill → the demand (empty description first) → the radar of the users who offer it. */
    @Test
    public void publishDemandAndSeeRadar() {
        offer("13900050021", "烘焙甜点");
        logIn("13900050022");
        CategoryAllSkillActivity skills = Robolectric.buildActivity(CategoryAllSkillActivity.class,
                new Intent().putExtra("title", "找人服务")).setup().get();
        RecyclerView right = skills.findViewById(R.id.rightRecycler);
        await(() -> right.getAdapter().getItemCount() > 0);
        tapText(right, "烘焙甜点");

        FindPeopleActivity find = next(FindPeopleActivity.class);
        click(find, R.id.submit);
        awaitToast("请填写需求描述...");
        type(find, R.id.content, "周末想学做戚风蛋糕");
        click(find, R.id.submit);

        RadarActivity radar = next(RadarActivity.class);
        Set<String> found = new HashSet<>();
        await(() -> {
            for (int i = 1; i <= 20; i++) {
                View slot = radar.findViewById(radar.getResources().getIdentifier("image" + i, "id", radar.getPackageName()));
                if (slot.getVisibility() == View.VISIBLE) {
                    tap(slot);
                    Intent profile = nextIntent();
                    assertEquals(InfoDynamicActivity.class.getName(), profile.getComponent().getClassName());
                    found.add(profile.getStringExtra("title"));
                }
            }
            return !found.isEmpty();
        });
        assertTrue(found.toString(), found.contains("糖糖") && found.contains("13900050021"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("已发送...", text(radar, R.id.title));
        click(radar, R.id.menu);
        assertEquals(SMainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /** Job 30: + → 发布动态, its two checks, who may see it, its place, two photos, send with a location fix. */
    @Test
    public void publishDynamicWithPhotos() throws Exception {
        logIn("13900050031");
        SMainActivity main = Robolectric.buildActivity(SMainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.26);
        fix.setLongitude(120.15);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        click(main, R.id.publishImage);
        tap(shown(PublishDialog.class).findViewById(R.id.publishLayout));

        PublishDynamicActivity publish = next(PublishDynamicActivity.class);
        click(publish, R.id.menu);
        awaitToast("请输入这一刻的想法...");
        type(publish, R.id.edit, "周末在西湖边拍照");
        click(publish, R.id.menu);
        awaitToast("请选择上传图片...");

        click(publish, R.id.eyeLayout);
        Intent eyeIntent = nextIntent();
        DynamicEyeActivity eye = Robolectric.buildActivity(DynamicEyeActivity.class, eyeIntent).setup().get();
        tap(item(eye.findViewById(R.id.menuRecycler), 1));
        click(eye, R.id.back);
        shadowOf(publish).receiveResult(eyeIntent, Activity.RESULT_OK, shadowOf(eye).getResultIntent());
        assertEquals("关注我的可见", text(publish, R.id.eye));

        click(publish, R.id.locationLayout);
        Intent whereIntent = nextIntent();
        SearchLocationActivity where = Robolectric.buildActivity(SearchLocationActivity.class, whereIntent).setup().get();
        EditText search = where.findViewById(R.id.editSearch);
        search.setText("西湖");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView places = where.findViewById(R.id.recyclerView);
        await(() -> places.getAdapter().getItemCount() > 0);
        tapText(places, "浙江省杭州市西湖区西湖");
        shadowOf(publish).receiveResult(whereIntent, Activity.RESULT_OK, shadowOf(where).getResultIntent());
        assertEquals("浙江省杭州市西湖区西湖", text(publish, R.id.location));

        RecyclerView pictures = publish.findViewById(R.id.imageRecycler);
        tap(item(pictures, 0).findViewById(R.id.picture));
        pickPhotos(publish, 2);
        assertEquals(3, pictures.getAdapter().getItemCount());

        click(publish, R.id.menu);
        awaitToast("发布成功，请刷新动态...");
        assertTrue(publish.isFinishing());
    }
}
