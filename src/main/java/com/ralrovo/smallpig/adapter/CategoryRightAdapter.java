/*
 * Adapter for a mixed list of CategorySkillRight rows, where each row's own view type picks one of
 * three layouts: two title-only rows and a row of up to three icon cells. The from string, given
 * at construction and compared against the three FROM_ constants, decides two things: what a cell
 * tap opens, and whether selection labels are toggled. Binding reads each row's inner SkillItem
 * list by fixed index. Each tap hands the tapped item's value and code to a static launch method
 * of the activity chosen by that mode.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrovo.secondversion.activity.CategoryListActivity;
import com.ralrovo.secondversion.activity.FindPeopleActivity;
import com.ralrovo.secondversion.activity.MakeMoneyContentActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.data.extra.CategorySkillRight;
import com.ralrovo.smallpig.request.LucrativeRequest;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class CategoryRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Callers pass one of these as the from argument. They are compared with equals, so a
     * separately built string with the same text behaves the same. Any other text makes cell taps
     * do nothing and leaves labels untouched.
     */
    public static String FROM_ALL_SKILL = "FROM_ALL_SKILL";
    public static String FROM_FIND_PEOPLE = "FROM_FIND_PEOPLE";
    public static String FROM_MAKE_MONEY = "FROM_MAKE_MONEY";

    ArrayList<CategorySkillRight> mArrayList;
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Used as the receiver of equals in both bind and click code, so it must not be null.
     */
    String mFrom;

    public CategoryRightAdapter(ArrayList<CategorySkillRight> categorySkillRights,Context context,String from){
        mArrayList = categorySkillRights;
        mContext = context;
        mFrom = from;
        // Built once from the context and reused for every holder created below.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // The model's value is returned unchanged, so it must be 0, 1 or 2 to match the holders
        // created in onCreateViewHolder.
        return mArrayList.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0, 1 and 2 map to the first, second and third layouts. Any other value yields null
        // rather than a holder, so models must stay within that range.
        return viewType == 0 ? new FirstHolder(mLayoutInflater.inflate(R.layout.item_category_first,parent,false))
                : viewType == 1 ? new SecondHolder(mLayoutInflater.inflate(R.layout.item_category_second,parent,false))
                : viewType == 2 ? new ThirdHolder(mLayoutInflater.inflate(R.layout.item_category_third,parent,false)) : null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Marked final because the click listeners created below capture it.
        final CategorySkillRight model = mArrayList.get(position);

        // The holder's class picks the branch. It was created from the same row's view type, so it
        // agrees with the model.
        if(holder instanceof FirstHolder){
            ((FirstHolder) holder).mTitleView.setText(model.getSkillItem().getValue());
        }else if(holder instanceof SecondHolder){
            ((SecondHolder) holder).mTitleView.setText(model.getSkillItem().getValue());
        }else if(holder instanceof ThirdHolder){
            ((ThirdHolder) holder).mLayout1.setVisibility(View.INVISIBLE);
            ((ThirdHolder) holder).mLayout2.setVisibility(View.INVISIBLE);
            ((ThirdHolder) holder).mLayout3.setVisibility(View.INVISIBLE);

            // All three cells were hidden just above, so a recycled holder shows none of its
            // previous row's cells. The loop then reveals each cell whose item is non-null. It
            // reads indices 0 to 2, so the inner list must hold at least three entries, with null
            // marking an empty cell. Example: items [A, null, C] show cells one and three, while
            // cell two stays invisible but keeps its space in the row.
            for(int i = 0 ; i < 3 ; i ++){
                if(model.getArrayList().get(i) != null){
                    // Each index has its own branch writing to its own fixed set of views. The
                    // three branches differ only in the index and the view fields they use.
                    if(i == 0){
                        ((ThirdHolder) holder).mLayout1.setVisibility(View.VISIBLE);
                        // An empty tag image clears the cell's image instead of loading one.
                        if(!TextUtils.isEmpty(model.getArrayList().get(0).getTagImg())){
                            Glide.with(mContext).load(model.getArrayList().get(0).getTagImg()).into(((ThirdHolder) holder).mImageView1);
                        }else{
                            Glide.with(mContext).load((String) null).into(((ThirdHolder) holder).mImageView1);
                        }
                        // Selection labels are set only in make-money mode. In the other modes the
                        // label views keep whatever visibility they already had.
                        if(mFrom.equals(FROM_MAKE_MONEY)){
                            if(model.getArrayList().get(0).isSelected()){
                                ((ThirdHolder) holder).mLabelImage1.setVisibility(View.VISIBLE);
                            }else{
                                ((ThirdHolder) holder).mLabelImage1.setVisibility(View.GONE);
                            }
                        }
                        ((ThirdHolder) holder).mTextView1.setText(model.getArrayList().get(0).getValue());
                        ((ThirdHolder) holder).mLayout1.setOnClickListener(new View.OnClickListener() {
                            // mFrom is read when the tap happens, and the captured model is the
                            // row bound at that time. Rebinding a recycled holder replaces this
                            // listener with one for the new row.
                            @Override
                            public void onClick(View v) {
                                if(mFrom.equals(FROM_ALL_SKILL)){
                                    // Argument order differs between the activities: this one
                                    // takes value, context, code, while the find-people screen
                                    // takes context first.
                                    CategoryListActivity.launch(model.getArrayList().get(0).getValue(),mContext,model.getArrayList().get(0).getCode());
                                }else if(mFrom.equals(FROM_FIND_PEOPLE)){
                                    FindPeopleActivity.launch(mContext,model.getArrayList().get(0).getValue(),model.getArrayList().get(0).getCode());
                                }else if(mFrom.equals(FROM_MAKE_MONEY)){
                                    SkillItem item = model.getArrayList().get(0);
                                    // The make-money screen receives a combined code string built
                                    // from the item's code, value and parent code, with the plain
                                    // value as a second argument.
                                    MakeMoneyContentActivity.launch(LucrativeRequest.getSkillCodeString(item.getCode(),item.getValue(),item.getParentCode()),item.getValue(),mContext);
                                }
                            }
                        });
                    }else if(i == 1){
                        ((ThirdHolder) holder).mLayout2.setVisibility(View.VISIBLE);
                        // Same steps as the first cell, using index 1 and the second set of views.
                        if(!TextUtils.isEmpty(model.getArrayList().get(1).getTagImg())){
                            Glide.with(mContext).load(model.getArrayList().get(1).getTagImg()).into(((ThirdHolder) holder).mImageView2);
                        }else{
                            Glide.with(mContext).load((String) null).into(((ThirdHolder) holder).mImageView2);
                        }
                        if(mFrom.equals(FROM_MAKE_MONEY)){
                            if(model.getArrayList().get(1).isSelected()){
                                ((ThirdHolder) holder).mLabelImage2.setVisibility(View.VISIBLE);
                            }else{
                                ((ThirdHolder) holder).mLabelImage2.setVisibility(View.GONE);
                            }
                        }
                        ((ThirdHolder) holder).mTextView2.setText(model.getArrayList().get(1).getValue());
                        ((ThirdHolder) holder).mLayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mFrom.equals(FROM_ALL_SKILL)){
                                    CategoryListActivity.launch(model.getArrayList().get(1).getValue(),mContext,model.getArrayList().get(1).getCode());
                                }else if(mFrom.equals(FROM_FIND_PEOPLE)){
                                    FindPeopleActivity.launch(mContext,model.getArrayList().get(1).getValue(),model.getArrayList().get(1).getCode());
                                }else if(mFrom.equals(FROM_MAKE_MONEY)){
                                    SkillItem item = model.getArrayList().get(1);
                                    MakeMoneyContentActivity.launch(LucrativeRequest.getSkillCodeString(item.getCode(),item.getValue(),item.getParentCode()),item.getValue(),mContext);
                                }
                            }
                        });
                    }else if(i == 2){
                        ((ThirdHolder) holder).mLayout3.setVisibility(View.VISIBLE);
                        // Same steps again for index 2 and the third set of views.
                        if(!TextUtils.isEmpty(model.getArrayList().get(2).getTagImg())){
                            Glide.with(mContext).load(model.getArrayList().get(2).getTagImg()).into(((ThirdHolder) holder).mImageView3);
                        }else{
                            Glide.with(mContext).load((String) null).into(((ThirdHolder) holder).mImageView3);
                        }
                        if(mFrom.equals(FROM_MAKE_MONEY)){
                            if(model.getArrayList().get(2).isSelected()){
                                ((ThirdHolder) holder).mLabelImage3.setVisibility(View.VISIBLE);
                            }else{
                                ((ThirdHolder) holder).mLabelImage3.setVisibility(View.GONE);
                            }
                        }
                        ((ThirdHolder) holder).mTextView3.setText(model.getArrayList().get(2).getValue());
                        ((ThirdHolder) holder).mLayout3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mFrom.equals(FROM_ALL_SKILL)){
                                    CategoryListActivity.launch(model.getArrayList().get(2).getValue(),mContext,model.getArrayList().get(2).getCode());
                                }else if(mFrom.equals(FROM_FIND_PEOPLE)){
                                    FindPeopleActivity.launch(mContext,model.getArrayList().get(2).getValue(),model.getArrayList().get(2).getCode());
                                }else if(mFrom.equals(FROM_MAKE_MONEY)){
                                    SkillItem item = model.getArrayList().get(2);
                                    MakeMoneyContentActivity.launch(LucrativeRequest.getSkillCodeString(item.getCode(),item.getValue(),item.getParentCode()),item.getValue(),mContext);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper judges invalid counts as zero rows instead of being sized.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    /**
     * Holder for view type 0, showing only the row's SkillItem value.
     */
    public class FirstHolder extends RecyclerView.ViewHolder{
        TextView mTitleView;
        public FirstHolder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.first_title);
        }
    }

    /**
     * Holder for view type 1, the same shape as FirstHolder but bound to the second layout's title
     * view.
     */
    public class SecondHolder extends RecyclerView.ViewHolder{
        TextView mTitleView;
        public SecondHolder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.second_title);
        }
    }

    /**
     * Holder for view type 2. It keeps the container, icon, title and selection label of each of
     * the three cells, and the numbered fields line up with item indices 0, 1 and 2.
     */
    public class ThirdHolder extends RecyclerView.ViewHolder{
        LinearLayout mLayout1,mLayout2,mLayout3;
        ImageView mImageView1,mImageView2,mImageView3;
        TextView mTextView1,mTextView2,mTextView3;
        ImageView mLabelImage1,mLabelImage2,mLabelImage3;

        public ThirdHolder(View itemView) {
            super(itemView);
            mLayout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            mLayout2 = (LinearLayout) itemView.findViewById(R.id.layout2);
            mLayout3 = (LinearLayout) itemView.findViewById(R.id.layout3);
            mImageView1 = (ImageView) itemView.findViewById(R.id.image1);
            mImageView2 = (ImageView) itemView.findViewById(R.id.image2);
            mImageView3 = (ImageView) itemView.findViewById(R.id.image3);
            mTextView1 = (TextView) itemView.findViewById(R.id.title1);
            mTextView2 = (TextView) itemView.findViewById(R.id.title2);
            mTextView3 = (TextView) itemView.findViewById(R.id.title3);
            mLabelImage1 = (ImageView) itemView.findViewById(R.id.labelImage1);
            mLabelImage2 = (ImageView) itemView.findViewById(R.id.labelImage2);
            mLabelImage3 = (ImageView) itemView.findViewById(R.id.labelImage3);
        }
    }

}
