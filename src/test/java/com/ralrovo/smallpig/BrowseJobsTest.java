/*
 * Robolectric tests of browsing from the home screen. They cover the category tag grid and the
 * all-categories screen, the hot-groups screen with its banner, search by chip, by typed keyword
 * and by history, and another user's profile with its skills, visitors and dynamics. Each test
 * starts from HomeJobsTest.home with its own phone number. The names, prices and row counts
 * asserted are those the stub server's data returns. next() takes each screen the previous tap
 * started and fails if it is of another class.
 */
package com.ralrovo.smallpig;

import static com.ralrovo.smallpig.HomeJobsTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.secondversion.activity.CategoryListActivity;
import com.ralrovo.secondversion.activity.ChoiceActivity;
import com.ralrovo.secondversion.fragment.SHomeFragment;
import com.ralrovo.smallpig.activities.SearchActivity;
import com.ralrovo.smallpig.activities.category.CategoryAllSkillActivity;
import com.ralrovo.smallpig.activities.selection.CategoryActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.activities.selection.SearchListActivity;
import com.ralrovo.smallpig.base.BasePigWebActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import gao.ghqlibrary.adapter.BaseLoopPagerAdapter;
import gao.ghqlibrary.helpers.AppGlobalHelper;

/**
 * Installs the geocoder shadow that names every place 杭州市, for screens that look up the current
 * city.
 */
@Config(shadows = AppTestCase.HangzhouGeocoder.class)
public class BrowseJobsTest extends AppTestCase {

    @Test
    public void categoryListFromTagGridAndFromAllCategories() {
        SHomeFragment home = home("13900030011");
        RecyclerView tags = home.getView().findViewById(R.id.menuRecycler);
        // Ten tags are expected, and the last one, at position 9, is used below to open all
        // categories.
        await(() -> count(tags) == 10);
        // position finds the tag by its shown title, so the test does not depend on where 摄影 sits
        // in the grid.
        row(tags, position(tags, R.id.title, "摄影")).performClick();
        CategoryListActivity photo = next(CategoryListActivity.class);
        assertEquals("摄影", text(photo, R.id.title));
        RecyclerView photographers = photo.findViewById(R.id.swipe_target);
        await(() -> count(photographers) > 1);
        // Every photographer row must show one of the three photography sub-skills in its jobAge
        // view.
        for (int i = 0; i < count(photographers); i++) {
            assertTrue(Arrays.asList("人像写真", "活动跟拍", "产品拍摄").contains(text(row(photographers, i), R.id.jobAge)));
        }

        row(tags, 9).performClick();
        CategoryAllSkillActivity all = next(CategoryAllSkillActivity.class);
        assertEquals("全部分类", text(all, R.id.title));
        RecyclerView right = all.findViewById(R.id.rightRecycler);
        await(() -> count(right) > 10);
        // Scans the right-hand rows for one whose first cell reads 吉他. Rows without a title1 view
        // are skipped by the null check, and the loop stops at the first match.
        for (int i = 0; i < count(right); i++) {
            View row = row(right, i);
            if (row.findViewById(R.id.title1) != null && text(row, R.id.title1).equals("吉他")) {
                row.findViewById(R.id.layout1).performClick();
                break;
            }
        }
        CategoryListActivity guitar = next(CategoryListActivity.class);
        assertEquals("吉他", text(guitar, R.id.title));
        // Exactly one guitar player is expected, named 大鹏.
        await(() -> count(guitar.findViewById(R.id.swipe_target)) == 1);
        assertEquals("大鹏", text(row(guitar.findViewById(R.id.swipe_target), 0), R.id.name));
    }

    @Test
    public void hotGroupsOpenBannerGroupListsAndPeople() {
        SHomeFragment home = home("13900030012");
        // Waits for the lucrative list to load before opening the hot-groups screen.
        await(() -> count(home.getView().findViewById(R.id.lucrativeRecycler)) > 0);
        home.getView().findViewById(R.id.hotLeaseLayout).performClick();
        ChoiceActivity choice = next(ChoiceActivity.class);
        assertEquals("热约", text(choice, R.id.title));
        RecyclerView groups = choice.findViewById(R.id.choiceList);
        await(() -> count(groups) > 1);
        // The photo group's row is kept in photo and reused further down to tap its more link.
        View photo = row(groups, position(groups, R.id.title, "摄影"));
        RecyclerView people = photo.findViewById(R.id.choicePeopleList);
        assertTrue(count(people) > 1);
        View person = row(people, 0);
        person.performClick();
        // The profile opened from a person row must be titled with the name that row shows.
        assertEquals(text(person, R.id.name), next(InfoDynamicActivity.class).mTitle);

        ViewPager banner = choice.findViewById(gao.ghqlibrary.R.id.default_banner_viewPager);
        // Waits until the looping banner has exactly one real page. That page is then instantiated
        // and tapped, which must open a web page.
        await(() -> ((BaseLoopPagerAdapter) banner.getAdapter()).getRealCount() == 1);
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        next(BasePigWebActivity.class);

        click(choice, R.id.search);
        next(SearchActivity.class);

        // The photo group's more link opens its category screen, whose second tab sorts by
        // distance.
        photo.findViewById(R.id.moreLayout).performClick();
        CategoryActivity group = next(CategoryActivity.class);
        assertEquals("摄影", text(group, R.id.title));
        TabLayout tabLayout = group.findViewById(R.id.tabLayout);
        assertEquals("距离最近", tabLayout.getTabAt(1).getText().toString());
        tabLayout.getTabAt(1).select();
        List<Fragment> tabs = group.getSupportFragmentManager().getFragments();
        // Each tab fragment's list must load more than one row before the distance tab is checked.
        for (Fragment tab : tabs) {
            await(() -> count(tab.getView().findViewById(R.id.swipe_target)) > 1);
        }
        RecyclerView near = tabs.get(1).getView().findViewById(R.id.swipe_target);
        // In the distance-sorted tab, 小雨 must come before 大鹏.
        assertEquals("小雨", text(row(near, 0), R.id.name));
        assertEquals("大鹏", text(row(near, 1), R.id.name));
    }

    @Test
    public void searchByChipAndTypedKeywordWithEmptyKeywordRefused() {
        SHomeFragment home = home("13900030013");
        home.getView().findViewById(R.id.searchLayout).performClick();
        SearchActivity search = next(SearchActivity.class);
        // An empty search box is refused with a toast and starts no screen.
        click(search, R.id.searchText);
        awaitToast("请输入搜索内容...");
        RecyclerView chips = search.findViewById(R.id.recyclerWant);
        await(() -> count(chips) > 1);
        View chip = row(chips, 0);
        chip.performClick();
        SearchListActivity found = next(SearchListActivity.class);
        // The chip's keyword is carried into the result screen's edit box.
        assertEquals(text(chip, R.id.keyWord), text(found, R.id.searchEdit));
        await(() -> count(found.findViewById(R.id.swipe_target)) > 0);
        // Clearing the box on the result screen is refused with the same toast.
        type(found, R.id.searchEdit, "");
        click(found, R.id.searchText);
        awaitToast("请输入搜索内容...");

        type(search, R.id.searchEdit, "吉他");
        ((EditText) search.findViewById(R.id.searchEdit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchListActivity guitar = next(SearchListActivity.class);
        RecyclerView results = guitar.findViewById(R.id.swipe_target);
        await(() -> count(results) == 1);
        View card = row(results, 0);
        assertEquals("大鹏", text(card, R.id.name));
        ((SwipeToLoadLayout) guitar.findViewById(R.id.swipeLayout)).setLoadingMore(true);
        // Loading more on a list with one result shows the no-more-data toast.
        awaitToast("-------  没有更多数据  -------");
        card.performClick();
        assertEquals("大鹏", next(InfoDynamicActivity.class).mTitle);

        // A fresh SearchActivity must show two history entries, with 吉他, the latest search, in the
        // first row.
        SearchActivity again = open(SearchActivity.class, new Intent());
        RecyclerView history = again.findViewById(R.id.recyclerNew);
        await(() -> count(history) == 2);
        assertEquals("吉他", text(row(history, 0), R.id.keyWord));
    }

    @Test
    public void anotherUsersProfileWithSkillTabsVisitorsAndDynamics() {
        SHomeFragment home = home("13900030014");
        RecyclerView hot = home.getView().findViewById(R.id.hotLeaseRecycler);
        await(() -> count(hot) > 1);
        // Opens 大鹏's profile by finding his name in the hot list rather than relying on a fixed
        // row.
        row(hot, position(hot, R.id.name, "大鹏")).performClick();
        InfoDynamicActivity p = next(InfoDynamicActivity.class);
        assertEquals("大鹏", text(p, R.id.title));
        TabLayout tabs = p.findViewById(R.id.tabLayout);
        assertEquals("个人信息", tabs.getTabAt(0).getText().toString());
        View info = p.getSupportFragmentManager().getFragments().get(0).getView();
        TabLayout skills = info.findViewById(R.id.skillTab);
        // Two skill tabs are expected. Selecting the second tab switches the price shown from
        // 100元/次 to 200元/次.
        await(() -> skills.getTabCount() == 2);
        assertEquals("程序员  |  3年", text(info, R.id.jobExperience));
        assertEquals("100元/次", text(info, R.id.price));
        skills.getTabAt(1).select();
        assertEquals("200元/次", text(info, R.id.price));
        RecyclerView visitors = info.findViewById(R.id.visitRecycler);
        assertTrue(count(visitors) > 0);
        row(visitors, 0).performClick();
        // The first visitor is the logged-in test user, so the profile it opens targets the stored
        // user code.
        assertEquals(AppGlobalHelper.getInstance().getUserCode(), next(InfoDynamicActivity.class).mTargetCode);

        tabs.getTabAt(1).select();
        assertEquals("动态", tabs.getTabAt(1).getText().toString());
        RecyclerView feeds = p.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.swipe_target);
        // The dynamics tab must list exactly two posts, and the first row's text is checked.
        await(() -> count(feeds) == 2);
        assertEquals("新写了一首歌，有人想听吗", text(row(feeds, 0), R.id.description));
    }
}
