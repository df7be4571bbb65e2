/*
 * Covers three publishing flows. A priced skill offer goes through MakeMoneyActivity and its
 * content, experience and photo steps. A demand leads to the radar of matching users, and a
 * dynamic is posted with visibility, place and photos. shown finds an open dialog of a given
 * class, fillContent completes the content step, and offer runs a whole offer for one user so that
 * a second user can find it later. Tests log in by phone, then check toasts, dialog texts and
 * started activities. For the skill they also read the saved data back through LucrativeRequest.
 */
package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.vlayout.DelegateAdapter;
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
import com.ralrovo.smallpig.data.LucrativeWrapper;
import com.ralrovo.smallpig.data.SkillWorkExp;
import com.ralrovo.smallpig.request.LucrativeRequest;
import com.ralrovo.smallpig.widget.AllSkillDialog;
import com.ralrovo.smallpig.widget.PublishDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

public class PublishJobsTest extends AppTestCase {

    /**
     * Scans every dialog shown so far and returns the first of the class that is still on screen,
     * or null; callers dereference the result at once, so a missing dialog fails the test there.
     */
    static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    /** Fills price per hour, Monday and Saturday, intro, advantage and remark, and waits for the success dialog. */
    static void fillContent(MakeMoneyContentActivity content) {
        // The skill type label fills in once the screen has loaded the chosen skill, which marks
        // the content form as ready.
        await(() -> text(content, R.id.skillType).startsWith("技能类别："));
        type(content, R.id.priceHourEdit, "120");
        RecyclerView days = content.findViewById(R.id.timeRecycler);
        // Rows 0 and 5 of the time list are Monday and Saturday.
        tap(row(days, 0));
        tap(row(days, 5));
        type(content, R.id.introEdit, "十年经验，耐心细致");
        type(content, R.id.contentEdit, "上门服务，准时守信");
        type(content, R.id.remarkEdit, "周末请提前预约");
        click(content, R.id.next);
        // Only the message is awaited; the caller answers the dialog: offer takes the positive
        // button back to the main screen, while publishSkillInFourSteps takes the negative one on
        // to the experience step.
        await(() -> latestMessage().startsWith("技能发布成功！"));
    }

    /** The user publishes a priced offer of the skill: 我要赚钱 → 查看全部 → content → 返回首页. */
    static void offer(String phone, String skill) {
        logIn(phone);
        // watch opens AllSkillDialog, and the skill is picked by its text in the dialog's
        // right-hand list.
        click(open(MakeMoneyActivity.class, new Intent()), R.id.watch);
        RecyclerView all = shown(AllSkillDialog.class).findViewById(R.id.rightRecycler);
        await(() -> count(all) > 0);
        tapText(all, skill);
        fillContent(next(MakeMoneyContentActivity.class));
        // The positive answer on the success dialog ends the offer on SMainActivity.
        button(DialogInterface.BUTTON_POSITIVE);
        started(SMainActivity.class);
    }

    /** A hot skill, the content with its checks and the deposit against the wallet, experience, photos, publish. */
    @Test
    public void publishSkillInFourSteps() throws Exception {
        logIn("13900050001");
        RecyclerView hot = open(MakeMoneyActivity.class, new Intent()).findViewById(R.id.hotRecycler);
        await(() -> count(hot) > 1);

        // The first pass over hot skill 0 checks only the deposit: three amounts are offered, and
        // Next with none chosen gives a toast.
        tap(row(hot, 0));
        MakeMoneyContentActivity deposit = next(MakeMoneyContentActivity.class);
        RecyclerView bails = deposit.findViewById(R.id.needPriceRecycler);
        await(() -> count(bails) == 3);
        click(deposit, R.id.next);
        awaitToast("请输入当前选中的服务价格...");
        tap(row(bails, 0));
        layout(bails);
        click(deposit, R.id.next);
        // With amount 0 chosen, the new user's wallet cannot cover it, and the negative answer
        // closes the dialog without leaving the screen list.
        await(() -> latestMessage().endsWith("您的余额不足，快去充值吧"));
        button(DialogInterface.BUTTON_NEGATIVE);

        // The second pass fills the content for the same hot skill, and the negative answer moves
        // on to the experience step.
        tap(row(hot, 0));
        fillContent(next(MakeMoneyContentActivity.class));
        button(DialogInterface.BUTTON_NEGATIVE);

        MakeMoneyExperienceActivity experience = next(MakeMoneyExperienceActivity.class);
        click(experience, R.id.next);
        // Next is refused while the work experience is empty.
        awaitToast("填写完整工作经历才可下一步并保存");
        View job = row(experience.findViewById(R.id.experienceRecycler), 0);
        // Begin 2021-03 and end 2020-12 put the end first, so a toast appears and the end label
        // falls back to 结束时间.
        pickMonth(job, R.id.beginTime, 2021, 3);
        pickMonth(job, R.id.endTime, 2020, 12);
        awaitToast("开始时间不能大于结束时间");
        assertEquals("结束时间", text(job, R.id.endTime));
        // Begin 2020-10 and end 2021-01 are accepted; the end month 1 shows as 2021-01.
        pickMonth(job, R.id.beginTime, 2020, 10);
        pickMonth(job, R.id.endTime, 2021, 1);
        assertEquals("2021-01", text(job, R.id.endTime));
        // The company name is typed into the first EditText of the alert that the company row
        // opens, then confirmed.
        tap(row(experience.findViewById(R.id.experienceRecycler), 0).findViewById(R.id.companyNameLayout));
        ((EditText) find(alert().getWindow().getDecorView(), v -> v instanceof EditText)).setText("小猪家政有限公司");
        button(DialogInterface.BUTTON_POSITIVE);
        click(experience, R.id.next);

        MakeMoneyPhotoActivity photo = next(MakeMoneyPhotoActivity.class);
        RecyclerView grid = photo.findViewById(R.id.headRecycler);
        tap(row(grid, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo));
        pickPictures(photo, 1);
        // Waits until the first adapter inside the DelegateAdapter counts one avatar.
        await(() -> ((UserHeadAdapter) ((DelegateAdapter) grid.getAdapter()).findAdapterByIndex(0)).getAvatarCount() == 1);

        click(photo, R.id.publish);
        awaitToast("发布成功");
        // Publishing starts SMainActivity on tab 0; the -1 default would show that the extra was
        // missing.
        assertEquals(0, started(SMainActivity.class).getIntExtra(SMainActivity.KEY_MAIN_TAB_POSITION, -1));
        assertTrue(photo.isFinishing());
        // Reads the user's skills back through the request layer; the first skill's first
        // experience must hold the two months entered above, joined with a space.
        LucrativeWrapper mine = call(r -> new LucrativeRequest().getSkillList(r));
        SkillWorkExp saved = mine.getData().get(0).getSkillWorkExp().get(0);
        assertEquals("2020-10 2021-01", saved.getWorkBeginTime() + " " + saved.getWorkEndTime());
    }

    /** Taps the experience row's date (the end date asks 未离职？ first: 否) and picks the month, counted from 1. */
    static void pickMonth(View job, int date, int year, int month) {
        tap(job.findViewById(date));
        if (date == R.id.endTime) button(DialogInterface.BUTTON_NEGATIVE);
        pickDate(year, month - 1, 1);
    }

    /** 找人服务 → a skill → the demand (empty description first) → the radar of the users who offer it. */
    @Test
    public void publishDemandAndSeeRadar() {
        // A first user offers 烘焙甜点 so that the second user's demand for it has a match on the
        // radar.
        offer("13900050021", "烘焙甜点");
        logIn("13900050022");
        RecyclerView right = open(CategoryAllSkillActivity.class, new Intent().putExtra("title", "找人服务")).findViewById(R.id.rightRecycler);
        await(() -> count(right) > 0);
        tapText(right, "烘焙甜点");

        FindPeopleActivity find = next(FindPeopleActivity.class);
        click(find, R.id.submit);
        awaitToast("请填写需求描述...");
        type(find, R.id.content, "周末想学做戚风蛋糕");
        click(find, R.id.submit);

        RadarActivity radar = next(RadarActivity.class);
        Set<String> found = new HashSet<>();
        // The radar has slots image1 to image20, looked up by name. Each visible one is tapped and
        // the title of the profile it starts is collected, with the set dropping repeats across
        // passes. The wait ends once something is found.
        await(() -> {
            for (int i = 1; i <= 20; i++) {
                View slot = radar.findViewById(radar.getResources().getIdentifier("image" + i, "id", radar.getPackageName()));
                if (slot.getVisibility() == View.VISIBLE) {
                    tap(slot);
                    found.add(started(InfoDynamicActivity.class).getStringExtra("title"));
                }
            }
            return !found.isEmpty();
        });
        // Both 糖糖 and the offering user must appear; the latter's title is its phone number.
        assertTrue(found.toString(), found.contains("糖糖") && found.contains("13900050021"));
        // After 8 seconds of main-looper time the radar title must read 已发送...
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("已发送...", text(radar, R.id.title));
        click(radar, R.id.menu);
        started(SMainActivity.class);
    }

    /** + → 发布动态, its two checks, who may see it, its place, two photos, send with a location fix. */
    @Test
    public void publishDynamicWithPhotos() throws Exception {
        logIn("13900050031");
        SMainActivity main = open(SMainActivity.class, new Intent());
        // The permission is granted and the GPS fixed before the dialog opens, so the post can be
        // sent with a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gpsAt(30.26, 120.15);
        click(main, R.id.publishImage);
        tap(shown(PublishDialog.class).findViewById(R.id.publishLayout));

        PublishDynamicActivity publish = next(PublishDynamicActivity.class);
        // Two checks run in order: first the missing text, then, once text is typed, the missing
        // picture.
        click(publish, R.id.menu);
        awaitToast("请输入这一刻的想法...");
        type(publish, R.id.edit, "周末在西湖边拍照");
        click(publish, R.id.menu);
        awaitToast("请选择上传图片...");

        click(publish, R.id.eyeLayout);
        // Row 1 of the visibility menu is chosen, and the choice comes back to the publish screen
        // as 关注我的可见.
        forResult(publish, DynamicEyeActivity.class, eye -> {
            tap(row(eye.findViewById(R.id.menuRecycler), 1));
            click(eye, R.id.back);
        });
        assertEquals("关注我的可见", text(publish, R.id.eye));

        click(publish, R.id.locationLayout);
        // Searching 西湖 through the editor action fills the place list, and the tapped place is
        // shown on the publish screen.
        forResult(publish, SearchLocationActivity.class, where -> {
            EditText search = where.findViewById(R.id.editSearch);
            search.setText("西湖");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView places = where.findViewById(R.id.recyclerView);
            await(() -> count(places) > 0);
            tapText(places, "浙江省杭州市西湖区西湖");
        });
        assertEquals("浙江省杭州市西湖区西湖", text(publish, R.id.location));

        RecyclerView pictures = publish.findViewById(R.id.imageRecycler);
        tap(row(pictures, 0).findViewById(R.id.picture));
        pickPictures(publish, 2);
        // Three rows: the two picked pictures plus the row that was tapped to add them.
        assertEquals(3, count(pictures));

        click(publish, R.id.menu);
        awaitToast("发布成功，请刷新动态...");
        assertTrue(publish.isFinishing());
    }
}
