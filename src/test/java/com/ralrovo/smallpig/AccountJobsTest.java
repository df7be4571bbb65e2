/*
 * Robolectric tests of the account flows against the stub API server. They cover SMS log-in with
 * its input checks, opening the user agreement, and the first-login wizard that walks through
 * info, tags, photos, skills and hobbies to the main screen. The tests that log in use distinct
 * phone numbers. Screens are stepped through in order with next(), which opens the activity the
 * previous screen started and asserts its class.
 */
package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.smallpig.activities.ContainerActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends AppTestCase {

    @Test
    public void logInWithSmsCodeChecksPhoneAndCode() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The 10-digit number is the bad phone and must be refused with no code sent. The 11-digit
        // number then goes through the short-code refusal and the real code.
        smsForm(login, R.id.loginBtn, "1390001002", "13900010002");
        started(BaseUserInfoActivity.class);
        // A non-empty user code shows that the log-in stored the user in the global helper.
        assertFalse(AppGlobalHelper.getInstance().getUserCode().isEmpty());
    }

    @Test
    public void readsTheAgreement() {
        click(open(LoginActivity.class, new Intent()), R.id.loginDescriptionLayout);
        ContainerActivity agreement = next(ContainerActivity.class);
        // The agreement text is polled with await rather than checked once.
        await(() -> text(agreement, R.id.container).contains("注册即表示您同意遵守本协议"));
    }

    @Test
    public void firstLoginWizardEndsOnMainWithVoucher() throws Exception {
        BaseUserInfoActivity info = open(BaseUserInfoActivity.class, logIn("13900010004"));
        // Nine info rows are expected, and the head photo list stays hidden on this screen.
        await(() -> count(info.mInfoRecycler) == 9);
        assertEquals(View.GONE, info.mHeadRecycler.getVisibility());
        click(info, R.id.next);

        TagActivity tags = next(TagActivity.class);
        await(() -> count(tags.findViewById(R.id.tagRecycler)) > 1);
        click(tags, R.id.next);

        MyPhotoActivity photos = next(MyPhotoActivity.class);
        RecyclerView grid = photos.findViewById(R.id.headRecycler);
        await(() -> count(grid) == 6);
        click(photos, R.id.next);
        // Next is refused with a toast until at least one photo has been chosen.
        assertEquals("请至少选择一张相片...", ShadowToast.getTextOfLatestToast());
        // Tapping the first tile opens a dialog whose photo option starts the picture picker. One
        // PNG is then picked and its result is handed back.
        row(grid, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        pickPictures(photos, 1);
        Dialog upload = ShadowDialog.getLatestDialog();
        // The upload dialog must close before Next is tapped again.
        await(() -> !upload.isShowing());
        click(photos, R.id.next);

        SkillActivity skills = next(SkillActivity.class);
        click(skills, R.id.addKungfu);
        // The add button starts SkillDescriptionActivity. The test only checks that it started and
        // then keeps working in SkillActivity.
        next(SkillDescriptionActivity.class);
        RecyclerView firsts = skills.findViewById(R.id.skillRecycler);
        await(() -> count(firsts) > 1);
        // Each first-level row holds its own nested second-level skill list.
        RecyclerView seconds = row(firsts, 0).findViewById(R.id.skillRecycler);
        row(seconds, 0).findViewById(R.id.addSkill).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        row(dialog.findViewById(R.id.skillRecycler), 0).performClick();
        dialog.findViewById(R.id.finish).performClick();
        // After one item is ticked in the dialog and finish is tapped, the second-level row,
        // looked up again, must show exactly one third-level title.
        seconds = row(firsts, 0).findViewById(R.id.skillRecycler);
        assertEquals(1, ((ViewGroup) row(seconds, 0).findViewById(R.id.thirdTitleLayout)).getChildCount());
        click(skills, R.id.next);

        HobbyActivity hobbies = next(HobbyActivity.class);
        await(() -> count(hobbies.findViewById(R.id.hobbyRecycler)) > 2);
        click(hobbies, R.id.next);

        next(SMainActivity.class);
        // Reaching the main screen shows a VoucherDialog, which the cancel button closes.
        Dialog voucher = ShadowDialog.getLatestDialog();
        assertTrue(voucher instanceof VoucherDialog && voucher.isShowing());
        voucher.findViewById(R.id.cancel).performClick();
        assertFalse(voucher.isShowing());
        // Logging in again with the same phone skips the wizard and starts SMainActivity directly.
        assertEquals(SMainActivity.class.getName(), logIn("13900010004").getComponent().getClassName());
    }
}
