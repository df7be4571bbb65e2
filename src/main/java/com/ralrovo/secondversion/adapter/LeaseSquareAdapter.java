/*
 * Binds a list of Demand records to RecyclerView rows inflated from item_demand, filling each row
 * with the poster's photo, a gender and age badge, deposit and identity badges, a distance and
 * activity line, and the requested skill and description. The int type given to the constructor
 * picks the labels on the row's two buttons and what the first button does. For type 0, it queries
 * the user's own service detail, asks for confirmation, lets the user set an offer in an
 * InviteDialog, records the acceptance on the server, sends two chat messages and redraws the row.
 * For type 1, it opens a chat. The second button opens a share popup in every type, and the popup
 * sends a link made of a configured base URL followed by the demand id. The adapter holds the list
 * it was given rather than a copy, so a change to a Demand, such as its order flag, shows after
 * notifyItemChanged.
 */
package com.ralrovo.secondversion.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.activity.MakeMoneyContentActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.Demand;
import com.ralrovo.smallpig.data.LucrativeDetail;
import com.ralrovo.smallpig.data.LucrativeDetailWrapper;
import com.ralrovo.smallpig.openimhelper.ChatHelper;
import com.ralrovo.smallpig.request.DemandRequest;
import com.ralrovo.smallpig.request.LucrativeRequest;
import com.ralrovo.smallpig.widget.InviteDialog;

import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.helpers.WeChatHelper;
import gao.ghqlibrary.network.IGsonResponse;
import gao.ghqlibrary.widget.PopShareDialog;

import java.util.ArrayList;

public class LeaseSquareAdapter extends RecyclerView.Adapter<LeaseSquareAdapter.LSHolder> {
    /**
     * Looks up each child view once, when a row is inflated, so that binding can set the views
     * directly without searching the view tree again.
     */
    public class LSHolder extends RecyclerView.ViewHolder {

        ImageView mPhotoImage;
        TextView mNameView;
        TextView mAgeView;
        TextView mLocationActiveView;
        TextView mFlushFlagView;
        TextView mSkillView;
        TextView mContentView;

        TextView mAcceptView;
        TextView mInviteView;

        ImageView mGenderImage;
        LinearLayout mAgeGenderLayout;

        ImageView mBailImage;
        ImageView mMobileImage;
        ImageView mIdentityImage;

        public LSHolder(View itemView) {
            super(itemView);

            mPhotoImage = itemView.findViewById(R.id.photo);
            mNameView = itemView.findViewById(R.id.name);
            mAgeView = itemView.findViewById(R.id.age);
            mLocationActiveView = itemView.findViewById(R.id.locationAndActive);
            mFlushFlagView = itemView.findViewById(R.id.flushFlag);
            mSkillView = itemView.findViewById(R.id.skill);
            mContentView = itemView.findViewById(R.id.content);

            mAcceptView = itemView.findViewById(R.id.accept);
            mInviteView = itemView.findViewById(R.id.inviteFriend);

            mGenderImage = itemView.findViewById(R.id.genderImage);
            mAgeGenderLayout = itemView.findViewById(R.id.ageLayout2);

            mBailImage = itemView.findViewById(R.id.bail);
            mMobileImage = itemView.findViewById(R.id.mobile);
            mIdentityImage = itemView.findViewById(R.id.identity);
        }
    }

    Context mContext;
    ArrayList<Demand> mArrayList;
    /**
     * Chooses the button labels and the action of the first button: 0 is accepting demands, 1 is
     * chatting, 2 is evaluating. With any other value, binding sets no button labels and the first
     * button does nothing.
     */
    int mType = 0;
    public LeaseSquareAdapter(ArrayList<Demand> arrayList, Context context, int type) {
        mArrayList = arrayList;
        mContext = context;
        mType = type;
    }

    /**
     * One request helper of each kind is shared by every row and every click handler of this
     * adapter.
     */
    LucrativeRequest mLucrativeRequest = new LucrativeRequest();
    DemandRequest mDemandRequest = new DemandRequest();
    @NonNull
    @Override
    public LSHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                       int viewType) {
        // The parent is passed with attachToRoot false, so the row takes its layout params from
        // the RecyclerView while the RecyclerView does the attaching.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.item_demand, parent, false);
        return new LSHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final LSHolder holder, final int position) {
        // The model and position are final so that the click listeners below can capture them.
        // Later calls to notifyItemChanged therefore use the position this row had when it was
        // bound.
        final Demand model = mArrayList.get(position);

        // Gender 0 gets the woman icon on a pink background, and gender 1 gets the man icon on a
        // blue one. Any other value clears both.
        if (model.getGender()==0){
            holder.mGenderImage.setImageResource(R.drawable.gender_woman);
            holder.mAgeGenderLayout.setBackgroundResource(R.drawable.shape_light_pink_corner);
        }else if (model.getGender()==1){
            holder.mGenderImage.setImageResource(R.drawable.gender_man);
            holder.mAgeGenderLayout.setBackgroundResource(R.drawable.shape_light_blue_corner);
        }else{
            holder.mGenderImage.setImageDrawable(null);
            holder.mAgeGenderLayout.setBackground(null);
        }

        // The age is followed by the 岁 suffix, so an age of 25 shows as "25岁".
        holder.mAgeView.setText(model.getUserAge() +"岁");

        // Loads the poster's picture cropped to a circle. If the load fails, the default photo is
        // shown instead.
        Glide.with(mContext).load(model.getUserPic()).apply(
                RequestOptions.errorOf(R.drawable.ic_default_photo)
                ).apply(RequestOptions.circleCropTransform()).into(holder.mPhotoImage);
        holder.mNameView.setText(model.getUserName());

        //认证状态：是否交纳保证金、是否身份认证
        if (model.getBailFee() > 0) {
            holder.mBailImage.setImageResource(R.drawable.certification_earnest_has);
        } else {
            holder.mBailImage.setImageResource(R.drawable.certification_earnest_un);
        }

        // The identity badge shows as certified only when the status is exactly "CERTIFIED". The
        // isEmpty check keeps a null status out of the equals call.
        if (!TextUtils.isEmpty(model.getIdentityStatus()) && model.getIdentityStatus().equals("CERTIFIED")) {
            holder.mIdentityImage.setImageResource(R.drawable.certification_id_has);
        } else {
            holder.mIdentityImage.setImageResource(R.drawable.certification_id_un);
        }

        // Builds one line from the distance, or from a placeholder saying the location can't be
        // determined, plus two spaces and the activity flag when it is present. For example, "3km"
        // with flag "active" gives "3km  active".
        String locationActive = "";
        if (! TextUtils.isEmpty(model.getDistance()))
            locationActive += model.getDistance();
        else
            locationActive += "无法获取准确位置";
        if (! TextUtils.isEmpty(model.getActiveFlag()))
            locationActive += "  " + model.getActiveFlag();
        holder.mLocationActiveView.setText(locationActive);

        // Flush flag 0 puts 闪约 in front of the deposit text, and flag 1 shows only the deposit
        // text. For example, flag 1 with a fee of 50 gives "诚意金50元", and a fee of 0 gives "无诚意金".
        // Any other flag leaves the view's text unchanged.
        if (model.getFlushFlag() == 0) {
            if (model.getBailFee() > 0) {
                holder.mFlushFlagView.setText("闪约   诚意金" + model.getBailFee() + "元");
            } else {
                holder.mFlushFlagView.setText("闪约   无诚意金");
            }
        } else if (model.getFlushFlag() == 1) {
            if (model.getBailFee() > 0) {
                holder.mFlushFlagView.setText("诚意金" + model.getBailFee() + "元");
            } else {
                holder.mFlushFlagView.setText("无诚意金");
            }
        }
        holder.mSkillView.setText("需求技能：" + model.getPropertyName());
        holder.mContentView.setText("需求描述：" + model.getContent());

//        订单状态，0应邀接单，1已接单
        if (mType == 0) {
            // In type 0, the accept label follows the order flag. The click handler below reads
            // this label text to decide whether the demand was already accepted.
            if (model.getOrderFlag() == 0) {
                holder.mAcceptView.setText("应邀接单");
            } else if (model.getOrderFlag() == 1 ) {
                holder.mAcceptView.setText("已接单");
            }
            holder.mInviteView.setText("邀请好友来接单");
        } else if (mType == 1) {
            holder.mAcceptView.setText("沟通");
            holder.mInviteView.setText("分享");
        } else if (mType == 2) {
            holder.mAcceptView.setText("评价");
            holder.mInviteView.setText("分享");
        }

        holder.mAcceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 0) {
                    // The check compares the visible label, not the model, so a row bound with
                    // "已接单" only shows a toast and sends no second request.
                    if (holder.mAcceptView.getText().equals("已接单")) {
                        ToastHelper.showToast("您已接单");
                    } else {
                        // The detail is looked up by the demand's code and skill name joined with
                        // a colon. For example, code "A1" and skill "Cooking" give "A1:Cooking".
                        mLucrativeRequest.queryDetail(model.getCode() + ":" + model.getPropertyName(),
                                new IGsonResponse<LucrativeDetailWrapper>() {
                                    @Override
                                    public void onSuccess(final LucrativeDetailWrapper lucrative, ArrayList<LucrativeDetailWrapper> arrayList, String json) {
                                        // The confirm dialog opens only when the detail has data
                                        // and a non-empty price. Otherwise the user is asked to
                                        // complete their service profile first.
                                        if (lucrative.getData()!=null && !TextUtils.isEmpty(lucrative.getData().getPrice())) {
                                            DialogHelper.showDialog(mContext, -1, "应邀",
                                                    "确定要应邀" + model.getPropertyName() + "需求么？", true,
                                                    "应邀", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            LucrativeDetail lucrativeDetail = lucrative.getData();

                                                            // Turns the price unit code into a suffix: TIME
                                                            // becomes "/次", HOUR becomes "/小时" and DAY becomes
                                                            // "/天". Any other code is shown as it is after a
                                                            // slash, so "WEEK" becomes "/WEEK".
                                                            String unit;
                                                            unit = lucrativeDetail.getPriceUnit();
                                                            if (unit.equals("TIME")) {
                                                                unit = "/次";
                                                            } else if (unit.equals("HOUR")) {
                                                                unit = "/小时";
                                                            } else if (unit.equals("DAY")) {
                                                                unit = "/天";
                                                            } else {
                                                                unit = "/" + unit;
                                                            }

                                                            // The dialog starts with the stored price, unit
                                                            // suffix and service content. onSure receives the
                                                            // values the user confirms, which are the ones used
                                                            // in the chat messages.
                                                            InviteDialog inviteDialog = new InviteDialog(mContext,
                                                                    lucrativeDetail.getPrice(), unit, lucrativeDetail.getSerContent());
                                                            inviteDialog.setOnSureListener(new InviteDialog.OnSureListener() {
                                                                @Override
                                                                public void onSure(final String price, final String unit, final String content) {
                                                                    // The acceptance is recorded on the server first.
                                                                    // The chat messages are sent, the order flag is set
                                                                    // and the row is redrawn only when the server
                                                                    // reports success, and a failure leaves the row as
                                                                    // it was.
                                                                    mDemandRequest.addMyDemand(model.getId(), new IGsonResponse<BaseData>() {
                                                                        @Override
                                                                        public void onSuccess(BaseData modelBase, ArrayList<BaseData> arrayList, String json) {
                                                                            if (modelBase.isSuccess()) {
                                                                                // The first message quotes the offer as price
                                                                                // followed by unit, for example "100" and "/小时" give
                                                                                // "100/小时". The second message sends the confirmed
                                                                                // service content as it is.
                                                                                ChatHelper.silentSend(model.getUserCode(), "您好！我对你的订单很感兴趣，我的报价是：" +
                                                                                        price + unit + "。很高兴认识您，期待您的回复。");
                                                                                ChatHelper.silentSend(model.getUserCode(), content);
                                                                                // Setting the flag to 1 and then redrawing makes the
                                                                                // row rebind with the "已接单" label, which blocks any
                                                                                // further acceptance from this row.
                                                                                model.setOrderFlag(1);
                                                                                notifyItemChanged(position);
                                                                                ToastHelper.showToast("添加应邀成功...");
                                                                            } else {
                                                                                ToastHelper.showToast(modelBase.getMessage());
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onError(String message) {
                                                                            ToastHelper.showToast("网络异常，请稍后重试...");
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                            inviteDialog.show();
                                                        }
                                                    }, "取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    }
                                            );
                                        } else {
                                            DialogHelper.showDialog(mContext, -1, "提示信息",
                                                    "服务资料不全，咱不能应聘，请完善资料后再去应聘。", true,
                                                    "去完善", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Opens the profile screen for this demand's code,
                                                            // skill name and id, so the user can fill in the
                                                            // missing service detail.
                                                            MakeMoneyContentActivity.launch(model.getCode(),
                                                                    model.getPropertyName(),
                                                                    mContext, 0, model.getId());
                                                        }
                                                    }, "取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    public void onError(String message) {
                                        ToastHelper.showToast("网络异常，请稍后重试...");
                                    }
                                });
                    }
                } else if (mType == 1) {
                    // Type 1 opens a chat with the demand's poster. Type 2 has no action on this
                    // button.
                    ChatHelper.chat(model.getUserCode(), mContext);
                }
            }
        });

        holder.mInviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the share popup, choices 0 and 1 share through WeChatHelper with its boolean
                // flag set to true and to false. Choice 2 passes the link to SMainActivity, but
                // only when the adapter's context is that activity. The popup is dismissed after
                // any choice, including an unknown one. For a demand id of 42, the link is
                // AppConfig.sDemandUrl followed by "42".
                final PopShareDialog popShareDialog = new PopShareDialog(mContext);
                popShareDialog.setOnShareListener(new PopShareDialog.OnShareListener() {
                    @Override
                    public void onShare(int type) {
                        if (type == 0) {
                            WeChatHelper.share(mContext, true,
                                    AppConfig.sDemandUrl + model.getId(), "邀请好友来接单", "邀请好友来接单~");
                        } else if (type == 1) {
                            WeChatHelper.share(mContext, false,
                                    AppConfig.sDemandUrl + model.getId(), "邀请好友来接单", "邀请好友来接单~");
                        } else if (type == 2) {
                            if (mContext instanceof SMainActivity) {
                                ((SMainActivity) mContext).sendMultiMessage(AppConfig.sDemandUrl + model.getId());
                            }
                        }
                        popShareDialog.dismiss();
                    }
                });
                popShareDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows whenever ListHelper.isValidList rejects the list, so no row is ever
        // bound from such a list.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    /**
     * Makes the same server call as the accept flow, but only shows a toast. It sends no chat
     * messages, changes no model and redraws no row.
     */
    public void addMyDemand(int id) {
        mDemandRequest.addMyDemand(id, new IGsonResponse<BaseData>() {
            @Override
            public void onSuccess(BaseData model, ArrayList<BaseData> arrayList, String json) {
                if (model.isSuccess()) {
                    ToastHelper.showToast("添加应邀成功...");
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }
}
