/*
 * Loads an image with Glide and resizes the target view's height to match the image's proportions
 * at the view's current width.
 */
package gao.ghqlibrary.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Glide加载图片
 */
public class GlideHelper {

    /**
     * Loads url into imageView and sets the view's height so the image fills its width at its own
     * aspect ratio.
     */
    public static void loadIntoUseFitWidth(Context context, String url, final ImageView imageView) {
        Glide.with(context).load(url).into(new DrawableImageViewTarget(imageView) {
            @Override
            protected void setResource(@Nullable Drawable resource) {
                // Resizing is skipped for a null drawable or one with no intrinsic width, which
                // avoids a division by zero.
                if (resource != null && resource.getIntrinsicWidth() > 0) {
                    // Uses the width from the last layout, so a view that is still 0 wide gets
                    // only its vertical padding as its height.
                    int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    // With 300 px of content width and an 800×600 image, the height is 225, plus
                    // the top and bottom padding.
                    params.height = Math.round((float) width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth())
                            + imageView.getPaddingTop() + imageView.getPaddingBottom();
                    imageView.setLayoutParams(params);
                }
                // The drawable is still set after resizing, whether or not the size changed.
                super.setResource(resource);
            }
        });
    }
}
