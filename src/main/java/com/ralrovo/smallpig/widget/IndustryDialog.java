/*
 * Shows a bottom dialog listing industries fetched from the server and reports the tapped one's
 * value to a listener. init sets up the RecyclerView and starts the request, and the adapter is
 * created and attached only after a successful response, so the list stays empty until then or if
 * the request fails. The adapter is an inner class so its row clicks can reach the dialog's
 * listener and dismiss it. The listener is set separately through setIndustryListener.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.Industry;
import com.ralrovo.smallpig.data.IndustryWrapper;
import com.ralrovo.smallpig.request.ForestRequest;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;
import gao.ghqlibrary.widget.BaseDialog;

import java.util.ArrayList;

public class IndustryDialog extends BaseDialog {

    public IndustryDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Can be set before or after the list loads, because the listener is read only when a row is
     * tapped.
     */
    public void setIndustryListener(OnSelectIndustryListener industryListener) {
        mIndustryListener = industryListener;
    }

    public IndustryDialog(Context context) {
        this(context, R.style.BottomDialogStyle);
    }


    @Override
    public int getLayoutId() {
        return R.layout.pop_industry;
    }


    RecyclerView mRecyclerView;

    OnSelectIndustryListener mIndustryListener;

    ForestRequest mForestRequest = new ForestRequest();

    @Override
    public void init() {
        super.init();
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The request is sent on every call to init, and no progress indicator is shown while it
        // runs.
        mForestRequest.getIndustryList(new IGsonResponse<IndustryWrapper>() {
            @Override
            public void onSuccess(IndustryWrapper model, ArrayList<IndustryWrapper> list, String json) {
                if (model.isSuccess()) {
                    // A new adapter is built on each successful response, wrapping the response's
                    // data list directly.
                    IndustryAdapter industryAdapter = new IndustryAdapter(model.data, mContext);
                    mRecyclerView.setAdapter(industryAdapter);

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

    /**
     * Non-static so that row clicks can use the outer mIndustryListener and dismiss().
     */
    public class IndustryAdapter extends RecyclerView.Adapter<IndustryAdapter.IHolder> {

        ArrayList<Industry> mIndustries;
        /**
         * This field hides the dialog's own mContext inside the adapter; both are given the same
         * context by init.
         */
        Context mContext;

        public IndustryAdapter(ArrayList<Industry> industries, Context context) {
            mIndustries = industries;
            mContext = context;
        }

        @Override
        public IHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_sort, parent, false);
            return new IHolder(view);
        }

        @Override
        public void onBindViewHolder(IHolder holder, int position) {
            final Industry model = mIndustries.get(position);
            holder.mTextView.setText(model.getValue());
            // Reuses the sort item layout but hides its arrow icon.
            holder.mImageView.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing and the dialog stays open.
                    if (mIndustryListener != null) {
                        mIndustryListener.onSelect(model.getValue());
                        dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or invalid data list gives zero rows instead of failing.
            return ListHelper.isValidList(mIndustries) ? mIndustries.size() : 0;
        }

        public class IHolder extends RecyclerView.ViewHolder {

            TextView mTextView;
            ImageView mImageView;
            public IHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.menu);
                mImageView = (ImageView) itemView.findViewById(R.id.arrow);
            }
        }
    }

    /**
     * Receives the chosen industry's display value, not its position.
     */
    public interface OnSelectIndustryListener {
        void onSelect(String industry);
    }
}
