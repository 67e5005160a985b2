/*
 * Tests the contacts screens under Robolectric. Before each test, a provider holding CONTACTS is
 * registered under the com.android.contacts authority and READ_CONTACTS is granted. The first test
 * lists the device contacts and opens one by name. It then waits for the hot-line number to load
 * from the server and starts a free call that leads to CallDoctorWaitActivity showing the caller's
 * number. The second test opens a number that is not in the address book. The add-contact area
 * shows, the hot-line row hides, and the free call is refused with a format toast and no new
 * screen.
 */
package com.lorriza.docchat.c.ui.addresslist;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.doctor.CallDoctorWaitActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.docchat.c.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ContactsJobsTest {
    /** The device's address book: contact id, raw contact id, name, number. */
    private static final String[][] CONTACTS = {
            {"1", "11", "刘医生", "139 0000 0001"},
            {"2", "12", "Zhang Wei", "13800000399"}};

    /** The host device's contacts provider, holding CONTACTS. */
    public static class DeviceContacts extends AppHost.DeviceProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // With no projection, all four columns are returned. Any requested column outside
            // those four is filled with null.
            String[] cols = projection != null ? projection
                    : new String[]{Phone.CONTACT_ID, Phone.RAW_CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};
            MatrixCursor c = new MatrixCursor(cols);
            for (String[] row : CONTACTS) {
                // A selection starting with NUMBER keeps a row only if args[0] equals its number
                // with spaces removed, so the first entry matches only its space-free digits. A
                // selection starting with CONTACT_ID keeps rows whose id appears quoted in the
                // selection text. Any other selection returns every row.
                if (selection != null && selection.startsWith(Phone.NUMBER) && !row[3].replace(" ", "").equals(args[0])) continue;
                if (selection != null && selection.startsWith(Phone.CONTACT_ID) && !selection.contains("'" + row[0] + "'")) continue;
                Object[] values = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    values[i] = cols[i].equals(Phone.CONTACT_ID) ? row[0] : cols[i].equals(Phone.RAW_CONTACT_ID) ? row[1]
                            : cols[i].equals(Phone.DISPLAY_NAME) ? row[2] : cols[i].equals(Phone.NUMBER) ? row[3] : null;
                }
                c.addRow(values);
            }
            return c;
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void device() {
        // Runs before every test, so each test has the provider and permission that the contacts
        // screens query.
        Robolectric.setupContentProvider(DeviceContacts.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void job39_deviceContactsAndAFreeCall() throws Exception {
        AppHost.login("13800000391");
        PhoneListActivity list = AppHost.launch(PhoneListActivity.class, new Intent());
        // pass(600) gives the list's loading work time to fill the adapter.
        AppHost.pass(600);
        ListView lv = (ListView) list.findViewById(R.id.list_view);
        // The adapter holds one row more than CONTACTS, and the scan below starts at index 1.
        assertEquals(CONTACTS.length + 1, lv.getAdapter().getCount());
        int doctorRow = -1;
        for (int i = 1; i < lv.getAdapter().getCount(); i++) {
            // Matches either on the item's toString or on the texts of its rendered row, so the
            // test does not depend on the adapter's item type. The last matching row wins.
            if (lv.getAdapter().getItem(i).toString().contains("刘医生") || AppHost.texts(lv.getAdapter().getView(i, null, lv)).contains("刘医生")) doctorRow = i;
        }
        assertTrue(doctorRow > 0);
        AppHost.tapRow(list, lv, doctorRow);

        final Activity contact = next();
        assertTrue(contact instanceof NativeContactsActivity);
        assertEquals("刘医生", ((TextView) contact.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals(View.GONE, contact.findViewById(R.id.ll_add_new).getVisibility());
        // The hot-line text arrives asynchronously from the server, hence the waitFor before the
        // row's visibility is checked.
        assertTrue(AppHost.waitFor(() -> ((TextView) contact.findViewById(R.id.tv_contact_hot_line)).getText().toString().startsWith("热线号: ")));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.rl_hot_line).getVisibility());

        AppHost.click(contact, R.id.tv_free);
        final Activity[] wait = new Activity[1];
        assertTrue(AppHost.waitFor(() -> (wait[0] = next()) != null));
        assertTrue(wait[0] instanceof CallDoctorWaitActivity);
        // The wait screen shows the caller's own login number.
        assertTrue(AppHost.texts(wait[0].getWindow().getDecorView()).toString().contains("13800000391"));
    }

    @Test
    public void aNumberNotOnTheDeviceAndARefusedFreeCall() throws Exception {
        AppHost.login("13800000392");
        final Activity contact = AppHost.launch(NativeContactsActivity.class,
                NativeContactsActivity.getStartIntent(RuntimeEnvironment.getApplication(), "10086"));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.ll_add_new).getVisibility());
        assertTrue(AppHost.waitFor(() -> contact.findViewById(R.id.rl_hot_line).getVisibility() == View.GONE));

        AppHost.click(contact, R.id.tv_free);
        assertTrue(AppHost.waitFor(() -> "号码格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        // next() returning null shows that no activity was started after the refusal.
        assertNull(next());
    }
}
