/*
 * Fetches package m1 through OrderTask.getSpuDetail, starts ConfirmAppointmentActivity directly
 * with the returned MemberService, and checks the header fields it fills from that bean.
 * Submitting must finish the screen and lead to an AppointmentDetailActivity whose customer_name
 * shows the package title.
 */
package com.lorriza.lorriza.ui.member;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.MemberService;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.appointment.AppointmentDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static com.lorriza.lorriza.AppHost.click;
import static com.lorriza.lorriza.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 33: the orphan ConfirmAppointmentActivity books a member package (started directly). */
@RunWith(RobolectricTestRunner.class)
public class ConfirmAppointmentJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void job33_confirmPackageCreatesOrderAndOpensIt() throws Exception {
        // Logs in with a number and a password before the package is fetched.
        AppHost.login("13790000001", "123456");
        // Receives the bean from onSuccess so the test code can read it; a null value means the
        // fetch has not finished.
        final AtomicReference<MemberService> spu = new AtomicReference<>();
        new OrderTask().getSpuDetail(RuntimeEnvironment.getApplication(), "m1", new AsyncTaskListener<MemberService>() {
            public void onStart() {
            }

            public void onSuccess(MemberService bean) {
                spu.set(bean);
            }

            public void onFailure(FailureBean bean) {
                // Turns a server failure into an AssertionError that carries the server's message.
                throw new AssertionError(bean.getMsg());
            }

            public void onFinish() {
            }
        });
        // The activity's start intent needs the fetched bean, so the test waits for it before
        // launching.
        assertTrue(AppHost.waitFor(() -> spu.get() != null));
        final ConfirmAppointmentActivity confirm = AppHost.launch(ConfirmAppointmentActivity.class,
                ConfirmAppointmentActivity.getStartIntent(RuntimeEnvironment.getApplication(), spu.get()));
        // doctor_name and doctor_place carry the package's title and subtitle here, not a
        // doctor's.
        assertEquals("家庭健康会员", text(confirm, R.id.doctor_name));
        assertEquals("全家人的健康管家", text(confirm, R.id.doctor_place));
        click(confirm.findViewById(R.id.submit));
        // Submit creates the order and closes the confirm screen; follow() is read only after it
        // is finishing.
        assertTrue(AppHost.waitFor(() -> confirm.isFinishing()));
        final AppointmentDetailActivity detail = (AppointmentDetailActivity) AppHost.follow();
        // The detail screen fills customer_name after loading, so the test waits for the package
        // title to appear.
        assertTrue(AppHost.waitFor(() -> text(detail, R.id.customer_name).contains("家庭健康会员")));
        AppHost.show(detail);
    }
}
