/*
 * Robolectric tests for the app's two web screens. EmrWebViewActivity talks to its page over a
 * jsbridge BridgeWebView, and WebViewActivity exposes a JsInterface to its page under the name
 * "JSCaller". No real page runs, so the tests play the page's part. answerPage and answerCall read
 * the callbackId from a javascript: url the app loaded and reply to it, while pageCalls invokes an
 * app handler, and all of them send through deliver. JSCaller methods are called directly, and
 * gallery or camera results are handed back with receiveResult or onActivityResult. In the camera
 * test, MediaScanner is registered under the media store authority.
 */
package com.lorriza.lorriza.ui.webview;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.ui.ehr.EHRActivity;
import com.lorriza.lorriza.ui.emr.EmrListActivity;
import com.lorriza.lorriza.ui.emr.EmrPicturesActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.lorriza.lorriza.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** EMR from a template on the jsbridge page (job 15) and the plain web pages with their "JSCaller" interface (job 16). */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void clicks() throws Exception {
        // AppHost.enableClicks runs before every test, and the camera test calls it once more
        // itself.
        AppHost.enableClicks();
    }

    @Test
    public void emrFromTemplateIsSavedFromThePage() throws Exception {
        AppHost.login("13800000015");
        // The EMR list as the records screen's add dialog starts it: departments left, templates right.
        final EmrListActivity list = AppHost.launch(EmrListActivity.class, new Intent(app(), EmrListActivity.class));
        final ListView depts = (ListView) list.findViewById(R.id.emr_1);
        final ListView templates = (ListView) list.findViewById(R.id.emr_2);
        // Templates load asynchronously for the initially selected department, two of them.
        // Tapping department row 1 narrows the list to one template.
        assertTrue(AppHost.waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 2));
        AppHost.tapRow(list, depts, 1);
        assertEquals(1, templates.getAdapter().getCount());
        AppHost.tapRow(list, templates, 0);
        // The template row starts the EMR page for a result. Robolectric only records that intent,
        // so the test launches the page itself and later returns its result by hand.
        Intent pageIntent = shadowOf(list).getNextStartedActivityForResult().intent;

        EmrWebViewActivity emr = AppHost.launch(EmrWebViewActivity.class, pageIntent);
        BridgeWebView page = (BridgeWebView) emr.findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page url carries the current user id and a token, and it ends with the chosen
        // template's code.
        assertTrue(url, url.contains("/emr?userId=" + UserManager.getInstance().getUserId() + "&token="));
        assertTrue(url, url.endsWith("&code=diabetes"));

        // Once loaded the page says it is an editable form, which brings the save button.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        // This reply answers the bridge call the app sent after onPageFinished. An isEdit of
        // "true" with isEdited "false" is followed by a visible save button.
        answerPage(page, "{\"isEdit\":\"true\",\"isEdited\":\"false\"}");
        assertEquals(View.VISIBLE, emr.findViewById(R.id.top_right_btn).getVisibility());

        // The page can open its pictures full screen.
        pageCalls(page, "expand", "{\"current\":1,\"img\":[\"a.png\",\"b.png\"]}");
        // The expand handler, given a current index and an image list, starts EmrPicturesActivity.
        assertEquals(EmrPicturesActivity.class.getName(), shadowOf(emr).getNextStartedActivity().getComponent().getClassName());

        // Save: the page hands over its form, the EMR is created and the screens close back to the records.
        AppHost.click(emr.findViewById(R.id.top_right_btn));
        // This reply answers the save call sent by the click, and its form fields become the new
        // record.
        answerPage(page, "{\"customerName\":\"孙丽\",\"customerSex\":\"女\",\"customerAge\":61,"
                + "\"title\":\"糖尿病病历\",\"code\":\"diabetes\",\"chiefComplaint\":\"口渴多饮一月\"}");
        assertTrue(AppHost.waitFor(emr::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(emr).getResultCode());
        // The list screen receives RESULT_OK by hand and closes as well.
        shadowOf(list).receiveResult(pageIntent, Activity.RESULT_OK, null);
        assertTrue(list.isFinishing());

        final EHRActivity ehr = AppHost.launch(EHRActivity.class, new Intent(app(), EHRActivity.class));
        final ListView records = ((com.lorriza.lorriza.ui.pulltorefresh.PullToRefreshListView) ehr.findViewById(R.id.list_view)).getRefreshableView();
        // The records list sits inside a pull-to-refresh view. Its first data row must join, with
        // spaces, the saved form's name, sex, age with its suffix, and chief complaint.
        assertTrue(AppHost.waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() > records.getHeaderViewsCount()
                && AppHost.texts(records.getAdapter().getView(records.getHeaderViewsCount(), null, records))
                .contains("孙丽 女 61岁 口渴多饮一月")));
    }

    @Test
    public void emrSaveTappedTwiceBeforeThePageAnswersCreatesOneRecord() throws Exception {
        // The assertion of exactly one record at the end relies on this user starting with none.
        AppHost.loginNew("1381500");
        EmrWebViewActivity emr = AppHost.launch(EmrWebViewActivity.class,
                EmrWebViewActivity.getStartIntent(app(), "糖尿病病历", null, "diabetes", -1, true));
        BridgeWebView page = (BridgeWebView) emr.findViewById(R.id.web_view);
        // onPageFinished is fired by hand, and the mode reply makes the form editable, as in the
        // test above.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        answerPage(page, "{\"isEdit\":\"true\",\"isEdited\":\"false\"}");
        AppHost.click(emr.findViewById(R.id.top_right_btn));
        // Each click loads its own javascript: call, so the two urls carry separate callbackIds.
        String first = shadowOf(page).getLastLoadedUrl();
        AppHost.click(emr.findViewById(R.id.top_right_btn));
        String second = shadowOf(page).getLastLoadedUrl();
        // The page answers every save call it was sent.
        String form = "{\"customerName\":\"孙丽\",\"customerSex\":\"女\",\"customerAge\":61,\"title\":\"糖尿病病历\",\"code\":\"diabetes\"}";
        // Both calls are answered with the same form, yet the screen must create only one record.
        answerCall(page, first, form);
        answerCall(page, second, form);
        assertTrue(AppHost.waitFor(emr::isFinishing));

        final EHRActivity ehr = AppHost.launch(EHRActivity.class, new Intent(app(), EHRActivity.class));
        final ListView records = AppHost.listView(ehr);
        assertTrue(AppHost.waitFor(() -> AppHost.rows(records) > 0));
        // Once rows appear, the count must be exactly one, not two.
        assertEquals(1, AppHost.rows(records));
    }

    @Test
    public void webPageUploadsAPictureAndOpensAppScreens() throws Exception {
        WebViewActivity web = AppHost.launch(WebViewActivity.class,
                WebViewActivity.getStartIntent(app(), "健康讲座", "http://127.0.0.1/web/activity/a1"));
        WebView page = (WebView) web.findViewById(R.id.web);
        assertEquals("http://127.0.0.1/web/activity/a1", shadowOf(page).getLastLoadedUrl());
        // The object registered on the view under "JSCaller" is called directly, as the page would
        // call it.
        JsInterface js = (JsInterface) shadowOf(page).getJavascriptInterface("JSCaller");

        // upload(function, param): the picked picture goes up and its key comes back to the page's function.
        js.upload("onPicture", "report");
        AppHost.pass(10);
        // upload first shows a chooser. Row 1 leads to a gallery pick with ACTION_GET_CONTENT.
        AppHost.tapRow(web, ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A small file in the cache directory is returned as the picked content.
        File png = new File(app().getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 7});
        }
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload completes asynchronously. The page then gets a javascript: call to the
        // function named in upload, with a 40-character lowercase hex key followed by the param
        // given.
        AppHost.waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:onPicture("));
        assertTrue(shadowOf(page).getLastLoadedUrl().matches("javascript:onPicture\\(\"[0-9a-f]{40}\",\"report\"\\)"));

        // doctorList(type, hospitalId) opens the doctor list for that hospital, signed doctors for type 1.
        js.doctorList(1, "h-1");
        AppHost.pass(10);
        Intent doctors = shadowOf(web).getNextStartedActivity();
        assertEquals("com.lorriza.lorriza.ui.index.AppointDoctorActivity", doctors.getComponent().getClassName());
        // Type 1 sets the signed extra to true, and the hospital id is passed through unchanged.
        assertTrue(doctors.getBooleanExtra("signed", false));
        assertEquals("h-1", doctors.getStringExtra("hospital_id"));

        // closeWebView finishes the screen.
        js.closeWebView();
        AppHost.pass(10);
        assertTrue(web.isFinishing());
    }

    @Test
    public void webPageGetsThePhotoTakenWhileTheScreenWasRecreated() throws Exception {
        AppHost.enableClicks();
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getStartIntent(app(), "健康讲座", "http://127.0.0.1/web/activity/a1")).setup();
        WebViewActivity web = controller.get();
        ((JsInterface) shadowOf((WebView) web.findViewById(R.id.web)).getJavascriptInterface("JSCaller")).upload("onPicture", "report");
        AppHost.pass(10);
        // The provider is registered before the camera is chosen, so calls to the media store
        // authority during this test reach it.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        // Row 0 of the chooser is the camera. Its capture intent names the file to write in
        // EXTRA_OUTPUT.
        AppHost.tapRow(web, ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
        Intent camera = shadowOf(web).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the photo at that path itself, as a camera app would.
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 7});
        }
        // The system recreates the screen while the camera app runs, then hands the photo to the new one.
        controller.recreate();
        final WebViewActivity again = controller.get();
        // The new instance gets the camera result with null data, so it must find the output file
        // without the intent. The page still has to receive the uploaded key.
        again.onActivityResult(WebViewActivity.ACTION_CAMERA, Activity.RESULT_OK, null);
        final WebView page = (WebView) again.findViewById(R.id.web);
        assertTrue(AppHost.waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:onPicture(")));
        assertTrue(shadowOf(page).getLastLoadedUrl().matches("javascript:onPicture\\(\"[0-9a-f]{40}\",\"report\"\\)"));
    }

    @Test
    public void webPageLinksOpenTheAppsPagesInPlaceAndOtherSitesInTheBrowser() throws Exception {
        WebViewActivity web = AppHost.launch(WebViewActivity.class,
                WebViewActivity.getStartIntent(app(), "健康讲座", "http://127.0.0.1/web/activity/a1"));
        WebView page = (WebView) web.findViewById(R.id.web);
        // A link on the app's own host is loaded in the same view.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/web/activity/a2");
        assertEquals("http://127.0.0.1/web/activity/a2", shadowOf(page).getLastLoadedUrl());
        // A link to another site leaves the view's url unchanged and instead starts an ACTION_VIEW
        // intent for it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example.org/today");
        assertEquals("http://127.0.0.1/web/activity/a2", shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example.org/today", browser.getDataString());
    }

    /** The phone's media scanner, which the system asks for the camera's output file: it hands the file back as scanned. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The page answers the app's last bridge call (the callbackId in the last javascript: url) with data. */
    private static void answerPage(BridgeWebView page, String data) throws Exception {
        // The short pass lets the app send its bridge call before the last loaded url is read.
        AppHost.pass(10);
        answerCall(page, shadowOf(page).getLastLoadedUrl(), data);
    }

    /** The page answers the bridge call sent in the javascript: url js with data. */
    private static void answerCall(BridgeWebView page, String js, String data) throws Exception {
        // Takes the text between the first "('" and the last "')", then undoes the escaping of
        // quotes and backslashes. For js = x('{"callbackId":"c1"}'), this yields
        // {"callbackId":"c1"} and the id c1.
        String json = js.substring(js.indexOf("('") + 2, js.lastIndexOf("')")).replace("\\'", "'").replace("\\\\", "\\");
        String callbackId = new JSONObject(json).getString("callbackId");
        // The reply pairs responseId with that id and carries data as responseData.
        deliver(page, new JSONObject().put("responseId", callbackId).put("responseData", data));
    }

    /** The page calls one of the app's bridge handlers. */
    private static void pageCalls(BridgeWebView page, String handler, String data) throws Exception {
        // The message names a handler and its data and carries no callbackId.
        deliver(page, new JSONObject().put("handlerName", handler).put("data", data));
    }

    private static void deliver(BridgeWebView page, JSONObject message) {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "yy://return/_fetchQueue/" + Uri.encode(new JSONArray().put(message).toString()));
        AppHost.pass(10);
    }
}
