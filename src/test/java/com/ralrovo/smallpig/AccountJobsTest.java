package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.smallpig.activities.ADActivity;
import com.ralrovo.smallpig.activities.ContainerActivity;
import com.ralrovo.smallpig.activities.account.BaseInfoActivity;
import com.ralrovo.smallpig.activities.account.BaseUserInfoActivity;
import com.ralrovo.smallpig.activities.account.HobbyActivity;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.account.MyPhotoActivity;
import com.ralrovo.smallpig.activities.account.SkillActivity;
import com.ralrovo.smallpig.activities.account.SkillDescriptionActivity;
import com.ralrovo.smallpig.activities.account.TagActivity;
import com.ralrovo.smallpig.widget.VoucherDialog;

import gao.ghqlibrary.helpers.AppGlobalHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends AppTestCase {

    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void splashSkipGoesToLoginOrMain() {
        AppGlobalHelper.getInstance().clearUserBaseInfo();
        ADActivity splash = Robolectric.buildActivity(ADActivity.class).setup().get();
        click(splash, R.id.cancelLayout);
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

        logIn("13900010001");
        splash = Robolectric.buildActivity(ADActivity.class).setup().get();
        click(splash, R.id.cancelLayout);
        assertEquals(SMainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void logInWithSmsCodeChecksPhoneAndCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editPhone, "1390001002");
        click(login, R.id.countDown);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("1390001002"));

        type(login, R.id.editPhone, "13900010002");
        click(login, R.id.countDown);
        awaitToast("短信验证码已发送，请注意查收...");
        type(login, R.id.editCaptcha, "12");
        click(login, R.id.loginBtn);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        type(login, R.id.editCaptcha, server.lastCode("13900010002"));
        click(login, R.id.loginBtn);
        await(login::isFinishing);
        assertEquals(BaseUserInfoActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertFalse(AppGlobalHelper.getInstance().getUserCode().isEmpty());
    }

    @Test
    public void readsTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.loginDescriptionLayout);
        ContainerActivity agreement = next(ContainerActivity.class);
        await(() -> text(agreement, R.id.container).contains("注册即表示您同意遵守本协议"));
    }

    @Test
    public void firstLoginWizardEndsOnMainWithVoucher() throws Exception {
        BaseInfoActivity.clearUserInfo();
        Intent start = logIn("13900010004");
        BaseUserInfoActivity info = Robolectric.buildActivity(BaseUserInfoActivity.class, start).setup().get();
        await(() -> info.mInfoRecycler.getAdapter().getItemCount() == 9);
        assertEquals(View.GONE, info.mHeadRecycler.getVisibility());
        click(info, R.id.next);

        TagActivity tags = next(TagActivity.class);
        RecyclerView groups = tags.findViewById(R.id.tagRecycler);
        await(() -> groups.getAdapter().getItemCount() > 1);
        item(groups, 0).findViewById(R.id.addTag).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView subTags = dialog.findViewById(R.id.skillRecycler);
        item(subTags, 0).performClick();
        item(subTags, 1).performClick();
        dialog.findViewById(R.id.finish).performClick();
        assertEquals(2, ((ViewGroup) item(groups, 0).findViewById(R.id.titleLayout)).getChildCount());
        click(tags, R.id.next);

        MyPhotoActivity photos = next(MyPhotoActivity.class);
        RecyclerView grid = photos.findViewById(R.id.headRecycler);
        await(() -> grid.getAdapter().getItemCount() == 6);
        click(photos, R.id.next);
        assertEquals("请至少选择一张相片...", ShadowToast.getTextOfLatestToast());
        item(grid, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        pickPicture(photos);
        Dialog upload = ShadowDialog.getLatestDialog();
        await(() -> !upload.isShowing());
        click(photos, R.id.next);

        SkillActivity skills = next(SkillActivity.class);
        click(skills, R.id.addKungfu);
        next(SkillDescriptionActivity.class);
        RecyclerView firsts = skills.findViewById(R.id.skillRecycler);
        await(() -> firsts.getAdapter().getItemCount() > 1);
        RecyclerView seconds = item(firsts, 0).findViewById(R.id.skillRecycler);
        item(seconds, 0).findViewById(R.id.addSkill).performClick();
        dialog = ShadowDialog.getLatestDialog();
        item((RecyclerView) dialog.findViewById(R.id.skillRecycler), 0).performClick();
        dialog.findViewById(R.id.finish).performClick();
        seconds = item(firsts, 0).findViewById(R.id.skillRecycler);
        assertEquals(1, ((ViewGroup) item(seconds, 0).findViewById(R.id.thirdTitleLayout)).getChildCount());
        click(skills, R.id.next);

        HobbyActivity hobbies = next(HobbyActivity.class);
        RecyclerView hobbyGrid = hobbies.findViewById(R.id.hobbyRecycler);
        await(() -> hobbyGrid.getAdapter().getItemCount() > 2);
        item(hobbyGrid, 0).performClick();
        item(hobbyGrid, 2).performClick();
        assertEquals(View.VISIBLE, item(hobbyGrid, 2).findViewById(R.id.select).getVisibility());
        click(hobbies, R.id.next);

        next(SMainActivity.class);
        Dialog voucher = ShadowDialog.getLatestDialog();
        assertTrue(voucher instanceof VoucherDialog && voucher.isShowing());
        voucher.findViewById(R.id.cancel).performClick();
        assertFalse(voucher.isShowing());
        assertEquals(SMainActivity.class.getName(), logIn("13900010004").getComponent().getClassName());
    }
}
