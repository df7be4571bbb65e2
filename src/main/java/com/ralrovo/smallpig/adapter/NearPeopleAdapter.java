/*
 * Binds a list of SearchUser records to swipeable cards, one card per user. bindView reuses a
 * ViewHolder stored in the card view's tag, then fills the photo, counters, profile text, gender
 * styling and two rows of flowing tag chips from the user at the given index. Each chip row gets a
 * fresh TagAdapter whose chips are colored by cycling through a fixed palette. Tapping a card
 * opens InfoDynamicActivity for that user, identified by nickname and code.
 */
package com.ralrovo.smallpig.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.data.AvatarItem;
import com.ralrovo.smallpig.data.SearchUser;
import com.ralrovo.smallpig.fragments.home.NearFragment;
import com.stone.card.library.CardAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class NearPeopleAdapter extends CardAdapter {

    /**
     * Kept as the caller's list object, so changes the caller makes to it are seen on the next
     * bind.
     */
    ArrayList<SearchUser> mArrayList;
    Context mContext;
    NearFragment mNearFragment;

    public NearPeopleAdapter(ArrayList<SearchUser> arrayList, Context context, NearFragment nearFragment){
        this.mArrayList = arrayList;
        mContext = context;
        mNearFragment = nearFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_near_card;
    }

    @Override
    public int getCount() {
        // A list that ListHelper.isValidList rejects counts as zero cards, so size() is only read
        // on an accepted list.
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    /**
     * Skill chip background colors, picked by chip position modulo 4, so the fifth chip (position
     * 4) reuses the first color.
     */
    int[] mColorSkillArray = new int[]{
            0xFF7F53BC,
            0xFFD7CAE9,
            0xFFB2E1D2,
            0xFFB2D3E7
    };

    /**
     * Colors for the second chip row, cycled the same way as mColorSkillArray.
     */
    int[] mTagColorArray = new int[]{
            0xFFB2D3E7,
            0xFFEED0A6,
            0xFFEAAAAB,
            0xFFB2E1D2
    };

    @Override
    public void bindView(View view, int index) {
        final SearchUser model = mArrayList.get(index);
        final ViewHolder holder;
        // The holder is created once per card view and stored in its tag, so later binds of the
        // same view reuse it and skip the findViewById lookups.
        Object tag = view.getTag();
        if (tag != null) {
            holder = (ViewHolder) tag;
        } else {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // getAvatarList must be non-null here. Its size drives both the photo counter text and
        // whether a photo is shown.
        int photoSize = model.getAvatarList().size();

        holder.mCountView.setText(photoSize + "");
        if (photoSize > 0){
            // Only the first avatar is displayed. Its element is cast to AvatarItem and its URL
            // parsed into a Uri.
            holder.mPhotoImage.setImageURI(Uri.parse(((AvatarItem) model.getAvatarList().get(0)).getUrl()));
        } else {
            // Uri.EMPTY clears a picture left over from the user this recycled view showed before.
            holder.mPhotoImage.setImageURI(Uri.EMPTY);
        }
        holder.mLevelView.setText(model.getLevel() + "");
        holder.mLikedView.setText(model.getLikedNum() + "");
        holder.mNameView.setText(model.getNickName());
        // Both info lines join two fields with a bar padded by four spaces on each side.
        holder.mDomainView.setText(model.getDomain() + "    |    " + model.getExperience());
        holder.mBeFromView.setText(model.getBeFrom() + "    |    " + model.getJob());

        // Gender 0 picks the woman icon on a pink background and 1 the man icon on a blue one. Any
        // other value clears both.
        if (model.getGender() == 0){
            holder.mGenderImage.setImageResource(R.drawable.gender_woman);
            holder.mAgeGenderLayout.setBackgroundResource(R.drawable.shape_light_pink_corner);
        } else if (model.getGender() == 1){
            holder.mGenderImage.setImageResource(R.drawable.gender_man);
            holder.mAgeGenderLayout.setBackgroundResource(R.drawable.shape_light_blue_corner);
        } else {
            holder.mGenderImage.setImageDrawable(null);
            holder.mAgeGenderLayout.setBackground(null);
        }

        // The age gets the 岁 suffix, so age 25 shows as "25岁".
        holder.mAgeView.setText(model.getAge() + "岁");
        holder.mZodiacView.setText("    |    " + model.getZodiac());

        // A new adapter is set on every bind, so the row shows this user's skills and not those of
        // the recycled view's previous user.
        holder.mTagFlowLayout.setAdapter(new TagAdapter<String>(model.getSkills()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_small_tag_text_view,
                        null);
                // mutate() gives this chip its own drawable state, so setting its color does not
                // recolor other chips inflated from the same background resource.
                GradientDrawable myGrad = (GradientDrawable)tv.getBackground().mutate();
                myGrad.setColor(mColorSkillArray[position % mColorSkillArray.length]);
                tv.setText(s);
                return tv;
            }
        });

        // Built the same way as the skills row, but from the user's tags and with mTagColorArray.
        holder.mTagFlowLayout2.setAdapter(new TagAdapter<String>(model.getTags()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_small_tag_text_view,
                        null);
                GradientDrawable myGrad = (GradientDrawable)tv.getBackground().mutate();
                myGrad.setColor(mTagColorArray[position % mTagColorArray.length]);
                tv.setText(s);
                return tv;
            }
        });

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's nickname and code choose whom to open. The final false is passed
                // through as is.
                InfoDynamicActivity.launchThis(model.getNickName(), model.getCode(), mContext, false);
            }
        });
    }

    @Override
    public Rect obtainDraggableArea(View view) {
        return super.obtainDraggableArea(view);
    }

    /**
     * Caches the card's child views by id so bindView can fill them without repeated lookups.
     * mView keeps the card root for the click listener.
     */
    public class ViewHolder {

        SimpleDraweeView mPhotoImage;
        TextView mCountView;
        ImageView mShareImage;
        TextView mLevelView;
        TextView mLikedView;
        TextView mNameView;
        TextView mDomainView;
        TextView mBeFromView;
        TextView mAgeView;
        TagFlowLayout mTagFlowLayout;
        TagFlowLayout mTagFlowLayout2;
        ImageView mLoveImage;
        ImageView mUnLoveImage;
        ImageView mGenderImage;
        LinearLayout mAgeGenderLayout;
        TextView mZodiacView;

        View mView;

        public ViewHolder(View view){
            mView = view;
            mPhotoImage = (SimpleDraweeView) view.findViewById(R.id.photo);
            mCountView = (TextView) view.findViewById(R.id.count);
            mShareImage = (ImageView) view.findViewById(R.id.share);
            mLevelView = (TextView) view.findViewById(R.id.level);
            mLikedView = (TextView) view.findViewById(R.id.liked);
            mNameView = (TextView) view.findViewById(R.id.name);
            mDomainView = (TextView) view.findViewById(R.id.domain);
            mBeFromView = (TextView) view.findViewById(R.id.beFrom);
            mAgeView = (TextView) view.findViewById(R.id.age);
            mTagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tagFlowLayout);
            mTagFlowLayout2 = (TagFlowLayout) view.findViewById(R.id.tagFlowLayout2);
            mLoveImage = (ImageView) view.findViewById(R.id.love);
            mUnLoveImage = (ImageView) view.findViewById(R.id.unLove);
            mAgeGenderLayout = (LinearLayout) view.findViewById(R.id.ageLayout);
            mZodiacView = (TextView) view.findViewById(R.id.zodiac);
            mGenderImage = (ImageView) view.findViewById(R.id.genderImage);
        }
    }
}
