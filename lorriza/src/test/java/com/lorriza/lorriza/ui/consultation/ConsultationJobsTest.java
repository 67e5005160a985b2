/*
 * Checks the consultation screens against the test server. The list screen loads two entries into
 * list_two, and tapping the second opens ConsultationActivity with its description and doctors.
 * Starting ConsultationActivity from an id alone makes it fetch the item before the description
 * appears.
 */
package com.lorriza.lorriza.ui.consultation;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConsultationJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void settle() {
        AppHost.pass(100);
    }

    @Test
    public void job34_picksConsultationAndSeesItsDoctors() throws Exception {
        ConsultationListActivity list = AppHost.launch(ConsultationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsultationListActivity.class));
        ListView two = (ListView) list.findViewById(R.id.list_two);
        // The adapter is set only once the server answers, so it is null-checked before counting.
        assertTrue(AppHost.waitFor(() -> two.getAdapter() != null && two.getAdapter().getCount() == 2));
        assertTrue(AppHost.texts(two).contains("专家会诊"));
        AppHost.tapRow(list, two, 1);
        ConsultationActivity spu = (ConsultationActivity) AppHost.follow();
        // The description is asserted at once here, because the screen was opened from a list row.
        assertEquals("三甲专家远程会诊", ((TextView) spu.findViewById(R.id.desc)).getText().toString());
        assertTrue(AppHost.waitFor(() -> AppHost.texts(spu.findViewById(R.id.guide_list)).contains("王建国")));
    }

    @Test
    public void consultationByIdLoadsItFirst() throws Exception {
        ConsultationActivity spu = AppHost.launch(ConsultationActivity.class,
                ConsultationActivity.getStartIntent(RuntimeEnvironment.getApplication(), "spu1", "专家会诊"));
        // Opened from only an id and a title, the screen must load the item first, so the
        // description is waited for rather than read at once.
        assertTrue(AppHost.waitFor(() -> "三甲专家远程会诊".equals(((TextView) spu.findViewById(R.id.desc)).getText().toString())));
    }
}
