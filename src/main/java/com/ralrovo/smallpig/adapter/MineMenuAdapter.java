/*
 * Shows a menu of icon-and-label rows and turns a tap into navigation, a share dialog or a toast.
 * The static getMineMenuList builds the two default lists. The click handler keys on each item's
 * drawable id rather than its position, so a list from any source works as long as its ids match a
 * branch. setSubLevelText edits one item in place and rebinds all rows. Share taps create a
 * PopShareDialog kept in mPopShareDialog, whose listener sends through WeChatHelper or the hosting
 * activity and then dismisses it.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.activity.CertificationCenterActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.ContainerActivity;
import com.ralrovo.smallpig.activities.MainActivity;
import com.ralrovo.smallpig.activities.account.HobbyActivity;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.user.AccountSettingActivity;
import com.ralrovo.smallpig.activities.user.LevelActivity;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.extra.MineMenu;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.helpers.WeChatHelper;
import gao.ghqlibrary.widget.PopShareDialog;

import java.util.ArrayList;

public class MineMenuAdapter extends RecyclerView.Adapter<MineMenuAdapter.MineMenuHolder> {
    public static final int TYPE_MINE_MENU = 1;//个人菜单
    public static final int TYPE_MINE_SETTING_MENU = 2;//个人设置菜单
    /**
     * The constructor replaces the initial empty list with the caller's list, so the adapter reads
     * that same list directly.
     */
    public ArrayList<MineMenu> mMineMenus = new ArrayList<>();
    Context mContext;

    public MineMenuAdapter(Context context, ArrayList<MineMenu> arrayList) {
        mContext = context;
        mMineMenus = arrayList;
    }

    public ArrayList<MineMenu> getMineMenus() {
        return mMineMenus;
    }

    //个人菜单数据集合, 1:个人中心; 2:设置
    public static ArrayList<MineMenu> getMineMenuList(int type) {
        // Type 1 gives the hobby and share entries, and type 2 gives the account, about and help
        // entries. Any other type returns an empty list; for example, getMineMenuList(3) has size
        // 0.
        ArrayList<MineMenu> list = new ArrayList<>();
        if (type == TYPE_MINE_MENU) {
            list.add(new MineMenu(R.drawable.menu_hobby, "兴趣设置"));
            list.add(new MineMenu(R.drawable.menu_share, "应用分享"));
        } else if (type == TYPE_MINE_SETTING_MENU) {
            list.add(new MineMenu(R.drawable.menu_account, "账号设置"));
            list.add(new MineMenu(R.drawable.menu_us, "关于我们"));
            list.add(new MineMenu(R.drawable.menu_help, "帮助中心"));
        }
        return list;
    }

    public void setSubLevelText(String subText) {//设置会员等级
        // The list needs at least two items, since get(1) throws IndexOutOfBoundsException
        // otherwise. notifyDataSetChanged then rebinds every row so the new sub text appears.
        MineMenu menu = mMineMenus.get(1);
        menu.setSubText(subText);
        notifyDataSetChanged();
    }

    @Override
    public MineMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_menu, parent, false);
        return new MineMenuHolder(view);
    }

    @Override
    public void onBindViewHolder(MineMenuHolder holder, int position) {
        final MineMenu model = mMineMenus.get(position);
        holder.mLogoImage.setImageResource(model.getDrawableId());
        holder.mTextView.setText(model.getText());
        // Set on every bind, so a recycled row never shows an earlier item's sub text.
        holder.mSubTextView.setText(model.getSubText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches compare drawable ids, so items sharing an icon trigger the same action,
                // and an id that matches no branch does nothing.
                if (model.getDrawableId() == R.drawable.menu_hobby) {//兴趣设置
                    // A user who is not logged in is sent to login with no extras instead of to
                    // hobby settings.
                    if (AppGlobalHelper.getInstance().isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_FROM_USER_CENTER", true);//标记跳转界面
                        ActivityHelper.changeActivity(mContext, bundle, HobbyActivity.class);
                    } else {//登录
                        ActivityHelper.changeActivity(mContext, null, LoginActivity.class);
                    }
                } else if (model.getDrawableId() == R.drawable.menu_level) {//用户等级详细
                    ActivityHelper.changeActivity(mContext, null, LevelActivity.class);
                } else if (model.getDrawableId() == R.drawable.menu_account) {//账号设置
                    ActivityHelper.changeActivity(mContext, null, AccountSettingActivity.class);
                } else if (model.getDrawableId() == R.drawable.menu_share) {//应用分享
                    // Each tap creates a new dialog and stores it in the field. The listener
                    // dismisses through that field, so it closes the most recently created dialog.
                    mPopShareDialog = new PopShareDialog(mContext);
                    mPopShareDialog.setOnShareListener(new PopShareDialog.OnShareListener() {
                        @Override
                        public void onShare(int type) {
                            if (type == 0) {//朋友圈
                                WeChatHelper.share(mContext, true, AppConfig.sDownloadUrl, "我在小猪约等你来！！", "感受不一样的社交体验");
                            } else if (type == 1) {//微信好友
                                WeChatHelper.share(mContext, false, AppConfig.sDownloadUrl, "我在小猪约等你来！！", "感受不一样的社交体验");
                            } else if (type == 2) {//QQ
                                // QQ sharing needs the host to be a MainActivity. From any other
                                // context nothing is sent, but the dialog is still dismissed
                                // below.
                                if (mContext instanceof MainActivity) {
                                    ((MainActivity) mContext).sendMultiMessage(AppConfig.sDownloadUrl);
                                }
                            }
                            mPopShareDialog.dismiss();
                        }
                    });
                    mPopShareDialog.show();
                } else if (model.getDrawableId() == R.drawable.menu_privacy) {//隐私设置
                    ToastHelper.showToast("privacy");
                } else if (model.getDrawableId() == R.drawable.menu_us) {//关于我们
                    // About and help both open the shared container screen with empty content;
                    // only the title and the final key differ.
                    ContainerActivity.launchThis(mContext, "关于我们", "", "ABOUT");
                } else if (model.getDrawableId() == R.drawable.menu_help) {//帮助中心
                    ContainerActivity.launchThis(mContext, "帮助中心", "", "HELP");
                } else if (model.getDrawableId() == R.drawable.mine_hobby) {
                    // Unlike the menu_hobby branch, no login check runs before hobby settings
                    // open.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_FROM_USER_CENTER", true);//标记跳转界面
                    ActivityHelper.changeActivity(mContext, bundle, HobbyActivity.class);
                } else if (model.getDrawableId() == R.drawable.certification_center_ic) {
                    CertificationCenterActivity.launch(mContext);
                } else if (model.getDrawableId() == R.drawable.mine_share) {
                    // Same dialog flow as menu_share, but the WeChat calls pass only the timeline
                    // flag, and QQ goes through SMainActivity.
                    mPopShareDialog = new PopShareDialog(mContext);
                    mPopShareDialog.setOnShareListener(new PopShareDialog.OnShareListener() {
                        @Override
                        public void onShare(int type) {
                            if (type == 0) {//朋友圈
                                WeChatHelper.share(true);
                            } else if (type == 1) {//微信好友
                                WeChatHelper.share(false);
                            } else if (type == 2) {//QQ
                                if (mContext instanceof SMainActivity) {
                                    ((SMainActivity) mContext).sendMultiMessage(true, true);
                                }
                            }
                            mPopShareDialog.dismiss();
                        }
                    });
                    mPopShareDialog.show();
                } else if (model.getDrawableId() == R.drawable.mine_black) {
                    ToastHelper.showToast("black");
                }
            }
        });
    }

    /**
     * Shared by both share branches, this field holds the dialog from the latest share tap and
     * stays null until one occurs.
     */
    PopShareDialog mPopShareDialog;

    @Override
    public int getItemCount() {
        // Counts the list as given, so the list passed to the constructor must not be null.
        return mMineMenus.size();
    }

    public class MineMenuHolder extends RecyclerView.ViewHolder {
        ImageView mLogoImage;
        TextView mTextView;
        TextView mSubTextView;//子文本(选填)

        public MineMenuHolder(View itemView) {
            super(itemView);
            mLogoImage = itemView.findViewById(R.id.menuLogo);
            mTextView = itemView.findViewById(R.id.menuText);
            mSubTextView = itemView.findViewById(R.id.subMenu);
        }
    }
}
