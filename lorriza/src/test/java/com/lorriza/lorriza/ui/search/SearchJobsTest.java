/*
 * Drives the search screen against the stub server. A keyword submitted through the IME search
 * action either opens the doctor list screen, under the default type, or, after the broker type is
 * chosen in the drop-down, lists brokers on the search screen itself and stores the keyword in the
 * history that the next search screen shows. A whitespace-only keyword is refused with a toast.
 * @After lets 100 ms of pending work run so that late replies do not spill into the next test.
 */
package com.lorriza.lorriza.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.index.AppointDoctorActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void settle() {
        AppHost.pass(100);
    }

    private static SearchActivity open() {
        return AppHost.launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    private static void search(SearchActivity a, String keyword) {
        EditText box = (EditText) a.findViewById(R.id.search_edt);
        box.setText(keyword);
        // Fires the editor action on the box directly, so no soft keyboard is needed.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void job20_searchesDoctorsByKeyword() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a phone is, used by touch
        SearchActivity a = open();
        search(a, "心内科");
        // With the default type the search starts the doctor list rather than listing on the
        // search screen.
        Activity list = AppHost.follow();
        assertTrue(list instanceof AppointDoctorActivity);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(list.getWindow().getDecorView()).contains("王建国")));
        // Only doctors matching the keyword are listed, and another stub doctor is left out.
        assertFalse(AppHost.texts(list.getWindow().getDecorView()).contains("李秀梅"));
        // the results are shown, not covered by the search history; a tap on the box opens it
        assertEquals(android.view.View.GONE, list.findViewById(R.id.ll_history).getVisibility());
        android.widget.ListView doctors = AppHost.listView(list);
        // The first row past the header views must really be on screen, not only present in the
        // adapter.
        assertTrue(AppHost.shownRow(doctors, doctors.getHeaderViewsCount()).isShown());
        AppHost.tap(list, list.findViewById(R.id.et_search));
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job20_searchesBrokersAndKeepsHistory() throws Exception {
        SearchActivity a = open();
        AppHost.click(a.findViewById(R.id.search_type));
        // Lets the drop-down popup show before it is read.
        AppHost.pass(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // "search broker" is read on one line in the drop-down, and tapped there
        TextView broker = (TextView) ((ViewGroup) popup.getContentView().findViewWithTag(1)).getChildAt(0);
        AppHost.click(broker);
        assertEquals(1, broker.getLineCount());
        search(a, "陪诊");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(a.getWindow().getDecorView()).contains("赵敏")));
        // Broker results are filtered by the keyword too.
        assertFalse(AppHost.texts(a.getWindow().getDecorView()).contains("钱伟"));

        // A new search screen opened after the broker search reads the stored history.
        SearchActivity again = open();
        AppHost.click(again.findViewById(R.id.search_type));
        AppHost.pass(100);
        AppHost.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(1));
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.ll_history).getVisibility());
        // The keyword searched above is at the head of the history list.
        assertEquals("陪诊", ((android.widget.ListView) again.findViewById(R.id.ll_history).findViewById(R.id.lv)).getAdapter().getItem(0));
    }

    @Test
    public void searchRefusesBlankKeyword() throws Exception {
        SearchActivity a = open();
        search(a, "  ");
        assertEquals(a.getString(R.string.search_content_null), ShadowToast.getTextOfLatestToast());
        // No screen was started for the blank keyword.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
