/*
 * Opens the system contacts and SMS screens through implicit intents started directly on the given
 * Context, and reads or deletes contact rows through the ContentResolver.
 */
package com.lorriza.docchat.c.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 系统通讯录与短信的跳转和查询
 */
public class ContentUtils {

    public static void addNewContent(Context context) {
        // With no extras, this opens an empty new-contact form.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        context.startActivity(intent);
    }

    public static void addInsertContent(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        // The PHONE extra pre-fills the number field of the new-contact form.
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        context.startActivity(intent);
    }

    /**
     * 把号码添加到已有联系人
     */
    public static void addHaveContent(Context context, String phone) {
        // INSERT_OR_EDIT with the contact item type lets the user pick an existing contact or
        // create one, and the number is carried over as the PHONE extra.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        context.startActivity(intent);
    }

    public static void editContent(Context context, String uri, String rawContactId) {
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(uri + rawContactId));
        context.startActivity(intent);
    }

    public static void deleteContent(Context context, String uri, String rawContactId) {
        // Deletes at once, with no confirmation. A null selection means only the row addressed by
        // the concatenated URI is targeted.
        context.getContentResolver().delete(Uri.parse(uri + rawContactId), null, null);
    }

    public static void sendMessage(Context context, String phone) {
        // The smsto: scheme opens a compose screen already addressed to phone.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        context.startActivity(intent);
    }

    /**
     * 列依次为 contact_id, raw_contact_id, display_name
     */
    public static Cursor getCursorByPhone(Context context, String phone) {
        // NUMBER is matched exactly, so "138 1234 5678" does not match a stored "13812345678". The
        // caller owns the returned Cursor, which may be null.
        return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                ContactsContract.CommonDataKinds.Phone.NUMBER + "=?", new String[]{phone}, null);
    }
}
