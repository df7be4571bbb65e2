package com.ralrovo.smallpig;

import static com.ralrovo.smallpig.UnlinkedScreensTest.count;
import static com.ralrovo.smallpig.UnlinkedScreensTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.kit.YWConversationFragment;
import com.ralrovo.smallpig.activities.MainActivity;
import com.ralrovo.smallpig.activities.account.HobbyActivity;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.feed.UserFeedListActivity;
import com.ralrovo.smallpig.activities.home.FilterNearActivity;
import com.ralrovo.smallpig.activities.user.UserDetailActivity;
import com.ralrovo.smallpig.fragments.ChoiceFragment;
import com.ralrovo.smallpig.fragments.HomeFragment;
import com.ralrovo.smallpig.fragments.MineFragment;
import com.ralrovo.smallpig.fragments.home.DynamicBannerFragment;
import com.ralrovo.smallpig.fragments.home.NearFragment;
import com.ralrovo.smallpig.fragments.home.ProjectFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import gao.ghqlibrary.helpers.AppGlobalHelper;

/** The first-generation main screen, which the manifest registers and no screen opens. */
@Config(shadows = FirstMainScreenTest.HangzhouGeocoder.class)
public class FirstMainScreenTest extends AppTestCase {

    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("杭州市");
            return Collections.singletonList(a);
        }
    }

    /** The fragment of this class that is on screen. */
    static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static MainActivity openMain(String phone) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.26);
        here.setLongitude(120.16);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        logIn(phone);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeTabShowsCityDynamicsNearPeopleAndQuote() {
        MainActivity main = openMain("13900080001");
        HomeFragment home = shown(main.getSupportFragmentManager(), HomeFragment.class);
        await(() -> "杭州市".equals(text(home.getView(), R.id.location_text)));
        assertEquals("杭州市", main.getLocationStr());
        // Without extras the home tab opens on its dynamic sub-tab.
        View dynamic = shown(home.getChildFragmentManager(), DynamicBannerFragment.class).getView();
        await(() -> count(dynamic, R.id.recommendRecycler) > 1);

        click(main, R.id.near);
        ViewGroup cards = shown(home.getChildFragmentManager(), NearFragment.class).getView().findViewById(R.id.cardPanel);
        await(() -> cards.getChildAt(cards.getChildCount() - 2).getVisibility() == View.VISIBLE);

        // The ⋯ menu holds the near tab's filter.
        click(main, R.id.edit);
        TextView filter = (TextView) row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.pop_menu, 0);
        assertEquals("筛选", filter.getText().toString());
        filter.performClick();
        assertEquals(FilterNearActivity.class.getName(), nextIntent().getComponent().getClassName());

        click(main, R.id.project);
        shown(home.getChildFragmentManager(), ProjectFragment.class);
    }

    @Test
    public void bottomTabsOpenChoiceLettersAndMine() {
        MainActivity main = openMain("13900080002");
        String me = AppGlobalHelper.getInstance().getUserCode();

        click(main, R.id.part_bottom_nav_menu_2);
        View choice = shown(main.getSupportFragmentManager(), ChoiceFragment.class).getView();
        await(() -> count(choice, R.id.choiceList) > 1);

        click(main, R.id.part_bottom_nav_menu_3);
        shown(main.getSupportFragmentManager(), YWConversationFragment.class);

        click(main, R.id.part_bottom_nav_menu_4);
        View mine = shown(main.getSupportFragmentManager(), MineFragment.class).getView();
        await(() -> "13900080002".equals(text(mine, R.id.name)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.loginHeadLayout).getVisibility());
        assertEquals(3, count(mine, R.id.tabRecycler));
        View feeds = row(mine, R.id.tabRecycler, 0);
        assertEquals("我的动态", text(feeds, R.id.title));
        feeds.performClick();
        assertEquals(me, next(UserFeedListActivity.class).getIntent().getStringExtra("promulgator"));
        row(mine, R.id.menuRecycler, 0).performClick();
        assertTrue(next(HobbyActivity.class).getIntent().getBooleanExtra("KEY_FROM_USER_CENTER", false));
        click(main, R.id.detail);
        next(UserDetailActivity.class);
    }

    @Test
    public void loggedOutLettersTabAsksForLogin() {
        AppGlobalHelper.getInstance().clearUserBaseInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.part_bottom_nav_menu_4);
        View mine = shown(main.getSupportFragmentManager(), MineFragment.class).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.unLoginImageLayout).getVisibility());

        click(main, R.id.part_bottom_nav_menu_3);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(mine.isShown());
    }
}
