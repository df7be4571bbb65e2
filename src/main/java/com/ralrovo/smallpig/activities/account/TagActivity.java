/*
 * Shows tag groups for the user to pick from and uploads the chosen tags. Data comes from the
 * inherited static sTagWrapper if present, otherwise refresh loads and caches it there.
 * mTagArrayList holds the same SkillItem objects, so selections made through TagAdapter are read
 * by next. next walks the groups and their tags and sends the selection as one string with
 * updateUser.
 */
package com.ralrovo.smallpig.activities.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.TagAdapter;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.data.SkillWrapper;
import com.ralrovo.smallpig.data.UserWrapper;

import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class TagActivity extends BaseInfoActivity {
    RecyclerView mTagRecyclerView;
    ArrayList<SkillItem> mTagArrayList = new ArrayList<>();
    public TagAdapter mTagAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        findBaseWidget();
        mTagRecyclerView = (RecyclerView) findViewById(R.id.tagRecycler);
        mTagRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTagAdapter = new TagAdapter(this,mTagArrayList);
        mTagRecyclerView.setAdapter(mTagAdapter);
        if (sTagWrapper != null){
            mTagArrayList.clear();
            mTagArrayList.addAll(sTagWrapper.getData());
            mTagAdapter.notifyDataSetChanged();
        }else {
            refresh();
        }
    }

    @Override
    public void cancel(Class className) {
        // The argument is ignored; this screen always cancels with MyPhotoActivity.
        super.cancel(MyPhotoActivity.class);
    }

    @Override
    public void next() {
        mProgressDialog = DialogHelper.showProgressDialog(this,"正在上传标签，请稍后...");
        String tagStr = "";
        // Reads the local list; with no data loaded the loop does not run and an empty tagStr is
        // sent.
        ArrayList<SkillItem> tagArrayList = mTagArrayList;
        for(SkillItem item : tagArrayList){
            // Groups without a selected tag, as judged by TagAdapter.hasSelectTag, are skipped;
            // each selected tag adds code:value:parentCode and a trailing comma, the same format
            // as skills.
            if (TagAdapter.hasSelectTag(item.getSubProperties())){
                ArrayList<SkillItem> subItems = item.getSubProperties();
                for (SkillItem subItem : subItems){
                    if (subItem.isSelected()){
                        tagStr += subItem.getCode() + ":" + subItem.getValue() + ":"+ subItem.getParentCode() + ",";
                    }
                }
            }
        }
        // A fresh map means only tagsStr is sent in this update.
        mHashMap = new HashMap<>();
        mHashMap.put("tagsStr",tagStr);
        mAccountRequest.updateUser(mHashMap, new IGsonResponse<UserWrapper>() {
            @Override
            public void onSuccess(UserWrapper model, ArrayList<UserWrapper> modelArr, String originData) {
                requestSuccess(model);
            }

            @Override
            public void onError(String errorMessage) {
                requestError();
            }
        });
    }

    public void refresh(){
        mProgressDialog = DialogHelper.showProgressDialog(this,true,null,"正在加载数据，请稍后...");
        mProgressDialog.show();
        mForestRequest.getListTagsByUser(new IGsonResponse<SkillWrapper>() {
            @Override
            public void onSuccess(SkillWrapper model, ArrayList<SkillWrapper> modelArr, String originData) {
                sTagWrapper = model;
                mProgressDialog.dismiss();
                mTagArrayList.clear();
                mTagArrayList.addAll(sTagWrapper.getData());
                mTagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                // Unlike the success path, the error path leaves dialog handling to the inherited
                // requestError.
                requestError();
            }
        });
    }
}
