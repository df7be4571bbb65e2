/*
 * Shows the user's certification items and their states, fetched with
 * CertificationRequest.getStatus each time the screen resumes. The activity is its own response
 * listener. On success it installs a new CertificationAdapter over the returned list; otherwise it
 * shows the server message, or a fixed toast on a network error. The adapter turns each state code
 * into a label and color. For the identity item, a click opens CertificationIdActivity in a mode
 * chosen by the item's state.
 */
package com.ralrovo.secondversion.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.Certification;
import com.ralrovo.smallpig.data.CertificationWrapper;
import com.ralrovo.smallpig.request.CertificationRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class CertificationCenterActivity extends MyActivity implements IGsonResponse<CertificationWrapper>
{
    /**
     * Default entry point; opens the screen with canEdit set to true.
     */
    public static void launch(Context context)
    {
        launch(context,true);
    }

    public static void launch(Context context,boolean canEdit)
    {
        Bundle bundle=new Bundle();
        bundle.putBoolean("canEdit",canEdit);
        ActivityHelper.changeActivity(context,bundle,CertificationCenterActivity.class);
    }

    CertificationRequest mCertificationRequest=new CertificationRequest();

    RecyclerView mRecyclerView;

    /**
     * Overwritten from the canEdit extra in onCreate, so the initial true only holds until then.
     */
    boolean isCanEdit=true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both launch methods put canEdit, so the extra is present for screens opened through
        // either of them.
        isCanEdit=getIntent().getExtras().getBoolean("canEdit");

        setContentView(R.layout.activity_certification_center);
        initHeadLayout("认证中心","");

        mRecyclerView=(RecyclerView)findViewById(gao.ghqlibrary.R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Fetching in onResume rather than onCreate refreshes the states whenever the user
        // returns, for example from CertificationIdActivity.
        mCertificationRequest.getStatus(this);
    }

    @Override
    public void onSuccess(CertificationWrapper model, ArrayList<CertificationWrapper> list, String json)
    {
        if(model.isSuccess())
        {
            // Every successful fetch installs a fresh adapter, so the rows show only the latest
            // response rather than a merge with older data.
            mRecyclerView.setAdapter(new CertificationAdapter(CertificationCenterActivity.this,model.getData()));
        }else
        {
            ToastHelper.showToast(model.getMessage());
        }
    }

    @Override
    public void onError(String message)
    {
        ToastHelper.showToast("网络异常，请稍后重试...");
    }

    /**
     * A non-static inner class, so it can use the activity for color lookups, while mContext is
     * used to inflate rows and launch screens.
     */
    public class CertificationAdapter extends RecyclerView.Adapter<CertificationAdapter.Holder>
    {
        Context mContext;
        ArrayList<Certification> mCertifications;

        public CertificationAdapter(Context context,ArrayList<Certification> certifications)
        {
            mContext=context;
            mCertifications=certifications;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view= LayoutInflater.from(mContext).inflate(R.layout.item_certification,parent,false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position)
        {

            final Certification certification=mCertifications.get(position);

            holder.mTitleView.setText(certification.getKey());

            // Four state codes have labels: CERTIFIED is shown in gray, and the other three are
            // shown in red.
            if(certification.getValue().equals("UNCERTIFIED"))
            {
                holder.mLabelView.setText("未认证");
                holder.mLabelView.setTextColor(ContextCompat.getColor(CertificationCenterActivity.this,R.color.red));
            }else if(certification.getValue().equals("CERTIFIED"))
            {
                holder.mLabelView.setText("已认证");
                holder.mLabelView.setTextColor(ContextCompat.getColor(CertificationCenterActivity.this,gao.ghqlibrary.R.color.text_gray_normal));
            }else if(certification.getValue().equals("TOBEAUDITED"))
            {
                holder.mLabelView.setText("待审核");
                holder.mLabelView.setTextColor(ContextCompat.getColor(CertificationCenterActivity.this,R.color.red));
            }else if(certification.getValue().equals("CERTIFIEDREFUSAL"))
            {
                holder.mLabelView.setText("认证拒绝");
                holder.mLabelView.setTextColor(ContextCompat.getColor(CertificationCenterActivity.this,R.color.red));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only the item whose key matches this title reacts to a click; the listener
                    // on every other row does nothing.
                    if(certification.getKey().equals("身份认证"))
                    {
                        // The uncertified and refused states use the one-argument launch; any
                        // other state passes false.
                        if(certification.getValue().equals("UNCERTIFIED")||certification.getValue().equals("CERTIFIEDREFUSAL"))
                        {
                            CertificationIdActivity.launch(mContext);
                        }else
                        {
                            CertificationIdActivity.launch(mContext,false);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // Returns 0 when ListHelper rejects the list, so a response without data shows an
            // empty list instead of calling size on it.
            return ListHelper.isValidList(mCertifications)?mCertifications.size():0;
        }

        /**
         * Keeps the title and state views of one item_certification row, so binding does not
         * repeat the view lookups.
         */
        public class Holder extends RecyclerView.ViewHolder
        {
            TextView mTitleView;
            TextView mLabelView;

            public Holder(View itemView)
            {
                super(itemView);

                mTitleView=(TextView)itemView.findViewById(R.id.title);
                mLabelView=(TextView)itemView.findViewById(R.id.label);
            }
        }
    }
}
