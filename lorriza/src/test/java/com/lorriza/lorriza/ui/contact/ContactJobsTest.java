/*
 * Exercises family contacts: adding, validating, deleting and editing them, and opening them in
 * both health info screens. addContact goes from the Me tab through the add form and its sex and
 * birthday dialogs, and the contact ends up in the local database. stored() finds it there by
 * name. info() opens a contacts screen, taps the named contact and launches the health info screen
 * from the exact intent the list built. Each test logs in its own phone number before adding
 * contacts.
 */
package com.lorriza.lorriza.ui.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.ehr.HealthyInfoActivity;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.ui.account.CustomerCenterActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void settle() {
        AppHost.pass(100);
    }

    /** Me tab → family contacts → "+" → name, sex, birthday → save; returns the contacts screen. */
    private static FamilyContactActivity addContact(String name) throws Exception {
        CustomerCenterActivity me = AppHost.launch(CustomerCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerCenterActivity.class));
        AppHost.click(me.findViewById(R.id.my_family_contatc));
        FamilyContactActivity list = (FamilyContactActivity) AppHost.follow();
        AppHost.click(list.findViewById(R.id.top_right_layout));
        AddContactActivity add = (AddContactActivity) AppHost.follow();
        ((TextView) add.findViewById(R.id.et_name)).setText(name);
        AppHost.click(add.findViewById(R.id.ll_sex));
        // Letting the looper run shows the dialog, so getLatestDialog returns the sex picker and
        // not an older dialog.
        AppHost.pass(100);
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        AppHost.click(sex.findViewById(R.id.female));
        // Choosing female and then button2 confirms the sex; the birthday dialog is handled next
        // the same way.
        AppHost.click(sex.findViewById(R.id.button2));
        AppHost.click(add.findViewById(R.id.ll_age));
        AppHost.pass(100);
        AlertDialog birthday = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) birthday.findViewById(R.id.date_picker)).updateDate(1960, 4, 1);
        // The date set just above is 1 May 1960, because DatePicker months count from 0. That is
        // why job8 expects a stored age of at least 60.
        AppHost.click(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.pass(100);
        AppHost.click(add.findViewById(R.id.top_right_btn));
        // The wait's result is not asserted here; callers check the stored contact themselves.
        AppHost.waitFor(add::isFinishing);
        return list;
    }

    /**
     * Scans every contact in the local database and returns the first whose name matches, or null
     * when none does. The deletion and validation tests depend on that null.
     */
    private static Contact stored(String name) {
        for (Contact c : DBInstance.getInstance(RuntimeEnvironment.getApplication()).getAllContacts(true)) {
            if (name.equals(c.getName())) return c;
        }
        return null;
    }

    @Test
    public void job8_addsThenDeletesFamilyContact() throws Exception {
        AppHost.login("13700001111");
        FamilyContactActivity start = addContact("王芳");
        Contact added = stored("王芳");
        // The gender is stored as the localized sex_female string, not a code.
        assertEquals(start.getString(R.string.sex_female), added.getGender());
        assertTrue(added.getAge() >= 60);
        // After saving, the app goes straight on to the screen for filling in the new contact's
        // details.
        assertTrue(AppHost.follow() instanceof AddContactPerfectInformationActivity);

        // A newly launched contacts screen lists what is now stored, including the contact just
        // added.
        FamilyContactActivity list = AppHost.launch(FamilyContactActivity.class,
                FamilyContactActivity.getStartActivity(RuntimeEnvironment.getApplication(), null));
        ListView lv = (ListView) list.findViewById(R.id.lv);
        // Stays -1 if no row matches; when several rows match, the last one is used.
        int pos = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((Contact) lv.getAdapter().getItem(i)).getName().equals("王芳")) pos = i;
        }
        // a row shows the name the adapter sets, nothing else
        assertEquals(java.util.Collections.singletonList("王芳"), AppHost.texts(lv.getAdapter().getView(pos, null, lv)));
        // A long press offers deletion; the positive button confirms it, and the row is then
        // removed from the local database.
        AppHost.longPressRow(list, lv, pos);
        AppHost.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppHost.waitFor(() -> stored("王芳") == null));
        assertEquals(list.getString(R.string.delete_family_contact_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addContactRefusesMissingNameSexOrAge() throws Exception {
        AppHost.login("13700002222");
        AddContactActivity add = AppHost.launch(AddContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class));
        ((TextView) add.findViewById(R.id.et_name)).setText("  ");
        AppHost.click(add.findViewById(R.id.top_right_btn));
        assertEquals(add.getString(R.string.name_error_null), ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_name)).setText("张伟");
        AppHost.click(add.findViewById(R.id.top_right_btn));
        assertEquals(add.getString(R.string.sex_error_null), ShadowToast.getTextOfLatestToast());
        AppHost.click(add.findViewById(R.id.ll_sex));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.female));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        AppHost.click(add.findViewById(R.id.top_right_btn));
        assertEquals(add.getString(R.string.age_error_null), ShadowToast.getTextOfLatestToast());
        assertNull(stored("张伟"));
    }

    /** The contacts screen → the contact's health info screen, once it holds the contact the server answers. */
    private static HealthyInformationActivity info(String name) throws Exception {
        FamilyContactActivity fresh = AppHost.launch(FamilyContactActivity.class,
                FamilyContactActivity.getStartActivity(RuntimeEnvironment.getApplication(), null));
        ListView lv = (ListView) fresh.findViewById(R.id.lv);
        int pos = 0;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((Contact) lv.getAdapter().getItem(i)).getName().equals(name)) pos = i;
        }
        AppHost.tapRow(fresh, lv, pos);
        Intent next = shadowOf(fresh).getNextStartedActivity();
        // Launching the captured intent gives the health screen exactly the extras the list sent.
        HealthyInformationActivity info = AppHost.launch(HealthyInformationActivity.class, next);
        // info_detail becoming visible is the sign the server's contact has arrived.
        assertTrue(AppHost.waitFor(() -> info.findViewById(R.id.info_detail).getVisibility() == android.view.View.VISIBLE));
        return info;
    }

    @Test
    public void job9_editsContactHabit() throws Exception {
        AppHost.login("13700003333");
        addContact("李雷");
        HealthyInformationActivity info = info("李雷");
        assertEquals("李雷", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        AppHost.click(info.findViewById(R.id.ll_habit));
        // The edit screen is launched from the intent the health screen started, so its result can
        // be handed back to the same screen.
        Intent edit = shadowOf(info).getNextStartedActivity();
        ModifyOneInfoActivity modify = AppHost.launch(ModifyOneInfoActivity.class, edit);
        ((TextView) modify.findViewById(R.id.edit_describe)).setText("不吸烟，偶尔饮酒");
        AppHost.click(modify.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(modify::isFinishing));
        // Delivering the result updates tv_habit without reloading, and the save also reached the
        // local database, as the next lines check.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        assertEquals("不吸烟，偶尔饮酒", ((TextView) info.findViewById(R.id.tv_habit)).getText().toString());
        assertEquals("不吸烟，偶尔饮酒", stored("李雷").getHabit());
    }

    @Test
    public void contactTextsTheServerLeavesUnsetAreEmpty() throws Exception {
        AppHost.login("13700004444");
        addContact("韩梅梅");
        HealthyInformationActivity info = info("韩梅梅");
        AppHost.click(info.findViewById(R.id.ll_medical_history));
        // the old health info screen (HealthyInfoActivity) reads the server's contact without a null check
        Intent edit = shadowOf(info).getNextStartedActivity().setClass(RuntimeEnvironment.getApplication(), HealthyInfoActivity.class);
        HealthyInfoActivity old = AppHost.launch(HealthyInfoActivity.class, edit);
        // A text the server never set shows as an empty field.
        assertEquals("", ((TextView) old.findViewById(R.id.edit_describe)).getText().toString());
    }
    @Test
    public void job14_contactAddedThisSessionOpensInOldHealthInfo() throws Exception {
        AppHost.login("13700005555");
        addContact("赵敏");
        // The old screen is started straight from the locally stored contact rather than from the
        // server-fed intent; its describe field starts empty.
        HealthyInfoActivity old = AppHost.launch(HealthyInfoActivity.class,
                HealthyInfoActivity.getStartIntent(RuntimeEnvironment.getApplication(), stored("赵敏"), 3));
        assertEquals("", ((TextView) old.findViewById(R.id.edit_describe)).getText().toString());
    }
}
