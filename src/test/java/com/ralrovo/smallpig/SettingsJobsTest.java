/*
 * Covers the user's own account screens: the detail page, tags, hobbies, phone change, logout and
 * the info pages. ownDetail opens UserDetail2Activity for the logged-in user and waits for its
 * refresh to stop. Tests that save something reopen a screen afterwards, so the check reads stored
 * data rather than what the editor still shows.
 */
package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrovo.secondversion.activity.UserDetail2Activity;
import com.ralrovo.smallpig.activities.ContainerActivity;
import com.ralrovo.smallpig.activities.account.BaseInfoActivity;
import com.ralrovo.smallpig.activities.account.HobbyActivity;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.account.TagActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.activities.user.AccountSettingActivity;
import com.ralrovo.smallpig.activities.user.SettingActivity;
import com.ralrovo.smallpig.data.UserDetailWrapper;
import com.ralrovo.smallpig.request.AccountRequest;
import com.ralrovo.smallpig.request.FeedRequest;

import gao.ghqlibrary.helpers.AppGlobalHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

public class SettingsJobsTest extends AppTestCase {

    /**
     * The target is the logged-in user's code with the title 我, and the page counts as loaded once
     * the SwipeRefreshLayout stops refreshing.
     */
    static UserDetail2Activity ownDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetail2Activity.class)
                .putExtra("target", AppGlobalHelper.getInstance().getUserCode()).putExtra("title", "我");
        UserDetail2Activity detail = open(UserDetail2Activity.class, intent);
        await(() -> !((android.support.v4.widget.SwipeRefreshLayout) detail.findViewById(R.id.refreshLayout)).isRefreshing());
        return detail;
    }

    @Test
    public void editsTagsFromOwnDetailPage() {
        logIn("13900020007");
        click(ownDetail(), R.id.editTag);
        TagActivity tags = next(TagActivity.class);
        RecyclerView groups = tags.findViewById(R.id.tagRecycler);
        // The tag screen shows three groups.
        await(() -> count(groups) == 3);
        // The add button of group 0 opens a dialog of sub-tags; rows 0 and 2 are picked, so the
        // group shows two entries after finish.
        row(groups, 0).findViewById(R.id.addTag).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView subTags = dialog.findViewById(R.id.skillRecycler);
        row(subTags, 0).performClick();
        row(subTags, 2).performClick();
        dialog.findViewById(R.id.finish).performClick();
        assertEquals(2, ((ViewGroup) row(groups, 0).findViewById(R.id.titleLayout)).getChildCount());

        click(tags, R.id.save);
        await(tags::isFinishing);
        // A newly opened detail page must show one row in its tag list after the save.
        assertEquals(1, count(ownDetail().findViewById(R.id.tagRecycler)));
    }

    @Test
    public void setsHobbiesInUserCentreMode() {
        logIn("13900020008");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HobbyActivity.class)
                .putExtra(BaseInfoActivity.KEY_FROM_USER_CENTER, true);
        HobbyActivity hobby = open(HobbyActivity.class, intent);
        RecyclerView grid = hobby.findViewById(R.id.hobbyRecycler);
        await(() -> count(grid) > 3);
        // Rows 0, 1 and 2 are selected, and a second tap on row 2 deselects it, leaving 0 and 1.
        row(grid, 0).performClick();
        row(grid, 1).performClick();
        row(grid, 2).performClick();
        row(grid, 2).performClick();
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.select).getVisibility());
        click(hobby, R.id.save);
        await(hobby::isFinishing);

        // Clears BaseInfoActivity's cached user info before reopening, so the checks below read
        // the saved selection.
        BaseInfoActivity.clearUserInfo();
        RecyclerView saved = open(HobbyActivity.class, intent).findViewById(R.id.hobbyRecycler);
        await(() -> count(saved) > 3);
        assertEquals(View.VISIBLE, row(saved, 0).findViewById(R.id.select).getVisibility());
        assertEquals(View.VISIBLE, row(saved, 1).findViewById(R.id.select).getVisibility());
        assertEquals(View.GONE, row(saved, 2).findViewById(R.id.select).getVisibility());
    }

    @Test
    public void showsOwnDetailPageWithVisitorsAndComments() {
        String owner = user("13900000001");
        // Two visitors each read the owner's detail and comment on its first skill through the
        // requests, so the owner's page has at least two visitors and two comments.
        for (String visitor : new String[]{"13900020091", "13900020092"}) {
            logIn(visitor);
            UserDetailWrapper seen = call(r -> new AccountRequest().getUserDetail(owner, r));
            String skill = seen.getData().getUserLucCommentDtoList().get(0).getLucrativetDto().getLucCode();
            // The same skill code is passed in both skill positions of addComment.
            call(r -> new FeedRequest().addComment(new HashMap<String, Object>(), owner, skill, "好评 " + visitor, FeedRequest.COMMENT_TYPE_SKILL, skill, r));
        }

        logIn("13900000001");
        UserDetail2Activity detail = ownDetail();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.default_banner).getVisibility());
        assertTrue(count(detail.findViewById(R.id.visitRecycler)) >= 2);
        assertTrue(count(detail.findViewById(R.id.tagRecycler)) >= 2);
        assertTrue(((android.support.design.widget.TabLayout) detail.findViewById(R.id.skillTab)).getTabCount() >= 1);
        // The price of the shown skill is rendered as 300元/小时.
        assertEquals("300元/小时", text(detail, R.id.price));
        assertTrue(count(detail.findViewById(R.id.commentRecycler)) >= 2);
        assertTrue(text(detail, R.id.commentCount).startsWith("评价（"));

        // The first visitor row opens that visitor's profile.
        row(detail.findViewById(R.id.visitRecycler), 0).performClick();
        started(InfoDynamicActivity.class);
    }

    @Test
    public void changesPhoneNumberAfterCheckingInput() {
        String code = user("13900020010");
        // The form on the account settings screen is driven with a short number first and then the
        // full new one.
        smsForm(open(AccountSettingActivity.class, new Intent()), R.id.menu, "1390002", "13900020110");
        // Creating the new number returns the old user code, so the account moved to the new
        // number and kept its code.
        assertEquals(code, user("13900020110"));
    }

    /**
     * Clicks logout, checks the confirmation text and answers with the given button.
     */
    static void logOut(SettingActivity setting, int answer) {
        click(setting, R.id.logout);
        assertEquals("是否确定退出？", latestMessage());
        button(answer);
    }

    @Test
    public void logsOutAfterConfirmingOnly() {
        logIn("13900020011");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        // The negative answer keeps the login and the screen.
        logOut(setting, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppGlobalHelper.getInstance().isLogin());
        assertFalse(setting.isFinishing());

        // The positive answer opens LoginActivity, finishes the settings screen and clears the
        // login state.
        logOut(setting, DialogInterface.BUTTON_POSITIVE);
        next(LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertFalse(AppGlobalHelper.getInstance().isLogin());
    }

    @Test
    public void readsAboutUsAndHelp() {
        logIn("13900020012");
        RecyclerView rows = open(SettingActivity.class, new Intent()).findViewById(R.id.recyclerView);
        String[][] expected = {{"关于我们", "关于小猪约"}, {"帮助中心", "如何发布技能"}};
        // Rows 1 and 2 each open ContainerActivity; the title is checked at once, and the page
        // body is awaited until it contains the expected phrase.
        for (int i = 0; i < 2; i++) {
            row(rows, i + 1).performClick();
            ContainerActivity page = next(ContainerActivity.class);
            assertEquals(expected[i][0], text(page, R.id.title));
            String part = expected[i][1];
            await(() -> text(page, R.id.container).contains(part));
        }
    }
}
