package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.ralrovo.secondversion.activity.CertificationCenterActivity;
import com.ralrovo.secondversion.activity.CertificationIdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class CertificationJobTest extends AppTestCase {

    /** Ticks a new picture of the device's Pictures folder in the multi-pick screen the host opened, then 确定. */
    static void pickInGallery(Activity host) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "id.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent open = nextIntent();
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, open).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) screen.getChildAt(1)).performItemClick(null, 0, 0);
        ((ViewGroup) screen.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(host).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static String status(Activity center) {
        RecyclerView rows = center.findViewById(gao.ghqlibrary.R.id.recyclerView);
        await(() -> rows.getAdapter() != null);
        return ((TextView) SettingsJobsTest.item(rows, 0).findViewById(R.id.label)).getText().toString();
    }

    @Test
    public void submitsIdentityForReview() throws Exception {
        logIn("13900020013");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationCenterActivity.class).putExtra("canEdit", true);
        ActivityController<CertificationCenterActivity> center = Robolectric.buildActivity(CertificationCenterActivity.class, intent).setup();
        assertEquals("未认证", status(center.get()));
        SettingsJobsTest.item(center.get().findViewById(gao.ghqlibrary.R.id.recyclerView), 0).performClick();
        CertificationIdActivity id = next(CertificationIdActivity.class);

        click(id, R.id.submit);
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());
        type(id, gao.ghqlibrary.R.id.number, "330100199001011234");
        click(id, R.id.submit);
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());

        click(id, R.id.label);
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        SettingsJobsTest.item(types, 1).performClick();
        assertEquals("身份证", text(id, R.id.label));

        for (int side : new int[]{R.id.front, R.id.behind}) {
            click(id, side);
            ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
            pickInGallery(id);
            int image = side == R.id.front ? R.id.frontImage : R.id.behindImage;
            await(() -> ((ImageView) id.findViewById(image)).getDrawable() instanceof BitmapDrawable);
        }

        click(id, R.id.submit);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的信息已提交，请耐心等待审核", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(id::isFinishing);

        center.pause().resume();
        await(() -> "待审核".equals(status(center.get())));
    }
}
