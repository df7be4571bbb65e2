/*
 * Robolectric tests drive the first-generation MainActivity through its home sub-tabs, its bottom
 * navigation and its logged-out state. openMain grants fine location, places the GPS in Hangzhou
 * and logs in before opening the activity. The logged-out test skips openMain and opens the
 * activity directly. The shown helper returns the visible fragment of a class from a fragment
 * manager. The tests use it on the activity's manager for the bottom tabs and on the home
 * fragment's child manager for its sub-tabs, so no fragment tags are needed.
 */
package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gao.ghqlibrary.helpers.AppGlobalHelper;

/** The first-generation main screen, which the manifest registers and no screen opens. */
@Config(shadows = AppTestCase.HangzhouGeocoder.class)
public class FirstMainScreenTest extends AppTestCase {

    /** The fragment of this class that is on screen. */
    static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        // Other tabs stay attached but hidden in the manager, and isVisible filters them out; if
        // several visible fragments match, the first one listed wins.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        // A wrong or missing tab fails here with the expected class name instead of a later
        // NullPointerException.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static MainActivity openMain(String phone) {
        // The permission is granted before the activity is created, so the location lookup it
        // starts is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the HangzhouGeocoder shadow installed by @Config, these coordinates are expected to
        // come out as 杭州市 in the home tab.
        gpsAt(30.26, 120.16);
        logIn(phone);
        return open(MainActivity.class, new Intent());
    }

    @Test
    public void homeTabShowsCityDynamicsNearPeopleAndQuote() {
        MainActivity main = openMain("13900080001");
        HomeFragment home = shown(main.getSupportFragmentManager(), HomeFragment.class);
        // The city label fills in after the activity opens, so the test waits for it before
        // checking that getLocationStr holds the same city.
        await(() -> "杭州市".equals(text(home.getView(), R.id.location_text)));
        assertEquals("杭州市", main.getLocationStr());
        // Without extras the home tab opens on its dynamic sub-tab.
        View dynamic = shown(home.getChildFragmentManager(), DynamicBannerFragment.class).getView();
        // The condition needs more than one row, so a list holding a single row does not count as
        // loaded.
        await(() -> count(dynamic.findViewById(R.id.recommendRecycler)) > 1);

        click(main, R.id.near);
        ViewGroup cards = shown(home.getChildFragmentManager(), NearFragment.class).getView().findViewById(R.id.cardPanel);
        // The test waits on the card panel's second-to-last child rather than its last before it
        // leaves the near sub-tab.
        await(() -> cards.getChildAt(cards.getChildCount() - 2).getVisibility() == View.VISIBLE);

        // The ⋯ menu holds the near tab's filter.
        click(main, R.id.edit);
        // The row is taken from the latest popup window Robolectric recorded, so the edit click
        // must come first; row 0 of pop_menu is the filter entry.
        TextView filter = (TextView) row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_menu), 0);
        assertEquals("筛选", filter.getText().toString());
        filter.performClick();
        // Only the launch of FilterNearActivity is checked; the filter screen itself is not
        // driven.
        started(FilterNearActivity.class);

        click(main, R.id.project);
        shown(home.getChildFragmentManager(), ProjectFragment.class);
    }

    @Test
    public void bottomTabsOpenChoiceLettersAndMine() {
        MainActivity main = openMain("13900080002");
        // The logged-in user's code is read here so it can be compared with the promulgator extra
        // passed to the feed list below.
        String me = AppGlobalHelper.getInstance().getUserCode();

        click(main, R.id.part_bottom_nav_menu_2);
        View choice = shown(main.getSupportFragmentManager(), ChoiceFragment.class).getView();
        await(() -> count(choice.findViewById(R.id.choiceList)) > 1);

        click(main, R.id.part_bottom_nav_menu_3);
        shown(main.getSupportFragmentManager(), YWConversationFragment.class);

        click(main, R.id.part_bottom_nav_menu_4);
        View mine = shown(main.getSupportFragmentManager(), MineFragment.class).getView();
        await(() -> "13900080002".equals(text(mine, R.id.name)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.loginHeadLayout).getVisibility());
        // tabRecycler has exactly three rows, and row 0, titled 我的动态, opens the user's own feeds.
        assertEquals(3, count(mine.findViewById(R.id.tabRecycler)));
        View feeds = row(mine.findViewById(R.id.tabRecycler), 0);
        assertEquals("我的动态", text(feeds, R.id.title));
        feeds.performClick();
        assertEquals(me, next(UserFeedListActivity.class).getIntent().getStringExtra("promulgator"));
        row(mine.findViewById(R.id.menuRecycler), 0).performClick();
        // Row 0 of menuRecycler opens HobbyActivity with KEY_FROM_USER_CENTER set to true.
        assertTrue(next(HobbyActivity.class).getIntent().getBooleanExtra("KEY_FROM_USER_CENTER", false));
        click(main, R.id.detail);
        next(UserDetailActivity.class);
    }

    @Test
    public void loggedOutLettersTabAsksForLogin() {
        // No logIn and no location grant happen before this open, so the mine tab shows its
        // unLoginImageLayout.
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.part_bottom_nav_menu_4);
        View mine = shown(main.getSupportFragmentManager(), MineFragment.class).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.unLoginImageLayout).getVisibility());

        click(main, R.id.part_bottom_nav_menu_3);
        started(LoginActivity.class);
        // While logged out, the letters tab starts LoginActivity and the mine tab stays on screen
        // instead of switching to the conversation fragment.
        assertTrue(mine.isShown());
    }
}
