/*
 * Starts every activity declared in the app's manifest under Robolectric and gathers failures into
 * one report. extrasFor builds one Bundle holding every extra key the screens read, with type and
 * title chosen by activity name. everyDeclaredActivityOpens opens each screen with it while the
 * backend points at an unreachable address. A screen fails if opening throws a RuntimeException or
 * it finishes at once, except one ending in WXEntryActivity.
 */
package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.ralrovo.smallpig.data.Lucrative;
import com.ralrovo.smallpig.data.MyDemand;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** Opens every activity of the manifest with the extras that its callers send. */
public class EveryScreenTest extends AppTestCase {

    /**
     * One bundle serves all screens, so every known key is set; only type and title depend on the
     * activity name.
     */
    static Bundle extrasFor(String activity) {
        Bundle b = new Bundle();
        b.putString("title", "标题");
        b.putString("target", "U1");
        b.putString("targetCode", "U1");
        b.putString("beCommented", "U1");
        b.putString("mainCode", "U1");
        b.putString("skillCode", "S010101");
        b.putString("skillValue", "唱歌");
        b.putString("skill", "唱歌");
        b.putString("keyword", "唱歌");
        b.putString("city", "北京市");
        b.putString("url", "about:blank");
        b.putString("feedCode", "F1");
        b.putString("demandId", "1");
        b.putString("feeType", "RECHARGE");
        b.putString("mobile", "13900099999");
        // type is chosen by name suffix: AGREEMENT for container screens, COMMENT for reply
        // screens, ALL for the eye screen, USER otherwise.
        b.putString("type", activity.endsWith("ContainerActivity") ? "AGREEMENT"
                : activity.endsWith("DynamicReplyActivity") ? "COMMENT"
                : activity.endsWith("DynamicEyeActivity") ? "ALL" : "USER");
        b.putString("KEY", "job");
        b.putString("KEY_VALUE", "工程师");
        b.putString("flushFlag", "1");
        // The image url points at the test server.
        b.putStringArrayList("urls", new ArrayList<>(Arrays.asList(server.baseUrl() + "/images/a.png")));
        if (activity.endsWith("CategoryAllSkillActivity")) {
            b.putString("title", "全部分类");
        }
        b.putSerializable("map", new HashMap<String, Object>());
        // The demand and lucrative extras are real data objects parsed by Gson from lenient JSON,
        // so screens that cast them get the expected types.
        b.putSerializable("demand", new Gson().fromJson("{id:1,skill:'唱歌',skillCode:'S010101',content:'c',bailFee:'0',"
                + "createDateStr:'2026-12-01',dealFlag:'NODEAL',overdueFlag:'NO',userList:[]}", MyDemand.class));
        b.putSerializable("lucrative", new Gson().fromJson("{id:1,skillCode:'S010101',skillValue:'唱歌',status:'NORMAL',"
                + "createdAt:'2026-12-01',serTime:'1,2',bailFee:'0',price:'100',priceUnit:'小时'}", Lucrative.class));
        return b;
    }

    /** Screens are opened offline (every request fails), so only their own views, resources and extras count. */
    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        logIn("13900099999");
        String url = server.baseUrl();
        // Port 1 on the loopback address refuses connections, so every request fails; the real url
        // is saved first and restored after the loop.
        System.setProperty("smallpig.server", "http://127.0.0.1:1");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        // The count guards against the manifest lookup returning too few activities to make the
        // run meaningful.
        assertTrue(activities.length > 70);
        StringBuilder failed = new StringBuilder();
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setClassName(info.packageName, info.name).putExtras(extrasFor(info.name));
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            try {
                Activity activity = open(type, intent);
                if (activity.isFinishing() && !info.name.endsWith("WXEntryActivity")) {
                    failed.append(info.name).append(" finished\n");
                }
            } catch (RuntimeException e) {
                // Only the top stack frame is kept, enough to point at the throwing line.
                failed.append(info.name).append(": ").append(e).append(" at ").append(e.getStackTrace()[0]).append('\n');
            }
        }
        // Restoring the property before asserting means a failure here does not leave later tests
        // using the dead address.
        System.setProperty("smallpig.server", url);
        // The report is the expected-value mismatch, so a failure lists every failing screen at
        // once.
        assertEquals("", failed.toString());
    }
}
