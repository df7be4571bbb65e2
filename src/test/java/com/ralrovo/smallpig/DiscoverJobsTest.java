package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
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
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.request.FeedRequest;
import com.ralrovo.smallpig.widget.ProjectSkillDialog;
import com.ralrovo.smallpig.widget.ProjectSubmitSuccessDialog;
import com.stone.card.library.CardSlidePanel;
import com.sunfusheng.marqueeview.MarqueeView;

import gao.ghqlibrary.adapter.NormalLoopPagerAdapter;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/** Jobs 34-40: the Discover tab (dynamics, near-by people, quotation) and the wallet recharge. */
public class DiscoverJobsTest extends AppTestCase {

    /** Lays the list's window out and returns the row at this position. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Discover tab of the main screen, with the host's GPS at West Lake, Hangzhou. */
    static SMainActivity discover() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.26);
        here.setLongitude(120.15);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SMainActivity.class).putExtra(SMainActivity.KEY_MAIN_TAB_POSITION, 1);
        return Robolectric.buildActivity(SMainActivity.class, intent).setup().get();
    }

    /** Taps the feed card of the named author on the Discover tab; returns the detail screen it started. */
    static Intent openCardOf(String name) {
        SMainActivity main = discover();
        RecyclerView feed = main.findViewById(R.id.recommendRecycler);
        await(() -> feed.getAdapter().getItemCount() > 0);
        int i = 0;
        while (!text(item(feed, i), R.id.name).equals(name)) {
            int seen = ++i;
            if (seen == feed.getAdapter().getItemCount()) {
                ((SwipeToLoadLayout) main.findViewById(R.id.swipeLayout)).setLoadingMore(true);
                await(() -> feed.getAdapter().getItemCount() > seen);
            }
        }
        tap(item(feed, i));
        Intent detail = nextIntent();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    /** Posts a text dynamic of the logged-in user through the app's own request. */
    static void post(String text) {
        HashMap<String, Object> content = new HashMap<>(), map = new HashMap<>();
        content.put("content", text);
        content.put("imgs", new ArrayList<String>());
        map.put("content", content);
        map.put("promulgator", AppGlobalHelper.getInstance().getUserCode());
        map.put("receiver", FeedRequest.TYPE_ALL);
        BaseData[] reply = {null};
        new FeedRequest().addFeed(map, new IGsonResponse<BaseData>() {
            public void onSuccess(BaseData model, ArrayList<BaseData> list, String json) { reply[0] = model; }
            public void onError(String message) { }
        });
        await(() -> reply[0] != null);
        assertTrue(reply[0].isSuccess());
    }

    /** Job 34: banners, tags, marquee and the feed near the host's location fix; load more and refresh; banner and card taps. */
    @Test
    public void browsesDynamicsFeed() {
        logIn("13900060001");
        for (int i = 1; i <= 5; i++) post("第" + i + "条动态");
        SMainActivity main = discover();
        RecyclerView feed = main.findViewById(R.id.recommendRecycler);
        RecyclerView tags = main.findViewById(R.id.menuRecycler);
        MarqueeView marquee = main.findViewById(R.id.marqueeView);
        await(() -> feed.getAdapter().getItemCount() == 8 && tags.getAdapter() != null && marquee.getChildCount() > 0);
        assertEquals(30.26, AppConfig.sLat, 1e-6);
        assertEquals("全部", text(item(tags, tags.getAdapter().getItemCount() - 1), R.id.title));
        Set<String> newest = new HashSet<>();
        for (int i = 0; i < 5; i++) newest.add(text(item(feed, i), R.id.name) + text(item(feed, i), R.id.description));
        assertEquals(new HashSet<>(Arrays.asList("13900060001第1条动态", "13900060001第2条动态", "13900060001第3条动态", "13900060001第4条动态", "13900060001第5条动态")), newest);

        SwipeToLoadLayout swipe = main.findViewById(R.id.swipeLayout);
        swipe.setLoadingMore(true);
        await(() -> feed.getAdapter().getItemCount() > 8);
        swipe.setRefreshing(true);
        await(() -> feed.getAdapter().getItemCount() == 8);

        ViewPager banners = main.findViewById(R.id.default_banner_viewPager);
        assertEquals(2, ((NormalLoopPagerAdapter) banners.getAdapter()).getRealCount());
        for (int i = 0; i < banners.getChildCount(); i++) tap(banners.getChildAt(i));
        assertTrue(nextIntent().getStringExtra("url").endsWith("/web/adv.html"));

        tap(item(feed, 0));
        Intent detail = nextIntent();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("belongMe", false));
    }

    /** Job 35: the detail of a dynamic; praise, a comment through the editor (empty first), WeChat and Weibo shares. */
    @Test
    public void praisesCommentsAndSharesDynamic() {
        logIn("13900060002");
        ActivityController<DynamicDetailActivity> c = Robolectric.buildActivity(DynamicDetailActivity.class, openCardOf("小雨")).setup();
        DynamicDetailActivity detail = c.get();
        await(() -> text(detail, R.id.name).equals("小雨"));
        assertEquals("周末西湖边拍了一组，阳光正好", text(detail, R.id.container));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.imageRecycler)).getAdapter().getItemCount());
        RecyclerView comments = detail.findViewById(R.id.commentRecycler);
        int before = comments.getAdapter().getItemCount();
        int hearts = Integer.parseInt(text(detail, R.id.heartCount));

        click(detail, R.id.heartLayout);
        awaitToast("点赞成功");
        assertEquals("" + (hearts + 1), text(detail, R.id.praiseCount));

        click(detail, R.id.commentCount);
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class, edit.intent).setup().get();
        click(editor, R.id.submit);
        awaitToast("提交内容不能为空...");
        type(editor, R.id.edit, "光线真好");
        click(editor, R.id.submit);
        shadowOf(detail).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        awaitToast("发表评论成功");
        await(() -> comments.getAdapter().getItemCount() == before + 1);
        assertEquals("光线真好", text(item(comments, 0), R.id.container));
        assertEquals("林老师", text(item(comments, before), R.id.name));

        click(detail, R.id.share);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.weChatFriend));
        awaitToast("请确保您的手机已经安装了微信APP...");
        click(detail, R.id.share);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.weBo));
        c.newIntent(nextIntent());
        awaitToast("分享失败");
    }

    /** Job 36: reply to a comment (empty first), reply again, not to oneself, and praise it. */
    @Test
    public void repliesToAndPraisesComment() {
        logIn("13900060003");
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, openCardOf("大鹏")).setup().get();
        RecyclerView comments = detail.findViewById(R.id.commentRecycler);
        await(() -> comments.getAdapter().getItemCount() > 0);
        int row = 0;
        while (!text(item(comments, row), R.id.container).equals("想听！")) row++;
        tap(item(comments, row).findViewById(R.id.reply));
        DynamicReplyActivity reply = next(DynamicReplyActivity.class);
        await(() -> text(reply, R.id.name).equals("糖糖"));

        click(reply, R.id.submitBtn);
        awaitToast("请输入回复内容...");
        type(reply, R.id.edit, "我也想听");
        click(reply, R.id.submitBtn);
        await(() -> text(reply, R.id.replyCount).equals("回复（1）"));
        click(reply, R.id.commentLayout);
        type(reply, R.id.edit, "什么时候发");
        click(reply, R.id.submitBtn);
        await(() -> text(reply, R.id.replyCount).equals("回复（2）"));
        RecyclerView replies = reply.findViewById(R.id.commentRecycler);
        assertEquals(2, replies.getAdapter().getItemCount());
        assertEquals("我也想听", text(item(replies, 0), R.id.content));

        tap(item(replies, 0).findViewById(R.id.commentLayout));
        awaitToast("无法回复自己...");
        click(reply, R.id.praiseLayout);
        awaitToast("点赞成功");
        await(() -> text(reply, R.id.heartCount).equals("1"));
    }

    /** Taps a row of the ⋯ pop-up menu of this screen. */
    static void menu(Activity a, int row) {
        click(a, R.id.menu);
        tap(item(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_menu), row));
    }

    /** Job 37: my dynamic from 我的动态: set private (another user can no longer open it), then delete it. */
    @Test
    public void setsOwnDynamicPrivateThenDeletesIt() {
        logIn("13900060004");
        post("只给自己看");
        UserFeedListActivity mine = Robolectric.buildActivity(UserFeedListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() == 1);
        tap(item(list, 0));
        Intent open = nextIntent();
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        await(() -> text(detail, R.id.container).equals("只给自己看"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.menu).getVisibility());
        menu(detail, 0);

        logIn("13900060005");
        DynamicDetailActivity.launchThis(open.getStringExtra("feedCode"), false, detail);
        next(DynamicDetailActivity.class);
        awaitToast("该动态不可见");

        logIn("13900060004");
        menu(detail, 1);
        awaitToast("删除成功，请从新刷新页面...");
        assertTrue(detail.isFinishing());
    }

    /** Swipes the top card of the deck to the right, as a finger would. */
    static void swipeRight(CardSlidePanel deck) {
        View top = deck.getChildAt(deck.getChildCount() - 1);
        float x = top.getLeft() + top.getWidth() / 4f, y = top.getTop() + top.getHeight() / 2f, w = deck.getWidth();
        float[] xs = {x, x + w / 10, x + w / 2, x + w / 2};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) deck.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, actions[i], xs[i], y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static String topCard(CardSlidePanel deck) {
        View top = deck.getChildAt(deck.getChildCount() - 1);
        return top.getVisibility() == View.VISIBLE ? text(top, R.id.name) : "";
    }

    /** Job 38: the near-by cards, the filter (an empty age choice first) saved and reloaded, follow by swiping right until 没有更多了. */
    @Test
    public void filtersAndFollowsNearbyPeople() {
        logIn("13900060006");
        SMainActivity main = discover();
        click(main, R.id.near);
        CardSlidePanel deck = main.findViewById(R.id.cardPanel);
        await(() -> !topCard(deck).isEmpty());
        tap(deck.getChildAt(deck.getChildCount() - 1));
        assertEquals(InfoDynamicActivity.class.getName(), nextIntent().getComponent().getClassName());

        click(main, R.id.messageLayout);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        FilterNearActivity filter = Robolectric.buildActivity(FilterNearActivity.class, started.intent).setup().get();
        tap(item(filter.findViewById(R.id.menuList), 0));
        Dialog ages = ShadowDialog.getLatestDialog();
        tap(ages.findViewById(R.id.finish));
        awaitToast("请至少选择一个年龄");
        tap(item(ages.findViewById(R.id.skillRecycler), 1));
        tap(ages.findViewById(R.id.finish));
        assertEquals("25-35", text(item(filter.findViewById(R.id.menuList), 0), R.id.subMenu));
        click(filter, R.id.woman);
        click(filter, R.id.btn);
        await(filter::isFinishing);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);

        TextView more = ((View) deck.getParent()).findViewById(R.id.description);
        await(() -> topCard(deck).equals("糖糖") && deck.getChildAt(0).getVisibility() == View.GONE);
        swipeRight(deck);
        assertEquals("小雨", topCard(deck));
        assertEquals(View.GONE, more.getVisibility());
        swipeRight(deck);
        assertEquals("", topCard(deck));
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("没有更多了", more.getText().toString());

        FollowListActivity follows = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        RecyclerView followed = follows.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target);
        await(() -> followed.getAdapter().getItemCount() == 2);
        assertEquals("小雨", text(item(followed, 0), R.id.name));
        assertEquals("糖糖", text(item(followed, 1), R.id.name));
    }

    /** Job 39: recharge: no amount goes to the server as 0; 100 by Alipay answers unpaid (支付失败), WeChat gets its PayReq; the balance stays. */
    @Test
    public void rechargeStaysUnpaid() {
        logIn("13900060007");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        await(() -> text(wallet, R.id.price).equals("0.00"));
        click(wallet, R.id.gotoPay);
        RechargeActivity recharge = next(RechargeActivity.class);
        RecyclerView amounts = recharge.findViewById(R.id.recyclerView);
        await(() -> amounts.getAdapter().getItemCount() == 5);
        assertEquals("其他金额", text(item(amounts, 4), R.id.rechargeFee));
        click(recharge, R.id.recharge);
        awaitToast("请输入正确的充值金额");

        tap(item(amounts, 1));
        assertEquals("100.0元", text(recharge, R.id.money));
        click(recharge, R.id.recharge);
        awaitToast("支付失败");
        assertFalse(recharge.isFinishing());
        click(recharge, R.id.wechatLayout);
        click(recharge, R.id.recharge);

        MyWalletActivity again = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        await(() -> text(again, R.id.price).equals("0.00"));
        click(again, R.id.depositLayout);
        Activity details = next(RechargeDetailsActivity.class);
        RecyclerView orders = details.findViewById(R.id.recyclerView);
        await(() -> orders.getAdapter().getItemCount() == 2);
        assertEquals("微信充值（待支付）", text(item(orders, 0), R.id.title));
        assertEquals("支付宝充值（待支付）", text(item(orders, 1), R.id.title));
    }

    /** Job 40: a quotation from the project sub-tab, each missing field first; the success dialog names the category's price. */
    @Test
    public void asksForQuotation() {
        logIn("13900060008");
        SMainActivity main = discover();
        click(main, R.id.project);
        View form = (View) main.findViewById(R.id.phone).getParent();
        tap(form.findViewById(R.id.button));
        awaitToast("类目不能为空");
        Dialog[] shown = {null};
        await(() -> {
            tap(form.findViewById(R.id.type));
            return (shown[0] = ShadowDialog.getLatestDialog()) instanceof ProjectSkillDialog;
        });
        tap(item(shown[0].findViewById(R.id.recycler1), 1));
        tap(shown[0].findViewById(R.id.sure));
        awaitToast("请选择具体的二级类目");
        tap(item(shown[0].findViewById(R.id.recycler2), 0));
        tap(shown[0].findViewById(R.id.sure));
        assertEquals("生活服务 - 家政保洁", text(form, R.id.type));

        tap(form.findViewById(R.id.button));
        awaitToast("城市不能为空");
        tap(form.findViewById(R.id.city));
        Dialog city = ShadowDialog.getLatestDialog();
        tap(item(city.findViewById(R.id.recycler1), 0));
        tap(item(city.findViewById(R.id.recycler2), 0));
        tap(city.findViewById(R.id.sure));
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
        assertEquals("恭喜您获得我们的最优惠报价80元，我们将尽快与您联系！", text(ShadowDialog.getLatestDialog().findViewById(R.id.content), R.id.content));
    }
}
