/*
 * Robolectric check of the member-service tab in MainTabActivity. The test switches to the tab,
 * waits for the signed doctor list served by the stub, and then taps each service entry in turn.
 * After every tap, next() takes the activity intent that the tap started, so each assertion sees
 * only its own launch.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.content.Intent;
import android.view.View;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.exclusivedoctor.SignDoctorHomeActivity;
import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.allowance.MedicineAllowanceListActivity;
import com.lorriza.docchat.c.ui.exclusdoctor.ExclusDocListActivity;
import com.lorriza.docchat.c.ui.superdoctor.ZlyHealthMallActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lorriza.docchat.c.AppHost.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the member-service hub: signed doctors list, medicine box, allowance and exclusive doctor entries. */
@RunWith(RobolectricTestRunner.class)
public class MemberServiceJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void idle() {
        AppHost.pass(100);
    }

    @Test
    public void hubListsDoctorsAndOpensItsServices() throws Exception {
        final MainTabActivity main = AppHost.launch(MainTabActivity.class, new Intent());
        AppHost.click(main, R.id.tab_member_service);
        // The doctor rows are loaded asynchronously, so the test waits for a name before it looks
        // for rows.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(main.getWindow().getDecorView()).contains("李秀兰")));
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("北京儿童医院"));

        // The entry views are searched under the parent of the doctor's row, that is, the list
        // that holds the rows.
        View list = (View) rowWith(main.getWindow().getDecorView(), "李秀兰").getParent();
        AppHost.tap(main, list.findViewById(R.id.rl_drug));
        // Each next() call takes the oldest intent not yet read, so the taps and the checks have
        // to alternate in this order.
        assertEquals(MedicineAllowanceListActivity.class.getName(), next().getComponent().getClassName());
        AppHost.tap(main, list.findViewById(R.id.rl_doctor));
        assertEquals(ExclusDocListActivity.class.getName(), next().getComponent().getClassName());
        AppHost.click(main, R.id.iv_drug_store);
        assertEquals(ZlyHealthMallActivity.class.getName(), next().getComponent().getClassName());

        AppHost.tap(main, rowWith(main.getWindow().getDecorView(), "李秀兰").findViewById(R.id.ll_doc_item));
        Intent doctor = next();
        assertEquals(SignDoctorHomeActivity.class.getName(), doctor.getComponent().getClassName());
        // The tapped doctor's id travels as the doctorId extra; d2 is the id that the stub gives
        // this doctor.
        assertEquals("d2", doctor.getStringExtra("doctorId"));
    }

    private static Intent next() {
        // Returns null when no activity has been started since the last call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
