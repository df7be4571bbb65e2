/*
 * Shows recommended users from a list of CommendByHobby entries. Each row has a circular avatar,
 * the nickname, the distance and a chat button that opens a conversation through ChatHelper using
 * the entry's code. The rows reuse the item layout of the contacts list.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.CommendByHobby;
import com.ralrovo.smallpig.openimhelper.ChatHelper;

import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

public class ContactsRecommendAdapter extends RecyclerView.Adapter<ContactsRecommendAdapter.ContactsRecommendHolder> {

    Context mContext;
    ArrayList<CommendByHobby> mCommendByHobbies;
    /**
     * Keeps the caller's list by reference rather than copying it, so changes appear only after
     * the caller notifies the adapter.
     */
    public ContactsRecommendAdapter(Context context, ArrayList<CommendByHobby> commendByHobbies) {
        mContext = context;
        mCommendByHobbies = commendByHobbies;
    }

    @NonNull
    @Override
    public ContactsRecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_recommend,parent,false);
        return new ContactsRecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactsRecommendHolder holder, int position) {

        final CommendByHobby  model = mCommendByHobbies.get(position);
        // Glide crops the avatar to a circle and shows ic_default_photo when the load fails.
        Glide.with(mContext).load(model.getAvatar())
                .apply(RequestOptions.errorOf(R.drawable.ic_default_photo))
                .apply(RequestOptions.circleCropTransform())
                .into(holder.mPhotoImage);
        holder.mNameView.setText(model.getNickName());
        holder.mDistanceView.setText(model.getDistance());

        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // chat for the entry it currently shows.
        holder.mChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatHelper.chat(model.getCode(),mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Falls back to 0 when ListHelper.isValidList rejects the list, so onBindViewHolder is
        // never asked for a position in it.
        return ListHelper.isValidList(mCommendByHobbies) ? mCommendByHobbies.size() : 0;
    }

    public class ContactsRecommendHolder extends RecyclerView.ViewHolder{

        ImageView mPhotoImage;
        TextView mNameView;
        TextView mDistanceView;
        TextView mChatView;

        public ContactsRecommendHolder(View itemView) {
            super(itemView);
            mPhotoImage = itemView.findViewById(R.id.photo);
            mNameView = itemView.findViewById(R.id.name);
            mDistanceView = itemView.findViewById(R.id.distance);
            mChatView = itemView.findViewById(R.id.chat);
        }
    }
}
