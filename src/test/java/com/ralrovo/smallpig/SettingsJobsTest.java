package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.secondversion.activity.UserDetail2Activity;
import com.ralrovo.smallpig.activities.ContainerActivity;
import com.ralrovo.smallpig.activities.account.BaseInfoActivity;
import com.ralrovo.smallpig.activities.account.HobbyActivity;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.account.TagActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.activities.user.AccountSettingActivity;
import com.ralrovo.smallpig.activities.user.SettingActivity;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.UserDetailWrapper;
import com.ralrovo.smallpig.request.AccountRequest;
import com.ralrovo.smallpig.request.FeedRequest;

import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsJobsTest extends AppTestCase {

    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(android.app.Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    static UserDetail2Activity ownDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetail2Activity.class)
                .putExtra("target", AppGlobalHelper.getInstance().getUserCode()).putExtra("title", "我");
        UserDetail2Activity detail = Robolectric.buildActivity(UserDetail2Activity.class, intent).setup().get();
        await(() -> !((android.support.v4.widget.SwipeRefreshLayout) detail.findViewById(R.id.refreshLayout)).isRefreshing());
        return detail;
    }

    /** Logs in once more in the same test (the toast of the previous code must not count as sent). */
    static void logInAgain(String phone) {
        ShadowToast.reset();
        logIn(phone);
    }

    static void logInAnew(String phone) {
        logIn(phone);
        BaseInfoActivity.clearUserInfo(); // the lists cached by an earlier user go, as log-out does
    }

    @Test
    public void editsTagsFromOwnDetailPage() {
        logInAnew("13900020007");
        click(ownDetail(), R.id.editTag);
        TagActivity tags = next(TagActivity.class);
        RecyclerView groups = tags.findViewById(R.id.tagRecycler);
        await(() -> groups.getAdapter().getItemCount() == 3);
        item(groups, 0).findViewById(R.id.addTag).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView subTags = dialog.findViewById(R.id.skillRecycler);
        item(subTags, 0).performClick();
        item(subTags, 2).performClick();
        dialog.findViewById(R.id.finish).performClick();
        assertEquals(2, ((ViewGroup) item(groups, 0).findViewById(R.id.titleLayout)).getChildCount());

        click(tags, R.id.save);
        await(tags::isFinishing);
        assertEquals(1, count(ownDetail(), R.id.tagRecycler));
    }

    @Test
    public void setsHobbiesInUserCentreMode() {
        logInAnew("13900020008");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HobbyActivity.class)
                .putExtra(BaseInfoActivity.KEY_FROM_USER_CENTER, true);
        HobbyActivity hobby = Robolectric.buildActivity(HobbyActivity.class, intent).setup().get();
        RecyclerView grid = hobby.findViewById(R.id.hobbyRecycler);
        await(() -> grid.getAdapter().getItemCount() > 3);
        item(grid, 0).performClick();
        item(grid, 1).performClick();
        item(grid, 2).performClick();
        item(grid, 2).performClick();
        assertEquals(View.VISIBLE, item(grid, 1).findViewById(R.id.select).getVisibility());
        click(hobby, R.id.save);
        await(hobby::isFinishing);

        BaseInfoActivity.clearUserInfo();
        HobbyActivity again = Robolectric.buildActivity(HobbyActivity.class, intent).setup().get();
        RecyclerView saved = again.findViewById(R.id.hobbyRecycler);
        await(() -> saved.getAdapter().getItemCount() > 3);
        assertEquals(View.VISIBLE, item(saved, 0).findViewById(R.id.select).getVisibility());
        assertEquals(View.VISIBLE, item(saved, 1).findViewById(R.id.select).getVisibility());
        assertEquals(View.GONE, item(saved, 2).findViewById(R.id.select).getVisibility());
    }

    @Test
    public void showsOwnDetailPageWithVisitorsAndComments() {
        logIn("13900000001");
        String owner = AppGlobalHelper.getInstance().getUserCode();
        for (String visitor : new String[]{"13900020091", "13900020092"}) {
            logInAgain(visitor);
            UserDetailWrapper[] seen = new UserDetailWrapper[1];
            new AccountRequest().getUserDetail(owner, reply(r -> seen[0] = r));
            await(() -> seen[0] != null);
            String skill = seen[0].getData().getUserLucCommentDtoList().get(0).getLucrativetDto().getLucCode();
            boolean[] sent = new boolean[1];
            new FeedRequest().addComment(new HashMap<String, Object>(), owner, skill, "好评 " + visitor, FeedRequest.COMMENT_TYPE_SKILL, skill,
                    reply(r -> sent[0] = true));
            await(() -> sent[0]);
        }

        logInAgain("13900000001");
        UserDetail2Activity detail = ownDetail();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.default_banner).getVisibility());
        assertTrue(count(detail, R.id.visitRecycler) >= 2);
        assertTrue(count(detail, R.id.tagRecycler) >= 2);
        assertTrue(((android.support.design.widget.TabLayout) detail.findViewById(R.id.skillTab)).getTabCount() >= 1);
        assertEquals("300元/小时", text(detail, R.id.price));
        assertTrue(count(detail, R.id.commentRecycler) >= 2);
        assertTrue(text(detail, R.id.commentCount).startsWith("评价（"));

        item(detail.findViewById(R.id.visitRecycler), 0).performClick();
        assertEquals(InfoDynamicActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    interface Got<T> { void got(T t); }

    static <T extends BaseData> IGsonResponse<T> reply(Got<T> got) {
        return new IGsonResponse<T>() {
            @Override
            public void onSuccess(T model, ArrayList<T> list, String json) {
                assertTrue(json, model.isSuccess());
                got.got(model);
            }

            @Override
            public void onError(String message) { throw new AssertionError(message); }
        };
    }

    @Test
    public void changesPhoneNumberAfterCheckingInput() {
        logIn("13900020010");
        String code = AppGlobalHelper.getInstance().getUserCode();
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        type(account, R.id.editPhone, "1390002");
        click(account, R.id.countDown);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("1390002"));

        type(account, R.id.editPhone, "13900020110");
        click(account, R.id.countDown);
        awaitToast("短信验证码已发送，请注意查收...");
        type(account, R.id.editCaptcha, "12");
        click(account, R.id.menu);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(account.isFinishing());

        type(account, R.id.editCaptcha, server.lastCode("13900020110"));
        click(account, R.id.menu);
        await(account::isFinishing);
        logInAgain("13900020110");
        assertEquals(code, AppGlobalHelper.getInstance().getUserCode());
    }

    static AlertDialog confirmLogout(SettingActivity setting) {
        click(setting, R.id.logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确定退出？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void logsOutAfterConfirmingOnly() {
        logIn("13900020011");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        confirmLogout(setting).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppGlobalHelper.getInstance().isLogin());
        assertFalse(setting.isFinishing());

        confirmLogout(setting).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertFalse(AppGlobalHelper.getInstance().isLogin());
    }

    @Test
    public void readsAboutUsAndHelp() {
        logIn("13900020012");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = setting.findViewById(R.id.recyclerView);
        String[][] expected = {{"关于我们", "关于小猪约"}, {"帮助中心", "如何发布技能"}};
        for (int i = 0; i < 2; i++) {
            item(rows, i + 1).performClick();
            ContainerActivity page = next(ContainerActivity.class);
            assertEquals(expected[i][0], text(page, R.id.title));
            String part = expected[i][1];
            await(() -> text(page, R.id.container).contains(part));
        }
    }
}
