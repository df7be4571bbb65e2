package com.ralrovo.smallpig;

import static com.ralrovo.smallpig.MineJobsTest.call;
import static com.ralrovo.smallpig.MineJobsTest.count;
import static com.ralrovo.smallpig.MineJobsTest.feed;
import static com.ralrovo.smallpig.MineJobsTest.list;
import static com.ralrovo.smallpig.MineJobsTest.login;
import static com.ralrovo.smallpig.MineJobsTest.menu;
import static com.ralrovo.smallpig.MineJobsTest.row;
import static com.ralrovo.smallpig.MineJobsTest.shareToWeChatAndWeibo;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.smallpig.activities.feed.UserFeedListActivity;
import com.ralrovo.smallpig.activities.home.DynamicDetailActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.request.FeedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ShareJobsTest extends AppTestCase {

    /** Mine menu 应用分享, then my dynamic's share icon, then its author's profile ⋯ 分享 (the demand share is in MineJobsTest). */
    @Test
    public void sharesAppDynamicAndProfileToWeChatAndWeibo() {
        login("13900070014");
        call(r -> new FeedRequest().addFeed(feed("分享一下今天的晚霞"), r));

        ActivityController<SMainActivity> main = Robolectric.buildActivity(SMainActivity.class).setup();
        click(main.get(), R.id.mineImage);
        RecyclerView mineMenu = main.get().getSupportFragmentManager().findFragmentByTag("mSMineFragment").getView().findViewById(R.id.menuRecycler);
        assertEquals("应用分享", MineJobsTest.text(row(mineMenu, 2), R.id.menuText));
        shareToWeChatAndWeibo(() -> row(mineMenu, 2).performClick(), main);

        click(main.get(), R.id.dynamicLayout);
        UserFeedListActivity feeds = next(UserFeedListActivity.class);
        RecyclerView cards = list(feeds, 0);
        await(() -> count(cards) == 1);
        row(cards, 0).performClick();
        ActivityController<DynamicDetailActivity> dynamic = Robolectric.buildActivity(DynamicDetailActivity.class, nextIntent()).setup();
        await(() -> text(dynamic.get(), R.id.name).equals("13900070014"));
        shareToWeChatAndWeibo(() -> click(dynamic.get(), R.id.share), dynamic);

        click(dynamic.get(), R.id.photo);
        ActivityController<InfoDynamicActivity> profile = Robolectric.buildActivity(InfoDynamicActivity.class, nextIntent()).setup();
        shareToWeChatAndWeibo(() -> menu(profile.get(), "分享"), profile);
    }
}
