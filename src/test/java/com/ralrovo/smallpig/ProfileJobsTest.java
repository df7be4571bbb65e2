/*
 * Drives the user's own info screen, UserInfoActivity. Each info row opens an editor activity that
 * saves and finishes, and the rows are read after the screen pauses and resumes. The photo test
 * uses the six-slot head grid, where each slot opens a chooser dialog, then a picture pick, then
 * an upload dialog that must close before the next slot is used.
 */
package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ralrovo.smallpig.activities.account.BirthdayActivity;
import com.ralrovo.smallpig.activities.account.InputValueActivity;
import com.ralrovo.smallpig.activities.account.SexSelectActivity;
import com.ralrovo.smallpig.activities.account.WhoWhereActivity;
import com.ralrovo.smallpig.activities.user.UserInfoActivity;
import com.ralrovo.smallpig.adapter.UserHeadAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileJobsTest extends AppTestCase {

    /**
     * Returns the controller rather than the activity so a test can drive the lifecycle later, as
     * editsProfileFields does with pause and resume.
     */
    static ActivityController<UserInfoActivity> profile(String phone) {
        logIn(phone);
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
        // Nine info rows are expected; positions 0, 1, 2, 6, 7 and 8 are read below.
        await(() -> count(screen.get().mInfoRecycler) == 9);
        return screen;
    }

    /**
     * A slot counts as showing a photo when its image view holds a drawable.
     */
    static boolean shows(RecyclerView grid, int slot) {
        return ((ImageView) row(grid, slot).findViewById(R.id.imageView)).getDrawable() != null;
    }

    /** The value shown on an info row. */
    static String value(UserInfoActivity info, int position) {
        return text(row(info.mInfoRecycler, position), R.id.subMenu);
    }

    @Test
    public void editsProfileFields() {
        ActivityController<UserInfoActivity> screen = profile("13900010005");
        UserInfoActivity info = screen.get();

        row(info.mInfoRecycler, 0).performClick();
        SexSelectActivity sex = next(SexSelectActivity.class);
        click(sex, R.id.man);
        click(sex, R.id.save);
        // Each editor finishes after saving; waiting for that keeps the next row from opening
        // before the save ran.
        await(sex::isFinishing);

        row(info.mInfoRecycler, 1).performClick();
        WhoWhereActivity who = next(WhoWhereActivity.class);
        // An empty nickname is refused with a toast and the editor stays open for the next input.
        type(who, R.id.name, "");
        click(who, R.id.save);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(who, R.id.name, "小猪");
        click(who, R.id.fromView);
        // The place dialog is accepted with its positive button as shown, and the main looper is
        // idled so the posted click work runs before the label is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("From - 北京市", text(who, R.id.fromView));
        type(who, R.id.oftenView, "三里屯");
        click(who, R.id.save);
        await(who::isFinishing);

        row(info.mInfoRecycler, 2).performClick();
        BirthdayActivity birthday = next(BirthdayActivity.class);
        click(birthday, R.id.birthdayLayout);
        // The month is counted from 0 here: 4 is saved as 05, giving 1995-05-07 on row 2.
        pickDate(1995, 4, 7);
        click(birthday, R.id.save);
        await(birthday::isFinishing);

        row(info.mInfoRecycler, 8).performClick();
        InputValueActivity signature = next(InputValueActivity.class);
        type(signature, R.id.editValue, "爱吃爱玩");
        click(signature, R.id.save);
        await(signature::isFinishing);

        // The rows are read only after a pause and resume, waiting on the last edit, the signature
        // in row 8, before checking the rest.
        screen.pause().resume();
        await(() -> "爱吃爱玩".equals(value(info, 8)));
        assertEquals("男", value(info, 0));
        assertEquals("小猪", value(info, 1));
        assertEquals("1995-05-07", value(info, 2));
        // The editor label carries a "From - " prefix, while row 6 shows only the place and row 7
        // the often-visited place.
        assertEquals("北京市", value(info, 6));
        assertEquals("三里屯", value(info, 7));
    }

    @Test
    public void addsAndReplacesProfilePhotos() throws Exception {
        UserInfoActivity info = profile("13900010006").get();
        RecyclerView grid = info.mHeadRecycler;
        assertEquals(6, count(grid));
        // Slots 0, 1 and then 0 again: the third round replaces slot 0's photo, so the adapter
        // ends with 2 avatars, not 3.
        for (int slot : new int[]{0, 1, 0}) {
            row(grid, slot).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
            pickPictures(info, 1);
            // The dialog shown after the pick is the upload; waiting for it to close keeps rounds
            // from overlapping.
            Dialog upload = ShadowDialog.getLatestDialog();
            await(() -> !upload.isShowing());
        }
        await(() -> shows(grid, 0) && shows(grid, 1));
        assertEquals(2, ((UserHeadAdapter) ((DelegateAdapter) grid.getAdapter()).findAdapterByIndex(0)).getAvatarCount());
    }
}
