/*
 * Reads the address book's phone rows through the ContentResolver into a list of Contacts holders,
 * each pairing a display name with a single number. A person with two numbers therefore yields two
 * entries.
 */
package gao.ghqlibrary.helpers;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * 读取系统数据
 */
public class SystemHelper {

    /**
     * One entry per phone number in the address book; needs READ_CONTACTS.
     */
    public static ArrayList<Contacts> getContacts(Context context) {
        ArrayList<Contacts> contacts = new ArrayList<>();
        // The projection asks for DISPLAY_NAME and then NUMBER, which is why the loop reads
        // columns 0 and 1. The null selection and sort order return every phone row in the
        // provider's own order.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // query can return null. In that case the empty list is returned rather than null.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contacts.add(new Contacts(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return contacts;
    }

    /**
     * Value holder filled by getContacts. Its fields are package-visible and carry whatever the
     * provider row held, possibly null.
     */
    public static class Contacts {
        String name;
        String phone;

        public Contacts(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
