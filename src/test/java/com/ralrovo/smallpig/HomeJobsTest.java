package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import gao.ghqlibrary.adapter.BaseLoopPagerAdapter;

@Config(shadows = HomeJobsTest.HangzhouGeocoder.class)
public class HomeJobsTest extends AppTestCase {

    /** The host's geocoder names every place 杭州市. */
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

    /** Puts the device in Hangzhou, logs in and opens the Home tab. */
    static SHomeFragment home(String phone) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.17);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        logIn(phone);
        SMainActivity main = Robolectric.buildActivity(SMainActivity.class).setup().get();
        return (SHomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    static int count(View root, int id) {
        RecyclerView.Adapter a = ((RecyclerView) root.findViewById(id)).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    /** Row pos of a list, bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    static View item(View root, int id, int pos) {
        RecyclerView rv = root.findViewById(id);
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsBannersTagsMarqueeHotPicksAndProvidersThenRefreshesAndLoadsMore() {
        SHomeFragment home = home("13900030001");
        View v = home.getView();
        await(() -> count(v, R.id.lucrativeRecycler) == 6 && count(v, R.id.menuRecycler) > 1 && count(v, R.id.hotLeaseRecycler) > 1);
        assertEquals("杭州市", text(v, R.id.locationHome));
        await(() -> home.getActivity().findViewById(R.id.tip).getVisibility() == View.VISIBLE);
        assertEquals(2, ((BaseLoopPagerAdapter) ((ViewPager) v.findViewById(gao.ghqlibrary.R.id.default_banner_viewPager)).getAdapter()).getRealCount());
        assertEquals(10, count(v, R.id.menuRecycler));
        assertEquals("全部", text(item(v, R.id.menuRecycler, 9), R.id.title));
        ViewGroup marquee = v.findViewById(R.id.marqueeView);
        assertTrue(marquee.getChildCount() > 1 && ((TextView) marquee.getChildAt(0)).getText().length() > 0);
        assertTrue(text(item(v, R.id.hotLeaseRecycler, 0), R.id.label).contains("元/"));
        View card = item(v, R.id.lucrativeRecycler, 0);
        assertTrue(text(card, R.id.price).matches("\\d+元/(小时|次)") && text(card, R.id.location).contains("km"));

        SwipeToLoadLayout swipe = v.findViewById(R.id.swipeLayout);
        swipe.setLoadingMore(true);
        await(() -> count(v, R.id.lucrativeRecycler) > 6);
        swipe.setRefreshing(true);
        await(() -> count(v, R.id.lucrativeRecycler) == 6);
    }

    /** Opens the screen a Home tap started for a result, lets it answer, and hands the answer back. */
    static <T extends Activity> void forResult(SHomeFragment home, Class<T> screen, Consumer<T> use) {
        Intent req = shadowOf(home.getActivity()).getNextStartedActivityForResult().intent;
        T a = Robolectric.buildActivity(screen, req).setup().get();
        use.accept(a);
        assertTrue(a.isFinishing());
        shadowOf(home.getActivity()).receiveResult(req, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static boolean allMen(View v) {
        for (int i = 0; i < count(v, R.id.lucrativeRecycler); i++) {
            ImageView sex = item(v, R.id.lucrativeRecycler, i).findViewById(R.id.genderImage);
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
        await(() -> count(v, R.id.lucrativeRecycler) == 6 && !allMen(v));
        v.findViewById(R.id.filterLayout).performClick();
        forResult(home, HomeLucrativeFilterActivity.class, f -> {
            assertEquals("男", text(item(root(f), R.id.genderRecycler, 0), R.id.textView));
            item(root(f), R.id.genderRecycler, 0).performClick();
            click(f, R.id.filter);
        });
        await(() -> allMen(v));
        assertEquals(4, count(v, R.id.lucrativeRecycler));
        assertEquals("大鹏", text(item(v, R.id.lucrativeRecycler, 0), R.id.name));

        v.findViewById(R.id.sortLayout).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        View byDistance = item(sort.getWindow().getDecorView(), R.id.recyclerView, 1);
        assertEquals("距离最近", text(byDistance, R.id.menu));
        byDistance.performClick();
        await(() -> !sort.isShowing() && text(item(v, R.id.lucrativeRecycler, 0), R.id.name).equals("阿杰"));
        assertEquals(4, count(v, R.id.lucrativeRecycler));
        assertEquals("大鹏", text(item(v, R.id.lucrativeRecycler, 3), R.id.name));
    }

    @Test
    public void pickLocatedHotAndLetterListCities() {
        SHomeFragment home = home("13900030003");
        View v = home.getView();
        await(() -> text(v, R.id.locationHome).equals("杭州市"));
        String[] picked = {"上海市", "北京市", "杭州市"};
        for (int round = 0; round < 3; round++) {
            int r = round;
            v.findViewById(R.id.locationLayout).performClick();
            forResult(home, AreaListActivity.class, a -> {
                assertEquals("选择城市", text(a, R.id.title));
                await(() -> count(root(a), R.id.hotRecycler) == 6 && count(root(a), R.id.recyclerView) > 16);
                if (r == 0) {
                    item(root(a), R.id.hotRecycler, 1).performClick();
                } else if (r == 1) {
                    View city = item(root(a), R.id.recyclerView, 4);
                    assertEquals("北京市", text(city, R.id.content));
                    city.performClick();
                } else {
                    assertEquals("杭州市", text(a, R.id.locationText));
                    click(a, R.id.locationText);
                }
            });
            await(() -> text(v, R.id.locationHome).equals(picked[r]));
        }
    }
}
