/*
 * ImageView subclass that keeps only the two-argument constructor that layout inflation calls. It
 * adds no drawing or loading of its own.
 */
package gao.ghqlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 只在wifi下加载网络图片的ImageView，见NetVolley.loadImage
 */
public class NetWorkConnectImageView extends ImageView {

    public NetWorkConnectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
