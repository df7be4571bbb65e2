/*
 * Robolectric tests cover the lease tab of SMainActivity: browsing and filtering the invitation
 * square, accepting a demand with a quote, and the list of demands the user has accepted. lease
 * opens the main screen on tab 3, and list finds the squareRecycler inside a given page layout.
 * card loads further pages until a text appears, then returns the list row that holds it. inFlight
 * copies Volley's pending-request set through reflection, so a test can wait for loads it
 * triggered to finish before acting on the list.
 */
package com.ralrovo.smallpig;

import static com.ralrovo.smallpig.PublishJobsTest.fillContent;
import static com.ralrovo.smallpig.PublishJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.android.volley.RequestQueue;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.YWKitActivity;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.activity.LeaseFilterActivity;
import com.ralrovo.secondversion.activity.MakeMoneyContentActivity;
import com.ralrovo.secondversion.activity.MakeMoneyExperienceActivity;
import com.ralrovo.secondversion.activity.MakeMoneyPhotoActivity;
import com.ralrovo.smallpig.base.MyApp;
import com.ralrovo.smallpig.widget.InviteDialog;

import gao.ghqlibrary.network.NetVolley;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LeaseJobsTest extends AppTestCase {
    /**
     * card searches for these exact texts, so they must match the demand content in the test data.
     */
    static final String PHOTO = "需求描述：想拍一组毕业照", ENGLISH = "需求描述：想找人练英语口语，每周两次",
            DINNER = "需求描述：周末家庭聚餐，请一位会做家常菜的朋友";

    static SMainActivity lease() {
        // Tab position 3 selects the lease tab; lease itself does not log in, so each test sets
        // the account before calling it.
        return open(SMainActivity.class, new Intent().putExtra(SMainActivity.KEY_MAIN_TAB_POSITION, 3));
    }

    static RecyclerView list(SMainActivity main, int layoutId) {
        // The square page and the accepted-demands page each hold a squareRecycler, so the search
        // starts from the page layout to get the right one.
        return main.findViewById(layoutId).findViewById(R.id.squareRecycler);
    }

    /** The app's Volley requests not yet finished. Replies still queued when a test ends are dropped, so theirs never finish. */
    static Set<Object> inFlight() {
        try {
            // The fields are private: sNetVolley is read as a static with get(null), then its
            // queue, then that queue's current-request set. If any field is missing, the test
            // fails with an AssertionError.
            Field net = NetVolley.class.getDeclaredField("sNetVolley"), queue = NetVolley.class.getDeclaredField("mRequestQueue"),
                    current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            net.setAccessible(true);
            queue.setAccessible(true);
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(queue.get(net.get(null)));
            // Volley guards mCurrentRequests by locking the set itself, so the copy is taken under
            // that lock and no network thread changes it mid-copy.
            synchronized (requests) {
                return new HashSet<>(requests);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The card showing the text, loading further pages until it comes. */
    static View card(SMainActivity main, RecyclerView list, String text) {
        // There is no page limit: each pass lays the list out, searches it, and if the text is
        // missing loads one more page.
        while (true) {
            layout(list);
            View v = findText(list, text);
            // findText may return a view nested inside a row, so the loop climbs parents until the
            // list is the direct parent; callers then find accept inside that row.
            if (v != null) {
                while (v.getParent() != list) v = (View) v.getParent();
                return v;
            }
            // The count is captured before loading so that the wait below needs at least one new
            // row, not just a finished load.
            int shown = count(list);
            ((SwipeToLoadLayout) main.findViewById(R.id.swipeLayout)).setLoadingMore(true);
            await(() -> count(list) > shown);
        }
    }

    /** The invitation square, then 筛选 男. */
    @Test
    public void browseSquareAndFilter() {
        logIn("13900050041");
        // Requests still pending from earlier tests never finish, so they are recorded here and
        // excluded from the wait below.
        Set<Object> older = inFlight();
        SMainActivity main = lease();
        RecyclerView square = list(main, R.id.squareLayout);
        await(() -> count(square) > 0);
        // For this new user, every listed demand shows 应邀接单, whichever page it is on.
        for (String want : new String[]{PHOTO, ENGLISH, DINNER}) assertEquals("应邀接单", text(card(main, square, want), R.id.accept));

        // The square loads twice as it opens (refresh and tab selection); a late reply would overwrite the filtered one.
        await(() -> older.containsAll(inFlight()));
        tap(main.findViewById(R.id.filter));
        forResult(main, LeaseFilterActivity.class, filter -> {
            tap(row(filter.findViewById(R.id.genderRecycler), 0));
            click(filter, R.id.filter);
        });
        // The list is laid out first so findText sees the current rows; the filter has applied
        // once PHOTO is present and DINNER is gone.
        await(() -> {
            layout(square);
            return findText(square, PHOTO) != null && findText(square, DINNER) == null;
        });
        // ENGLISH can still be reached by paging, and DINNER stays absent after those extra pages
        // load.
        card(main, square, ENGLISH);
        assertNull(findText(square, DINNER));
    }

    /** 应邀接单 without a priced skill, then with one: confirm, quote, the requester's 2 IM messages, 已接单. */
    @Test
    public void acceptInvitationWithQuote() {
        // offer gives this user a priced 家常菜 skill, so the ENGLISH demand is refused for missing
        // service details and the DINNER demand proceeds.
        PublishJobsTest.offer("13900050051", "家常菜");
        SMainActivity main = lease();
        RecyclerView square = list(main, R.id.squareLayout);
        await(() -> count(square) > 0);

        tap(card(main, square, ENGLISH).findViewById(R.id.accept));
        await(() -> latestMessage().equals("服务资料不全，咱不能应聘，请完善资料后再去应聘。"));
        // The negative button closes the incomplete-profile prompt without opening the profile
        // screens that myAcceptedInvitations goes through.
        button(DialogInterface.BUTTON_NEGATIVE);

        tap(card(main, square, DINNER).findViewById(R.id.accept));
        await(() -> latestMessage().equals("确定要应邀家常菜需求么？"));
        button(DialogInterface.BUTTON_POSITIVE);
        InviteDialog invite = shown(InviteDialog.class);
        TextView price = invite.findViewById(R.id.price);
        // The quote field starts at 120 and is raised to 150, and 150 must appear in the
        // requester's first message.
        assertEquals("120", price.getText().toString());
        price.setText("150");
        tap(invite.findViewById(R.id.sure));
        awaitToast("添加应邀成功...");
        // The square reloads after the accept is recorded.
        await(() -> "已接单".equals(text(card(main, square, DINNER), R.id.accept)));
        View taken = card(main, square, DINNER);
        // Tapping a card that is already accepted only shows the 您已接单 toast.
        tap(taken.findViewById(R.id.accept));
        awaitToast("您已接单");

        YWIMCore mine = MyApp.sYWIMKit.getIMCore();
        // The first conversation in this user's list is taken to be with the requester, and its id
        // is used to open the requester's own IM core.
        String requester = mine.getConversationList().get(0).getConversationId();
        List<YWMessage> got = YWAPI.getIMKitInstance(requester, mine.getAppKey()).getIMCore()
                .createConversationIfNotExist(mine.getUserId()).getMessages();
        // The requester receives exactly two messages: first the quote at 150/小时, then the skill's
        // service content.
        assertEquals(2, got.size());
        assertEquals("您好！我对你的订单很感兴趣，我的报价是：150/小时。很高兴认识您，期待您的回复。", got.get(0).getContent());
        assertEquals("上门服务，准时守信", got.get(1).getContent());
    }

    /** A demand accepted after completing the skill from 去完善, then 我的应邀 and 沟通. */
    @Test
    public void myAcceptedInvitations() {
        logIn("13900050061");
        SMainActivity main = lease();
        RecyclerView square = list(main, R.id.squareLayout);
        await(() -> count(square) > 0);
        for (String want : new String[]{PHOTO, ENGLISH}) {
            // For each demand: the positive button takes 去完善, the content screen is filled, the
            // experience screen is cancelled, and publish on the photo screen completes the skill
            // and records the accept.
            tap(card(main, square, want).findViewById(R.id.accept));
            await(() -> latestMessage().startsWith("服务资料不全"));
            button(DialogInterface.BUTTON_POSITIVE);
            fillContent(next(MakeMoneyContentActivity.class));
            button(DialogInterface.BUTTON_NEGATIVE);
            click(next(MakeMoneyExperienceActivity.class), R.id.cancel);
            click(next(MakeMoneyPhotoActivity.class), R.id.publish);
            awaitToast("发布成功");
            // After publishing, the app asks to reopen SMainActivity on the lease tab, position 3.
            assertEquals(3, nextIntent().getIntExtra(SMainActivity.KEY_MAIN_TAB_POSITION, -1));
            await(() -> "已接单".equals(text(card(main, square, want), R.id.accept)));
        }

        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 shows mySquareLayout, which must hold exactly the two demands accepted above.
        RecyclerView mine = list(main, R.id.mySquareLayout);
        await(() -> count(mine) == 2);
        card(main, mine, ENGLISH);
        View first = card(main, mine, PHOTO);
        // Accepted demands show 沟通 instead of an accept label, and tapping it opens the IM chat
        // screen.
        assertEquals("沟通", text(first, R.id.accept));
        tap(first.findViewById(R.id.accept));
        started(YWKitActivity.class);
    }
}
