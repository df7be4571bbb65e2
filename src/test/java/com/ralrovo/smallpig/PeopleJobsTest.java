/*
 * Exercises what one user can do to another: praising, following, reporting and reviewing a skill,
 * reached through search results, category cards and profile pages. The static helpers chain
 * together. search opens the search list with a keyword, list waits for rows, and profile taps the
 * first result and waits for the praise count to fill in. Each test creates the users it needs by
 * phone number before opening screens. It then checks labels, toasts and IM conversation contents
 * rather than internal state.
 */
package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;

import com.alibaba.mobileim.YWAPI;
import com.ralrovo.secondversion.activity.CategoryListActivity;
import com.ralrovo.secondversion.activity.CommentEditActivity;
import com.ralrovo.secondversion.activity.SkillCommentListActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.activities.selection.SearchListActivity;
import com.ralrovo.smallpig.base.MyApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PeopleJobsTest extends AppTestCase {

    /**
     * The greeting that following someone is expected to send, compared with the latest content of
     * the target's IM conversation.
     */
    static final String HI = "你好，很高兴认识你。";

    /**
     * Reads the newest message text of the owner's first conversation from the IM core; get(0)
     * throws if the owner has no conversation yet.
     */
    static String latestIm(String owner) {
        return YWAPI.getIMKitInstance(owner, "").getIMCore().getConversationList().get(0).getLatestContent();
    }

    /**
     * Looks up the RecyclerView and waits until it has at least one row, so callers can index row
     * 0 straight away.
     */
    static RecyclerView list(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        await(() -> count(r) > 0);
        return r;
    }

    /**
     * The keyword travels in a Bundle under the "keyword" key, which is the only extra
     * SearchListActivity gets here.
     */
    static SearchListActivity search(String keyword) {
        Bundle b = new Bundle();
        b.putString("keyword", keyword);
        return open(SearchListActivity.class, new Intent().putExtras(b));
    }

    /** Opens the profile from the first search result, as a user does. */
    static InfoDynamicActivity profile(String keyword) {
        // Waits for the search results, taps the first row and takes the InfoDynamicActivity that
        // the tap starts.
        tap(row(list(search(keyword), R.id.swipe_target), 0));
        InfoDynamicActivity p = next(InfoDynamicActivity.class);
        // The praise count stays empty until the profile data has arrived, so non-empty text marks
        // the page as loaded.
        await(() -> !text(p, R.id.praiseCount).isEmpty());
        return p;
    }

    @Test
    public void praiseAndFollowOnProfile() {
        // The returned value serves as the IM owner in latestIm, so the first number is the
        // profile's owner and the one whose conversation is checked.
        String target = user("13900040001");
        user("13900040002");
        InfoDynamicActivity p = profile("13900040001");
        // Praise toggles: one click raises the count from 0 to 1 and a second brings it back to 0,
        // each awaited because the text changes only after the request returns.
        assertEquals("0", text(p, R.id.praiseCount));
        click(p, R.id.praiseLayout);
        await(() -> text(p, R.id.praiseCount).equals("1"));
        click(p, R.id.praiseLayout);
        await(() -> text(p, R.id.praiseCount).equals("0"));

        // Following shows a toast, relabels the button and sends HI into the target's
        // conversation.
        click(p, R.id.care);
        awaitToast("关注成功");
        await(() -> text(p, R.id.care).equals("已关注"));
        assertEquals(HI, latestIm(target));
        // A freshly opened profile must show the follow state from the server, and the target
        // still has exactly one message, so reopening sends no second greeting.
        InfoDynamicActivity again = profile("13900040001");
        await(() -> text(again, R.id.care).equals("已关注"));
        assertEquals(1, YWAPI.getIMKitInstance(target, "").getIMCore().getConversationList().get(0).getMessages().size());
        click(again, R.id.commentLayout);
        // Clicking the comment area on this profile must start no activity.
        assertNull(shadowOf(again).getNextStartedActivity());
        // Unfollowing happens on the first page p, which resets its label to 关注.
        click(p, R.id.care);
        awaitToast("取消关注成功");
        await(() -> text(p, R.id.care).equals("关注"));
    }

    @Test
    public void praiseAndFollowOnCardsAndSearchResults() {
        user("13900040011");
        // Opens the category list through the activity's own launch method with a title and a
        // category code.
        CategoryListActivity.launch("文艺娱乐", RuntimeEnvironment.getApplication(), "S03");
        RecyclerView cards = list(next(CategoryListActivity.class), R.id.swipe_target);
        // Row 1 is used below, so at least two cards are needed.
        assertTrue(count(cards) > 1);
        // Card praise toggles a label rather than a count: 已点赞 after the first tap, 为Ta点赞 again
        // after the second.
        tap(row(cards, 1).findViewById(R.id.praise));
        await(() -> text(row(cards, 1), R.id.praise).equals("已点赞"));
        tap(row(cards, 1).findViewById(R.id.praise));
        await(() -> text(row(cards, 1), R.id.praise).equals("为Ta点赞"));

        tap(row(cards, 1).findViewById(R.id.follow));
        awaitToast("关注成功");
        assertEquals("已关注", text(row(cards, 1), R.id.follow));
        // No card owner is known here, so the greeting is read from MyApp.sYWIMKit instead of a
        // target's kit.
        assertEquals(HI, MyApp.sYWIMKit.getIMCore().getConversationList().get(0).getLatestContent());
        tap(row(cards, 1).findViewById(R.id.follow));
        awaitToast("取消关注成功");
        assertEquals("关注", text(row(cards, 1), R.id.follow));

        // Search rows carry their own care button; the same follow and unfollow cycle runs on the
        // first result.
        RecyclerView found = list(search("林老师"), R.id.swipe_target);
        tap(row(found, 0).findViewById(R.id.care));
        awaitToast("关注成功");
        assertEquals("已关注", text(row(found, 0), R.id.care));
        tap(row(found, 0).findViewById(R.id.care));
        awaitToast("取消关注成功");
        assertEquals("关注", text(row(found, 0), R.id.care));
    }

    /**
     * Opens the profile menu at 举报, checks the confirmation text and answers with the given dialog
     * button.
     */
    static void report(InfoDynamicActivity p, int answer) {
        menu(p, R.id.menuBtn, "举报");
        assertEquals("是否举报?", latestMessage());
        button(answer);
    }

    @Test
    public void reportFromProfileMenu() {
        user("13900040021");
        user("13900040022");
        InfoDynamicActivity p = profile("13900040021");
        // Clears earlier toasts so the count below reflects only the cancelled report.
        ShadowToast.reset();
        report(p, DialogInterface.BUTTON_NEGATIVE);
        await(() -> true);
        // Answering negative must produce no toast at all, while the positive answer below
        // produces 举报成功.
        assertEquals(0, ShadowToast.shownToastCount());
        report(p, DialogInterface.BUTTON_POSITIVE);
        awaitToast("举报成功");
    }

    /** Writes a review in CommentEditActivity and hands its result back to the list. */
    static void review(SkillCommentListActivity list, String text, int skill, int attitude) {
        // The intent the list starts is captured and opened by hand, so the editor's result must
        // be fed back to the list explicitly below.
        click(list, R.id.submit);
        Intent asked = nextIntent();
        CommentEditActivity edit = open(CommentEditActivity.class, asked);
        type(edit, R.id.edit, text);
        ((RatingBar) edit.findViewById(R.id.skillRating)).setRating(skill);
        ((RatingBar) edit.findViewById(R.id.attitudeRating)).setRating(attitude);
        click(edit, R.id.submit);
        // A rejected review leaves the editor open with a toast, so the result is delivered only
        // when the editor is finishing.
        if (edit.isFinishing()) {
            shadowOf(list).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
    }

    @Test
    public void commentOnSkill() {
        user("13900040031");
        InfoDynamicActivity p = profile("大鹏");
        p.findViewById(R.id.commentLayout).performClick();
        SkillCommentListActivity list = next(SkillCommentListActivity.class);

        review(list, "", 4, 4);
        assertEquals("提交内容不能为空...", ShadowToast.getTextOfLatestToast());
        // Builds 501 characters: new char[501] holds 501 '\0' chars, each replaced by 好, one over
        // the 500 limit named in the toast.
        review(list, new String(new char[501]).replace('\0', '好'), 4, 4);
        assertEquals("输入内容不能超过500字...", ShadowToast.getTextOfLatestToast());

        // Two valid reviews are posted; the list shows the newest first.
        review(list, "吉他弹得很好", 4, 3);
        awaitToast("发表评论成功");
        review(list, "很耐心", 5, 5);
        awaitToast("发表评论成功");
        RecyclerView r = list(list, R.id.swipe_target);
        await(() -> count(r) == 2);
        // Row 0 is the second review, 很耐心, and row 1 the first, whose attitude rating of 3 must
        // come back from the server.
        assertEquals("很耐心", text(row(r, 0), R.id.info));
        assertEquals(3f, ((RatingBar) row(r, 1).findViewById(R.id.attitudeStar)).getRating(), 0f);
    }
}
