/*
 * Robolectric tests drive the health record screens end to end against one server that AppHost
 * starts for the whole class. Each test logs in with its own account and seeds contacts into the
 * local database, and records or EMRs through the app's own tasks. It then launches screens,
 * clicks views and reads back texts from list adapters, popups, dialogs and toasts. A started
 * activity is only recorded as an intent, so the test launches the next screen itself and hands
 * its result back with receiveResult. Asynchronous loads are awaited with AppHost.waitFor, or
 * given time with AppHost.pass.
 */
package com.lorriza.lorriza.ui.ehr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.HealthRecord;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.google.gson.JsonElement;
import com.lorriza.lorriza.task.EhrTask;
import com.lorriza.lorriza.task.EmrTask;
import com.lorriza.lorriza.ui.service.BaseFilterFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lorriza.lorriza.AppHost.app;
import static com.lorriza.lorriza.AppHost.listView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Health records: browse / filter / delete (job 10), add with photos or comment (11), detail and move (12). */
@RunWith(RobolectricTestRunner.class)
public class EhrJobsTest {

    /**
     * Runs once for the class, so every test talks to the same server; each test logs in with a
     * different number so records left by one test do not show up in another's lists.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Runs before every test, so each test starts with AppHost's click handling turned on again.
     */
    @Before
    public void clicks() throws Exception {
        AppHost.enableClicks();
    }

    @Test
    public void browseFilterByContactAndDeleteRecords() throws Exception {
        AppHost.login("13800000010");
        Contact mum = contact("c-mum-10", "张妈妈");
        // One record is filed under the user's own id and one under the contact's id, so the list
        // has to merge both owners.
        addRecord("头痛三天", UserManager.getInstance().getUserId());
        addRecord("孩子发烧38度", mum.getContactId());

        final EHRActivity ehr = AppHost.launch(EHRActivity.class, new Intent(app(), EHRActivity.class));
        // The list fills asynchronously; rows() returns an empty list until the adapter exists, so
        // polling is safe before the first load.
        assertTrue(AppHost.waitFor(() -> rows(ehr).size() == 2));
        // The record created second is expected in the first row, and its row also carries the
        // contact's name.
        assertTrue(rows(ehr).get(0).contains("孩子发烧38度"));
        assertTrue(rows(ehr).get(0).contains("张妈妈"));
        assertTrue(rows(ehr).get(1).contains("头痛三天"));
        // With records present, the empty-list add prompt must not be drawn anywhere in the
        // window.
        assertFalse(AppHost.texts(ehr.getWindow().getDecorView()).contains("add ehr"));

        // The title opens the contact list; picking the contact shows only her records.
        AppHost.click(ehr.findViewById(R.id.top_title_text));
        ListView contacts = (ListView) popup(ehr).findViewById(R.id.lv_popu);
        // Row 1 of the popup's list is the contact; after the tap the title shows her name and the
        // list narrows to her single record.
        AppHost.tapRow(ehr, contacts, 1);
        assertEquals("张妈妈", ((TextView) ehr.findViewById(R.id.top_title_text)).getText().toString());
        assertTrue(AppHost.waitFor(() -> rows(ehr).size() == 1));
        assertTrue(rows(ehr).get(0).contains("孩子发烧38度"));

        // A long press asks before deleting; the record is gone from the list and the server.
        AppHost.longPress(ehr, shownRow(ehr, 0));
        // The latest alert dialog is the delete confirmation raised by the long press; its
        // positive button confirms.
        AppHost.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppHost.waitFor(() -> rows(ehr).isEmpty()));
        // Reloading with both flags set fetches again, so the empty result shows the record was
        // removed on the server and not only dropped from the adapter.
        ehr.loadPageData(true, true);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(ehr.getWindow().getDecorView()).contains(ehr.getString(R.string.ehr_no_data_tips))));
        assertTrue(rows(ehr).isEmpty());
    }

    @Test
    public void job10_ownRecordsStayPickedWhenContactsChange() throws Exception {
        AppHost.login("13800000025");
        contact("c-dad-25", "张爸爸");
        addRecord("血压偏高", UserManager.getInstance().getUserId());
        addRecord("膝盖疼", "c-dad-25");

        final EHRActivity ehr = AppHost.launch(EHRActivity.class, new Intent(app(), EHRActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(ehr).size() == 2));
        AppHost.click(ehr.findViewById(R.id.top_title_text));
        // The user has no name yet, so his own entry (last) reads "me".
        AppHost.tapRow(ehr, (ListView) popup(ehr).findViewById(R.id.lv_popu), 2);
        assertEquals(ehr.getString(R.string.me), ((TextView) ehr.findViewById(R.id.top_title_text)).getText().toString());
        assertTrue(AppHost.waitFor(() -> rows(ehr).size() == 1));

        // Another screen changes the contacts (as ModifyOneInfoActivity does); the own contact stays picked.
        EHRActivity.sendBroadCast(app(), false);
        // Gives the broadcast and the reload it triggers time to run before the title is read
        // again.
        AppHost.pass(10);
        assertEquals(ehr.getString(R.string.me), ((TextView) ehr.findViewById(R.id.top_title_text)).getText().toString());
    }

    @Test
    public void addRecordWithPhotoThenCommentIt() throws Exception {
        AppHost.login("13800000011");
        // The add screen as the list's add dialog starts it, for the user's own records.
        AddEhrNewActivity add = AppHost.launch(AddEhrNewActivity.class,
                AddEhrNewActivity.getStartIntent(app(), UserManager.getInstance().getUserId()));
        ((TextView) add.findViewById(R.id.ehr_describe)).setText("复查血常规正常");
        // Leaves one picked image on the add screen before saving.
        pickPhoto(add);
        AppHost.click(add.findViewById(R.id.top_right_btn));
        // Saving is asynchronous; the screen finishes only after the server answers.
        assertTrue(AppHost.waitFor(add::isFinishing));
        // The result intent carries the created record under "add_health_record"; its image list
        // must hold exactly the one picked photo.
        HealthRecord created = (HealthRecord) shadowOf(add).getResultIntent().getSerializableExtra("add_health_record");
        assertEquals("复查血常规正常", created.getSelfDescribe());
        assertEquals(1, created.getImages().size());

        final EHRActivity ehr = AppHost.launch(EHRActivity.class, new Intent(app(), EHRActivity.class));
        // A fresh list screen must fetch the new record from the server to show it.
        assertTrue(AppHost.waitFor(() -> rows(ehr).size() == 1 && rows(ehr).get(0).contains("复查血常规正常")));

        // The record's detail shows it; "add" from the menu opens the comment screen for it.
        AppHost.tap(ehr, shownRow(ehr, 0));
        // The tap only records a started intent; next() takes it and the test launches the detail
        // screen with it.
        final EHRDetailNewActivity detail = AppHost.launch(EHRDetailNewActivity.class, next(ehr));
        assertTrue(AppHost.waitFor(() -> listTexts(detail).contains("复查血常规正常")));
        AppHost.click(detail.findViewById(R.id.top_right_layout));
        AppHost.click(popup(detail).findViewById(R.id.tv_additional));
        // The intent is kept so the comment screen's result can later be delivered against the
        // same request.
        Intent commentIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        AddEhrNewActivity comment = AppHost.launch(AddEhrNewActivity.class, commentIntent);
        // The comment screen reuses the add screen, and its title switches to the edit_record
        // string.
        assertEquals(comment.getString(R.string.edit_record), ((TextView) comment.findViewById(R.id.top_title_text)).getText().toString());
        ((TextView) comment.findViewById(R.id.ehr_describe)).setText("医生建议一个月后再查");
        AppHost.click(comment.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(comment::isFinishing));
        // Robolectric does not route results between activities, so the comment screen's result is
        // handed to the detail screen here.
        shadowOf(detail).receiveResult(commentIntent, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
        assertTrue(listTexts(detail).contains("医生建议一个月后再查"));

        // The comment is kept by the server: a fresh detail screen shows it too.
        final EHRDetailNewActivity again = AppHost.launch(EHRDetailNewActivity.class,
                EHRDetailNewActivity.getStartIntent(ehr, created.getId(), 0, created));
        assertTrue(AppHost.waitFor(() -> listTexts(again).contains("医生建议一个月后再查")));
    }

    @Test
    public void job11_dropsAPickedPhotoBeforeSaving() throws Exception {
        AppHost.login("13800000024");
        AddEhrNewActivity add = AppHost.launch(AddEhrNewActivity.class,
                AddEhrNewActivity.getStartIntent(app(), UserManager.getInstance().getUserId()));
        pickPhoto(add);
        // The same grid that pickPhoto tapped; with a photo in it, tapping cell 0 now opens the
        // picture browser instead of the source dialog.
        android.widget.AdapterView<?> photos = (android.widget.AdapterView<?>) add.findViewById(R.id.photo_gridview);
        AppHost.tapRow(add, photos, 0);
        Intent browse = next(add);
        com.lorriza.lorriza.ui.service.BrowsePicturesActivity pictures =
                AppHost.launch(com.lorriza.lorriza.ui.service.BrowsePicturesActivity.class, browse);
        // The browser's top right button deletes the shown picture after the confirmation dialog's
        // positive button is pressed.
        AppHost.click(pictures.findViewById(R.id.top_right_layout));
        AppHost.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(pictures.isFinishing());
        // The browser's result is delivered by hand, as the add screen would receive it on return.
        shadowOf(add).receiveResult(browse, Activity.RESULT_OK, shadowOf(pictures).getResultIntent());
        // Once the photo is dropped, the grid adapter is expected to report a single item.
        assertEquals(1, photos.getAdapter().getCount());
    }

    @Test
    public void moveRecordToAnotherContact() throws Exception {
        AppHost.login("13800000013");
        // The contact lives only in the local database here; it is handed back later as the picked
        // contact.
        Contact dad = contact("c-dad-13", "李爸爸");
        addRecord("膝关节疼痛", UserManager.getInstance().getUserId());
        final EHRActivity ehr = AppHost.launch(EHRActivity.class, new Intent(app(), EHRActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(ehr).size() == 1));

        AppHost.tap(ehr, shownRow(ehr, 0));
        EHRDetailNewActivity detail = AppHost.launch(EHRDetailNewActivity.class, next(ehr));
        // A record filed under the user's own id names its owner with the "me" string.
        assertEquals(detail.getString(R.string.me), ((TextView) detail.findViewById(R.id.tv_Their)).getText().toString());
        AppHost.click(detail.findViewById(R.id.top_right_layout));
        AppHost.click(popup(detail).findViewById(R.id.tv_change));
        Intent pick = next(detail);
        // The change action starts the family contact list for a result, checked by class name
        // since that screen is not launched.
        assertEquals("com.lorriza.lorriza.ui.contact.FamilyContactActivity", pick.getComponent().getClassName());
        // The contact list answers with the contact picked.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("contact", dad));
        // The owner label changes only after the move request succeeds, hence the wait.
        assertTrue(AppHost.waitFor(() -> "李爸爸".equals(((TextView) detail.findViewById(R.id.tv_Their)).getText().toString())));

        // The list reloads on the change broadcast; filed under him, the record now shows his name.
        assertTrue(AppHost.waitFor(() -> rows(ehr).size() == 1 && rows(ehr).get(0).contains("李爸爸")));
    }

    @Test
    public void job12_deletesRecordFromItsDetail() throws Exception {
        AppHost.login("13800000022");
        addRecord("牙龈出血", UserManager.getInstance().getUserId());
        final EHRActivity ehr = AppHost.launch(EHRActivity.class, new Intent(app(), EHRActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(ehr).size() == 1));
        AppHost.tap(ehr, shownRow(ehr, 0));
        // The intent is kept so the detail screen's result can be delivered back to the list that
        // started it.
        Intent open = next(ehr);
        final EHRDetailNewActivity detail = AppHost.launch(EHRDetailNewActivity.class, open);
        assertTrue(AppHost.waitFor(() -> listTexts(detail).contains("牙龈出血")));
        AppHost.click(detail.findViewById(R.id.tv_delete));
        AppHost.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppHost.waitFor(detail::isFinishing));
        // Delivering the detail screen's result makes the list refresh until its empty tip text
        // shows.
        shadowOf(ehr).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertTrue(AppHost.waitFor(() -> AppHost.texts(ehr.getWindow().getDecorView()).contains(ehr.getString(R.string.ehr_no_data_tips))));
        assertTrue(rows(ehr).isEmpty());
    }

    @Test
    public void job10_userWithoutANameGivesItBeforeAddingARecord() throws Exception {
        AppHost.login("13800000023");
        EHRActivity ehr = AppHost.launch(EHRActivity.class, new Intent(app(), EHRActivity.class));
        // For a user with no name, the add button first asks in a dialog; its positive button
        // leads to the profile screen.
        AppHost.click(ehr.findViewById(R.id.top_right_layout));
        AppHost.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // AppHost.follow returns the activity that the last click started.
        PerfectContactInfoctivity perfect = (PerfectContactInfoctivity) AppHost.follow();
        ((TextView) perfect.findViewById(R.id.et_name)).setText("周琳");
        AppHost.click(perfect.findViewById(R.id.ll_sex));
        // The sex picker is a plain dialog: the female option is chosen and then button2 confirms
        // it.
        AppHost.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.female));
        AppHost.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        AppHost.click(perfect.findViewById(R.id.ll_age));
        // The age dialog is confirmed with whatever value it shows first.
        AppHost.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.click(perfect.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(perfect::isFinishing));
        // After the save, the user manager holds the new name, so later adds skip the prompt.
        assertEquals("周琳", UserManager.getInstance().getName());
    }

    @Test
    public void sendEmrToDoctorFoundByPhone() throws Exception {
        AppHost.login("13800000014");
        // The form is the EMR's JSON with the patient's name, sex, age, a title and a code; a
        // record created this way shows up as a row in the records list.
        createEmr("{\"customerName\":\"赵强\",\"customerSex\":\"男\",\"customerAge\":52,\"title\":\"高血压病历\",\"code\":\"hypertension\"}");
        final EHRActivity ehr = AppHost.launch(EHRActivity.class, new Intent(app(), EHRActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(ehr).size() == 1 && rows(ehr).get(0).contains("高血压病历")));

        // The EMR's "可会诊" status opens the send screen.
        AppHost.tap(ehr, shownRow(ehr, 0).findViewById(R.id.emr_status));
        Intent sendIntent = next(ehr);
        SendEmrToDoctorActivity send = AppHost.launch(SendEmrToDoctorActivity.class, sendIntent);
        // The header joins name, sex and age, with the age unit appended, separated by single
        // spaces.
        assertEquals("赵强 男 52岁", ((TextView) send.findViewById(R.id.emr_info)).getText().toString());

        // A wrong number is refused before any request; an unknown one gets the server's message.
        ((TextView) send.findViewById(R.id.edit)).setText("12345");
        AppHost.click(send.findViewById(R.id.submit));
        // The toast is read right after the click with no wait, so the format check runs before
        // any request.
        assertEquals(send.getString(R.string.phone_format_wrong), ShadowToast.getTextOfLatestToast());
        // Lets pending work settle so the next toast is not confused with this one.
        AppHost.pass(10);
        ((TextView) send.findViewById(R.id.edit)).setText("13911112222");
        AppHost.click(send.findViewById(R.id.submit));
        // The server's own refusal text is shown as a toast for a number with no doctor behind it.
        assertTrue(AppHost.waitFor(() -> "该手机号尚未注册医生".equals(ShadowToast.getTextOfLatestToast())));

        AppHost.pass(10);
        ((TextView) send.findViewById(R.id.edit)).setText(" 13900000001 ");
        AppHost.click(send.findViewById(R.id.submit));
        // ProgressDialog extends AlertDialog, so the wait skips the loading dialog and holds out
        // for the showing confirmation.
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation message lists the doctor's name, department and hospital, separated by
        // commas.
        assertEquals("王明,心内科,市第一人民医院", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        AppHost.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppHost.waitFor(send::isFinishing));
        // A successful send finishes the screen with RESULT_OK and a success toast.
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        assertEquals(send.getString(R.string.send_emr_send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldDetailScreenLoadsAndDeletesOwnPart() throws Exception {
        AppHost.login("13800000018");
        addRecord("胃痛两天", UserManager.getInstance().getUserId());
        final EHRActivity ehr = AppHost.launch(EHRActivity.class, new Intent(app(), EHRActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(ehr).size() == 1));
        // The adapter's item at the header count is the first record, skipping header rows.
        HealthRecord record = (HealthRecord) listView(ehr).getAdapter().getItem(listView(ehr).getHeaderViewsCount());

        // Read-only, by id (as a notification would open it).
        final EHRDetailActivity byId = AppHost.launch(EHRDetailActivity.class, EHRDetailActivity.getStartIntent(app(), record.getId()));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(byId.getWindow().getDecorView()).contains("胃痛两天")));

        // With the record in hand: deleting the user's own part of a record that has nothing else removes it.
        EHRDetailActivity detail = AppHost.launch(EHRDetailActivity.class, EHRDetailActivity.getStartIntent(app(), record, 0, null));
        AppHost.click(detail.findViewById(R.id.delete));
        AppHost.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppHost.waitFor(detail::isFinishing));
        // The screen reports the deletion with RESULT_OK so a caller can refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // A forced reload shows the record is gone from the server as well.
        ehr.loadPageData(true, true);
        assertTrue(AppHost.waitFor(() -> rows(ehr).isEmpty()));
    }

    @Test
    public void oldDetailScreenEditsTheRecordText() throws Exception {
        AppHost.login("13800000020");
        HealthRecord record = addRecord("咳嗽一周", UserManager.getInstance().getUserId());
        // The screen is opened with the record returned by the create task, without reading the
        // list first.
        EHRDetailActivity detail = AppHost.launch(EHRDetailActivity.class, EHRDetailActivity.getStartIntent(app(), record, 0, null));
        AppHost.click(detail.findViewById(R.id.revise));
        Intent edit = next(detail);
        // The edit screen is the older add screen, started with the revise button's intent.
        AddEHRActivity add = AppHost.launch(AddEHRActivity.class, edit);
        assertEquals(add.getString(R.string.edit_record), ((TextView) add.findViewById(R.id.top_title_text)).getText().toString());
        TextView describe = (TextView) add.findViewById(R.id.ehr_describe);
        // The edit field is prefilled with the record's current text.
        assertEquals("咳嗽一周", describe.getText().toString());
        describe.setText("咳嗽一周，夜间加重");
        AppHost.click(add.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(add::isFinishing));
        // Handing the edit result back makes the open detail screen show the new text without
        // reloading.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).contains("咳嗽一周，夜间加重"));

        // The server keeps the new text: the record read back by id shows it.
        final EHRDetailActivity byId = AppHost.launch(EHRDetailActivity.class, EHRDetailActivity.getStartIntent(app(), record.getId()));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(byId.getWindow().getDecorView()).contains("咳嗽一周，夜间加重")));
    }

    @Test
    public void oldHealthInfoAndContactListScreens() throws Exception {
        AppHost.login("13800000021");
        Contact me = UserManager.getContactByUserInfo();
        me.setHabit("偶尔吸烟");
        // The start intent carries the contact and the value 1, and the screen shows the contact's
        // habit in the edit field.
        HealthyInfoActivity info = AppHost.launch(HealthyInfoActivity.class, HealthyInfoActivity.getStartIntent(app(), me, 1));
        TextView habit = (TextView) info.findViewById(R.id.edit_describe);
        assertEquals("偶尔吸烟", habit.getText().toString());
        // An empty habit is refused with the hint toast, and the screen stays open.
        habit.setText("");
        AppHost.click(info.findViewById(R.id.top_right_btn));
        assertEquals(info.getString(R.string.healthy_info_habit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        // Lets the refused attempt settle before trying again.
        AppHost.pass(10);
        habit.setText("已戒烟，每天步行");
        AppHost.click(info.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(info::isFinishing));
        assertEquals(info.getString(R.string.healthy_information_update_success), ShadowToast.getTextOfLatestToast());
        // The saved text comes back to the caller under "healthydata".
        assertEquals("已戒烟，每天步行", shadowOf(info).getResultIntent().getStringExtra("healthydata"));

        // The contact filter panel over the records list shows the user as "me" and reports the contact picked.
        EHRActivity ehr = AppHost.launch(EHRActivity.class, new Intent(app(), EHRActivity.class));
        // Collects each contact the panel reports, so the test can check what was picked.
        final List<Object> picked = new ArrayList<>();
        ContactListFragment panel = new ContactListFragment();
        panel.setFilterHiddenListener(new BaseFilterFragment.OnFilterListener() {
            public void onHiddenChanged(boolean hidden) { }
            public void onDataLoaded() { }
            public void onFilterSelected(Object contact) { picked.add(contact); }
            public void onRefresh() { }
        });
        // The panel is attached over the list screen's content view through its fragment manager.
        panel.setup(android.R.id.content, ehr.getSupportFragmentManager());
        AppHost.pass(10);
        Contact aunt = contact("c-aunt-21", "王阿姨");
        // The panel is given its contacts directly: the user's own contact first, then a local
        // one.
        panel.setContacts(Arrays.asList(me, aunt));
        panel.show();
        panel.refresh();
        AppHost.pass(10);
        ListView lv = (ListView) panel.getView().findViewById(R.id.list_view);
        // The user's own row renders the "me" string as its only text.
        assertEquals(Arrays.asList(ehr.getString(R.string.me)), AppHost.texts(lv.getAdapter().getView(0, null, lv)));
        // Tapping row 1 must report exactly the second contact given to the panel and nothing
        // else.
        AppHost.tapRow(ehr, lv, 1);
        assertEquals(Arrays.<Object>asList(aunt), picked);
    }

    @Test
    public void oldHealthInfoSendsTheTextAgainAfterAFailedSave() throws Exception {
        AppHost.login("13800000026");
        // a contact kept on the phone that the server no longer holds: its save fails
        Contact gone = contact("c-gone-26", "周芳");
        gone.setHabit("偶尔吸烟");
        HealthyInfoActivity info = AppHost.launch(HealthyInfoActivity.class, HealthyInfoActivity.getStartIntent(app(), gone, 1));
        ((TextView) info.findViewById(R.id.edit_describe)).setText("已戒烟");
        AppHost.click(info.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(() -> info.getString(R.string.healthy_information_update_error).equals(ShadowToast.getTextOfLatestToast())));
        // Clears the recorded toast so the next error toast can only come from the second click.
        ShadowToast.reset();
        AppHost.pass(10);
        // the same text again is sent again, not taken as saved
        AppHost.click(info.findViewById(R.id.top_right_btn));
        // After the failure the same text is sent again, and the screen stays open.
        assertFalse(info.isFinishing());
        assertTrue(AppHost.waitFor(() -> info.getString(R.string.healthy_information_update_error).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void emptyRecordIsRefusedWithAWarning() throws Exception {
        AppHost.login("13800000012");
        AddEhrNewActivity add = AppHost.launch(AddEhrNewActivity.class,
                AddEhrNewActivity.getStartIntent(app(), UserManager.getInstance().getUserId()));
        ((TextView) add.findViewById(R.id.ehr_describe)).setText("   ");
        AppHost.click(add.findViewById(R.id.top_right_btn));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(add.getString(R.string.ehr_describe_tips_content_null),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // The screen stays open behind the warning so the user can type.
        assertFalse(add.isFinishing());
    }

    // ---- helpers ----

    /** A family contact as the login stores it from the user's closeContacts. */
    private static Contact contact(String id, String name) {
        // The contact gets a fixed phone number and is saved into the local database through the
        // same call the login uses for a list.
        Contact c = new Contact();
        c.setContactId(id);
        c.setName(name);
        c.setTel("13700000000");
        List<Contact> list = new ArrayList<>();
        list.add(c);
        DBInstance.getInstance(app()).addContacts(list);
        return c;
    }

    /** Files a record through the app's own task, as the add screen does. */
    private static HealthRecord addRecord(String text, String contactId) throws Exception {
        final List<HealthRecord> done = new ArrayList<>();
        // Sends the current user's phone number, the text, an empty image list and the owning
        // contact id; only onSuccess keeps the created record.
        EhrTask.createRecord(app(), UserManager.getInstance().getCurrentUser().getPhoneNum(), text, new ArrayList<String>(),
                contactId, new AsyncTaskListener<HealthRecord>() {
                    public void onStart() {
                    }

                    public void onSuccess(HealthRecord bean) {
                        done.add(bean);
                    }

                    public void onFailure(FailureBean bean) {
                    }

                    public void onFinish() {
                    }
                });
        // A failure leaves the list empty, so the wait times out and the assertion fails instead
        // of returning null.
        assertTrue(AppHost.waitFor(() -> !done.isEmpty()));
        return done.get(0);
    }

    /** Creates a template EMR through the app's own task, as the EMR page's save does. */
    private static void createEmr(String form) throws Exception {
        final List<JsonElement> done = new ArrayList<>();
        // The form string is passed with the value 1; only a success is kept.
        EmrTask.createEmr(app(), form, 1, new AsyncTaskListener<JsonElement>() {
            public void onStart() {
            }

            public void onSuccess(JsonElement bean) {
                done.add(bean);
            }

            public void onFailure(FailureBean bean) {
            }

            public void onFinish() {
            }
        });
        // As in addRecord, a failed create ends in a failed assertion after the wait.
        assertTrue(AppHost.waitFor(() -> !done.isEmpty()));
    }

    /** Picks a PNG from the album through the screen's photo dialog. */
    private static void pickPhoto(AddEhrNewActivity add) throws Exception {
        // The nano-time suffix gives each call its own file in the app's cache directory.
        File png = new File(app().getCacheDir(), "scan-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        android.widget.AdapterView<?> photos = (android.widget.AdapterView<?>) add.findViewById(R.id.photo_gridview);
        // Cell 0 of the photo grid opens the source dialog; row 1 of that dialog's list starts the
        // album pick.
        AppHost.tapRow(add, photos, 0);
        AppHost.tapRow(add, ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The album is reached with a pick action; the test answers it with the written file's
        // URI.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** The content of the popup window shown last. */
    private static View popup(Activity a) {
        // Reads the newest popup window of the whole application, whichever activity opened it.
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /**
     * Takes the intent most recently started for a result; Robolectric removes it from its queue,
     * so each start can be taken once, and with no start pending the field access throws.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** The record row at position as the list draws it, scrolled on screen. */
    private static View shownRow(EHRActivity ehr, int position) {
        ListView lv = listView(ehr);
        // Offsets by the header count so position 0 is the first record row, then has AppHost
        // bring that row on screen.
        return AppHost.shownRow(lv, position + lv.getHeaderViewsCount());
    }

    /** The texts of each record row, as the list's adapter shows them. */
    private static List<String> rows(EHRActivity ehr) {
        List<String> out = new ArrayList<>();
        ListView lv = listView(ehr);
        ListAdapter adapter = lv.getAdapter();
        // Before the list has an adapter, no rows are reported, which keeps waitFor polls from
        // failing early.
        if (adapter == null) return out;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Headers and footers are skipped, so the list holds record rows only and its size
            // counts records.
            if (adapter.getItemViewType(i) == android.widget.AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) continue;
            // Each row becomes the string form of its text list, so contains() on a row matches
            // any text in it.
            out.add(String.valueOf(AppHost.texts(adapter.getView(i, null, lv))));
        }
        return out;
    }

    /**
     * Collects every text drawn by the detail list's rows, flattened into one list.
     */
    private static List<String> listTexts(EHRDetailNewActivity detail) {
        List<String> out = new ArrayList<>();
        ListView lv = (ListView) detail.findViewById(R.id.lv);
        // With no adapter yet, an empty list is returned, so waitFor keeps polling.
        if (lv.getAdapter() == null) return out;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Every adapter position is read, header rows included, since the record's own text
            // may appear outside a comment row.
            out.addAll(AppHost.texts(lv.getAdapter().getView(i, null, lv)));
        }
        return out;
    }
}
