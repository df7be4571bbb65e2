/*
 * Exercises in-app chat: chatting from a profile, the conversation list with its unread badge, and
 * finding friends through recommendations and the phone's contacts. sendFrom sends as other users
 * through their own IM kit instances, so the logged-in user receives those messages as incoming
 * ones. The PhoneBook provider stands in for the contacts store: contact writes one name row and
 * one phone row per raw contact id, and query joins them back into name and number pairs.
 * latestIm, list and profile come from PeopleJobsTest.
 */
package com.ralrovo.smallpig;

import static com.ralrovo.smallpig.PeopleJobsTest.latestIm;
import static com.ralrovo.smallpig.PeopleJobsTest.list;
import static com.ralrovo.smallpig.PeopleJobsTest.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.kit.YWKitActivity;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.activity.ContactListActivity;
import com.ralrovo.secondversion.activity.ContactsActivity;
import com.ralrovo.smallpig.activities.account.HobbyActivity;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import gao.ghqlibrary.helpers.AppGlobalHelper;

public class ChatJobsTest extends AppTestCase {

    /** A message from another user's phone, through that user's IM kit. */
    static void sendFrom(String from, String to, String text) {
        // The callback ignores success, error and progress, so a failed send is only noticed
        // later, when an expected message is absent.
        YWAPI.getIMKitInstance(from, "").getIMCore().createConversationIfNotExist(to).getMessageSender()
                .sendMessage(YWMessageChannel.createTextMessage(text), 10000L, new IWxCallback() {
                    public void onSuccess(Object... result) {}
                    public void onError(int code, String info) {}
                    public void onProgress(int progress) {}
                });
    }

    @Test
    public void chatFromProfile() {
        String peer = user("13900040041");
        String me = user("13900040042");
        // The peer's message is sent before the chat opens so it is already in the conversation,
        // and its row can later be found by its text.
        sendFrom(peer, me, "在的，有什么事吗");
        InfoDynamicActivity p = profile("13900040041");
        click(p, R.id.chat);
        YWKitActivity chat = next(YWKitActivity.class);
        View root = chat.findViewById(android.R.id.content);
        ((EditText) find(root, v -> v instanceof EditText)).setText("周末约拍吗");
        findText(root, "发送").performClick();
        assertEquals("周末约拍吗", latestIm(peer));
        assertNotNull(findText(root, "周末约拍吗"));

        // The avatar is taken as the first child of the row holding the peer's text; tapping it
        // must open the profile whose mTargetCode is the peer.
        LinearLayout peersRow = (LinearLayout) findText(root, "在的，有什么事吗").getParent();
        peersRow.getChildAt(0).performClick();
        assertEquals(peer, next(InfoDynamicActivity.class).mTargetCode);

        // Clearing the stored user info logs the user out, so the same chat button must now lead
        // to the login screen.
        AppGlobalHelper.getInstance().clearUserBaseInfo();
        click(p, R.id.chat);
        next(LoginActivity.class);
    }

    @Test
    public void conversationListAndUnreadBadge() throws Exception {
        String a = user("13900040051");
        String b = user("13900040052");
        String me = user("13900040053");
        // Fragment 0 of the main screen supplies the view holding the message entry, the providers
        // list and the swipe layout used below.
        View home = open(SMainActivity.class, new Intent()).getSupportFragmentManager().getFragments().get(0).getView();
        home.findViewById(R.id.messageLayout).performClick();
        View list = next(YWKitActivity.class).findViewById(android.R.id.content);
        assertNotNull(findText(list, "沟通"));
        // No message has been sent yet, so the empty-conversation hint must be visible.
        assertEquals(View.VISIBLE, findText(list, "还没有会话哦，快去找人聊聊吧!").getVisibility());

        sendFrom(a, me, "在吗");
        // Twenty milliseconds keep the two send times from tying.
        Thread.sleep(20); // the newer conversation comes first
        sendFrom(b, me, "周末有空吗");
        RecyclerView providers = home.findViewById(R.id.lucrativeRecycler);
        await(() -> count(providers) > 0); // the first load has ended before the pull
        ((SwipeToLoadLayout) home.findViewById(R.id.swipeLayout)).setRefreshing(true);
        await(() -> home.findViewById(R.id.messageTip).getVisibility() == View.VISIBLE);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // One unread message from each of the two senders gives badge_count 2 on the newest
        // broadcast; 0 is only the default for a missing extra.
        assertEquals(2, sent.get(sent.size() - 1).getIntExtra("badge_count", 0));

        home.findViewById(R.id.messageLayout).performClick();
        YWKitActivity convs = next(YWKitActivity.class);
        ListView rows = (ListView) find(convs.findViewById(android.R.id.content), v -> v instanceof ListView);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 0 is built straight from the adapter, so it exists even if the ListView has not laid
        // out its children.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("周末有空吗", ((TextView) first.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tip).getVisibility());
        // Clicking the newest conversation must open a chat whose peer is b.
        rows.performItemClick(first, 0, 0);
        assertEquals(b, nextIntent().getStringExtra(YWKitActivity.EXTRA_PEER));

        findText(convs.findViewById(android.R.id.content), "邀请好友").performClick();
        next(ContactsActivity.class);
    }

    /** The phone's contacts app: names and numbers as ContactsContract data rows, read through the phones view. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Rows keep insertion order; the returned id is the list size after the append, so the
         * first insert gets id 1.
         */
        final List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() { return true; }

        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * Every query ignores its uri, projection, selection and order, and self-joins the rows:
         * each phone row paired with each name row of the same raw contact id gives one name and
         * number row. Three contacts with one name and one number each give three rows.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            for (ContentValues p : rows) for (ContentValues n : rows) {
                // The raw contact id is compared with equals on the phone row's value, which rows
                // written by contact always carry.
                if (Phone.CONTENT_ITEM_TYPE.equals(p.get(Data.MIMETYPE)) && StructuredName.CONTENT_ITEM_TYPE.equals(n.get(Data.MIMETYPE))
                        && p.get(Data.RAW_CONTACT_ID).equals(n.get(Data.RAW_CONTACT_ID))) c.addRow(new Object[]{n.get(Data.DATA1), p.get(Data.DATA1)});
            }
            return c;
        }

        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Each contact becomes two Data rows sharing one raw contact id, a structured-name row and a
     * phone row, the shape PhoneBook.query joins back.
     */
    static void contact(long id, String name, String number) {
        String[][] rows = {{StructuredName.CONTENT_ITEM_TYPE, name}, {Phone.CONTENT_ITEM_TYPE, number}};
        for (String[] r : rows) {
            ContentValues v = new ContentValues();
            v.put(Data.RAW_CONTACT_ID, id);
            v.put(Data.MIMETYPE, r[0]);
            v.put(Data.DATA1, r[1]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, v);
        }
    }

    @Test
    public void findAndInviteFriends() {
        String friend = user("13900040061");
        user("13900040062");
        // The hobby step is finished before the contacts screen opens, so the user has interests
        // set when recommendations load.
        HobbyActivity hobby = open(HobbyActivity.class, new Intent());
        RecyclerView hobbies = list(hobby, R.id.hobbyRecycler);
        for (int i = 0; i < count(hobbies); i++) {
            String h = text(row(hobbies, i), R.id.hobbyText);
            if (h.equals("游戏") || h.equals("音乐")) tap(row(hobbies, i));
        }
        click(hobby, R.id.next);
        nextIntent();

        ContactsActivity contacts = open(ContactsActivity.class, new Intent());
        RecyclerView recommended = list(contacts, R.id.contactRecycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(recommended); i++) names.add(text(row(recommended, i), R.id.name));
        // The collected names serve as the failure message, so a failure shows what was
        // recommended.
        assertTrue(names.toString(), names.size() > 1 && names.contains("大鹏"));
        click(contacts, R.id.qq);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        click(contacts, R.id.contact);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(contacts).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by hand, with the request code 100 as the test passes it, to
        // check the refusal toast.
        contacts.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("通讯录权限未通过", ShadowToast.getTextOfLatestToast());

        // The provider is registered under the contacts authority only after the denial, and the
        // permission is granted on the shadow application, so the second tap reads the three
        // contacts.
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        // The three numbers differ in form: the registered friend's digits with spaces, a number
        // with a country prefix, and a plain number.
        contact(1, "老同学", "139 0004 0061");
        contact(2, "小雨", "+86 13900000001");
        contact(3, "房东", "13900049999");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(contacts, R.id.contact);
        RecyclerView found = list(next(ContactListActivity.class), R.id.contactRecycler);
        assertEquals(3, count(found));
        // Row 0 is a header whose label counts the contacts still to add; the contact rows follow
        // it.
        assertEquals("2个好友待添加", text(row(found, 0), R.id.label));
        // The order of the two contact rows that follow is not fixed, so the row whose distance
        // text starts with the friend's contact name is used, otherwise row 2.
        int mine = text(row(found, 1), R.id.distance).startsWith("老同学") ? 1 : 2;
        assertEquals("13900040061", text(row(found, mine), R.id.name));
        assertEquals("聊天", text(row(found, mine), R.id.chat));
        // The chat button on the friend's row must open a chat whose peer is the registered user's
        // id.
        tap(row(found, mine).findViewById(R.id.chat));
        assertEquals(friend, nextIntent().getStringExtra(YWKitActivity.EXTRA_PEER));
    }
}
