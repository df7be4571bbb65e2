/*
 * Renders a sectioned contacts list in which each Contacts entry picks its own row kind through
 * getType. Label rows act as headers showing getPhoneName. App-user rows and phone-book rows share
 * one contact layout but differ in avatar, text and button action. getItemViewType passes the type
 * through, onCreateViewHolder turns it into a LabelHolder or ContactsHolder, and onBindViewHolder
 * fills the row by checking both the holder class and the entry type. App users get a chat button
 * that goes through ChatHelper; phone contacts get an invite confirmation dialog.
 */
package com.ralrovo.secondversion.adapter;

import android.content.Context;
import android.content.DialogInterface;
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
import com.ralrovo.smallpig.data.extra.Contacts;
import com.ralrovo.smallpig.openimhelper.ChatHelper;

import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;

import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<Contacts> mContactses;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public ContactsAdapter(Context context, ArrayList<Contacts> contactses) {
        mContext = context;
        mContactses = contactses;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // The raw type value doubles as the view type, so RecyclerView only reuses a holder
        // between entries of the same type.
        return mContactses.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_LABEL gets the label layout. Every other type, including TYPE_SMALL_PIG and
        // TYPE_NORMAL_CONTACTS, gets the contact layout.
        return viewType == Contacts.TYPE_LABEL ?
                new LabelHolder(mLayoutInflater.inflate(R.layout.item_contacts_label,parent,false)) :
                new ContactsHolder(mLayoutInflater.inflate(R.layout.item_contact_recommend,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Final so that the click listeners created below can capture it.
        final Contacts contacts = mContactses.get(position);

        if(holder instanceof LabelHolder){
             ((LabelHolder) holder).mTextView.setText(contacts.getPhoneName());
        }else if(holder instanceof ContactsHolder){
            // For an app user, Glide loads the avatar from getPhoto, crops it to a circle and
            // shows ic_default_photo on error. The second line joins the phone-book name and the
            // distance with four spaces, e.g. "A" and "2km" give "A    2km".
            if(contacts.getType() == Contacts.TYPE_SMALL_PIG){
                Glide.with(mContext).load(contacts.getPhoto())
                        .apply(RequestOptions.errorOf(R.drawable.ic_default_photo))
                        .apply(RequestOptions.circleCropTransform())
                        .into(((ContactsHolder) holder).mPhotoImage);
                ((ContactsHolder) holder).mNameView.setText(contacts.getSmallPigName());
                ((ContactsHolder) holder).mDistanceView.setText(contacts.getPhoneName()+"    "+contacts.getDistance());
                ((ContactsHolder) holder).mChatView.setText("聊天");
                ((ContactsHolder) holder).mChatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry's code tells ChatHelper whom to chat with. The button label on
                        // this branch is 聊天 (chat).
                        ChatHelper.chat(contacts.getCode(),mContext);
                    }
                });
            }else if(contacts.getType() == Contacts.TYPE_NORMAL_CONTACTS){
                ((ContactsHolder) holder).mPhotoImage.setImageResource(R.drawable.photo_man);
                ((ContactsHolder) holder).mNameView.setText(contacts.getPhoneName());
                ((ContactsHolder) holder).mDistanceView.setText(contacts.getPhoneNumber());
                ((ContactsHolder) holder).mChatView.setText("邀请");
                ((ContactsHolder) holder).mChatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a phone contact, the row shows the photo_man drawable, the phone
                        // name, the number and a 邀请 (invite) button. Tapping the button opens a
                        // yes/no dialog that names the contact.
                        DialogHelper.showDialog(mContext, "是否给" + contacts.getPhoneName() + "发送邀请短信？", "是",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Choosing 是 (yes) only shows a toast. The 否 (no) handler
                                        // below has an empty body.
                                        ToastHelper.showToast("后台去发短信");
                                    }
                                }, "否",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        // Falls back to 0 when ListHelper.isValidList rejects the list.
        return ListHelper.isValidList(mContactses) ? mContactses.size() : 0;
    }



    /**
     * Used for both app-user and phone-contact rows. Each of those branches rewrites all four
     * views and the click listener, so either kind can reuse the other's holder.
     */
    public class ContactsHolder extends RecyclerView.ViewHolder {

        ImageView mPhotoImage;
        TextView mNameView;
        TextView mDistanceView;
        TextView mChatView;

        public ContactsHolder(View itemView) {
            super(itemView);
            mPhotoImage = itemView.findViewById(R.id.photo);
            mNameView = itemView.findViewById(R.id.name);
            mDistanceView = itemView.findViewById(R.id.distance);
            mChatView = itemView.findViewById(R.id.chat);
        }
    }

    /**
     * Header row that holds only the label text.
     */
    public class LabelHolder extends RecyclerView.ViewHolder {

        TextView mTextView;
        public LabelHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.label);
        }
    }
}
