/*
 * Drives the Discover tab of the main screen and the wallet through Robolectric: the feed, a
 * dynamic's detail with praise, comments and replies, privacy and deletion of one's own dynamic,
 * the near-by card deck with its filter, a quotation request, and an unpaid recharge. discover
 * sets a GPS fix before opening the tab, and openCardOf builds on it to find one author's card,
 * asking for more pages while needed. swipeRight and topCard drive and read the card deck. Each
 * test first logs in as its own phone number.
 */
package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.activity.CommentEditActivity;
import com.ralrovo.secondversion.activity.MyWalletActivity;
import com.ralrovo.secondversion.activity.RechargeActivity;
import com.ralrovo.secondversion.activity.RechargeDetailsActivity;
import com.ralrovo.smallpig.activities.feed.UserFeedListActivity;
import com.ralrovo.smallpig.activities.follow.FollowListActivity;
import com.ralrovo.smallpig.activities.home.DynamicDetailActivity;
import com.ralrovo.smallpig.activities.home.DynamicReplyActivity;
import com.ralrovo.smallpig.activities.home.FilterNearActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.widget.ProjectSkillDialog;
import com.ralrovo.smallpig.widget.ProjectSubmitSuccessDialog;
import com.stone.card.library.CardSlidePanel;
import com.sunfusheng.marqueeview.MarqueeView;

import gao.ghqlibrary.adapter.NormalLoopPagerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The Discover tab (dynamics, near-by people, quotation) and the wallet recharge. */
public class DiscoverJobsTest extends AppTestCase {

    /** The Discover tab of the main screen, with the host's GPS at West Lake, Hangzhou. */
    static SMainActivity discover() {
        // The fix is set before the activity opens so the feed is loaded for this location;
        // browsesDynamicsFeed checks that it reached AppConfig.sLat.
        gpsAt(30.26, 120.15);
        return open(SMainActivity.class, new Intent().putExtra(SMainActivity.KEY_MAIN_TAB_POSITION, 1));
    }

    /** Taps the feed card of the named author on the Discover tab; returns the detail screen it started. */
    static Intent openCardOf(String name) {
        SMainActivity main = discover();
        RecyclerView feed = main.findViewById(R.id.recommendRecycler);
        await(() -> count(feed) > 0);
        // Rows are walked in order; when the index reaches the loaded count, load-more is
        // triggered and the wait lasts until the count grows. Example: with 8 rows and the author
        // at row 10, i reaches 8, another page loads, and the loop stops at 10.
        int i = 0;
        while (!text(row(feed, i), R.id.name).equals(name)) {
            // seen is a fresh copy of the incremented index, because the lambda below may only
            // capture effectively final values.
            int seen = ++i;
            if (seen == count(feed)) {
                ((SwipeToLoadLayout) main.findViewById(R.id.swipeLayout)).setLoadingMore(true);
                await(() -> count(feed) > seen);
            }
        }
        tap(row(feed, i));
        return started(DynamicDetailActivity.class);
    }

    /** Banners, tags, marquee and the feed near the host's location fix; load more and refresh; banner and card taps. */
    @Test
    public void browsesDynamicsFeed() {
        logIn("13900060001");
        // Five posts by this user are the newest dynamics, so they fill the first five rows.
        for (int i = 1; i <= 5; i++) post("第" + i + "条动态");
        SMainActivity main = discover();
        RecyclerView feed = main.findViewById(R.id.recommendRecycler);
        RecyclerView tags = main.findViewById(R.id.menuRecycler);
        MarqueeView marquee = main.findViewById(R.id.marqueeView);
        // The first page is 8 rows, the five new posts and three others; the wait also covers the
        // tags and the marquee, which load on their own.
        await(() -> count(feed) == 8 && tags.getAdapter() != null && marquee.getChildCount() > 0);
        assertEquals(30.26, AppConfig.sLat, 1e-6);
        assertEquals("全部", text(row(tags, count(tags) - 1), R.id.title));
        Set<String> newest = new HashSet<>();
        // Name and description are joined and compared as a set, so the five newest rows may come
        // in any order among themselves.
        for (int i = 0; i < 5; i++) newest.add(text(row(feed, i), R.id.name) + text(row(feed, i), R.id.description));
        assertEquals(new HashSet<>(Arrays.asList("13900060001第1条动态", "13900060001第2条动态", "13900060001第3条动态", "13900060001第4条动态", "13900060001第5条动态")), newest);

        SwipeToLoadLayout swipe = main.findViewById(R.id.swipeLayout);
        // Load-more must add rows past the first page, and a refresh must bring the feed back to
        // exactly 8.
        swipe.setLoadingMore(true);
        await(() -> count(feed) > 8);
        swipe.setRefreshing(true);
        await(() -> count(feed) == 8);

        ViewPager banners = main.findViewById(R.id.default_banner_viewPager);
        // getRealCount gives the two real banners while the pager's children may be more, so every
        // child is tapped and only the last started intent is checked.
        assertEquals(2, ((NormalLoopPagerAdapter) banners.getAdapter()).getRealCount());
        for (int i = 0; i < banners.getChildCount(); i++) tap(banners.getChildAt(i));
        assertTrue(nextIntent().getStringExtra("url").endsWith("/web/adv.html"));

        tap(row(feed, 0));
        // Row 0 is this user's own post, so its detail is started with belongMe true.
        assertTrue(started(DynamicDetailActivity.class).getBooleanExtra("belongMe", false));
    }

    /** The detail of a dynamic; praise, a comment through the editor (empty first); its share is in ShareJobsTest. */
    @Test
    public void praisesAndCommentsOnDynamic() {
        logIn("13900060002");
        DynamicDetailActivity detail = open(DynamicDetailActivity.class, openCardOf("小雨"));
        await(() -> text(detail, R.id.name).equals("小雨"));
        assertEquals("周末西湖边拍了一组，阳光正好", text(detail, R.id.container));
        assertEquals(2, count(detail.findViewById(R.id.imageRecycler)));
        RecyclerView comments = detail.findViewById(R.id.commentRecycler);
        // Comment and heart counts are read first so the assertions work from whatever the fixture
        // already holds.
        int before = count(comments);
        int hearts = Integer.parseInt(text(detail, R.id.heartCount));

        click(detail, R.id.heartLayout);
        awaitToast("点赞成功");
        // The praise count must be the old heart count plus one: 3 hearts before gives "4".
        assertEquals("" + (hearts + 1), text(detail, R.id.praiseCount));

        click(detail, R.id.commentCount);
        // The editor runs inside forResult so its result returns to the detail screen; an empty
        // submit comes first to check the empty-content toast.
        forResult(detail, CommentEditActivity.class, editor -> {
            click(editor, R.id.submit);
            awaitToast("提交内容不能为空...");
            type(editor, R.id.edit, "光线真好");
            click(editor, R.id.submit);
        });
        awaitToast("发表评论成功");
        await(() -> count(comments) == before + 1);
        // The new comment is row 0, so the row at the old count is now the last of the earlier
        // comments.
        assertEquals("光线真好", text(row(comments, 0), R.id.container));
        assertEquals("林老师", text(row(comments, before), R.id.name));
    }

    /** Reply to a comment (empty first), reply again, not to oneself, and praise it. */
    @Test
    public void repliesToAndPraisesComment() {
        logIn("13900060003");
        DynamicDetailActivity detail = open(DynamicDetailActivity.class, openCardOf("大鹏"));
        RecyclerView comments = detail.findViewById(R.id.commentRecycler);
        await(() -> count(comments) > 0);
        // The comment is found by its text rather than by index, so the fixture's order does not
        // matter.
        tap(row(comments, position(comments, R.id.container, "想听！")).findViewById(R.id.reply));
        DynamicReplyActivity reply = next(DynamicReplyActivity.class);
        await(() -> text(reply, R.id.name).equals("糖糖"));

        click(reply, R.id.submitBtn);
        awaitToast("请输入回复内容...");
        type(reply, R.id.edit, "我也想听");
        click(reply, R.id.submitBtn);
        // Waiting on the reply count tells that the submit finished before the next step.
        await(() -> text(reply, R.id.replyCount).equals("回复（1）"));
        // Tapping the comment layout aims the input at the comment again before the second reply.
        click(reply, R.id.commentLayout);
        type(reply, R.id.edit, "什么时候发");
        click(reply, R.id.submitBtn);
        await(() -> text(reply, R.id.replyCount).equals("回复（2）"));
        RecyclerView replies = reply.findViewById(R.id.commentRecycler);
        assertEquals(2, count(replies));
        assertEquals("我也想听", text(row(replies, 0), R.id.content));

        // The first reply is this user's own, so tapping it must be refused with the
        // cannot-reply-to-self toast.
        tap(row(replies, 0).findViewById(R.id.commentLayout));
        awaitToast("无法回复自己...");
        click(reply, R.id.praiseLayout);
        awaitToast("点赞成功");
        await(() -> text(reply, R.id.heartCount).equals("1"));
    }

    /** My dynamic from 我的动态: set private (another user can no longer open it), then delete it. */
    @Test
    public void setsOwnDynamicPrivateThenDeletesIt() {
        logIn("13900060004");
        post("只给自己看");
        RecyclerView list = open(UserFeedListActivity.class, new Intent()).findViewById(R.id.swipe_target);
        await(() -> count(list) == 1);
        tap(row(list, 0));
        // The started intent is kept because its feedCode is reused to open the same dynamic as
        // another user.
        Intent open = nextIntent();
        DynamicDetailActivity detail = open(DynamicDetailActivity.class, open);
        await(() -> text(detail, R.id.container).equals("只给自己看"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.menu).getVisibility());
        menu(detail, R.id.menu, "设为私密");

        logIn("13900060005");
        // Another user opens the same feedCode with belongMe false, and the detail must report it
        // as not visible.
        DynamicDetailActivity.launchThis(open.getStringExtra("feedCode"), false, detail);
        next(DynamicDetailActivity.class);
        awaitToast("该动态不可见");

        // Logging back in as the owner lets the still-open detail delete the dynamic, after which
        // it finishes.
        logIn("13900060004");
        menu(detail, R.id.menu, "删除动态");
        awaitToast("删除成功，请从新刷新页面...");
        assertTrue(detail.isFinishing());
    }

    /** Swipes the top card of the deck to the right, as a finger would. */
    static void swipeRight(CardSlidePanel deck) {
        View top = deck.getChildAt(deck.getChildCount() - 1);
        // The finger goes down a quarter of the way into the top card at its vertical middle, w
        // being the deck width. Example: a 1000-wide deck with the card from 0 to 800 gives down
        // at 200, a move to 300, a move to 700, and the lift at 700.
        float x = top.getLeft() + top.getWidth() / 4f, y = top.getTop() + top.getHeight() / 2f, w = deck.getWidth();
        float[] xs = {x, x + w / 10, x + w / 2, x + w / 2};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Event times are 20 ms apart, which gives the moves a speed; the looper is then idled 500
        // ms so the card's exit and the next card's setup can finish.
        for (int i = 0; i < 4; i++) deck.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, actions[i], xs[i], y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static String topCard(CardSlidePanel deck) {
        // The last child is the top of the deck; a hidden top card means none is left, reported as
        // an empty name.
        View top = deck.getChildAt(deck.getChildCount() - 1);
        return top.getVisibility() == View.VISIBLE ? text(top, R.id.name) : "";
    }

    /** The near-by cards, the filter (an empty age choice first) saved and reloaded, follow by swiping right until 没有更多了. */
    @Test
    public void filtersAndFollowsNearbyPeople() {
        logIn("13900060006");
        SMainActivity main = discover();
        click(main, R.id.near);
        CardSlidePanel deck = main.findViewById(R.id.cardPanel);
        await(() -> !topCard(deck).isEmpty());
        tap(deck.getChildAt(deck.getChildCount() - 1));
        started(InfoDynamicActivity.class);

        click(main, R.id.messageLayout);
        forResult(main, FilterNearActivity.class, filter -> {
            // Row 0 of the filter menu is the age choice; finishing with nothing picked must be
            // refused, and row 1 of the list then shows as 25-35.
            tap(row(filter.findViewById(R.id.menuList), 0));
            Dialog ages = ShadowDialog.getLatestDialog();
            tap(ages.findViewById(R.id.finish));
            awaitToast("请至少选择一个年龄");
            tap(row(ages.findViewById(R.id.skillRecycler), 1));
            tap(ages.findViewById(R.id.finish));
            assertEquals("25-35", text(row(filter.findViewById(R.id.menuList), 0), R.id.subMenu));
            click(filter, R.id.woman);
            click(filter, R.id.btn);
        });

        TextView more = ((View) deck.getParent()).findViewById(R.id.description);
        // After filtering, the expected person must be on top and the deck's first child hidden.
        await(() -> topCard(deck).equals("糖糖") && deck.getChildAt(0).getVisibility() == View.GONE);
        // Each right swipe follows the top person; after two, no card is visible and the no-more
        // text appears.
        swipeRight(deck);
        assertEquals("小雨", topCard(deck));
        assertEquals(View.GONE, more.getVisibility());
        swipeRight(deck);
        assertEquals("", topCard(deck));
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("没有更多了", more.getText().toString());

        // The follow screen's first list must hold the two swiped people.
        RecyclerView followed = MineJobsTest.list(open(FollowListActivity.class, new Intent()), 0);
        await(() -> count(followed) == 2);
        assertEquals("小雨", text(row(followed, 0), R.id.name));
        assertEquals("糖糖", text(row(followed, 1), R.id.name));
    }

    /** Recharge: no amount is refused (请选择充值金额); 100 by Alipay answers unpaid (支付失败), WeChat gets its PayReq; the balance stays. */
    @Test
    public void rechargeStaysUnpaid() {
        logIn("13900060007");
        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent());
        // The balance starts at 0.00 and must still be 0.00 after both attempts, since neither
        // payment completes.
        await(() -> text(wallet, R.id.price).equals("0.00"));
        click(wallet, R.id.gotoPay);
        RechargeActivity recharge = next(RechargeActivity.class);
        RecyclerView amounts = recharge.findViewById(R.id.recyclerView);
        await(() -> count(amounts) == 5);
        assertEquals("其他金额", text(row(amounts, 4), R.id.rechargeFee));
        click(recharge, R.id.recharge);
        awaitToast("请选择充值金额");

        // Row 1 is the 100 amount, which the summary shows as 100.0元.
        tap(row(amounts, 1));
        assertEquals("100.0元", text(recharge, R.id.money));
        click(recharge, R.id.recharge);
        awaitToast("支付失败");
        assertFalse(recharge.isFinishing());
        // Switching the pay method and submitting again adds a second pending order; nothing is
        // asserted about that screen.
        click(recharge, R.id.wechatLayout);
        click(recharge, R.id.recharge);

        MyWalletActivity again = open(MyWalletActivity.class, new Intent());
        await(() -> text(again, R.id.price).equals("0.00"));
        click(again, R.id.depositLayout);
        Activity details = next(RechargeDetailsActivity.class);
        RecyclerView orders = details.findViewById(R.id.recyclerView);
        // Both attempts are listed as pending orders, the second one first.
        await(() -> count(orders) == 2);
        assertEquals("微信充值（待支付）", text(row(orders, 0), R.id.title));
        assertEquals("支付宝充值（待支付）", text(row(orders, 1), R.id.title));
    }

    /** A quotation from the project sub-tab, each missing field first; the success dialog names the category's price. */
    @Test
    public void asksForQuotation() {
        logIn("13900060008");
        SMainActivity main = discover();
        click(main, R.id.project);
        View form = (View) main.findViewById(R.id.phone).getParent();
        tap(form.findViewById(R.id.button));
        awaitToast("类目不能为空");
        // A one-element array lets the lambda keep the dialog; the tap is repeated inside the wait
        // until the latest dialog is the skill dialog.
        Dialog[] shown = {null};
        await(() -> {
            tap(form.findViewById(R.id.type));
            return (shown[0] = ShadowDialog.getLatestDialog()) instanceof ProjectSkillDialog;
        });
        // A first-level category alone must be refused until a second-level item is also chosen.
        tap(row(shown[0].findViewById(R.id.recycler1), 1));
        tap(shown[0].findViewById(R.id.sure));
        awaitToast("请选择具体的二级类目");
        tap(row(shown[0].findViewById(R.id.recycler2), 0));
        tap(shown[0].findViewById(R.id.sure));
        assertEquals("生活服务 - 家政保洁", text(form, R.id.type));

        tap(form.findViewById(R.id.button));
        awaitToast("城市不能为空");
        tap(form.findViewById(R.id.city));
        Dialog city = ShadowDialog.getLatestDialog();
        tap(row(city.findViewById(R.id.recycler1), 0));
        tap(row(city.findViewById(R.id.recycler2), 0));
        tap(city.findViewById(R.id.sure));
        // Any chosen city replaces the placeholder, so only the change is checked.
        assertFalse(text(form, R.id.city).equals("所在城市"));

        ((TextView) form.findViewById(R.id.phone)).setText("1390006");
        tap(form.findViewById(R.id.button));
        awaitToast("请输入正确的手机号");
        ((TextView) form.findViewById(R.id.phone)).setText("13900060008");
        tap(form.findViewById(R.id.button));
        awaitToast("姓名不能为空");
        ((TextView) form.findViewById(R.id.name)).setText("王先生");
        tap(form.findViewById(R.id.button));
        await(() -> ShadowDialog.getLatestDialog() instanceof ProjectSubmitSuccessDialog);
        // The success dialog quotes the price that goes with the chosen category.
        assertEquals("恭喜您获得我们的最优惠报价80元，我们将尽快与您联系！", text(ShadowDialog.getLatestDialog().findViewById(R.id.content), R.id.content));
    }
}
