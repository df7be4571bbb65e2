/*
 * Opens each screen that nothing in the app navigates to, passing the extras that screen reads,
 * and checks what it shows, what it starts and what it returns or saves. Most tests log in first,
 * so requests run as a given phone number, then use await for data that loads asynchronously
 * before asserting. Screens a test expects to be started are checked through next or started,
 * because Robolectric records a started intent instead of launching it. Saved state is checked by
 * opening the same screen again with the same extras.
 */
package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.activity.CategoryListActivity;
import com.ralrovo.secondversion.activity.PaySettingActivity;
import com.ralrovo.smallpig.activities.InputKeyValueActivity;
import com.ralrovo.smallpig.activities.SearchLocationActivity;
import com.ralrovo.smallpig.activities.account.BirthdayActivity;
import com.ralrovo.smallpig.activities.account.HobbyActivity;
import com.ralrovo.smallpig.activities.account.ImproveInfoActivity;
import com.ralrovo.smallpig.activities.account.SexSelectActivity;
import com.ralrovo.smallpig.activities.account.SkillActivity;
import com.ralrovo.smallpig.activities.account.WhoWhereActivity;
import com.ralrovo.smallpig.activities.user.UserInfoActivity;
import com.ralrovo.smallpig.activities.category.CategorySkillActivity;
import com.ralrovo.smallpig.activities.feed.FeedListActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicSettingActivity;
import com.ralrovo.smallpig.activities.user.LevelActivity;
import com.ralrovo.smallpig.activities.user.ReservationActivity;
import com.ralrovo.smallpig.activities.user.ReservationTimeActivity;
import com.ralrovo.smallpig.activities.user.UserDetailActivity;
import com.ralrovo.smallpig.base.BasePigWebActivity;
import com.ralrovo.smallpig.data.User;
import com.ralrovo.smallpig.data.UserWrapper;
import com.ralrovo.smallpig.request.AccountRequest;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/** Screens that the manifest registers and no screen opens, started by the host with the extras they read. */
public class UnlinkedScreensTest extends AppTestCase {

    /**
     * Reads the ImageView's drawable through its Robolectric shadow and compares the resource it
     * was created from with ic_check. A drawable set from anything other than a resource never
     * matches, and a view of another type throws a ClassCastException.
     */
    static boolean checked(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.ic_check;
    }

    @Test
    public void userDetailShowsOwnProfileAndOpensEditors() {
        logIn("13900000004");
        UserDetailActivity a = open(UserDetailActivity.class, new Intent());
        // The profile loads asynchronously, so the name is read only after the skill list has
        // filled.
        await(() -> count(a.findViewById(R.id.skillRecycler)) > 1);
        assertEquals("大鹏", text(a, R.id.name));
        assertTrue(count(a.findViewById(R.id.tagRecycler)) > 1);
        click(a, R.id.skillEdit);
        // The flag separates this entry into the skill editor from the onboarding walk in
        // improveInfoWalksSexBirthdayWhoWhereSkillHobby, which opens it without the flag.
        assertTrue(next(SkillActivity.class).getIntent().getBooleanExtra("KEY_FROM_USER_CENTER", false));
        click(a, R.id.edit);
        next(UserInfoActivity.class);
    }

    @Test
    public void feedListShowsMyDynamics() {
        logIn("13900080003");
        post("第一条动态");
        post("第二条动态");
        FeedListActivity a = open(FeedListActivity.class, new Intent());
        assertEquals("我的动态", text(a, R.id.title));
        // Exactly two rows are expected, one for each post made under this login.
        await(() -> count(a.findViewById(R.id.swipe_target)) == 2);
    }

    @Test
    public void categorySkillJumpsToTheLeftTitleAndOpensAList() {
        CategorySkillActivity a = open(CategorySkillActivity.class, new Intent());
        RecyclerView right = a.findViewById(R.id.rightRecycler);
        await(() -> count(right) > 1);
        // Both panes must hold one entry per group, so tapping left row 3 can map to right group
        // 3.
        assertEquals(count(a.findViewById(R.id.leftRecycler)), count(right));
        tap(row(a.findViewById(R.id.leftRecycler), 3));
        // A pane shorter than one group, so the last groups can reach its top too.
        right.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        right.layout(0, 0, 720, 300);
        // The tap on left row 3 must scroll the right pane until group 3 is its first visible
        // item.
        assertEquals(3, ((LinearLayoutManager) right.getLayoutManager()).findFirstVisibleItemPosition());
        View first = row(right, 0);
        assertTrue(count(first.findViewById(R.id.rightSecondRecycler)) > 1);
        // The right pane nests three levels of lists, and each level is checked to have more than
        // one entry before its first row is opened.
        View second = row(first.findViewById(R.id.rightSecondRecycler), 0);
        assertTrue(count(second.findViewById(R.id.thirdRecycler)) > 1);
        View third = row(second.findViewById(R.id.thirdRecycler), 0);
        third.performClick();
        // The started list's title extra must equal the text of the third-level row that was
        // clicked.
        assertEquals(text(third, R.id.third_title), started(CategoryListActivity.class).getStringExtra("title"));
    }

    @Test
    public void infoDynamicSettingSavesPrivacyAndRemarkAndReports() {
        String target = user("13900080004");
        logIn("13900080005");
        // The same extras are reused when the screen is reopened, so the second instance reads
        // back the settings saved for the same target.
        Intent extras = new Intent().putExtra("targetCode", target);
        InfoDynamicSettingActivity a = open(InfoDynamicSettingActivity.class, extras);
        assertEquals("资料设置", text(a, R.id.title));
        // The flags toggle once the privacy record has loaded.
        await(() -> {
            // The tap is repeated inside the poll until one lands after loading. The poll stops at
            // the first checked read, so no extra tap unchecks the flag.
            click(a, R.id.left);
            return checked(a, R.id.left);
        });
        click(a, R.id.right);
        assertTrue(checked(a, R.id.right));

        row(a.findViewById(R.id.menuList), 0).performClick();
        // forResult presumably drives the remark editor and passes its result back to this screen,
        // whose row 0 then shows the typed remark.
        forResult(a, InputKeyValueActivity.class, remark -> {
            assertEquals("请输入备注", text(remark, R.id.title));
            type(remark, R.id.editValue, "老同学");
            click(remark, R.id.save);
        });
        assertEquals("老同学", text(row(a.findViewById(R.id.menuList), 0), R.id.subMenu));

        // Saving both shows a toast and finishes the screen; the reopened instance must then show
        // both flags and the remark.
        click(a, R.id.menu);
        awaitToast("设置成功...");
        assertTrue(a.isFinishing());
        InfoDynamicSettingActivity again = open(InfoDynamicSettingActivity.class, extras);
        await(() -> checked(again, R.id.left) && checked(again, R.id.right));
        assertEquals("老同学", text(row(again.findViewById(R.id.menuList), 0), R.id.subMenu));

        row(again.findViewById(R.id.menuList), 2).performClick();
        // The first report dialog is dismissed with the negative button, so only the second,
        // confirmed dialog is expected to produce the report toast.
        button(DialogInterface.BUTTON_NEGATIVE);
        row(again.findViewById(R.id.menuList), 2).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        awaitToast("举报成功");
    }

    @Test
    public void searchLocationListsTipsInTheCityAndReturnsOne() {
        SearchLocationActivity a = open(SearchLocationActivity.class, new Intent().putExtra("city", "杭州市"));
        EditText search = a.findViewById(R.id.editSearch);
        // An empty search box is rejected with a toast before any lookup.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitToast("请输入搜索内容...");

        search.setText("区");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView tips = a.findViewById(R.id.recyclerView);
        // The query 区, limited to the city extra 杭州市, is expected to give three tips.
        await(() -> count(tips) == 3);
        View tip = row(tips, 0);
        assertEquals("浙江省杭州市西湖区西湖", text(tip, R.id.title));
        tip.performClick();
        // Picking a tip returns RESULT_OK with the tip's title as the address extra and closes the
        // screen.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("浙江省杭州市西湖区西湖", shadowOf(a).getResultIntent().getStringExtra("address"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void webPageLoadsItsUrlAndFollowsOrIgnores() {
        String target = user("13900080006");
        logIn("13900080007");
        Intent extras = new Intent().putExtra("url", "http://127.0.0.1/person.html").putExtra("showBack", true)
                .putExtra("title", "附近的人").putExtra("showLoveBtn", true).putExtra("targetCode", target);
        BasePigWebActivity page = open(BasePigWebActivity.class, extras);
        assertEquals("附近的人", text(page, R.id.title));
        // The page must load the url extra exactly as given.
        assertEquals("http://127.0.0.1/person.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        click(page, R.id.love);
        awaitToast("关注成功");
        // -1 as the default separates a missing direction from the values written by follow (1)
        // and ignore (0).
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("direction", -1));

        // A fresh page is opened for ignore, so its result intent does not carry the follow result
        // from the first page.
        page = open(BasePigWebActivity.class, extras);
        click(page, R.id.hate);
        awaitToast("忽略成功");
        assertEquals(0, shadowOf(page).getResultIntent().getIntExtra("direction", -1));
    }

    @Test
    public void paySettingSendsTheCodeToItsPhone() {
        // Two phones make the test check that the label masks the number from the extra. For
        // example, 13900080008.substring(8) is 008, which gives 139*****008.
        for (String phone : new String[]{"13900080008", "13900080018"}) {
            PaySettingActivity a = open(PaySettingActivity.class, new Intent().putExtra("mobile", phone));
            assertEquals("支付设置", text(a, R.id.title));
            assertEquals("请输入手机号139*****" + phone.substring(8) + "收到的短信验证码", text(a, R.id.mobileLabel));
            // Clears earlier toasts so the second phone's toast is not matched by the first one's.
            ShadowToast.reset();
            click(a, R.id.captcha);
            awaitToast("短信验证码已发送，请注意查收...");
            assertNotNull(server.lastCode(phone));
            // After the code is sent, the button shows a countdown such as ( 59 ); the button text
            // is passed as the failure message.
            assertTrue(text(a, R.id.captcha), text(a, R.id.captcha).matches("\\( [0-9]+ \\)"));
        }
    }

    @Test
    public void levelShowsMyLevelAndTheNext() {
        logIn("13900080009");
        LevelActivity a = open(LevelActivity.class, new Intent());
        await(() -> "萌新".equals(text(a, R.id.levelName)));
        // The level is read from the number field as text, and the fee line includes its line
        // break.
        assertEquals("1", text(a, R.id.levelNum));
        assertEquals("咨询费用\n0元/小时", text(a, R.id.sales));
        RecyclerView levels = a.findViewById(R.id.recyclerView);
        // Row 0 of the level list names the next level, and row 1 shows a fee for an hour.
        assertEquals("新秀", text(row(levels, 0), R.id.subMenu));
        assertEquals("20元/每小时", text(row(levels, 1), R.id.subMenu));
    }

    /** The rows of both tabs' lists (the tabs inflate the same layout), in one list. */
    static ArrayList<String> reserved(ReservationActivity a) {
        ArrayList<String> names = new ArrayList<>();
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Only pages the pager has attached as children are read, so a tab that was never created
        // adds no rows.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.swipe_target);
            for (int pos = 0; pos < count(list); pos++) {
                View row = row(list, pos);
                // Each row becomes its name plus whether the time text starts with 预约：20, for
                // example 阿杰 true. Because of this, the exact time does not need to match.
                names.add(text(row, R.id.name) + " " + text(row, R.id.time).startsWith("预约：20"));
            }
        }
        return names;
    }

    @Test
    public void reservationsListBothTabs() {
        logIn("13900000003");
        ReservationActivity mine = open(ReservationActivity.class, new Intent().putExtra("KEY_CURRENT_PAGE", 0));
        assertEquals("我的预约", text(mine, R.id.title));
        // Page 0 must list exactly one booking, and selecting tab 1 must switch the title.
        await(() -> reserved(mine).equals(Collections.singletonList("阿杰 true")));
        ((TabLayout) mine.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals("预约我的", text(mine, R.id.title));

        logIn("13900000002");
        // Logged in as the other account and starting on page 1, the list must again hold exactly
        // one booking.
        ReservationActivity toMe = open(ReservationActivity.class, new Intent().putExtra("KEY_CURRENT_PAGE", 1));
        assertEquals("预约我的", text(toMe, R.id.title));
        await(() -> reserved(toMe).equals(Collections.singletonList("林老师 true")));
    }

    @Test
    public void reservationTimeSavesTheChosenDays() {
        logIn("13900080010");
        ReservationTimeActivity a = open(ReservationTimeActivity.class, new Intent());
        assertEquals("预约时间设置", text(a, R.id.title));
        CalendarPickerView calendar = a.findViewById(R.id.calenderView);
        // 3 × 86400000 ms is 259,200,000 ms, three days ahead; the second date is ten days ahead.
        // Both fall after today, so the calendar can select them.
        Date in3 = new Date(System.currentTimeMillis() + 3 * 86400000L), in10 = new Date(System.currentTimeMillis() + 10 * 86400000L);
        calendar.selectDate(in3);
        calendar.selectDate(in10);
        click(a, R.id.finish);
        // Saving shows a dialog, and the test waits for it to close before reopening.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        ReservationTimeActivity again = open(ReservationTimeActivity.class, new Intent());
        CalendarPickerView reloaded = again.findViewById(R.id.calenderView);
        // The reopened calendar must load both saved days from the server.
        await(() -> reloaded.getSelectedDates().size() == 2);
    }

    @Test
    public void improveInfoWalksSexBirthdayWhoWhereSkillHobby() {
        logIn("13900080011");
        ImproveInfoActivity start = open(ImproveInfoActivity.class, new Intent());
        click(start, R.id.improve);
        SexSelectActivity sex = next(SexSelectActivity.class);
        click(sex, R.id.man);
        click(sex, R.id.next);

        BirthdayActivity birthday = next(BirthdayActivity.class);
        click(birthday, R.id.birthdayLayout);
        // The month is zero-based as in Android's date picker, so 4 shows as 5 in 1995/5/20.
        pickDate(1995, 4, 20);
        assertEquals("1995/5/20", text(birthday, R.id.birthdayText));
        click(birthday, R.id.next);

        WhoWhereActivity who = next(WhoWhereActivity.class);
        type(who, R.id.name, "小八");
        type(who, R.id.oftenView, "西湖边");
        click(who, R.id.next);

        SkillActivity skill = next(SkillActivity.class);
        await(() -> count(skill.findViewById(R.id.skillRecycler)) > 1);
        click(skill, R.id.next);
        HobbyActivity hobby = next(HobbyActivity.class);
        await(() -> count(hobby.findViewById(R.id.hobbyRecycler)) > 1);
        click(hobby, R.id.next);
        next(SMainActivity.class);

        // Reads the saved profile back through AccountRequest, so the choices made on each screen
        // are checked as stored, not as shown.
        User me = AppTestCase.<UserWrapper>call(r -> new AccountRequest().getUser(r)).getData();
        // Gender 1 follows the choice of man on the first step.
        assertEquals("1 1995-05-20 小八 西湖边", me.getGender() + " " + me.getBirthday() + " " + me.getNickName() + " " + me.getHaunt());

        // The first screen was never destroyed, so its go-home button can still be clicked after
        // the walk and must finish it.
        click(start, R.id.goHome);
        started(SMainActivity.class);
        assertTrue(start.isFinishing());
    }
}
