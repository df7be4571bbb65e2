/*
 * Adds click actions to the menu rows that MineMenuAdapter draws, choosing each action by the
 * row's drawable id. The suggest icon opens a text input, the "us" icon opens a share dialog, and
 * the help icon asks for confirmation and then files a report. Rows with any other drawable do
 * nothing when tapped. Call setReportCode before sharing or reporting, because that code is put
 * into the shared URL and sent as the report target.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.InputKeyValueActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicSettingActivity;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.extra.MineMenu;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.helpers.WeChatHelper;
import gao.ghqlibrary.network.IGsonResponse;
import gao.ghqlibrary.widget.PopShareDialog;

import java.util.ArrayList;

public class InfoDynamicSettingMenuAdapter extends MineMenuAdapter{

    /**
     * Stays null until setReportCode is called. Sharing then builds the URL from a null code, and
     * reporting silently does nothing.
     */
    public String mReportCode;

    public void setReportCode(String reportCode){
        mReportCode=reportCode;
    }

    public InfoDynamicSettingMenuAdapter(Context context, ArrayList<MineMenu> menuList) {
        super(context,menuList);
    }

    @Override
    public void onBindViewHolder(MineMenuHolder holder, int position) {
        // The base class binds the row's contents first. Because a view holds a single click
        // listener, the listener set below replaces any listener the base class may have attached.
        super.onBindViewHolder(holder,position);
        final MineMenu model=mMineMenus.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getDrawableId()== R.drawable.menu_suggest){
                    // Opens the input screen under the key "remark", using the row's current sub
                    // text as the starting value.
                    InputKeyValueActivity.launchThis("remark",model.getSubText(),true,mContext);
                }
                else if (model.getDrawableId()==R.drawable.menu_us){
                    // The dialog is declared final so the share listener can dismiss it after
                    // handling a choice.
                    final PopShareDialog mPopShareDialog=new PopShareDialog(mContext);
                    mPopShareDialog.setOnShareListener(new PopShareDialog.OnShareListener() {
                        @Override
                        public void onShare(int type) {
                            // Types 0 and 1 make the same WeChatHelper.share call with the same
                            // URL and texts, differing only in the boolean flag. Type 2 hands the
                            // URL to the hosting activity, and only when the context is an
                            // InfoDynamicSettingActivity.
                            if (type==0){
                                WeChatHelper.share(mContext, true, AppConfig.getUserDetailUrl(mReportCode),
                                        "我在小猪约等你来！！", "感受不一样的社交体验");
                            }else if (type==1){
                                WeChatHelper.share(mContext,false,AppConfig.getUserDetailUrl(mReportCode),
                                        "我在小猪约等你来！！","感受不一样的社交体验");

                            }else if (type==2){
                                if (mContext instanceof InfoDynamicSettingActivity){
                                    ((InfoDynamicSettingActivity) mContext).sendMultiMessage(AppConfig.getUserDetailUrl(mReportCode));
                                }
                            }
                            // Dismiss runs for every type, including ones no branch handles, so
                            // the dialog always closes after a choice.
                            mPopShareDialog.dismiss();
                        }
                    });
                    mPopShareDialog.show();
                }else if (model.getDrawableId()==R.drawable.menu_help){
                    DialogHelper.showDialog(mContext, "是否举报?", "是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no report code, confirming sends no request and shows no
                            // message.
                            if (! TextUtils.isEmpty(mReportCode))
                                new AccountRequest().report(mReportCode, null, new IGsonResponse<BaseData>() {
                                    @Override
                                    public void onSuccess(BaseData model, ArrayList<BaseData> dataList, String json) {
                                        // A reply that is not a success shows the server's own
                                        // message. A transport failure shows a fixed retry notice
                                        // instead (onError below).
                                        if (model.isSuccess()){
                                            ToastHelper.showToast("举报成功");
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
                    }, "否", new DialogInterface.OnClickListener() {
                        // The "否" listener is empty, so that button does no work of its own beyond
                        // what DialogHelper does.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                }
            }
        });
    }
}
