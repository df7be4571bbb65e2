/*
 * Binds each CategoryBySkill as a profile card: avatar, name, several joined info lines, level and
 * like count, and a flow of chips built from its skills followed by its tags. The card has three
 * actions: chat, follow or unfollow, and opening a detail screen. Each action first checks
 * AppGlobalHelper's login flag and otherwise opens LoginActivity. A single FollowRequest serves
 * every row; a successful reply flips the item's followed flag and rebinds the whole list, so the
 * follow label always comes from model.isFollowed() at bind time.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.base.MyApp;
import com.ralrovo.smallpig.data.AvatarItem;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.CategoryBySkill;
import com.ralrovo.smallpig.data.extra.TagIconColor;
import com.ralrovo.smallpig.request.FollowRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class CategoryItemAdapter extends RecyclerView.Adapter<CategoryItemAdapter.Holder> {
    ArrayList<CategoryBySkill> mArrayList;
    Context mContext;
    /**
     * One request object is shared by the follow clicks of every row.
     */
    FollowRequest mFollowRequest=new FollowRequest();
    public CategoryItemAdapter(ArrayList<CategoryBySkill> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category_fragment, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CategoryBySkill model = mArrayList.get(position);
        // Only the first avatar is shown. Without a valid avatar list, the image is cleared in
        // this bind.
        if(ListHelper.isValidList(model.getAvatarList())){
            holder.mPhotoImage.setImageURI(Uri.parse(((AvatarItem) model.getAvatarList().get(0)).getUrl()));
        }else{
            // Holders are recycled, so without this the previous row's avatar would stay on the
            // card. The (Uri) cast picks one setImageURI overload, since a bare null would fit
            // both the Uri and the String versions.
            holder.mPhotoImage.setImageURI((Uri) null);
        }
        holder.mNameView.setText(model.getNickName());
        // The two values are joined by a spaced bar, e.g. "Design" and "5 years" give "Design    |
        // 5 years".
        holder.mDomainView.setText(model.getDomain() + "    |    " + model.getExperience());
        holder.mBeFromView.setText(model.getBeFrom() + "    |    " + model.getJob());
        // 男 is the default; only gender code 0 switches to 女, so any other code, known or not,
        // shows 男.
        String gender = "男";
        if (model.getGender() == 0) {
            gender = "女";
        }
        holder.mAgeView.setText(gender + "    |    " + model.getAge() + "    |    " + model.getZodiac());
        holder.mDistanceView.setText(model.getDistance());
        holder.mStatusView.setText(model.getLivenessStatus());
        // Adding "" turns the number into text; a bare int passed to TextView.setText would be
        // looked up as a string resource id instead.
        holder.mLevelView.setText(model.getLevel() + "");
        holder.mPraiseView.setText(model.getLikedNum() + "");
        // Skills come first, then tags. For example, skills [a, b] and tags [c] give [a, b, c],
        // and those indexes 0 to 2 are what getView receives as position.
        ArrayList<String> tagList = new ArrayList<>();
        for (String skill : model.getSkills()) {
            tagList.add(skill);
        }
        for (String tag : model.getTags()) {
            tagList.add(tag);
        }
        // A new TagAdapter is set on every bind because the holder may still show another item's
        // chips.
        holder.mTagFlowLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // With a null parent, the layout_* attributes on the chip layout's root are not
                // applied; the FlowLayout gives the view its layout params.
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_skill_text_view, null);
                // The background resource is chosen from the chip's index in tagList, not from its
                // text.
                view.setBackgroundResource(TagIconColor.getBackground(position, false));
                view.setText(o);
                return view;
            }
        });
        holder.mChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, the chat intent comes from MyApp.sYWIMKit for this item's code;
                // otherwise LoginActivity opens with no extras.
                if(AppGlobalHelper.getInstance().isLogin()){
                    Intent intent = MyApp.sYWIMKit.getChattingActivityIntent(model.getCode(), "YOUR_IM_APP_KEY");
                    mContext.startActivity(intent);
                }else{
                    ActivityHelper.changeActivity(mContext,null, LoginActivity.class);
                }


            }
        });
        // The label is set from the item's flag on each bind, and the rebind after a successful
        // follow request updates it.
        if(model.isFollowed()){
            holder.mCareView.setText("已关注");
        }else{
            holder.mCareView.setText("关注");
        }
        holder.mCareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppGlobalHelper.getInstance().isLogin()){
                    // The flag is read from the item at click time, so a second click after a
                    // successful toggle sends the opposite request.
                    if(model.isFollowed()){
                        mFollowRequest.deleteFollow(model.getCode(), new IGsonResponse<BaseData>() {
                            @Override
                            public void onSuccess(BaseData modelCare, ArrayList<BaseData> arrayList, String json) {
                                // The server can answer with success false; then its message is
                                // shown and the followed flag is left as it was.
                                if(modelCare.isSuccess()){
                                    ToastHelper.showToast("取消关注成功");
                                    model.setFollowed(false);
                                    // This rebinds every row, which runs the label choice above
                                    // again for this card.
                                    notifyDataSetChanged();
                                }else{
                                    ToastHelper.showToast(modelCare.getMessage());
                                }
                            }

                            @Override
                            public void onError(String error) {
                                // A network failure leaves both the flag and the label unchanged.
                                ToastHelper.showToast("网络异常，请稍后重试...");
                            }
                        });
                    }else{
                        // Same handling as the unfollow branch, with the flag set to true on
                        // success.
                        mFollowRequest.addFollow(model.getCode(), new IGsonResponse<BaseData>() {
                            @Override
                            public void onSuccess(BaseData modelCare, ArrayList<BaseData> arrayList, String json) {
                                if(modelCare.isSuccess()){
                                    ToastHelper.showToast("关注成功");
                                    model.setFollowed(true);
                                    notifyDataSetChanged();
                                }else{
                                    ToastHelper.showToast(modelCare.getMessage());
                                }
                            }

                            @Override
                            public void onError(String error) {
                                ToastHelper.showToast("网络异常，请稍后重试...");
                            }
                        });
                    }
                }else{
                    ActivityHelper.changeActivity(mContext,null, LoginActivity.class);
                }

            }
        });
        // Tapping anywhere on the card outside the chat and follow views opens InfoDynamicActivity
        // for this user when logged in.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppGlobalHelper.getInstance().isLogin()){
                        InfoDynamicActivity.launchThis(model.getNickName(),model.getCode(),mContext,false);
                }else{
                    ActivityHelper.changeActivity(mContext,null, LoginActivity.class);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    /**
     * Looks up every child view once per inflated card, so binding only sets values and listeners.
     */
    public class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView mPhotoImage;
        TextView mNameView;
        TextView mDomainView;
        TextView mBeFromView;
        TextView mAgeView;
        TextView mDistanceView;
        TextView mStatusView;
        TextView mLevelView;
        TextView mPraiseView;
        TagFlowLayout mTagFlowLayout;
        TextView mChatView;
        TextView mCareView;

        public Holder(View itemView) {
            super(itemView);
            mPhotoImage = (SimpleDraweeView) itemView.findViewById(R.id.photo);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mDomainView = (TextView) itemView.findViewById(R.id.domain);
            mBeFromView = (TextView) itemView.findViewById(R.id.beFrom);
            mAgeView = (TextView) itemView.findViewById(R.id.age);
            mDistanceView = (TextView) itemView.findViewById(R.id.distance);
            mStatusView = (TextView) itemView.findViewById(R.id.status);
            mLevelView = (TextView) itemView.findViewById(R.id.level);
            mPraiseView = (TextView) itemView.findViewById(R.id.liked);
            mTagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.tagFlowLayout);
            mChatView = (TextView) itemView.findViewById(R.id.chat);
            mCareView = (TextView) itemView.findViewById(R.id.care);

        }
    }
}
