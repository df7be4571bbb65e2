/*
 * Robolectric tests cover the second-version home tab. They check its lists, banner and marquee,
 * paging through the swipe layout, the gender filter and distance sort, and the city picker. Each
 * test logs in a different phone number through home, which places the GPS in Hangzhou, opens
 * SMainActivity and takes its first fragment as the home fragment. A filter, sort or picked city
 * takes effect after the launched screen returns, so each test waits for the result on the home
 * view.
 */
package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.secondversion.activity.HomeLucrativeFilterActivity;
import com.ralrovo.smallpig.activities.AreaListActivity;
import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.fragment.SHomeFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import gao.ghqlibrary.adapter.BaseLoopPagerAdapter;

/**
 * The HangzhouGeocoder shadow lets the coordinates set in home come out as 杭州市 in locationHome.
 */
@Config(shadows = AppTestCase.HangzhouGeocoder.class)
public class HomeJobsTest extends AppTestCase {

    /** Puts the device in Hangzhou, logs in and opens the Home tab. */
    static SHomeFragment home(String phone) {
        gpsAt(30.25, 120.17);
        logIn(phone);
        // Fragment 0 is cast to SHomeFragment, because opening SMainActivity without a tab extra
        // is expected to put the home fragment first in the manager.
        return (SHomeFragment) open(SMainActivity.class, new Intent()).getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void homeShowsBannersTagsMarqueeHotPicksAndProvidersThenRefreshesAndLoadsMore() {
        SHomeFragment home = home("13900030001");
        View v = home.getView();
        RecyclerView cards = v.findViewById(R.id.lucrativeRecycler), tags = v.findViewById(R.id.menuRecycler);
        // The three lists are awaited together, and the first page of lucrative cards must hold
        // exactly 6; the paging checks below depend on that number.
        await(() -> count(cards) == 6 && count(tags) > 1 && count(v.findViewById(R.id.hotLeaseRecycler)) > 1);
        assertEquals("杭州市", text(v, R.id.locationHome));
        await(() -> home.getActivity().findViewById(R.id.tip).getVisibility() == View.VISIBLE);
        // getRealCount gives the number of distinct banners, 2, rather than the looping adapter's
        // count.
        assertEquals(2, ((BaseLoopPagerAdapter) ((ViewPager) v.findViewById(gao.ghqlibrary.R.id.default_banner_viewPager)).getAdapter()).getRealCount());
        assertEquals(10, count(tags));
        // The tag menu has 10 entries, and the last one, index 9, is 全部.
        assertEquals("全部", text(row(tags, 9), R.id.title));
        ViewGroup marquee = v.findViewById(R.id.marqueeView);
        assertTrue(marquee.getChildCount() > 1 && ((TextView) marquee.getChildAt(0)).getText().length() > 0);
        assertTrue(text(row(v.findViewById(R.id.hotLeaseRecycler), 0), R.id.label).contains("元/"));
        View card = row(cards, 0);
        // For example, 80元/小时 matches the price pattern, while 80元/天 does not; the location text
        // must also contain a km distance.
        assertTrue(text(card, R.id.price).matches("\\d+元/(小时|次)") && text(card, R.id.location).contains("km"));

        SwipeToLoadLayout swipe = v.findViewById(R.id.swipeLayout);
        // Loading more appends a page, so the count grows past 6; the refresh that follows reloads
        // page one and brings the list back to exactly 6.
        swipe.setLoadingMore(true);
        await(() -> count(cards) > 6);
        swipe.setRefreshing(true);
        await(() -> count(cards) == 6);
    }

    /**
     * Returns true when each card's gender icon was created from gender_man, and also for an empty
     * list, which is why callers check the count too.
     */
    static boolean allMen(RecyclerView cards) {
        for (int i = 0; i < count(cards); i++) {
            ImageView sex = row(cards, i).findViewById(R.id.genderImage);
            if (shadowOf(sex.getDrawable()).getCreatedFromResId() != R.drawable.gender_man) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void filterBySexThenSortByDistanceReloadsFromPageOne() {
        SHomeFragment home = home("13900030002");
        View v = home.getView();
        RecyclerView cards = v.findViewById(R.id.lucrativeRecycler);
        // The test first requires a mix of genders, so that the later allMen result can only come
        // from the filter.
        await(() -> count(cards) == 6 && !allMen(cards));
        v.findViewById(R.id.filterLayout).performClick();
        // Row 0 of the filter screen's gender list is 男, and the filter button sends the choice
        // back to the home screen.
        forResult(home.getActivity(), HomeLucrativeFilterActivity.class, f -> {
            View men = row(f.findViewById(R.id.genderRecycler), 0);
            assertEquals("男", text(men, R.id.textView));
            men.performClick();
            click(f, R.id.filter);
        });
        await(() -> allMen(cards));
        // Four cards remain after filtering to men.
        assertEquals(4, count(cards));
        assertEquals("大鹏", text(row(cards, 0), R.id.name));

        v.findViewById(R.id.sortLayout).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        View byDistance = row(sort.findViewById(R.id.recyclerView), 1);
        assertEquals("距离最近", text(byDistance, R.id.menu));
        byDistance.performClick();
        // The distance sort reloads the same four cards in a new order, and the card that was
        // first under the previous order ends up last.
        await(() -> !sort.isShowing() && text(row(cards, 0), R.id.name).equals("阿杰"));
        assertEquals(4, count(cards));
        assertEquals("大鹏", text(row(cards, 3), R.id.name));
    }

    @Test
    public void pickLocatedHotAndLetterListCities() {
        SHomeFragment home = home("13900030003");
        View v = home.getView();
        await(() -> text(v, R.id.locationHome).equals("杭州市"));
        String[] picked = {"上海市", "北京市", "杭州市"};
        // Three rounds pick a city in three ways: round 0 takes hot city 1, round 1 takes
        // letter-list row 4, and round 2 takes the located-city label. picked[r] is the name each
        // round must leave in locationHome.
        for (int round = 0; round < 3; round++) {
            // round changes on each pass, so this effectively final copy is the one the lambdas
            // capture.
            int r = round;
            v.findViewById(R.id.locationLayout).performClick();
            forResult(home.getActivity(), AreaListActivity.class, a -> {
                assertEquals("选择城市", text(a, R.id.title));
                // The picker needs its 6 hot cities and more than 16 letter-list rows in place
                // before any row is tapped.
                await(() -> count(a.findViewById(R.id.hotRecycler)) == 6 && count(a.findViewById(R.id.recyclerView)) > 16);
                if (r == 0) {
                    row(a.findViewById(R.id.hotRecycler), 1).performClick();
                } else if (r == 1) {
                    View city = row(a.findViewById(R.id.recyclerView), 4);
                    assertEquals("北京市", text(city, R.id.content));
                    city.performClick();
                } else {
                    // The last round goes back to the located city, whose label must read 杭州市 from
                    // the same coordinates.
                    assertEquals("杭州市", text(a, R.id.locationText));
                    click(a, R.id.locationText);
                }
            });
            await(() -> text(v, R.id.locationHome).equals(picked[r]));
        }
    }
}
