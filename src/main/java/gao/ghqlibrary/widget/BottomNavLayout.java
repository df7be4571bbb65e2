/*
 * Drives a four-item bottom bar found inside an already inflated view. The constructor looks up
 * each item's container, icon and title, plus a tip view on the fourth item, and registers itself
 * as the click listener of the containers. A tap maps the container id to a position from 0 to 3
 * and calls clickMenu. clickMenu first resets every item through init, then gives the chosen item
 * its hover icon and a blue title, stores the position and notifies the listener. The animate
 * methods are separate helpers that each run a 300 ms property animation on the view passed in.
 */
package gao.ghqlibrary.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gao.ghqlibrary.R;

/**
 * 类描述：底部导航栏（只包含4个按钮-带红点）
 */

public class BottomNavLayout implements View.OnClickListener{

    private LinearLayout mMenuLayout1;
    private ImageView mImage1;
    private TextView mTitleView1;

    private LinearLayout mMenuLayout2;
    private ImageView mImage2;
    private TextView mTitleView2;

    private LinearLayout mMenuLayout3;
    private ImageView mImage3;
    private TextView mTitleView3;

    /**
     * The fourth container is a RelativeLayout and is the only one with an extra child,
     * mMineTipView, which the constructor looks up.
     */
    private RelativeLayout mMenuLayout4;
    private ImageView mImage4;
    private TextView mTitleView4;
    View mMineTipView;


    private OnItemSelectedListener mOnItemSelectedListener;

    /**
     * A value of -1 means nothing is selected yet, and getCurrentPosition returns it until
     * clickMenu first runs.
     */
    private int mCurrentPosition = -1;

    /**
     * 普通构造函数
     */
    public BottomNavLayout(View view){
        // The ids must exist in the given view; if a container is missing, findViewById returns
        // null and setOnClickListener throws a NullPointerException.
        mMenuLayout1 = view.findViewById(R.id.part_bottom_nav_menu_1);
        mMenuLayout1.setOnClickListener(this);
        mImage1 = view.findViewById(R.id.part_bottom_nav_menu_1_logo);
        mTitleView1 = view.findViewById(R.id.part_bottom_nav_menu_1_title);

        mMenuLayout2 = view.findViewById(R.id.part_bottom_nav_menu_2);
        mMenuLayout2.setOnClickListener(this);
        mImage2 = view.findViewById(R.id.part_bottom_nav_menu_2_logo);
        mTitleView2 = view.findViewById(R.id.part_bottom_nav_menu_2_title);

        mMenuLayout3 = view.findViewById(R.id.part_bottom_nav_menu_3);
        mMenuLayout3.setOnClickListener(this);
        mImage3 = view.findViewById(R.id.part_bottom_nav_menu_3_logo);
        mTitleView3 = view.findViewById(R.id.part_bottom_nav_menu_3_title);

        mMenuLayout4 = view.findViewById(R.id.part_bottom_nav_menu_4);
        mMenuLayout4.setOnClickListener(this);
        mImage4 = view.findViewById(R.id.part_bottom_nav_menu_4_logo);
        mTitleView4 = view.findViewById(R.id.part_bottom_nav_menu_4_title);
        mMineTipView = view.findViewById(R.id.part_bottom_nav_menu_4_tip);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four containers are ignored, so no selection change happens for them.
        if(v.getId()==R.id.part_bottom_nav_menu_1){
            clickMenu(0);
        }else if(v.getId()==R.id.part_bottom_nav_menu_2){
            clickMenu(1);
        }else if(v.getId()==R.id.part_bottom_nav_menu_3){
            clickMenu(2);
        }else if(v.getId()==R.id.part_bottom_nav_menu_4){
            clickMenu(3);
        }
    }

    /**
     * 点击了某个位置
     */
    public void clickMenu(int pos){
        // The reset must come first so that only one item looks selected; without it, the previous
        // hover icon and blue title would stay on screen.
        init();
        // A position outside 0 to 3 is still stored and passed to the listener, but it leaves all
        // four items in the unselected look.
        mCurrentPosition = pos;
        if(mCurrentPosition==0){
            mImage1.setImageResource(R.drawable.nav_home_hover);
            mTitleView1.setVisibility(View.VISIBLE);
            mTitleView1.setTextColor(ContextCompat.getColor(mTitleView1.getContext(),R.color.blue));

        }else if(mCurrentPosition==1){
            mImage2.setImageResource(R.drawable.nav_choice_hover);
            mTitleView2.setVisibility(View.VISIBLE);
            mTitleView2.setTextColor(ContextCompat.getColor(mTitleView2.getContext(),R.color.blue));

        }else if(mCurrentPosition==2){
            mImage3.setImageResource(R.drawable.nav_letter_hover);
            mTitleView3.setVisibility(View.VISIBLE);
            mTitleView3.setTextColor(ContextCompat.getColor(mTitleView3.getContext(),R.color.blue));

        }else if(mCurrentPosition==3){
            mImage4.setImageResource(R.drawable.nav_mine_hover);
            mTitleView4.setVisibility(View.VISIBLE);
            mTitleView4.setTextColor(ContextCompat.getColor(mTitleView4.getContext(),R.color.blue));

        }
        // The listener is called on every call, including a repeat tap on the item that is already
        // selected.
        if(mOnItemSelectedListener!=null){
            mOnItemSelectedListener.onItemSelected(mCurrentPosition);
        }
    }

    /**
     * 全部恢复为未选中状态
     */
    public void init(){
        // Titles are also made VISIBLE here, so any title that was hidden elsewhere shows again
        // after each reset.
        mImage1.setImageResource(R.drawable.nav_home);
        mTitleView1.setVisibility(View.VISIBLE);
        mTitleView1.setTextColor(Color.BLACK);


        mImage2.setImageResource(R.drawable.nav_choice);
        mTitleView2.setVisibility(View.VISIBLE);
        mTitleView2.setTextColor(Color.BLACK);


        mImage3.setImageResource(R.drawable.nav_letter);
        mTitleView3.setVisibility(View.VISIBLE);
        mTitleView3.setTextColor(Color.BLACK);


        mImage4.setImageResource(R.drawable.nav_mine);
        mTitleView4.setVisibility(View.VISIBLE);
        mTitleView4.setTextColor(Color.BLACK);

    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * 返回当前点击位置
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * 接口
     */
    public interface OnItemSelectedListener {

        /**
         * 点击了某个按钮，返回位置信息
         */
        void onItemSelected(int position);
    }



    /**
     * 动画--旋转复原
     */
    public void animateRotation(View view) {
        // The view turns from 0 to 360 degrees, so after 300 ms it ends at the same angle as a
        // view that started at rotation 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).setDuration(300);
        animator.start();
    }
    /**
     * 动画--渐变透明
     */
    public void animateAlpha(View view) {
        // The property is named by the string "alpha", which ObjectAnimator resolves to setAlpha;
        // the view fades out and back in within 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f, 1f).setDuration(300);
        animator.start();
    }

    /**
     * 动画--缩放
     */
    public void animateScale(View view) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.5f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.5f, 1.0f);
        // Both axes are played together so the view shrinks evenly from 1.5x to normal size; the
        // duration of 300 ms is set on the set and applies to both animators.
        AnimatorSet set1 = new AnimatorSet();
        set1.play(animator1).with(animator2);
        set1.setDuration(300);
        set1.start();
    }
    /**
     * 动画--平移（父视图将子视图剪切了，所以，建议使用padding的方式移动子视图）
     */
    public void animateTranslation(View view) {
        // The view moves 50 px right, then 50 px left, and settles at 0, which gives a short
        // shake.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 50f, -50f, 0f).setDuration(300);
        animator1.start();
    }
}
