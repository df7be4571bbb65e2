/*
 * Robolectric tests cover the mine section of the second-version app: dashboard badges, the wallet
 * and its recharge history, the user's skills and demands, messages, follows and feeds. Each test
 * builds its data first with direct requests through call, switching accounts with user and logIn.
 * It then logs in as the account under test and opens the screen to check what it shows. Most list
 * checks expect newest-first order; the applicant list of a demand comes oldest first. addDemand
 * posts a demand, shareToWeChatAndWeibo runs the share-sheet round trip, and list and reload reach
 * the swipe_target list of each fragment page.
 */
package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.activity.FindPeopleActivity;
import com.ralrovo.secondversion.activity.MakeMoneyContentActivity;
import com.ralrovo.secondversion.activity.MyDemandListActivity;
import com.ralrovo.secondversion.activity.MyNeedDetailActivity;
import com.ralrovo.secondversion.activity.MySkillActivity;
import com.ralrovo.secondversion.activity.MySkillDetailActivity;
import com.ralrovo.secondversion.activity.MyWalletActivity;
import com.ralrovo.secondversion.activity.RechargeDetailsActivity;
import com.ralrovo.smallpig.activities.CommentListActivity;
import com.ralrovo.smallpig.activities.ContainerActivity;
import com.ralrovo.smallpig.activities.feed.UserFeedListActivity;
import com.ralrovo.smallpig.activities.follow.FollowListActivity;
import com.ralrovo.smallpig.activities.home.DynamicDetailActivity;
import com.ralrovo.smallpig.activities.message.MessageListActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.data.BaseStringData;
import com.ralrovo.smallpig.data.FeedWrapper;
import com.ralrovo.smallpig.request.DemandRequest;
import com.ralrovo.smallpig.request.FeedRequest;
import com.ralrovo.smallpig.request.FollowRequest;
import com.ralrovo.smallpig.request.LucrativeRequest;
import com.ralrovo.smallpig.request.WalletRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MineJobsTest extends AppTestCase {

    static String addDemand(String skill, String content) {
        // The last three arguments are fixed; the returned data string is what the demand test
        // parses as the new demand's id.
        return AppTestCase.<BaseStringData>call(r -> new DemandRequest().addDemand(skill, content, "1", "", r)).getData();
    }

    /** In the share sheet: WeChat friend gets the no-WeChat toast; Weibo comes back to the activity with a failure. */
    static void shareToWeChatAndWeibo(Runnable openSheet, ActivityController<? extends Activity> host) {
        openSheet.run();
        // Toasts are cleared after the sheet opens, so an earlier toast with the same text cannot
        // satisfy the wait.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.weChatFriend).performClick();
        awaitToast("请确保您的手机已经安装了微信APP...");
        // The sheet is opened again before the second share target is tapped.
        openSheet.run();
        ShadowDialog.getLatestDialog().findViewById(R.id.weBo).performClick();
        Intent back = nextIntent();
        // The share result comes back as an intent aimed at the host activity's own class.
        assertEquals(host.get().getClass().getName(), back.getComponent().getClassName());
        // Delivering that intent through the controller's newIntent lets the host handle it, and
        // the host then shows 分享失败.
        host.newIntent(back);
        awaitToast("分享失败");
    }

    @Test
    public void mineDashboardShowsHeaderAndBadges() {
        // Accounts are created in this order so that the follow and demand just below are made
        // after the second account created, the dashboard account. The other account then logs in
        // to follow it, praise it and post a feed.
        String b = user("13900070002");
        String a = user("13900070001");
        call(r -> new FollowRequest().addFollow(b, r));
        addDemand("S010201", "周末请人做一桌家常菜");
        logIn("13900070002");
        call(r -> new FollowRequest().addFollow(a, r));
        call(r -> new FeedRequest().praise(a, "USER", r, true));
        post("今天天气不错");

        logIn("13900070001");
        SMainActivity main = open(SMainActivity.class, new Intent());
        click(main, R.id.mineImage);
        // After the mineImage click, the mine fragment is looked up by its tag mSMineFragment.
        View mine = main.getSupportFragmentManager().findFragmentByTag("mSMineFragment").getView();
        // The test waits for the praise count as the sign that the dashboard data has loaded.
        await(() -> text(mine, R.id.praise).equals("1"));
        assertEquals("13900070001", text(mine, R.id.name));
        assertEquals("这家伙很懒~没签名.", text(mine, R.id.signature));
        assertEquals("档案完善度0%", text(mine, R.id.infoPerfect));
        // All four badges must be visible and each must read 1.
        for (int badge : new int[]{R.id.demandCount, R.id.followCount, R.id.dynamicCount, R.id.messageCount}) {
            assertEquals(View.VISIBLE, mine.findViewById(badge).getVisibility());
            assertEquals("1", text(mine, badge));
        }
    }

    @Test
    public void walletShowsBalancesAndRechargeHistory() {
        logIn("13900070003");
        // Two ALI_APP orders, for 50 and 100, are created but never paid, so every balance stays
        // 0.00 and the history marks them 待支付.
        call(r -> new WalletRequest().pay("50", WalletRequest.ALI_APP, "0", r));
        call(r -> new WalletRequest().pay("100", WalletRequest.ALI_APP, "0", r));

        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent());
        await(() -> text(wallet, R.id.name).equals("13900070003"));
        assertEquals("0.00", text(wallet, R.id.price));
        assertEquals("0.00元", text(wallet, R.id.deposit));
        assertEquals("0.00元", text(wallet, R.id.recharge));

        click(wallet, R.id.depositLayout);
        RechargeDetailsActivity details = next(RechargeDetailsActivity.class);
        assertEquals("充值明细", text(details, R.id.title));
        RecyclerView list = details.findViewById(R.id.recyclerView);
        await(() -> count(list) == 2);
        // Newest first: the 100 order is row 0 and the 50 order is row 1.
        assertEquals("支付宝充值（待支付）", text(row(list, 0), R.id.title));
        assertTrue(text(row(list, 0), R.id.price).contains("100.00"));
        assertTrue(text(row(list, 1), R.id.price).contains("50.00"));
    }

    @Test
    public void mySkillsStopPublishChangeAndDelete() throws Exception {
        String me = user("13900070004");
        // Three offers for the same user with identical price and times; S010201, added last,
        // lists first as 家常菜.
        for (String skill : new String[]{"S010102", "S010101", "S010201"}) {
            JSONObject offer = new JSONObject();
            offer.put("code", me);
            offer.put("skillCode", skill);
            offer.put("price", "100");
            offer.put("priceUnit", "HOUR");
            offer.put("serTime", "SAT,SUN");
            offer.put("serIntro", "十年经验");
            offer.put("serContent", "上门服务");
            call(r -> new LucrativeRequest().addLucrative(offer, r));
        }

        MySkillActivity skills = open(MySkillActivity.class, new Intent());
        RecyclerView list = skills.findViewById(R.id.swipe_target);
        await(() -> count(list) == 3);
        assertEquals("家常菜", text(row(list, 0), R.id.title));
        assertEquals("正在赚钱", text(row(list, 0), R.id.makeMoney));
        // leftBtn switches the skill between 正在赚钱 and 暂不赚钱, and while the skill is stopped its own
        // label reads 发布赚钱.
        row(list, 0).findViewById(R.id.leftBtn).performClick();
        await(() -> text(row(list, 0), R.id.makeMoney).equals("暂不赚钱"));
        assertEquals("发布赚钱", text(row(list, 0), R.id.leftBtn));
        row(list, 0).findViewById(R.id.leftBtn).performClick();
        await(() -> text(row(list, 0), R.id.makeMoney).equals("正在赚钱"));

        // centerBtn opens MakeMoneyContentActivity to edit the skill.
        row(list, 0).findViewById(R.id.centerBtn).performClick();
        started(MakeMoneyContentActivity.class);

        row(list, 0).findViewById(R.id.rightBtn).performClick();
        assertEquals("是否确认删除", latestMessage());
        // Choosing cancel in the delete dialog keeps all 3 rows.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, count(list));
        row(list, 0).findViewById(R.id.rightBtn).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        await(() -> count(list) == 2);
        // The first delete removed S010201, leaving S010101 at row 0 and S010102 at row 1;
        // deleting row 1 leaves only S010101, which the detail shows as 日常保洁.
        row(list, 1).findViewById(R.id.rightBtn).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        await(() -> count(list) == 1);

        row(list, 0).performClick();
        MySkillDetailActivity detail = next(MySkillDetailActivity.class);
        await(() -> text(detail, R.id.status).equals("正在赚钱"));
        assertEquals("日常保洁", text(detail, R.id.skill));
        assertEquals("100元/小时", text(detail, R.id.price));
        // serTime SAT,SUN is shown as 周六,周日, and price 100 with unit HOUR as 100元/小时.
        assertEquals("周六,周日", text(detail, R.id.serverTime));
        click(detail, R.id.leftBtn);
        await(() -> text(detail, R.id.status).equals("暂不赚钱"));
        click(detail, R.id.rightBtn);
        awaitToast("删除成功");
        // A delete from the detail screen shows its toast and finishes the activity.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void myDemandsShowApplicantsShareRepublishAndDelete() {
        logIn("13900070005");
        addDemand("S010101", "每周打扫一次");
        // Only the second demand gets applicants; its returned id is what the two other accounts
        // apply to.
        int id = Integer.parseInt(addDemand("S010201", "周末请人做一桌家常菜"));
        for (String phone : new String[]{"13900070006", "13900070007"}) {
            logIn(phone);
            call(r -> new DemandRequest().addMyDemand(id, r));
        }

        logIn("13900070005");
        MyDemandListActivity demands = open(MyDemandListActivity.class, new Intent());
        RecyclerView list = demands.findViewById(R.id.swipe_target);
        await(() -> count(list) == 2);
        assertEquals("需求技能：家常菜", text(row(list, 0), R.id.skill));
        row(list, 0).performClick();
        Intent open = nextIntent();
        // The detail is built through an ActivityController rather than open, so the share round
        // trip can deliver a new intent to it.
        ActivityController<MyNeedDetailActivity> host = Robolectric.buildActivity(MyNeedDetailActivity.class, open).setup();
        MyNeedDetailActivity detail = host.get();
        // The applicant count must already read 2 here, while the applicant rows are awaited
        // below, with the first applicant at row 0.
        assertEquals("已有2位应聘者", text(detail, R.id.count));
        RecyclerView applicants = detail.findViewById(R.id.userRecycler);
        await(() -> count(applicants) == 2);
        assertEquals("13900070006", text(row(applicants, 0), R.id.name));

        shareToWeChatAndWeibo(() -> menu(detail, R.id.menuBtn, "分享"), host);

        // republish opens FindPeopleActivity filled with the demand's content.
        click(detail, R.id.republish);
        FindPeopleActivity again = next(FindPeopleActivity.class);
        assertEquals("周末请人做一桌家常菜", text(again, R.id.content));

        menu(detail, R.id.menuBtn, "删除");
        // The delete from the menu finishes the detail screen, and a freshly opened list must then
        // show only the other demand.
        await(detail::isFinishing);
        MyDemandListActivity after = open(MyDemandListActivity.class, new Intent());
        RecyclerView left = after.findViewById(R.id.swipe_target);
        await(() -> count(left) == 1);
    }

    @Test
    public void notificationsAndInteractionsReadOneAndAll() {
        String owner = user("13900070008");
        post("第一条动态");
        // Made as the owner, this unpaid order gives the owner the system notice whose subtitle
        // starts with 充值订单.
        call(r -> new WalletRequest().pay("50", WalletRequest.ALI_APP, "0", r));
        // Fetching the owner's newest feed yields the code the second account praises below.
        String feedCode = AppTestCase.<FeedWrapper>call(r -> new FeedRequest().getOwnFeedList(1, 8, owner, owner, r)).getData().get(0).getCode();
        logIn("13900070009");
        call(r -> new FeedRequest().praise(owner, "USER", r, true));
        // The user is praised before the feed, so the feed praise is the newer interaction: row 0,
        // with a title ending in 赞了你的动态. The user praise is row 1, which opens
        // CommentListActivity.
        call(r -> new FeedRequest().praise(feedCode, "FEED", r, true));

        logIn("13900070008");
        MessageListActivity messages = open(MessageListActivity.class, new Intent());
        // Fragment page 0 holds the notices and page 1 the interactions.
        RecyclerView notices = list(messages, 0), talks = list(messages, 1);
        await(() -> count(notices) == 2 && count(talks) == 2);
        assertEquals("系统通知", text(row(notices, 0), R.id.title));
        assertTrue(text(row(notices, 0), R.id.subTitle).startsWith("充值订单"));
        row(notices, 0).performClick();
        started(ContainerActivity.class);

        assertTrue(text(row(talks, 0), R.id.title).endsWith("赞了你的动态"));
        row(talks, 0).performClick();
        started(DynamicDetailActivity.class);

        // Opening row 0 of each list marks it read, so after reloading those rows lose their tip
        // while row 1 of each still shows one.
        await(() -> reload(messages) && !tip(notices, 0) && !tip(talks, 0));
        assertTrue(tip(notices, 1) && tip(talks, 1));
        // menu marks everything on the current tab as read; the toast is reset before the second
        // tab's call so the same text must appear again.
        click(messages, R.id.menu);
        awaitToast("操作成功,请刷新");
        ((TabLayout) messages.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ShadowToast.reset();
        click(messages, R.id.menu);
        awaitToast("操作成功,请刷新");
        await(() -> reload(messages) && !tip(notices, 1) && !tip(talks, 1));
        row(talks, 1).performClick();
        started(CommentListActivity.class);
    }

    static boolean tip(RecyclerView list, int position) {
        // A row counts as unread while its tip view is visible.
        return row(list, position).findViewById(R.id.tip).getVisibility() == View.VISIBLE;
    }

    static RecyclerView list(Activity a, int page) {
        // The fragment manager's order is taken as the page order; page 0 is the first fragment.
        Fragment f = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments().get(page);
        return f.getView().findViewById(R.id.swipe_target);
    }

    /** Pulls both message lists again unless they are still loading (the read requests go out unawaited). */
    static boolean reload(Activity a) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // Fragments whose view does not exist yet are skipped.
            if (f.getView() != null) ((SwipeToLoadLayout) f.getView().findViewById(R.id.swipeLayout)).setRefreshing(true);
        }
        // Idling the main looper runs the queued refresh work before the caller reads the tips.
        // The method always returns true, so it can lead an await condition and refresh again on
        // each check.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    @Test
    public void myFollowsAndFans() {
        String j = user("13900070010");
        String[] others = {"13900070011", "13900070012"};
        String[] codes = new String[2];
        for (int i = 0; i < 2; i++) {
            codes[i] = user(others[i]);
            // Each of the two new accounts follows the first account right after it is created, so
            // the first account gains two fans in creation order.
            call(r -> new FollowRequest().addFollow(j, r));
        }
        logIn("13900070010");
        for (String c : codes) call(r -> new FollowRequest().addFollow(c, r));

        FollowListActivity follows = open(FollowListActivity.class, new Intent());
        RecyclerView mine = list(follows, 0), fans = list(follows, 1);
        await(() -> count(mine) == 2 && count(fans) == 2);
        // Newest first: the account followed last is row 0 of follows, and the fan who followed
        // first is row 1 of fans.
        assertEquals("13900070012", text(row(mine, 0), R.id.name));
        assertEquals("13900070011", text(row(fans, 1), R.id.name));
        row(mine, 0).performClick();
        // Tapping a followed user opens InfoDynamicActivity with that user's code as targetCode.
        assertEquals(codes[1], started(InfoDynamicActivity.class).getStringExtra("targetCode"));
    }

    @Test
    public void myDynamicsListAndOpen() {
        logIn("13900070013");
        post("第一条动态");
        post("第二条动态");

        UserFeedListActivity feeds = open(UserFeedListActivity.class, new Intent());
        assertEquals("我的动态", text(feeds, R.id.title));
        RecyclerView list = list(feeds, 0);
        // Both posts must appear, and row 0 opens DynamicDetailActivity.
        await(() -> count(list) == 2);
        row(list, 0).performClick();
        started(DynamicDetailActivity.class);
    }
}
