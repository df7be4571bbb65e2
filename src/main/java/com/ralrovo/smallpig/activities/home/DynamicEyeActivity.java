/*
 * Lets the user choose who may see a post from three fixed options and returns the choice to the
 * caller. onCreate reads the current type from the launch extra and marks the matching row
 * checked. The back icon returns the adapter's checked type under the same "type" key with
 * RESULT_OK.
 */
package com.ralrovo.smallpig.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.MenuCheckAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.extra.Menu;
import com.ralrovo.smallpig.request.FeedRequest;

import java.util.ArrayList;

public class DynamicEyeActivity extends MyActivity {

    ImageView mBackImage;
    TextView mTitleView;
    RecyclerView mRecyclerView;
    ArrayList<Menu> mMenuArrayList = new ArrayList<>();
    MenuCheckAdapter mMenuCheckAdapter;
    String mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_eye);
        // The "type" extra must be present; it is compared against FeedRequest's TYPE_ALL,
        // TYPE_FOLLOWERS and TYPE_ME.
        mType = getIntent().getExtras().getString("type");
        mBackImage = (ImageView) findViewById(R.id.back);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon always reports RESULT_OK, so leaving this way confirms whatever
                // row is checked.
                Intent intent = new Intent();
                intent.putExtra("type", mMenuCheckAdapter.getCheckMenuType());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mTitleView = (TextView) findViewById(R.id.title);
        mTitleView.setText("谁可以看");
        mRecyclerView = (RecyclerView) findViewById(R.id.menuRecycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Rows are always added in the order all, followers, only me, and each is checked only
        // when mType equals its constant; an unknown type leaves all three unchecked.
        if (mType.equals(FeedRequest.TYPE_ALL))
            mMenuArrayList.add(new Menu(true, "所有人可见"));
        else mMenuArrayList.add(new Menu(false, "所有人可见"));
        if (mType.equals(FeedRequest.TYPE_FOLLOWERS))
            mMenuArrayList.add(new Menu(true, "关注我的可见"));
        else mMenuArrayList.add(new Menu(false, "关注我的可见"));
        if (mType.equals(FeedRequest.TYPE_ME))
            mMenuArrayList.add(new Menu(true, "仅自己可见"));
        else mMenuArrayList.add(new Menu(false, "仅自己可见"));
        mMenuCheckAdapter = new MenuCheckAdapter(this, mMenuArrayList);
        mRecyclerView.setAdapter(mMenuCheckAdapter);
    }
}
