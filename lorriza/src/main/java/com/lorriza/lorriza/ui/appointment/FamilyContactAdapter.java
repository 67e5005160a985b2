package com.lorriza.lorriza.ui.appointment;

import android.content.Context;

import com.lorriza.lorriza.db.Contact;

import java.util.List;

/**
 * The contact rows of the appointment contact dialog, the same rows as the family contact list.
 */
public class FamilyContactAdapter extends com.lorriza.lorriza.ui.account.FamilyContactAdapter {

    public FamilyContactAdapter(Context context, List<Contact> contacts) {
        super(context, contacts);
    }
}
