/*
 * Shows one paid skill listing that arrives through the launch bundle, fetches its latest state
 * from the server on create and on pull-to-refresh, and fills the screen from the reply. The
 * status string sets the status text, the left button label and whether the center button shows.
 * It also decides what the left button does: it toggles NORMAL and STOP through an update request,
 * or opens the content editor for IMPERFECT. mLucrative is the shared state: each fetch replaces
 * it, and a successful status update changes its status before setData redraws everything. The
 * listing's images appear in a horizontal list through the inner adapter.
 */
package com.ralrovo.secondversion.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.Lucrative;
import com.ralrovo.smallpig.data.LucrativeSimpleWrapper;
import com.ralrovo.smallpig.data.SkillImage;
import com.ralrovo.smallpig.request.LucrativeRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class MySkillDetailActivity extends MyActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, IGsonResponse<LucrativeSimpleWrapper> {

    /**
     * Current listing. It starts as the launched object, is swapped for the server copy after each
     * successful fetch, and gets its status patched locally after a successful update.
     */
    Lucrative mLucrative;
    LucrativeRequest mLucrativeRequest = new LucrativeRequest();

    SwipeRefreshLayout mRefreshLayout;

    /**
     * Stores the listing under the key "lucrative", which onCreate reads back, so the object must
     * be Serializable for Bundle.putSerializable.
     */
    public static void launch(Lucrative lucrative, Context context) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("lucrative", lucrative);
        ActivityHelper.changeActivity(context, bundle, MySkillDetailActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skill_detail);
        initHeadLayout("我的技能", "");
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(this);
        // Reads the extras without a null check, so this screen must be opened through launch() or
        // another intent carrying the same key.
        mLucrative = (Lucrative) getIntent().getExtras().getSerializable("lucrative");
        // The skill name is taken once from the launched object; later fetches replace mLucrative
        // but never update mSkill.
        mSkill = mLucrative.getSkill();
        // The first fetch runs immediately, so the fields stay empty until the reply reaches
        // onSuccess or onError, which both stop the spinner.
        refresh();
    }

    public void refresh() {
        mRefreshLayout.setRefreshing(true);
        // Queries by skill code with this activity as the callback, so the reply arrives in this
        // class's onSuccess or onError.
        mLucrativeRequest.queryLucrative(mLucrative.getSkillCode(), this);
    }

    String mSkill;
    /**
     * The status as last drawn by setData; clickLeft chooses its action from this copy, not from a
     * fresh read.
     */
    String mStatus;
    TextView mSkillView;
    TextView mLevelView;
    TextView mCreateTimeView;
    TextView mStatusView;
    TextView mCenterView;
    TextView mPriceView;
    TextView mBailPriceView;
    TextView mServerTimeView;
    TextView mIntroView;
    TextView mContentView;
    TextView mRemarkView;
    RelativeLayout mPhotoLayout;
    RecyclerView mImageRecycler;

    TextView mRightView;
    TextView mLeftView;


    /**
     * Looks up every view again on each call, because it runs after every successful fetch and
     * every successful status change, not just once.
     */
    public void setData() {
        mStatus = mLucrative.getStatus();
        mSkillView = findViewById(R.id.skill);
        mSkillView.setText(mSkill);
        mLevelView = findViewById(R.id.level);
        mLevelView.setText(mLucrative.getSkillLevel() + "级");
        mCreateTimeView = findViewById(R.id.create);
        String createAt = mLucrative.getCreatedAt().replace("T", " ");
        mCreateTimeView.setText(createAt);
        mStatusView = findViewById(R.id.status);
        mLeftView = findViewById(R.id.leftBtn);
        mCenterView = findViewById(R.id.centerBtn);
        // Reset to visible before the status branch, so a redraw after leaving IMPERFECT brings
        // the center button back. A status outside the three known values keeps the previous
        // status and left-button texts.
        mCenterView.setVisibility(View.VISIBLE);
        mPhotoLayout = findViewById(R.id.photoLayout);
        mRightView = findViewById(R.id.rightBtn);
        if (mStatus.equals("NORMAL")) {
            mStatusView.setText("正在赚钱");
            mLeftView.setText("暂不赚钱");
        }
        else if (mStatus.equals("STOP")) {
            mStatusView.setText("暂不赚钱");
            mLeftView.setText("发布赚钱");
        }
        else if (mStatus.equals("IMPERFECT")) {
            mStatusView.setText("待完善");
            mLeftView.setText("完善资料赚钱");
            mCenterView.setVisibility(View.GONE);
        }
        mLeftView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
        mCenterView.setOnClickListener(this);

        mPriceView = findViewById(R.id.price);
        // The unit defaults to empty. TIME, DAY and HOUR map to Chinese words and any other code
        // is shown as received. For example, price "50" with unit "DAY" shows "50元/天", and an
        // empty price blanks the field whatever the unit.
        String unit = "";
        if (!TextUtils.isEmpty(mLucrative.getPriceUnit()))
            unit = mLucrative.getPriceUnit();
        if (unit.equals("TIME"))
            unit = "次";
        else if (unit.equals("DAY"))
            unit = "天";
        else if (unit.equals("HOUR"))
            unit = "小时";
        if (TextUtils.isEmpty(mLucrative.getPrice()))
            mPriceView.setText("");
        else
            mPriceView.setText(mLucrative.getPrice() + "元/" + unit);
        mBailPriceView = findViewById(R.id.bailPrice);
        // Parsing to double formats whole numbers with a decimal, so a fee of "100" shows as
        // "100.0元". A non-numeric fee throws NumberFormatException here.
        mBailPriceView.setText(Double.parseDouble(mLucrative.getBailFee()) + "元");
        mServerTimeView = findViewById(R.id.serverTime);
        // Build a comma-separated list of service weekdays from the day codes
        String serTime = mLucrative.getSerTime();
        // Each check uses contains, so the output is always ordered Monday to Sunday whatever
        // order the codes come in. For example, "WED,MON" becomes "周一,周三," and the trailing comma
        // is then cut to give "周一,周三".
        String tempSerTime = "";
        if (serTime.contains("MON"))
            tempSerTime = tempSerTime + "周一,";
        if (serTime.contains("TUE"))
            tempSerTime = tempSerTime + "周二,";
        if (serTime.contains("WED"))
            tempSerTime = tempSerTime + "周三,";
        if (serTime.contains("THU"))
            tempSerTime = tempSerTime + "周四,";
        if (serTime.contains("FRI"))
            tempSerTime = tempSerTime + "周五,";
        if (serTime.contains("SAT"))
            tempSerTime = tempSerTime + "周六,";
        // Sunday is the only day added without a comma, so the trim below only matters when Sunday
        // is absent.
        if (serTime.contains("SUN"))
            tempSerTime = tempSerTime + "周日";
        if (tempSerTime.endsWith(","))
            tempSerTime = tempSerTime.substring(0, tempSerTime.length()-1);
        mServerTimeView.setText(tempSerTime);
        mIntroView = findViewById(R.id.serverIntro);
        mIntroView.setText(mLucrative.getSerIntro());
        mContentView = findViewById(R.id.serverContent);
        mContentView.setText(mLucrative.getSerContent());
        mRemarkView = findViewById(R.id.serverRemark);
        mRemarkView.setText(mLucrative.getSerRemark());

        mImageRecycler = findViewById(R.id.imageRecycler);
        // With no valid image list, both the list and its surrounding photo section are hidden
        // instead of showing an empty strip.
        if (ListHelper.isValidList(mLucrative.getSkillImgList())) {
            mImageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mImageRecycler.setAdapter(new ImageAdapter(mLucrative.getSkillImgList()));
            mImageRecycler.setVisibility(View.VISIBLE);
            mPhotoLayout.setVisibility(View.VISIBLE);
        }
        else {
            mImageRecycler.setVisibility(View.GONE);
            mPhotoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                clickLeft();
                break;
            case R.id.centerBtn:
                clickCenter();
                break;
            case R.id.rightBtn:
                clickRight();
                break;
        }
    }

    /**
     * Only NORMAL and STOP send a request, each asking for the opposite status. IMPERFECT opens
     * the editor instead, and any other status does nothing.
     */
    public void clickLeft() {
        HashMap<String, Object> map;
        if (mStatus.equals("NORMAL")) {
            map = new HashMap<>();
            map.put("status", "STOP");
            update(mLucrative.getId(), mLucrative.getLucCode(), map);
        }
        else if (mStatus.equals("STOP")) {
            map = new HashMap<>();
            map.put("status", "NORMAL");
            update(mLucrative.getId(), mLucrative.getLucCode(), map);
        }
        else if (mStatus.equals("IMPERFECT")) {
            // Unlike the center button, this passes a code string built by
            // LucrativeRequest.getSkillCodeString from the skill code and name.
            MakeMoneyContentActivity.launch(LucrativeRequest.getSkillCodeString(mLucrative.getSkillCode(), mSkill, ""), mSkill, this);
        }
    }

    public void clickCenter() {
        MakeMoneyContentActivity.launch(mLucrative.getSkillCode(), mSkill, this);
    }

    /**
     * Deletion is sent as a status update to DELETED through the same request that update uses.
     */
    public void clickRight() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", "DELETED");
        delete(mLucrative.getId(), mLucrative.getLucCode(), map);
    }

    /**
     * The map is final so the callback can read back the requested status. On success that status
     * is copied into mLucrative and the screen is redrawn without a new fetch. On a refused
     * request only a toast appears and the local state is unchanged.
     */
    public void update(String id, String lucCode, final HashMap<String, Object> map) {
        mLucrativeRequest.update(id, lucCode, map, new IGsonResponse<BaseData>() {
            @Override
            public void onSuccess(BaseData model, ArrayList<BaseData> list, String json) {
                if (model.isSuccess()) {
                    mLucrative.setStatus((String) map.get("status"));
                    setData();
                }
                else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    /**
     * Same request as update, but a success shows a toast and closes the screen instead of
     * redrawing it.
     */
    public void delete(String id, String lucCode, HashMap<String, Object> map) {
        mLucrativeRequest.update(id, lucCode, map, new IGsonResponse<BaseData>() {
            @Override
            public void onSuccess(BaseData model, ArrayList<BaseData> list, String json) {
                if (model.isSuccess()) {
                    ToastHelper.showToast("删除成功");
                    finish();
                }
                else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * The spinner is cleared after both branches, so a refused reply still ends the refresh.
     */
    @Override
    public void onSuccess(LucrativeSimpleWrapper model, ArrayList<LucrativeSimpleWrapper> list, String json) {
        if (model.isSuccess()) {
            mLucrative = model.getData();
            setData();
        }
        else
            ToastHelper.showToast(model.getMessage());
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(String message) {
        ToastHelper.showToast("网络异常，请稍后重试...");
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Binds each SkillImage URL into an ImageView through Glide, with a gray color resource shown
     * if loading fails.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.IHolder> {

        ArrayList<SkillImage> mSkillImages;

        public ImageAdapter(ArrayList<SkillImage> skillImages) {
            mSkillImages = skillImages;
        }

        @Override
        public IHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated against the parent so the layout parameters apply, with attachToRoot false
            // because RecyclerView attaches the view itself.
            View view = LayoutInflater.from(MySkillDetailActivity.this).inflate(R.layout.item_my_skill_detail_image, viewGroup, false);
            return new IHolder(view);
        }

        @Override
        public void onBindViewHolder(IHolder holder, int position) {
            SkillImage skillImage = mSkillImages.get(position);
            Glide.with(MySkillDetailActivity.this).load(skillImage.getUrl())
                    .apply(RequestOptions.errorOf(gao.ghqlibrary.R.color.bg_gray_disable))
                    .into(holder.mImageView);
        }

        @Override
        public int getItemCount() {
            // A null or invalid list counts as zero items, so the adapter never calls get on it.
            return ListHelper.isValidList(mSkillImages) ? mSkillImages.size() : 0;
        }

        public class IHolder extends RecyclerView.ViewHolder {
            ImageView mImageView;

            public IHolder(View itemView) {
                super(itemView);
                mImageView = itemView.findViewById(R.id.image);
            }
        }

    }

}
