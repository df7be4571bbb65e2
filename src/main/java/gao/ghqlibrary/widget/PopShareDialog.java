/*
 * Bottom-anchored share dialog with three tappable images that reports a numeric share type to a
 * registered listener.
 */
package gao.ghqlibrary.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import gao.ghqlibrary.R;
import gao.ghqlibrary.helpers.MeasureHelper;

public class PopShareDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Defaults to the BottomDialogStyle theme.
     */
    public PopShareDialog(Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public PopShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    ImageView mWeChatFriendImage;
    ImageView mWeChatLifeImage;
    ImageView mWeBoImage;

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_bottom_share;
    }

    @Override
    public int getWidth() {
        return MeasureHelper.getScreenWidth();
    }

    /**
     * Full screen width and a fixed 140 dp height, converted to pixels by MeasureHelper.
     */
    @Override
    public int getHeight() {
        return MeasureHelper.dip2px(140);
    }

    /**
     * Looks up the three images in mView after super.init() and registers this dialog as the click
     * listener of each.
     */
    @Override
    public void init() {
        super.init();
        mWeChatFriendImage = mView.findViewById(R.id.weChatFriend);
        mWeChatFriendImage.setOnClickListener(this);
        mWeChatLifeImage = mView.findViewById(R.id.weChatLife);
        mWeChatLifeImage.setOnClickListener(this);
        mWeBoImage = mView.findViewById(R.id.weBo);
        mWeBoImage.setOnClickListener(this);
    }

    /**
     * Maps the clicked id to a type: weChatFriend gives 0, weChatLife 1, weBo 2; any other view
     * leaves -1, which is still passed on. With no listener set, the click is ignored.
     */
    @Override
    public void onClick(View v) {
        int shareType = -1;
        if (v.getId() == R.id.weChatFriend) {
            shareType = 0;
        } else if (v.getId() == R.id.weChatLife) {
            shareType = 1;
        } else if (v.getId() == R.id.weBo) {
            shareType = 2;
        }
        if (mOnShareListener != null) {
            mOnShareListener.onShare(shareType);
        }
    }

    public interface OnShareListener {
        void onShare(int type);
    }

    OnShareListener mOnShareListener;

    public void setOnShareListener(OnShareListener onShareListener) {
        mOnShareListener = onShareListener;
    }
}
