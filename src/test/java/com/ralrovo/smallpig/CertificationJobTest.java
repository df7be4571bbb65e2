/*
 * Drives identity certification end to end for a logged-in user, starting from the certification
 * center opened with editing allowed. The ID form is submitted repeatedly so each validation toast
 * shows in turn. A type is then picked from a dialog and both photos are attached. After the final
 * submit and its confirmation alert, resuming the center must show the pending status, read
 * through the status helper.
 */
package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ralrovo.secondversion.activity.CertificationCenterActivity;
import com.ralrovo.secondversion.activity.CertificationIdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CertificationJobTest extends AppTestCase {

    /**
     * Waits for the adapter first because the first row's label, the status, exists only once the
     * center has bound its list.
     */
    static String status(Activity center) {
        RecyclerView rows = center.findViewById(gao.ghqlibrary.R.id.recyclerView);
        await(() -> rows.getAdapter() != null);
        return text(row(rows, 0), R.id.label);
    }

    @Test
    public void submitsIdentityForReview() throws Exception {
        logIn("13900020013");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationCenterActivity.class).putExtra("canEdit", true);
        ActivityController<CertificationCenterActivity> center = Robolectric.buildActivity(CertificationCenterActivity.class, intent).setup();
        assertEquals("未认证", status(center.get()));
        row(center.get().findViewById(gao.ghqlibrary.R.id.recyclerView), 0).performClick();
        CertificationIdActivity id = next(CertificationIdActivity.class);

        // Submitting empty checks the validation order: the number is checked before the type, so
        // each toast is asserted right after the click that should raise it.
        click(id, R.id.submit);
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());
        type(id, gao.ghqlibrary.R.id.number, "330100199001011234");
        click(id, R.id.submit);
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());

        click(id, R.id.label);
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        row(types, 1).performClick();
        assertEquals("身份证", text(id, R.id.label));

        // Both sides go through the same steps: open the side's dialog, choose the photo entry,
        // pick one picture, then wait until the matching preview holds a bitmap.
        for (int side : new int[]{R.id.front, R.id.behind}) {
            click(id, side);
            ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
            pickPictures(id, 1);
            int image = side == R.id.front ? R.id.frontImage : R.id.behindImage;
            await(() -> ((ImageView) id.findViewById(image)).getDrawable() instanceof BitmapDrawable);
        }

        click(id, R.id.submit);
        await(() -> alert() != null);
        assertEquals("您的信息已提交，请耐心等待审核", latestMessage());
        button(DialogInterface.BUTTON_POSITIVE);
        await(id::isFinishing);

        // Pausing and resuming is what makes the center load the status again, and the await
        // allows that reload to finish asynchronously.
        center.pause().resume();
        await(() -> "待审核".equals(status(center.get())));
    }
}
