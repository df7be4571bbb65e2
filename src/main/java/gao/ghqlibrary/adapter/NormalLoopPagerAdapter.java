/*
 * Image banner built on the looping base. Callers pass a list of urls, which the adapter copies
 * before triggering a rebuild. Each page is an ImageView loaded through Glide that reports clicks
 * by url index.
 */
package gao.ghqlibrary.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播，图片用Glide加载
 */
public class NormalLoopPagerAdapter extends BaseLoopPagerAdapter {

    /**
     * Starts empty, so getRealCount is 0 and no pages show before the first urls arrive.
     */
    List<String> mImageUrls = new ArrayList<>();
    OnBannerItemClickListener mOnBannerItemClickListener;

    public NormalLoopPagerAdapter(ViewPager viewPager, LinearLayout indicatorsLayout) {
        super(viewPager, indicatorsLayout);
    }

    /**
     * Replaces the banners with these image urls.
     */
    public void notifyDataSetChanged(List<String> imageUrls) {
        // Because the list is copied, later changes to the caller's list do not reach the pager
        // until this method is called again; a null list throws here.
        mImageUrls = new ArrayList<>(imageUrls);
        notifyDataSetChanged();
    }

    @Override
    public int getRealCount() {
        return mImageUrls.size();
    }

    @Override
    public View getRealView(ViewGroup container, final int realPosition) {
        ImageView imageView = new ImageView(container.getContext());
        // CENTER_CROP fills the page and crops the overflow while keeping the aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(container.getContext()).load(mImageUrls.get(realPosition)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBannerItemClickListener != null) {
                    // realPosition is fixed for each view, so a page showing url 2 always reports
                    // 2, whichever loop round it is in.
                    mOnBannerItemClickListener.onItemClick(realPosition);
                }
            }
        });
        return imageView;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        mOnBannerItemClickListener = onBannerItemClickListener;
    }

    public interface OnBannerItemClickListener {
        /**
         * position is the index in the url list, not the pager position.
         */
        void onItemClick(int position);
    }
}
