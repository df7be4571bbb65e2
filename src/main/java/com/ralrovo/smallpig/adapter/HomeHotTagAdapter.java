/*
 * Shows SkillTag entries as image-and-name cells, loading remote images with Glide and falling
 * back to a bundled drawable for one fixed entry. A tap on the entry with id -1 opens the
 * all-categories screen. A tap on any other entry opens the category list for that tag's name and
 * code.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrovo.secondversion.activity.CategoryListActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.category.CategoryAllSkillActivity;
import com.ralrovo.smallpig.data.SkillTag;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class HomeHotTagAdapter extends RecyclerView.Adapter<HomeHotTagAdapter.Holder>{

    ArrayList<SkillTag> mTagArrayList;
    Context mContext;

    public HomeHotTagAdapter(Context context,ArrayList<SkillTag> tagArrayList) {
        mContext = context;
        mTagArrayList = tagArrayList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_home_dynamic_tag,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SkillTag model=mTagArrayList.get(position);
        if (!TextUtils.isEmpty(model.getImgUrl())){
            Glide.with(mContext).load(model.getImgUrl()).into(holder.mImageView);
        } else {
            // Loading a null string when there is no URL makes Glide replace whatever a recycled
            // cell was showing, so the old picture does not linger.
            Glide.with(mContext).load((String) null).into(holder.mImageView);
        }
        // The local drawable is used only by the fixed entry with no URL, a positive resource id
        // and exactly this name. Any other entry without a URL is left with no image.
        if (model.getDrawRedId()>0&& TextUtils.isEmpty(model.getImgUrl()) && model.getName().equals("全部")){
            // This runs after the Glide call, so the bundled drawable is what finally shows for
            // the matching entry.
            holder.mImageView.setImageResource(model.getDrawRedId());
        }
        holder.mTextView.setText(model.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click target is chosen by id alone, separate from the name check used for
                // the image. An entry with id -1 but a different name still opens the
                // all-categories screen.
                if (model.getId()==-1){
                    CategoryAllSkillActivity.launch("全部分类",mContext);
                }
                else {
                    CategoryListActivity.launch(model.getName(),mContext,model.getCode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when ListHelper.isValidList rejects the list.
        return ListHelper.isValidList(mTagArrayList)?mTagArrayList.size():0;
    }

    public class Holder extends RecyclerView.ViewHolder{
        ImageView mImageView;
        TextView mTextView;
        public Holder(View itemView) {
            super(itemView);
            mImageView=(ImageView)itemView.findViewById(R.id.image);
            mTextView=(TextView)itemView.findViewById(R.id.title);
        }
    }
}
