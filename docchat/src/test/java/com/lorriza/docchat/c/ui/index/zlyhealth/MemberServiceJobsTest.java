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
import org.robolectric.annotation.Config;

import static com.lorriza.docchat.c.AppHost.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the member-service hub: signed doctors list, medicine box, allowance and exclusive doctor entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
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
        main.findViewById(R.id.tab_member_service).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(main.getWindow().getDecorView()).contains("李秀兰")));
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("北京儿童医院"));

        View row = rowWith(main.getWindow().getDecorView(), "李秀兰");
        View list = (View) row.getParent();
        row.findViewById(R.id.ll_doc_item).performClick();
        Intent doctor = next();
        assertEquals(SignDoctorHomeActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("d2", doctor.getStringExtra("doctorId"));

        main.findViewById(R.id.iv_drug_store).performClick();
        assertEquals(ZlyHealthMallActivity.class.getName(), next().getComponent().getClassName());
        list.findViewById(R.id.rl_drug).performClick();
        assertEquals(MedicineAllowanceListActivity.class.getName(), next().getComponent().getClassName());
        list.findViewById(R.id.rl_doctor).performClick();
        assertEquals(ExclusDocListActivity.class.getName(), next().getComponent().getClassName());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
