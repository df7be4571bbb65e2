/*
 * Lists the user's Lucrative skill entries, each with an image, level, price, status and three
 * action buttons, and sends status changes through one shared LucrativeRequest. onBindViewHolder
 * sets the button labels from the status and wires the clicks. The left button toggles between
 * NORMAL and STOP or opens the content page; the center button opens the content page for editing;
 * the right button asks for confirmation and then marks the entry DELETED; a tap on the row opens
 * the detail page. update and delete change the local list only after the server reports success,
 * then notify the RecyclerView so the row is redrawn or removed.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.secondversion.activity.MakeMoneyContentActivity;
import com.ralrovo.secondversion.activity.MySkillDetailActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.Lucrative;
import com.ralrovo.smallpig.request.LucrativeRequest;

import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MySkillLucrativeAdapter extends RecyclerView.Adapter<MySkillLucrativeAdapter.MSLHolder> {

    /**
     * The caller's list; update and delete change it in place, so the caller sees the same status
     * changes and removals.
     */
    ArrayList<Lucrative> mLucrativeArrayList;
    Context mContext;

    /**
     * One request helper per adapter, used by both update and delete.
     */
    LucrativeRequest mLucrativeRequest = new LucrativeRequest();

    public MySkillLucrativeAdapter(ArrayList<Lucrative> lucrativeArrayList, Context context) {
        mLucrativeArrayList = lucrativeArrayList;
        mContext = context;
    }

    @Override
    public MSLHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_skill_lucrative, parent ,false);
        return new MSLHolder(v);
    }

    @Override
    public void onBindViewHolder(final MSLHolder holder, final int position) {
        final Lucrative lucrative = mLucrativeArrayList.get(position);

        // The skill image gets corners rounded with radius 15 and margin 0; if loading fails, the
        // gray rounded shape is shown.
        Glide.with(mContext)
                .load(lucrative.getSkillImg())
                .apply(RequestOptions.errorOf(R.drawable.shape_gray_corner_big))
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0)))
                .into(holder.mSkillImage);
        holder.mSkillView.setText(lucrative.getSkill());
        // A skill level of 2 shows as "2级".
        holder.mLevelView.setText(lucrative.getSkillLevel() + "级");
        holder.mPriceView.setText("服务价格：" + lucrative.getSerPrice());

        //按钮设置
        holder.mLeftView.setText("暂不赚钱");
        // The bail fee arrives as a string and is parsed. The bail layout is shown only above
        // zero, so "0.00" parses to 0 and hides it.
        if (Double.parseDouble(lucrative.getBailFee()) > 0 ) {
            holder.mBailLayout.setVisibility(View.VISIBLE);
        }else {
            holder.mBailLayout.setVisibility(View.GONE);
        }
        // The center label and its visibility are reset on every bind, before the status checks.
        // Holders are recycled and the IMPERFECT branch hides the center button, so without this
        // reset a reused row would keep it hidden.
        holder.mCenterView.setText("修改");
        holder.mRightView.setText("删除");
        holder.mCenterView.setVisibility(View.VISIBLE);
        // 设置赚钱状态
        if (lucrative.getStatus().equals("NORMAL")) {
            // NORMAL keeps the default left label set above, so the button offers to pause
            // earning.
            holder.mStatusView.setText("正在赚钱");
        }else if (lucrative.getStatus().equals("STOP")){
            holder.mStatusView.setText("暂不赚钱");
            holder.mLeftView.setText("发布赚钱");
        }else if (lucrative.getStatus().equals("IMPERFECT")) {
            holder.mStatusView.setText("待完善");
            holder.mLeftView.setText("完善资料赚钱");
            holder.mCenterView.setVisibility(View.GONE);
        }else {
            // Any other status, such as DELETED, clears the status text and keeps the default
            // button labels.
            holder.mStatusView.setText("");
        }
        holder.mCreateTimeView.setText("创建时间：" + lucrative.getCreatedAt());
        holder.mServerTimeView.setText("服务时间：" + lucrative.getSerTime());
        holder.mServerIntroView.setText("服务介绍：" +   lucrative.getSerIntro());
        holder.mServerContentView.setText("服务优势：" + lucrative.getSerContent());

        // Copied into a final local so the listener can use it; the click acts on this bind-time
        // value, not on whatever the entry holds later.
        final String status = lucrative.getStatus();
        holder.mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NORMAL and STOP switch to each other. The local object is changed once the
                // request succeeds, so the rebind after success shows the new state. IMPERFECT opens the
                // content page to complete the entry, and other statuses do nothing.
                if (status.equals("NORMAL")) { //STOP, NORMAL, DELETED, IMPERFECT
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("status", "STOP");
                    update(lucrative.getId(), lucrative.getLucCode(), map, position);
                }else if (status.equals("STOP")){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("status", "NORMAL");
                    update(lucrative.getId(), lucrative.getLucCode(), map, position);
                }else if (status.equals("IMPERFECT")) {
                    // The skill code string is built from the entry's skill code and name with an
                    // empty third argument, whereas MySkillSubAdapter passes the tag's parent code
                    // there.
                    MakeMoneyContentActivity.launch(LucrativeRequest.getSkillCodeString(lucrative.getSkillCode(), lucrative.getSkill(), ""), lucrative.getSkill(), mContext);
                }
            }
        });

        holder.mCenterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit button opens the same content page, with the same arguments, as the
                // IMPERFECT case of the left button.
                MakeMoneyContentActivity.launch(LucrativeRequest.getSkillCodeString(lucrative.getSkillCode(), lucrative.getSkill(), ""), lucrative.getSkill(), mContext);
            }
        });

        holder.mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion waits for the user to confirm in a dialog; the "否" button has an empty
                // handler and does nothing.
                DialogHelper.showDialog(mContext, "是否确认删除", "是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deleting is sent as a status change to DELETED through the same request
                        // as update, but delete handles the reply by removing the row instead of
                        // redrawing it.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("status", "DELETED");
                        delete(lucrative.getId(), lucrative.getLucCode(), map, position);
                    }
                }, "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row outside the three buttons, which have their own listeners,
                // opens the detail page for this entry.
                MySkillDetailActivity.launch(lucrative, mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mLucrativeArrayList) ? mLucrativeArrayList.size() : 0;
    }

    /**
     * Sends the changes in map for the entry with this id and lucCode. On a successful reply, any
     * status in the map is copied into the list entry at position and that row is rebound. An
     * unsuccessful reply shows the server's message as a toast, and a network error shows a
     * generic retry toast. Nothing changes locally until the reply arrives.
     */
    public void update(String id, String lucCode, final HashMap<String, Object> map, final int position) {
        mLucrativeRequest.update(id, lucCode, map, new IGsonResponse<BaseData>() {
            @Override
            public void onSuccess(BaseData model, ArrayList<BaseData> arrayList, String json) {
                if (model.isSuccess()) {
                    if (map.containsKey("status")) {
                        // The cast works because the only callers put String status values in the
                        // map.
                        mLucrativeArrayList.get(position).setStatus((String) map.get("status"));
                    }
                    notifyItemChanged(position);
                }else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    /**
     * Uses the same update request as update. On success it removes the entry at position from the
     * shared list and tells the RecyclerView the item was removed.
     */
    public void delete(String id, String lucCode, HashMap<String, Object> map, final int position) {
        mLucrativeRequest.update(id, lucCode, map, new IGsonResponse<BaseData>() {
            @Override
            public void onSuccess(BaseData model, ArrayList<BaseData> arrayList, String json) {
                if (model.isSuccess()) {
                    mLucrativeArrayList.remove(position);
                    notifyItemRemoved(position);
                    // Rebinding every remaining row refreshes the position that each row's
                    // listeners captured; otherwise rows after the removed one would still act on
                    // their old index. For example, removing index 1 of 4 entries leaves 3, and
                    // rows 0 to 2 are rebound.
                    notifyItemRangeChanged(0, mLucrativeArrayList.size());
                }else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    /**
     * Holds the row's views, including the three action buttons and the bail layout that
     * onBindViewHolder shows or hides by fee.
     */
    public class MSLHolder extends RecyclerView.ViewHolder {

        ImageView mSkillImage;
        TextView mSkillView, mPriceView, mLevelView, mStatusView, mCreateTimeView, mServerTimeView, mServerIntroView, mServerContentView;
        TextView mLeftView, mCenterView, mRightView;
        LinearLayout mBailLayout;
        ImageView mBailImage;

        public MSLHolder(View itemView) {
            super(itemView);
            mSkillImage = itemView.findViewById(R.id.image);
            mSkillView = itemView.findViewById(R.id.title);
            mPriceView = itemView.findViewById(R.id.price);
            mLevelView = itemView.findViewById(R.id.level);
            mStatusView = itemView.findViewById(R.id.makeMoney);
            mCreateTimeView = itemView.findViewById(R.id.create);
            mServerTimeView = itemView.findViewById(R.id.serve);
            mServerIntroView = itemView.findViewById(R.id.description);
            mServerContentView = itemView.findViewById(R.id.content);
            mLeftView = itemView.findViewById(R.id.leftBtn);
            mCenterView = itemView.findViewById(R.id.centerBtn);
            mRightView = itemView.findViewById(R.id.rightBtn);
            mBailLayout = itemView.findViewById(R.id.bailLayout);
            mBailImage = itemView.findViewById(R.id.bail);
        }
    }
}
