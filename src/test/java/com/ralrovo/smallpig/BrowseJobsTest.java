package com.ralrovo.smallpig;

import static com.ralrovo.smallpig.HomeJobsTest.count;
import static com.ralrovo.smallpig.HomeJobsTest.home;
import static com.ralrovo.smallpig.HomeJobsTest.item;
import static com.ralrovo.smallpig.HomeJobsTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import gao.ghqlibrary.adapter.BaseLoopPagerAdapter;
import gao.ghqlibrary.helpers.AppGlobalHelper;

@Config(shadows = HomeJobsTest.HangzhouGeocoder.class)
public class BrowseJobsTest extends AppTestCase {

    static String text(View root, int id) {
        return HomeJobsTest.text(root, id);
    }

    /** Position of the row whose view id shows this text. */
    static int row(View root, int list, int id, String shown) {
        int i = 0;
        while (!text(item(root, list, i), id).equals(shown)) {
            i++;
        }
        return i;
    }

    @Test
    public void categoryListFromTagGridAndFromAllCategories() {
        SHomeFragment home = home("13900030011");
        View v = home.getView();
        await(() -> count(v, R.id.menuRecycler) == 10);
        item(v, R.id.menuRecycler, row(v, R.id.menuRecycler, R.id.title, "摄影")).performClick();
        CategoryListActivity photo = next(CategoryListActivity.class);
        assertEquals("摄影", text(photo, R.id.title));
        await(() -> count(root(photo), R.id.swipe_target) > 1);
        for (int i = 0; i < count(root(photo), R.id.swipe_target); i++) {
            assertTrue(Arrays.asList("人像写真", "活动跟拍", "产品拍摄").contains(text(item(root(photo), R.id.swipe_target, i), R.id.jobAge)));
        }

        item(v, R.id.menuRecycler, 9).performClick();
        CategoryAllSkillActivity all = next(CategoryAllSkillActivity.class);
        assertEquals("全部分类", text(all, R.id.title));
        await(() -> count(root(all), R.id.rightRecycler) > 10);
        RecyclerView right = all.findViewById(R.id.rightRecycler);
        for (int i = 0; i < right.getAdapter().getItemCount(); i++) {
            View row = item(root(all), R.id.rightRecycler, i);
            if (row.findViewById(R.id.title1) != null && text(row, R.id.title1).equals("吉他")) {
                row.findViewById(R.id.layout1).performClick();
                break;
            }
        }
        CategoryListActivity guitar = next(CategoryListActivity.class);
        assertEquals("吉他", text(guitar, R.id.title));
        await(() -> count(root(guitar), R.id.swipe_target) == 1);
        assertEquals("大鹏", text(item(root(guitar), R.id.swipe_target, 0), R.id.name));
    }

    @Test
    public void hotGroupsOpenBannerGroupListsAndPeople() {
        SHomeFragment home = home("13900030012");
        await(() -> count(home.getView(), R.id.lucrativeRecycler) > 0);
        home.getView().findViewById(R.id.hotLeaseLayout).performClick();
        ChoiceActivity choice = next(ChoiceActivity.class);
        assertEquals("热约", text(choice, R.id.title));
        View c = root(choice);
        await(() -> count(c, R.id.choiceList) > 1);
        View photo = item(c, R.id.choiceList, row(c, R.id.choiceList, R.id.title, "摄影"));
        assertTrue(count(photo, R.id.choicePeopleList) > 1);
        View person = item(photo, R.id.choicePeopleList, 0);
        person.performClick();
        assertEquals(text(person, R.id.name), next(InfoDynamicActivity.class).mTitle);

        ViewPager banner = c.findViewById(gao.ghqlibrary.R.id.default_banner_viewPager);
        await(() -> ((BaseLoopPagerAdapter) banner.getAdapter()).getRealCount() == 1);
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        next(BasePigWebActivity.class);

        click(choice, R.id.search);
        next(SearchActivity.class);

        photo.findViewById(R.id.moreLayout).performClick();
        CategoryActivity group = next(CategoryActivity.class);
        assertEquals("摄影", text(group, R.id.title));
        TabLayout tabLayout = group.findViewById(R.id.tabLayout);
        assertEquals("距离最近", tabLayout.getTabAt(1).getText().toString());
        tabLayout.getTabAt(1).select();
        List<Fragment> tabs = group.getSupportFragmentManager().getFragments();
        for (Fragment tab : tabs) {
            await(() -> count(tab.getView(), R.id.swipe_target) > 1);
        }
        View near = tabs.get(1).getView();
        assertEquals("小雨", text(item(near, R.id.swipe_target, 0), R.id.name));
        assertEquals("大鹏", text(item(near, R.id.swipe_target, 1), R.id.name));
    }

    @Test
    public void searchByChipAndTypedKeywordWithEmptyKeywordRefused() {
        SHomeFragment home = home("13900030013");
        home.getView().findViewById(R.id.searchLayout).performClick();
        SearchActivity search = next(SearchActivity.class);
        click(search, R.id.searchText);
        awaitToast("请输入搜索内容...");
        await(() -> count(root(search), R.id.recyclerWant) > 1);
        View chip = item(root(search), R.id.recyclerWant, 0);
        chip.performClick();
        SearchListActivity found = next(SearchListActivity.class);
        assertEquals(text(chip, R.id.keyWord), text(found, R.id.searchEdit));
        await(() -> count(root(found), R.id.swipe_target) > 0);
        type(found, R.id.searchEdit, "");
        click(found, R.id.searchText);
        awaitToast("请输入搜索内容...");

        type(search, R.id.searchEdit, "吉他");
        ((EditText) search.findViewById(R.id.searchEdit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchListActivity guitar = next(SearchListActivity.class);
        await(() -> count(root(guitar), R.id.swipe_target) == 1);
        View card = item(root(guitar), R.id.swipe_target, 0);
        assertEquals("大鹏", text(card, R.id.name));
        ((SwipeToLoadLayout) guitar.findViewById(R.id.swipeLayout)).setLoadingMore(true);
        awaitToast("-------  没有更多数据  -------");
        card.performClick();
        assertEquals("大鹏", next(InfoDynamicActivity.class).mTitle);

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        await(() -> count(root(again), R.id.recyclerNew) == 2);
        assertEquals("吉他", text(item(root(again), R.id.recyclerNew, 0), R.id.keyWord));
    }

    @Test
    public void anotherUsersProfileWithSkillTabsVisitorsAndDynamics() {
        SHomeFragment home = home("13900030014");
        View v = home.getView();
        await(() -> count(v, R.id.hotLeaseRecycler) > 1);
        item(v, R.id.hotLeaseRecycler, row(v, R.id.hotLeaseRecycler, R.id.name, "大鹏")).performClick();
        InfoDynamicActivity p = next(InfoDynamicActivity.class);
        assertEquals("大鹏", text(p, R.id.title));
        TabLayout tabs = p.findViewById(R.id.tabLayout);
        assertEquals("个人信息", tabs.getTabAt(0).getText().toString());
        View info = p.getSupportFragmentManager().getFragments().get(0).getView();
        TabLayout skills = info.findViewById(R.id.skillTab);
        await(() -> skills.getTabCount() == 2);
        assertEquals("程序员  |  3年", text(info, R.id.jobExperience));
        assertEquals("100元/次", text(info, R.id.price));
        skills.getTabAt(1).select();
        assertEquals("200元/次", text(info, R.id.price));
        assertTrue(count(info, R.id.visitRecycler) > 0);
        item(info, R.id.visitRecycler, 0).performClick();
        assertEquals(AppGlobalHelper.getInstance().getUserCode(), next(InfoDynamicActivity.class).mTargetCode);

        tabs.getTabAt(1).select();
        assertEquals("动态", tabs.getTabAt(1).getText().toString());
        View feeds = p.getSupportFragmentManager().getFragments().get(1).getView();
        await(() -> count(feeds, R.id.swipe_target) == 2);
        assertEquals("新写了一首歌，有人想听吗", text(item(feeds, R.id.swipe_target, 0), R.id.description));
    }
}
