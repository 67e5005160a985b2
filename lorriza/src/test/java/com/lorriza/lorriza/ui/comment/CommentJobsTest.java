/*
 * Drives the rating screen end to end against the test server. One test takes a seeded customer
 * from the orders list into CommentActivity, picks grades and submits. It then feeds the result
 * back to the orders list, reopens the rated order read-only and checks the doctor's ratings list.
 * The other test books a fresh order through OrderTask, rates it once, then rates it again and
 * expects the server to refuse the second. server() starts the server once for the class, and
 * settle() runs after each test so work queued by the last clicks does not spill into the next
 * test.
 */
package com.lorriza.lorriza.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Comment;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.appointment.MyAppointmentActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void settle() {
        AppHost.pass(100);
    }

    /** An order for the seeded accompany service of doctor fd1, made through the app's own booking task. */
    private static String bookOrder() throws Exception {
        // The phone and user id are read from UserManager, so a login must come before this
        // helper; the service id and price set here are what the server books against.
        Order order = new Order();
        order.setServiceId("fs2");
        order.setCustomerName("张伟");
        order.setCustomerPhoneNum(UserManager.getInstance().getCurrentUser().getPhoneNum());
        order.setPrice(200f);
        // The booking listener reports its result later, so the order is handed over through this
        // holder for the waitFor lambda to read. Only onSuccess fills it, so a failed booking
        // leaves it null and the assertion below fails instead of returning a bad id.
        final AtomicReference<Order> made = new AtomicReference<>();
        OrderTask.appointment(RuntimeEnvironment.getApplication(), UserManager.getInstance().getUserId(), order, null,
                new AsyncTaskListener<Order>() {
                    public void onStart() {
                    }

                    public void onSuccess(Order bean) {
                        made.set(bean);
                    }

                    public void onFailure(FailureBean error) {
                    }

                    public void onFinish() {
                    }
                });
        assertTrue(AppHost.waitFor(() -> made.get() != null));
        // The id is the one the server assigned on booking, so each call yields a new, unrated
        // order.
        return made.get().getId();
    }

    /**
     * Opens the rating screen for the given order, enters the broker text, picks the broker's _nor
     * grade and submits. It does not wait, so the caller chooses whether to wait for the screen to
     * finish or for a refusal toast.
     */
    private static CommentActivity rate(String orderId, String text) {
        CommentActivity rate = AppHost.launch(CommentActivity.class,
                CommentActivity.getStartIntent(RuntimeEnvironment.getApplication(), 0, orderId, null));
        ((TextView) rate.findViewById(R.id.comment_broker_edit)).setText(text);
        AppHost.click(rate.findViewById(R.id.rb_broker_nor));
        AppHost.click(rate.findViewById(R.id.submit));
        return rate;
    }

    /**
     * Native graphics mode lets the radio widths below be checked against real layout sizes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job35_ratesDoneOrderFromMyOrdersThenReadsDoctorRatings() throws Exception {
        AppHost.login("13600003333"); // the seeded customer of a done order with doctor fd1 and a broker
        MyAppointmentActivity orders = AppHost.open(MyAppointmentActivity.class);
        ListView lv = AppHost.listView(orders);
        // The seeded customer has exactly one order, and the list's header views come before it,
        // so the row at index getHeaderViewsCount() is that order.
        assertTrue(AppHost.waitFor(() -> AppHost.rows(lv) == 1));
        AppHost.click(AppHost.shownRow(lv, lv.getHeaderViewsCount()).findViewById(R.id.todo));
        CommentActivity rate = (CommentActivity) AppHost.follow();
        ((TextView) rate.findViewById(R.id.comment_broker_edit)).setText("陪诊很细心");
        // Radios are clicked in nor, fav, neg order, so the last pick in each group is the _neg
        // one. That is why the sent Comment carries grade 1 for broker and doctor, and the
        // reopened screen shows both _neg radios checked. The width check allows 1 pixel because a
        // row 1000 wide gives 1000 / 3 = 333 while a radio may be 334.
        for (int id : new int[]{R.id.rb_broker_nor, R.id.rb_broker_fav, R.id.rb_broker_neg, R.id.rb_doc_nor, R.id.rb_doc_fav, R.id.rb_doc_neg}) {
            AppHost.click(rate.findViewById(id));
            // the three radios of a row share its width
            assertEquals(((View) rate.findViewById(id).getParent()).getWidth() / 3, rate.findViewById(id).getWidth(), 1);
        }
        AppHost.click(rate.findViewById(R.id.submit));
        // The screen finishes only after a successful submit, so waiting for isFinishing is what
        // confirms the server accepted the rating.
        assertTrue(AppHost.waitFor(rate::isFinishing));
        assertEquals(rate.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
        // The result intent carries the submitted Comment under the "comment" key, which the
        // orders screen receives just below.
        Comment sent = (Comment) shadowOf(rate).getResultIntent().getSerializableExtra("comment");
        assertEquals(1, sent.getCommentGrade());
        assertEquals(1, sent.getDoctorCommentGrade());

        // "view comment" right away opens what was just rated, locked
        shadowOf(orders).receiveResult(rate.getIntent(), Activity.RESULT_OK, shadowOf(rate).getResultIntent());
        // The row is fetched again after the result is delivered, so the label checked is the one
        // the list shows now.
        TextView todo = (TextView) AppHost.shownRow(lv, lv.getHeaderViewsCount()).findViewById(R.id.todo);
        assertEquals(orders.getString(R.string.appointment_view_comment), todo.getText().toString());
        AppHost.click(todo);
        CommentActivity seen = (CommentActivity) AppHost.follow();
        assertTrue(((RadioButton) seen.findViewById(R.id.rb_broker_neg)).isChecked());
        assertTrue(((RadioButton) seen.findViewById(R.id.rb_doc_neg)).isChecked());
        assertEquals("陪诊很细心", AppHost.text(seen, R.id.comment_broker_edit));
        // A viewed rating is locked: the text field is disabled and submit is made INVISIBLE, not
        // GONE.
        assertFalse(seen.findViewById(R.id.comment_broker_edit).isEnabled());
        assertEquals(View.INVISIBLE, seen.findViewById(R.id.submit).getVisibility());

        // The doctor's ratings list is started directly with the doctor id and comment_type 1. It
        // passes once some view on the page shows the comment_doctor_neg_hint text that the
        // negative doctor grade just sent should produce.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class);
        intent.putExtra("doctorId", "fd1");
        intent.putExtra("comment_type", 1);
        CommentListActivity list = AppHost.launch(CommentListActivity.class, intent);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(list.getWindow().getDecorView()).toString().contains(
                rate.getString(R.string.comment_doctor_neg_hint))));
    }

    @Test
    public void secondRatingOfSameOrderIsRefused() throws Exception {
        AppHost.login("13600002222");
        // A freshly booked order gives this test an unrated order of its own.
        String orderId = bookOrder();
        assertTrue(AppHost.waitFor(rate(orderId, "第一次")::isFinishing));
        // Queued work from the first submit runs before the same order is opened again.
        AppHost.pass(100);
        CommentActivity again = rate(orderId, "第二次");
        // The server's refusal comes back only as a toast, and the screen stays open.
        assertTrue(AppHost.waitFor(() -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());
    }
}
