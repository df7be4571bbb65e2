/*
 * Edits one text field of the user profile: the field key and its current value arrive as extras,
 * the title is chosen from the key, and save uploads just that key with the edited text.
 */
package com.ralrovo.smallpig.activities.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.UserWrapper;

import gao.ghqlibrary.network.IGsonResponse;
import gao.ghqlibrary.widget.NormalEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class InputValueActivity extends BaseInfoActivity {
    TextView mTextView;
    public NormalEditText mNormalEditText;

    public static final String KEY_VALUE = "KEY_VALUE";
    public static final String KEY = "KEY";

    String mKey, mValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_input_value);

        findBaseWidget();

        mTextView = (TextView) findViewById(R.id.title);
        mNormalEditText = (NormalEditText) findViewById(R.id.editValue);

        // Requires extras with KEY set; the equals calls below throw if it is null. A key not
        // listed keeps the layout's title.
        mKey = getIntent().getExtras().getString(KEY);
        mValue = getIntent().getExtras().getString(KEY_VALUE);

        if (mKey.equals("experience")) {
            mTextView.setText("请输入您的工作经验");
        } else if (mKey.equals("domain")) {
            mTextView.setText("请输入您的工作领域");
        } else if (mKey.equals("job")) {
            mTextView.setText("请输入您的工作领域");
        } else if (mKey.equals("signature")) {
            mTextView.setText("请输入您的个性签名");
        } else if (mKey.equals("remark")) {
            mTextView.setText("请输入备注");
        }

        mNormalEditText.setText(mValue);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void save() {
        // Shows the progress dialog through the base next before the request starts.
        super.save();

        String value = mNormalEditText.getText().toString();

        updateUser(mKey, value);
    }

    public void updateUser(String key, String value) {
        // A fresh one-entry map, not mHashMap, so only this field is sent.
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);

        mAccountRequest.updateUser(map, new IGsonResponse<UserWrapper>() {
            @Override
            public void onSuccess(UserWrapper t, ArrayList<UserWrapper> arrayList, String response) {
                requestSuccess(t);
            }

            @Override
            public void onError(String message) {
                requestError();
            }
        });
    }
}
