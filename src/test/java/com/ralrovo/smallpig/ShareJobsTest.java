/*
 * Walks three share entry points in one logged-in session and hands each to MineJobsTest's
 * shareToWeChatAndWeibo with the controller of the screen it runs on. The single posted dynamic
 * links the steps: its card opens the detail screen, and the author photo there opens the profile.
 * Robolectric records a started intent instead of launching it, so each later screen is built from
 * nextIntent.
 */
package com.ralrovo.smallpig;

import static com.ralrovo.smallpig.MineJobsTest.list;
import static com.ralrovo.smallpig.MineJobsTest.shareToWeChatAndWeibo;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.smallpig.activities.feed.UserFeedListActivity;
import com.ralrovo.smallpig.activities.home.DynamicDetailActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ShareJobsTest extends AppTestCase {

    /** Mine menu 应用分享, then my dynamic's share icon, then its author's profile ⋯ 分享 (the demand share is in MineJobsTest). */
    @Test
    public void sharesAppDynamicAndProfileToWeChatAndWeibo() {
        logIn("13900070014");
        // This post is the one card awaited below, so the dynamic list has something to open.
        post("分享一下今天的晚霞");

        ActivityController<SMainActivity> main = Robolectric.buildActivity(SMainActivity.class).setup();
        click(main.get(), R.id.mineImage);
        RecyclerView mineMenu = main.get().getSupportFragmentManager().findFragmentByTag("mSMineFragment").getView().findViewById(R.id.menuRecycler);
        // Checks row 2 before clicking it, so a reordered menu fails here instead of sharing the
        // wrong entry.
        assertEquals("应用分享", text(row(mineMenu, 2), R.id.menuText));
        shareToWeChatAndWeibo(() -> row(mineMenu, 2).performClick(), main);

        click(main.get(), R.id.dynamicLayout);
        RecyclerView cards = list(next(UserFeedListActivity.class), 0);
        await(() -> count(cards) == 1);
        row(cards, 0).performClick();
        ActivityController<DynamicDetailActivity> dynamic = Robolectric.buildActivity(DynamicDetailActivity.class, nextIntent()).setup();
        // Waits for the author name to read the phone number that logged in, which shows the
        // detail has loaded.
        await(() -> text(dynamic.get(), R.id.name).equals("13900070014"));
        shareToWeChatAndWeibo(() -> click(dynamic.get(), R.id.share), dynamic);

        click(dynamic.get(), R.id.photo);
        ActivityController<InfoDynamicActivity> profile = Robolectric.buildActivity(InfoDynamicActivity.class, nextIntent()).setup();
        shareToWeChatAndWeibo(() -> menu(profile.get(), R.id.menuBtn, "分享"), profile);
    }
}
