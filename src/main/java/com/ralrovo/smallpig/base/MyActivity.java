/*
 * Base activity that reports app start to the push agent on each creation and provides shared
 * header wiring. The back button finishes, the title is set, and the menu is either text or an
 * image. Both menu forms route taps to clickMenu, which subclasses override.
 */
package com.ralrovo.smallpig.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.umeng.message.PushAgent;

import gao.ghqlibrary.base.BaseActivity;

/**
 * 所有的activity都在此处实例化
 */
public class MyActivity extends BaseActivity {

    public int mMenuId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in every subclass's onCreate, so each screen's creation is reported, not only the
        // first.
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Needs a layout containing back, title and menu views, and setContentView must run first.
     * Otherwise findViewById returns null and this method throws.
     */
    public void initHeadLayout(String title, String menuTxt) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView titleTxts = (TextView) findViewById(R.id.title);
        titleTxts.setText(title);
        TextView txtMenu = (TextView) findViewById(R.id.menu);
        txtMenu.setText(menuTxt);
        txtMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMenu();
            }
        });
    }

    public void initHeadLayout(String title, int menuId) {
        mMenuId = menuId;
        // Reuses the text version with an empty label to wire back and title, then shows the image
        // button. Both the empty text menu and the image call clickMenu.
        initHeadLayout(title, "");
        ImageView imgMenu = ((ImageView) findViewById(R.id.menuBtn));
        imgMenu.setImageResource(menuId);
        imgMenu.setVisibility(View.VISIBLE);
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMenu();
            }
        });
    }

    /**
     * 如果要点击菜单添加事件，在子类中直接实现此方法
     */
    public void clickMenu() {
    }
}
