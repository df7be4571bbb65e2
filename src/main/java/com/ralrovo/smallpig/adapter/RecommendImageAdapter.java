/*
 * Supplies a vlayout DelegateAdapter section that shows a list of image URLs, loading each into an
 * inflated item through Glide. The section's arrangement is either the helper passed to the
 * constructor or one picked from how many images the list holds when onCreateLayoutHelper runs.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.bumptech.glide.Glide;
import com.ralrovo.smallpig.R;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.List;

public class RecommendImageAdapter extends DelegateAdapter.Adapter<RecommendImageAdapter.RecommendImageHolder> {
    List<String> mArrayList;
    Context mContext;
    /**
     * Optional explicit layout. When it is non-null, it wins over the size-based choice below.
     */
    LayoutHelper mLayoutHelper;

    public RecommendImageAdapter(List<String> arrayList, Context context, LayoutHelper layoutHelper) {
        mArrayList = arrayList;
        mContext = context;
        this.mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Stays null only when there are no images, so no layout helper is supplied.
        LayoutHelper layoutHelper = null;
        if (this.mLayoutHelper != null) {
            layoutHelper = this.mLayoutHelper;
        } else if (ListHelper.isValidList(mArrayList)) {
            int size = mArrayList.size();
            // Two or four images make one or two full rows of a two-column grid. Auto-expand is
            // off so cells keep their column width.
            if (size == 2 || size == 4) {
                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
                gridLayoutHelper.setAspectRatio(2);
                gridLayoutHelper.setAutoExpand(false);
                layoutHelper = gridLayoutHelper;
            } else if (size == 3) {
                OnePlusNLayoutHelper onePlusNLayoutHelper = new OnePlusNLayoutHelper();
                onePlusNLayoutHelper.setAspectRatio(1.5f);
                onePlusNLayoutHelper.setColWeights(new float[]{66f, 34f, 34f});
                layoutHelper = onePlusNLayoutHelper;
            } else if (size >= 5) {
                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                gridLayoutHelper.setAspectRatio(3);
                gridLayoutHelper.setAutoExpand(false);
                layoutHelper = gridLayoutHelper;
            } else if (size == 1) {
                LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
                layoutHelper = linearLayoutHelper;
            }
        }
        return layoutHelper;
    }

    @Override
    public RecommendImageAdapter.RecommendImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_image, parent, false);
        return new RecommendImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendImageAdapter.RecommendImageHolder holder, int position) {
        // Each bind starts a Glide load of this position's URL into the row's image view, tied to
        // mContext.
        Glide.with(mContext).load(mArrayList.get(position)).into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        // Zero when ListHelper rejects the list. Otherwise it is the current size, which may
        // differ from the size the layout was chosen for if the list changed since.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    public class RecommendImageHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public RecommendImageHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
