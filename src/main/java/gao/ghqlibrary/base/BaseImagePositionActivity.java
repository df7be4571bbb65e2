/*
 * Full-screen image browser. launchThis packs a url list and a start index into a bundle, and
 * onCreate reads them back and builds a pager with one Glide-loaded ImageView per url. It keeps a
 * "current/total" label in step with the page shown, setting it both from the page listener and
 * once after the start page is chosen.
 */
package gao.ghqlibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import gao.ghqlibrary.R;
import gao.ghqlibrary.helpers.ActivityHelper;

import java.util.ArrayList;

/**
 * 全屏查看图片，可左右滑动，从指定位置开始
 */
public class BaseImagePositionActivity extends BaseActivity {

    public static void launchThis(ArrayList<String> urls, int position, Context context) {
        Bundle bundle = new Bundle();
        // The keys "urls" and "position" must match the reads in onCreate.
        bundle.putStringArrayList("urls", urls);
        bundle.putInt("position", position);
        ActivityHelper.changeActivity(context, bundle, BaseImagePositionActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_position);
        // Without the "urls" extra this is null, and getCount then throws.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        final TextView indexView = findViewById(R.id.imageIndex);
        ViewPager viewPager = findViewById(R.id.imagePager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                Glide.with(container.getContext()).load(urls.get(position)).into(imageView);
                // MATCH_PARENT makes each image fill its page; no scale type is set, so
                // ImageView's default applies.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label is 1-based: the third of five images reads 3/5.
                indexView.setText((position + 1) + "/" + urls.size());
            }
        });
        // A missing "position" extra falls back to 0, the first image.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        // Set by hand because the start selection may not reach onPageSelected; with index 0 the
        // current item does not change, so the listener is never called.
        indexView.setText((position + 1) + "/" + urls.size());
    }
}
