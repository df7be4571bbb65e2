/*
 * Base for a looping banner pager. Subclasses supply the item count and a view for each item, and
 * this class repeats them LOOP_TIMES times, maps pager positions back with modulo, and keeps a row
 * of dots in step with the item shown. Subclasses must call notifyDataSetChanged after the data
 * changes, because that is where the dots are built and where the pager jumps to the middle of the
 * loop. The page listener is added in the constructor, so it stays attached as long as the pager.
 */
package gao.ghqlibrary.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gao.ghqlibrary.R;
import gao.ghqlibrary.helpers.MeasureHelper;

/**
 * 无限循环的轮播：页位置对数据个数取模，指示点画在indicators里
 */
public abstract class BaseLoopPagerAdapter extends PagerAdapter {

    public enum Gravity {
        CENTER
    }

    /**
     * With 4 items the pager has 4000 pages; starting at page 2000 leaves about 2000 swipes in
     * each direction before reaching an end.
     */
    static final int LOOP_TIMES = 1000;

    protected ViewPager mViewPager;
    protected LinearLayout mIndicatorsLayout;

    public BaseLoopPagerAdapter(ViewPager viewPager, LinearLayout indicatorsLayout) {
        mViewPager = viewPager;
        mIndicatorsLayout = indicatorsLayout;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (getRealCount() > 0) {
                    // The modulo maps page 2001 with 4 items to dot 1; the count check avoids a
                    // division by zero when the data is empty.
                    selectIndicator(position % getRealCount());
                }
            }
        });
    }

    /**
     * Number of data items.
     */
    public abstract int getRealCount();

    /**
     * The page for data index realPosition.
     */
    public abstract View getRealView(ViewGroup container, int realPosition);

    public void setIndicatorsViewGravity(Gravity gravity) {
        // The dots are centred horizontally whatever gravity is passed; CENTER is the only value
        // the enum declares.
        mIndicatorsLayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
    }

    /**
     * A single item does not loop. The loop is finite (LOOP_TIMES rounds) so that page offsets in
     * pixels stay within an int.
     */
    @Override
    public int getCount() {
        // 3 items give 3000 pages, 1 item gives 1 page, and 0 items give 0 pages, so the pager
        // shows nothing.
        return getRealCount() > 1 ? getRealCount() * LOOP_TIMES : getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call builds a fresh view even when another page maps to the same item, since a View
        // can have only one parent.
        View view = getRealView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt when the data changes.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create its pages on notifyDataSetChanged,
        // so old views are not reused for new data.
        return POSITION_NONE;
    }

    /**
     * Redraws the dots and starts again on the first item, in the middle of the loop.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The old dots are removed first so the dot count matches the data; with one item or none,
        // no dots are drawn.
        mIndicatorsLayout.removeAllViews();
        int count = getRealCount();
        if (count > 1) {
            int size = MeasureHelper.dip2px(8);
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(mIndicatorsLayout.getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                // Each dot is 8 dp square with 4 dp on each side, so it takes 16 dp of width.
                lp.setMargins(size / 2, 0, size / 2, 0);
                mIndicatorsLayout.addView(dot, lp);
            }
            // Marks the first dot; the jump below lands on a multiple of count, which is also item
            // 0.
            selectIndicator(0);
        }
        // count * (LOOP_TIMES / 2) is a multiple of count, so 5 items open at page 2500, which is
        // item 0; passing false jumps there without scrolling through the pages in between.
        mViewPager.setCurrentItem(count > 1 ? count * (LOOP_TIMES / 2) : 0, false);
    }

    private void selectIndicator(int realPosition) {
        // Every child is one of the ImageView dots added above; the dot at realPosition gets the
        // selected drawable and the rest get the normal one.
        for (int i = 0; i < mIndicatorsLayout.getChildCount(); i++) {
            ((ImageView) mIndicatorsLayout.getChildAt(i)).setImageResource(i == realPosition ? R.drawable.banner_dot_select : R.drawable.banner_dot_normal);
        }
    }
}
