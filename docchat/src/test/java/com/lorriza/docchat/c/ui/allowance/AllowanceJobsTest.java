/*
 * Tests the medicine-allowance screens under Robolectric against a local server. The tests cover
 * browsing a drug and applying with a chosen channel and two photo sets, tracking and reapplying a
 * rejected application, reapplying with an extra receipt, and picking an allowance city. Two
 * helpers play the host's part. chooseChannel and pick read the recorded startActivityForResult
 * request, run the target screen, and pass its result back with receiveResult. Photos are small
 * files in the cache directory, served through a MediaStore provider. Their expected keys are
 * computed as SHA-1 hex, so the detail grids can be compared item by item.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.view.photoPicker.PhotoPickerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static com.lorriza.docchat.c.AppHost.click;
import static com.lorriza.docchat.c.AppHost.rowWith;
import static com.lorriza.docchat.c.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 27-28: apply for a medicine allowance (a user registered here); track an application and reapply (seeded user 13900009004). */
@RunWith(RobolectricTestRunner.class)
public class AllowanceJobsTest {
    /**
     * The user whose existing applications include a rejected one; APPLICANT is used for a fresh
     * application.
     */
    private static final String PHONE = "13900009004";
    private static final String APPLICANT = "13900009027";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Opens the channel chooser from the apply form, picks name and hands the result back as the host would. */
    private static void chooseChannel(Activity apply, String name) throws Exception {
        click(apply, R.id.rl_choose_channel);
        // The chooser is started for a result, and the recorded request is what receiveResult
        // needs to route the answer back to apply.
        ShadowActivity.IntentForResult forChannel = shadowOf(apply).getNextStartedActivityForResult();
        Activity channels = AppHost.launch(ChooseChannelActivity.class, forChannel.intent);
        assertTrue(AppHost.shows(channels, name));
        assertTrue(AppHost.clickText(channels.getWindow().getDecorView(), name));
        // Picking a name finishes the chooser at once.
        assertTrue(channels.isFinishing());
        shadowOf(apply).receiveResult(forChannel.intent, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        // The name now appearing on the form shows that the returned result was applied.
        assertTrue(texts(apply).contains(name));
    }

    /** The phone's album (MediaStore's images) as the app's album screen queries it. */
    public static class Album extends AppHost.DeviceProvider {
        /**
         * Set by pick right after the provider is created; query reads it on every call.
         */
        List<File> photos;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow needs one value per column, so this answers only a one-column
            // projection: the image path.
            MatrixCursor c = new MatrixCursor(projection);
            for (File f : photos) c.addRow(new Object[]{f.getAbsolutePath()});
            return c;
        }
    }

    private static List<File> photos(String... names) throws Exception {
        List<File> out = new ArrayList<>();
        for (String name : names) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
            // Each file's content is its own name in UTF-8, so every photo has distinct bytes and
            // therefore a distinct SHA-1 key.
            Files.write(f.toPath(), name.getBytes("UTF-8"));
            out.add(f);
        }
        return out;
    }

    /** The key the upload gives a photo: its SHA-1. */
    private static List<String> keys(List<File> photos) throws Exception {
        List<String> out = new ArrayList<>();
        for (File f : photos) {
            StringBuilder sb = new StringBuilder();
            // Hex-encodes each digest byte as two lower-case digits, giving 40 characters per
            // photo, in list order.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(f.toPath()))) sb.append(String.format("%02x", b));
            out.add(sb.toString());
        }
        return out;
    }

    private static List<String> items(Activity a, int gridId) {
        Adapter adapter = ((AdapterView<?>) a.findViewById(gridId)).getAdapter();
        List<String> out = new ArrayList<>();
        // Each grid item is cast to String, matching the keys that the detail grids hold.
        for (int i = 0; i < adapter.getCount(); i++) out.add((String) adapter.getItem(i));
        return out;
    }

    /** Taps the grid's add cell, chooses the album in the sheet, ticks every photo on the app's album screen and hands its result back. */
    private static void pick(Activity apply, int gridId, List<File> photos) throws Exception {
        pick(apply, gridId, photos, 0);
    }

    /** As above, on a grid that already holds chosen pictures: the album starts with them ticked. */
    private static void pick(Activity apply, int gridId, List<File> photos, int chosen) throws Exception {
        AdapterView<?> grid = (AdapterView<?>) apply.findViewById(gridId);
        // The add cell is the last one, so its index is count - 1. An empty grid gives 0, and a
        // grid with two pictures gives 2.
        int add = grid.getAdapter().getCount() - 1;
        AppHost.tapRow(apply, grid, add);
        // The choice sheet may only appear after the tap has been processed, so waitFor keeps
        // retrying the click on its album entry.
        assertTrue(AppHost.waitFor(() -> AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择")));
        ShadowActivity.IntentForResult forPhotos = shadowOf(apply).getNextStartedActivityForResult();
        // The MediaStore provider is registered here, after the request was recorded and before
        // the album screen queries it.
        Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY).get().photos = photos;
        Parcel sent = Parcel.obtain();
        forPhotos.intent.writeToParcel(sent, 0);
        // Rewinds the parcel so createFromParcel reads from the start.
        sent.setDataPosition(0);
        // Handed over marshalled as the system does, so the album screen does not share the picker's list.
        Activity album = AppHost.launch(PhotoPickerView.class, Intent.CREATOR.createFromParcel(sent));
        // The album's cell grid is the second child of the root layout under the content view.
        AdapterView<?> cells = (AdapterView<?>) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < photos.size(); i++) AppHost.tapRow(album, cells, i);
        // The done button counts every ticked photo, those already chosen plus the new ones. For
        // example, 2 existing and 1 new gives 完成(3).
        assertTrue(AppHost.clickText(album.getWindow().getDecorView(), "完成(" + (chosen + photos.size()) + ")"));
        // Returns the album's result to apply under the same request, as the system would.
        shadowOf(apply).receiveResult(forPhotos.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    @Test
    public void browseDrugChooseChannelRefusedWithoutPhotosThenApplyWithBothPhotoSets() throws Exception {
        AppHost.login(APPLICANT);
        Activity list = AppHost.launch(MedicineAllowanceListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MedicineAllowanceListActivity.class));
        assertTrue(AppHost.shows(list, "硝苯地平控释片"));
        AppHost.tap(list, rowWith(list, "硝苯地平控释片").findViewById(R.id.rl_allow_medicine));
        // follow opens the activity that the tap started.
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof MedicineAllowanceDetailActivity);
        // The detail shows the drug's price and pack size.
        assertTrue(texts(detail).contains("12.50"));
        assertTrue(texts(detail).contains("30mg*7片"));
        click(detail, R.id.tv_apply);
        Activity apply = AppHost.follow();
        assertTrue(apply instanceof ApplyAllowanceActivity);
        chooseChannel(apply, "仁和大药房");
        // without photos the submit button stays off, and a tap on it sends nothing
        assertFalse(apply.findViewById(R.id.tv_submit).isEnabled());
        click(apply, R.id.tv_submit);
        // pass(200) runs any queued request, so a submit that had been sent would have finished
        // apply by now.
        AppHost.pass(200);
        assertFalse(apply.isFinishing());

        // Granted before picking, so the album screen can read the photo files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<File> receipts = photos("receipt-27a", "receipt-27b");
        List<File> boxes = photos("box-27");
        // Two receipts go to the certificate grid and one box photo to the medicine grid; only
        // then is submit enabled.
        pick(apply, R.id.certificate_grid_view, receipts);
        pick(apply, R.id.medicine_grid_view, boxes);
        assertTrue(apply.findViewById(R.id.tv_submit).isEnabled());
        click(apply, R.id.tv_submit);
        // Each poll runs 200 ms of queued work, because the photo uploads and the submit take
        // several rounds before apply finishes.
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(200);
            return apply.isFinishing();
        }));
        Activity mine = AppHost.launch(MyAllowanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAllowanceActivity.class));
        // The new application is listed as under review.
        assertTrue(AppHost.shows(mine, "审核中"));
        AppHost.tap(mine, rowWith(mine, "硝苯地平控释片").findViewById(R.id.rl_my_allowance));
        Activity detail2 = AppHost.follow(MyAllowanceDetailActivity.class, "硝苯地平控释片");
        // The detail lists each picture's key in the order it was picked, equal to the SHA-1 of
        // the file that was sent.
        assertEquals(keys(receipts), items(detail2, R.id.scroll_grid_view_buy));
        assertEquals(keys(boxes), items(detail2, R.id.scroll_grid_view_medicine));
    }

    @Test
    public void trackApplicationsAndReapplyRejectedOne() throws Exception {
        AppHost.login(PHONE);
        Activity mine = AppHost.launch(MyAllowanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAllowanceActivity.class));
        assertTrue(AppHost.shows(mine, "硝苯地平控释片"));
        assertTrue(texts(mine).contains("二甲双胍缓释片"));
        AppHost.tap(mine, rowWith(mine, "硝苯地平控释片").findViewById(R.id.rl_my_allowance));
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof MyAllowanceDetailActivity);
        // The rejected application shows its rejection reason together with allowance_back_fail.
        assertTrue(AppHost.shows(detail, "购药凭证不清晰"));
        assertTrue(texts(detail).contains(RuntimeEnvironment.getApplication().getString(R.string.allowance_back_fail)));
        click(detail, R.id.tv_reApply);
        // Reapply starts the next screen asynchronously, so the test waits until an activity is
        // queued before following it.
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Activity apply = AppHost.follow();
        assertTrue(apply instanceof ApplyAllowanceActivity);
        chooseChannel(apply, "康宁药店");
        // No photos are added here; the form is submitted with what the reapply form already
        // holds, and it finishes.
        click(apply, R.id.tv_submit);
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(200);
            return apply.isFinishing();
        }));
        Activity mine2 = AppHost.launch(MyAllowanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAllowanceActivity.class));
        assertTrue(AppHost.shows(mine2, "审核中"));
    }

    @Test
    public void reapplyWithAnAddedReceiptUploadsIt() throws Exception {
        AppHost.login(PHONE);
        Activity detail = AppHost.launch(MyAllowanceDetailActivity.class,
                MyAllowanceDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "RB900"));
        assertTrue(AppHost.shows(detail, "购药凭证不清晰"));
        // Copies the pictures already on the rejected application; the new receipt is expected
        // after them.
        List<String> expected = new ArrayList<>(items(detail, R.id.scroll_grid_view_buy));
        click(detail, R.id.tv_reApply);
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Activity apply = AppHost.follow();
        assertTrue(apply instanceof ApplyAllowanceActivity);
        chooseChannel(apply, "康宁药店");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<File> receipt = photos("receipt-28");
        // expected.size() tells pick how many pictures are already ticked, for the done button's
        // count.
        pick(apply, R.id.certificate_grid_view, receipt, expected.size());
        click(apply, R.id.tv_submit);
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(200);
            return apply.isFinishing();
        }));
        Activity mine = AppHost.launch(MyAllowanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAllowanceActivity.class));
        assertTrue(AppHost.shows(mine, "审核中"));
        AppHost.tap(mine, rowWith(mine, "硝苯地平控释片").findViewById(R.id.rl_my_allowance));
        Activity sent = AppHost.follow(MyAllowanceDetailActivity.class, "硝苯地平控释片");
        expected.addAll(keys(receipt));
        // The old keys followed by the new receipt's key, in that order.
        assertEquals(expected, items(sent, R.id.scroll_grid_view_buy));
    }

    @Test
    public void areaListsTheCitiesWithAllowancesAndKeepsThePickedOne() throws Exception {
        Activity area = AppHost.launch(AllowanceAreaActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllowanceAreaActivity.class));
        assertTrue(AppHost.shows(area, "上海市"));
        // Choosing a city finishes the screen and stores the city in SharedPreferencesManager.
        assertTrue(AppHost.clickText(area.getWindow().getDecorView(), "上海市"));
        assertTrue(area.isFinishing());
        assertEquals("上海市", SharedPreferencesManager.getInstance().getAllowMedicineCity());
    }
}
