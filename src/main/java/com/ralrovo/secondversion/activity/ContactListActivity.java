/*
 * Matches the phone's address book against registered accounts and lists the matches. onCreate
 * reads the device contacts once, sets up pinned headers for label rows and calls refresh. refresh
 * sends every phone number with its contact name to AccountRequest.getContacts. On success it
 * rebuilds mContactses as one label row counting the registered users, followed by one row per
 * user, and installs a new ContactsAdapter over that list.
 */
package com.ralrovo.secondversion.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cc.solart.wave.PinnedHeaderDecoration;

import com.ralrovo.secondversion.adapter.ContactsAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.RegisterUser;
import com.ralrovo.smallpig.data.SmallPigContactsWrapper;
import com.ralrovo.smallpig.data.extra.Contacts;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.SystemHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactListActivity extends MyActivity {

    RecyclerView mContactRecycler;

    /**
     * Device contacts, read once in onCreate; each refresh reuses them.
     */
    ArrayList<SystemHelper.Contacts> mContactsArrayList=new ArrayList<>();

    AccountRequest mAccountRequest=new AccountRequest();

    /**
     * Rows handed to the adapter. The list is cleared on each successful refresh, so repeated
     * calls do not pile up rows.
     */
    ArrayList<Contacts> mContactses=new ArrayList<>();

    public static void launch(Context context)
    {
        ActivityHelper.changeActivity(context,null,ContactListActivity.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        initHeadLayout("通讯录","");
        mContactRecycler=findViewById(R.id.contactRecycler);
        mContactRecycler.setLayoutManager(new LinearLayoutManager(this));
        mContactsArrayList= SystemHelper.getContacts(this);
        PinnedHeaderDecoration pinnedHeaderDecoration=new PinnedHeaderDecoration();
        // Every row of type Contacts.TYPE_LABEL is pinned, since this creator always returns true.
        pinnedHeaderDecoration.registerTypePinnedHeader(Contacts.TYPE_LABEL, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mContactRecycler.addItemDecoration(pinnedHeaderDecoration);
        refresh();
    }

    public void refresh()
    {
        HashMap<String ,Object> map=new HashMap<>();
        HashMap<String,Object> mobilesMap=new HashMap<>();
        for (SystemHelper.Contacts item : mContactsArrayList) {
            // Phone numbers are the map keys, so two contacts with the same number keep only the
            // name read last.
            mobilesMap.put(item.getPhone(),item.getName());
        }
        // The request body nests the phone-to-name map under the key mobiles.
        map.put("mobiles",mobilesMap);
        mAccountRequest.getContacts(map, new IGsonResponse<SmallPigContactsWrapper>() {
            @Override
            public void onSuccess(SmallPigContactsWrapper model, ArrayList<SmallPigContactsWrapper> list, String json) {
                if (model.isSuccess())
                {
                    mContactses.clear();

                    ArrayList<RegisterUser> registerUsers= model.getData().getRegisterUserList();
                    model.getData().getUnregisteredUserList();
                    // With 3 registered users the list holds 4 rows: the label 3个好友待添加 and then
                    // three user rows. With none, no label row is added and the adapter gets an
                    // empty list.
                    if (ListHelper.isValidList(registerUsers))
                    {
                        int item=registerUsers.size();
                        mContactses.add(new Contacts(item+"个好友待添加"));
                        for (RegisterUser registerUser : registerUsers) {
                            mContactses.add(new Contacts(registerUser.getNickName(),registerUser.getContactName(),registerUser.getDistance(),registerUser.getAvatar(),registerUser.getCode()));
                        }
                    }
                    ContactsAdapter adapter=new ContactsAdapter(ContactListActivity.this,mContactses);
                    mContactRecycler.setAdapter(adapter);
                }
                else
                {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastHelper.showNetWarn();
            }
        });
    }


}
