/*
 * Shows a titled block of formatted text. When it is started with a non-empty container string, it
 * shows that string at once; otherwise it asks AdvertRequest for the content of the given type and
 * shows the result only if it is non-empty. Text in both cases passes through
 * TextHelper.getNeedSpanned before it reaches the view.
 */
package com.ralrovo.smallpig.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.ContentWrapper;
import com.ralrovo.smallpig.request.AdvertRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.TextHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class ContainerActivity extends MyActivity{
    TextView mTextView;
    AdvertRequest mAdvertRequest = new AdvertRequest();
    String mTitle;
    String mType;
    String mContainer;

    public static void launchThis(Context context, String title, String container, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // A null or empty container makes refresh fetch the content by type instead.
        bundle.putString("container", container);
        bundle.putString("type", type);
        ActivityHelper.changeActivity(context, bundle, ContainerActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        mTitle = getIntent().getExtras().getString("title");
        mContainer = getIntent().getExtras().getString("container");
        mType = getIntent().getExtras().getString("type");
        // The view is looked up before refresh, because both branches write to it.
        mTextView = (TextView)findViewById(R.id.container);
        initHeadLayout(mTitle,"");
        refresh();
    }

    public void refresh() {
        // TextUtils.isEmpty treats null and "" alike, so either one leads to the network fetch.
        if(!TextUtils.isEmpty(mContainer)){
            mTextView.setText(TextHelper.getNeedSpanned(mContainer));
        }else {
            mAdvertRequest.getContent(mType, new IGsonResponse<ContentWrapper>() {
                @Override
                public void onSuccess(ContentWrapper model, ArrayList<ContentWrapper> arrayList, String json) {
                    if (model.isSuccess()) {
                        // A successful response with no data or empty content leaves the view
                        // blank and shows no toast.
                        if (model.getData() != null && !TextUtils.isEmpty(model.getData().getContent())) {
                            mTextView.setText(TextHelper.getNeedSpanned(model.getData().getContent()));
                        }
                    } else {
                        ToastHelper.showToast(model.getMessage());
                    }
                }

                @Override
                public void onError(String error) {
                    ToastHelper.showToast("网络异常，请稍后重试...");
                }
            });
        }
    }
}
