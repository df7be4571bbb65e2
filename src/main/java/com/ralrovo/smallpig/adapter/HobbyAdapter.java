/*
 * Binds a list of SkillItem objects into a RecyclerView, where each row shows either a "TAG" item
 * (remote image plus caption) or a "SKILL" item (text over a coloured oval). Every bind first
 * hides all optional views, then shows only those the item's root type needs, plus a check mark
 * when the item is selected. Tapping a row flips that item's selected flag and redraws the list.
 * The selection therefore lives in the caller's own SkillItem objects, and the caller can read it
 * from its list afterwards.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.data.extra.TagIconColor;

import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class HobbyAdapter extends RecyclerView.Adapter<HobbyAdapter.HobbyHolder>{
    public class HobbyHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView mSimpleDraweeView;
        TextView mSkillText;
        TextView mHobbyText;
        ImageView mSelectImage;
        ImageView mSkillBgImage;

        public HobbyHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView=(SimpleDraweeView)itemView.findViewById(R.id.hobbyBg);
            mSkillText=(TextView)itemView.findViewById(R.id.skillText);
            mHobbyText=(TextView)itemView.findViewById(R.id.hobbyText);
            mSelectImage=(ImageView)itemView.findViewById(R.id.select);
            mSkillBgImage=(ImageView)itemView.findViewById(R.id.skillBg);
        }
    }

    ArrayList<SkillItem> mSkillItemArrayList;
    Context mContext;
    HashMap<Integer,Integer> mHashMap;

    public HobbyAdapter(ArrayList<SkillItem> skillItemArrayList, Context context) {
        mSkillItemArrayList = skillItemArrayList;
        mContext = context;
        mHashMap= TagIconColor.getIdIconMap();
    }

    @Override
    public HobbyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_hobby,parent,false);
        return new HobbyHolder(view);
    }

    @Override
    public void onBindViewHolder(HobbyHolder holder, final int position) {
        final SkillItem model=mSkillItemArrayList.get(position);

        // Holders are recycled and keep the previous row's visibility, so everything is hidden
        // first. Without this, a SKILL row reusing a TAG holder would still show the old image and
        // caption.
        holder.mHobbyText.setVisibility(View.GONE);
        holder.mSkillText.setVisibility(View.GONE);
        holder.mSelectImage.setVisibility(View.GONE);
        holder.mSkillBgImage.setVisibility(View.GONE);
        holder.mSimpleDraweeView.setVisibility(View.GONE);
        // The root type must be non-null because equals is called on it. A value other than "TAG"
        // or "SKILL" leaves the row blank except for the possible check mark.
        if (model.getRootType().equals("TAG")){
            holder.mHobbyText.setVisibility(View.VISIBLE);
            holder.mSimpleDraweeView.setVisibility(View.VISIBLE);
            // An empty or null URL sets a null URI, so a recycled Fresco view does not keep
            // showing the previous row's picture.
            if (!TextUtils.isEmpty(model.getHobbyImg()))
                holder.mSimpleDraweeView.setImageURI(Uri.parse(model.getHobbyImg()));
            else
                holder.mSimpleDraweeView.setImageURI((Uri) null);
            holder.mHobbyText.setText(model.getValue());
        }
        else if (model.getRootType().equals("SKILL")){
            holder.mSkillText.setVisibility(View.VISIBLE);
            // A new oval drawable is built on every bind and filled with the ARGB value TextHelper
            // derives from the item's colour string.
            GradientDrawable shape= new GradientDrawable();
            shape.setColor(TextHelper.getARGB(model.getBgColor()));
            shape.setShape(GradientDrawable.OVAL);
            holder.mSkillBgImage.setVisibility(View.VISIBLE);
            holder.mSkillBgImage.setBackgroundDrawable(shape);
            holder.mSkillText.setText(model.getValue());

        }

        // No else branch is needed because the mark was already hidden above.
        if (model.isSelected()){
            holder.mSelectImage.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHobby(model);
            }
        });
    }

    /**
     * Toggles rather than sets, so tapping a selected row clears it, and any number of items can
     * be selected together. notifyDataSetChanged rebinds every visible row, not only the tapped
     * one.
     */
    public void selectHobby(SkillItem model){
        if (model.isSelected()){
            model.setSelected(false);
        }
        else {
            model.setSelected(true);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // When ListHelper.isValidList rejects the list, the adapter reports zero rows instead of
        // reading its size.
        return ListHelper.isValidList(mSkillItemArrayList)?mSkillItemArrayList.size():0;
    }
}
