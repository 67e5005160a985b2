/*
 * Robolectric tests of the out-call booking flow, from the doctor page to the booking screen. On
 * the doctor page one tap opens the doctor's info screen and another opens the slot list. A slot
 * row raises a time picker dialog, and its confirm starts the booking screen, whose time text is
 * checked. The server starts once for the class and a new user logs in before each test, so every
 * test begins signed in. Each step waits for loaded data before clicking, reads the started screen
 * through AppHost.follow, and reads the last shown dialog through ShadowDialog.getLatestDialog.
 */
package com.lorriza.lorriza.ui.appointment;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.service.AppointDoctorIndexActivity;
import com.lorriza.lorriza.ui.service.DoctorIndexActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.lorriza.AppHost.click;
import static com.lorriza.lorriza.AppHost.doctor;
import static com.lorriza.lorriza.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: a doctor's info page and picking an out-call time slot (SelectAppointmentTimeActivity, the tabbed page's CallScheduleFragment). */
@RunWith(RobolectricTestRunner.class)
public class TimeSlotJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        AppHost.loginNew("1377000");
    }

    @Test
    public void job29_doctorInfoThenPickSlotAndTime() throws Exception {
        final DoctorIndexActivity page = AppHost.launch(DoctorIndexActivity.class,
                DoctorIndexActivity.getStartIntent(RuntimeEnvironment.getApplication(), "fd3"));
        // Waiting for both the name and AppHost.servicesLoaded keeps the later clicks from running
        // against a half-loaded page.
        assertTrue(AppHost.waitFor(() -> "陈立新".equals(text(page, R.id.name)) && AppHost.servicesLoaded(page)));
        click(page.findViewById(R.id.avatar));
        DoctorInfoActivity info = (DoctorInfoActivity) AppHost.follow();
        assertEquals("陈立新", text(info, R.id.name));
        assertEquals("慢病管理、老年病上门诊疗", text(info, R.id.specialty));
        assertEquals("社区全科医生，出诊十五年", text(info, R.id.description));
        // The appoint click goes to the doctor page, not the info screen, so the slot list is
        // started from the page.
        click(page.findViewById(R.id.appoint));
        SelectAppointmentTimeActivity slots = (SelectAppointmentTimeActivity) AppHost.follow();
        ListView list = (ListView) slots.findViewById(R.id.service_list);
        // Two slots are expected. Row 1 is built by the adapter with no convertView, which draws
        // it whether or not it is on screen.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2030-06-06", text(row, R.id.date));
        assertEquals("周四", text(row, R.id.week_day));
        assertEquals("下午", text(row, R.id.time_slot));
        assertEquals("朝阳区望京社区卫生站", text(row, R.id.place));
        AppHost.tapRow(slots, list, 1);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog's tips joins the row's date, week day and slot with single spaces, matching
        // the three values asserted on the row above.
        assertEquals("2030-06-06 周四 下午", text(picker.getWindow().getDecorView(), R.id.tips));
        click(picker.findViewById(R.id.confirm));
        AppointmentActivity booking = (AppointmentActivity) AppHost.follow();
        // Without touching the wheels, the afternoon slot books 03:00, the time the picker starts
        // at.
        assertEquals("2030-06-06 下午 03:00", text(booking, R.id.time));
        assertTrue(text(booking, R.id.service_price).contains("500"));
    }

    @Test
    public void afternoonMinute45AtTheFirstHourStaysWhenTheHourMovesOn() throws Exception {
        final DoctorIndexActivity page = AppHost.launch(DoctorIndexActivity.class,
                DoctorIndexActivity.getStartIntent(RuntimeEnvironment.getApplication(), "fd3"));
        assertTrue(AppHost.waitFor(() -> AppHost.servicesLoaded(page)));
        click(page.findViewById(R.id.appoint));
        SelectAppointmentTimeActivity slots = (SelectAppointmentTimeActivity) AppHost.follow();
        AppHost.tapRow(slots, (ListView) slots.findViewById(R.id.service_list), 1);
        Dialog picker = ShadowDialog.getLatestDialog();
        // 03 -> 02, :30 -> :45, 02 -> 03
        turn((NumberPicker) picker.findViewById(R.id.hour_picker), -1);
        turn((NumberPicker) picker.findViewById(R.id.minute_picker), 1);
        turn((NumberPicker) picker.findViewById(R.id.hour_picker), 1);
        click(picker.findViewById(R.id.confirm));
        AppointmentActivity booking = (AppointmentActivity) AppHost.follow();
        assertEquals("2030-06-06 下午 03:45", text(booking, R.id.time));
    }

    /** Taps the picker's row above (-1) or below (1) its middle one; the next frame turns the wheel to it. */
    private static void turn(NumberPicker p, int row) {
        // getLocationInWindow gives the picker's top-left corner in window coordinates, the frame
        // that dispatchTouchEvent on the root view works in.
        int[] at = new int[2];
        p.getLocationInWindow(at);
        // The tap lands at the horizontal centre and a third of the height above or below the
        // vertical centre, the middle of the next row in a three-row wheel. With the picker at (0,
        // 0), width 120 and height 300, row 1 gives x = 60, y = 150 + 100 = 250, and row -1 gives
        // y = 50.
        float x = at[0] + p.getWidth() / 2f, y = at[1] + p.getHeight() / 2f + row * p.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart by event time, read as a tap and not a
        // drag.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t + 10, action, x, y, 0);
            p.getRootView().dispatchTouchEvent(e);
            // The event goes back to the pool only after dispatch has finished with it.
            e.recycle();
        }
        // Passing time lets the wheel's scroller run; computeScroll then applies its current
        // offset so the picker settles on the new value.
        AppHost.pass(500);
        p.computeScroll();
    }

    @Test
    public void tabbedPageScheduleNeedsAPickBeforeBooking() throws Exception {
        final AppointDoctorIndexActivity a = AppHost.launch(AppointDoctorIndexActivity.class,
                AppointDoctorIndexActivity.getStartIntent(RuntimeEnvironment.getApplication(), doctor("fd3")));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // The first pager page's fragment view is read straight from the adapter. The wait holds
        // until its appoint button is visible and carries a tag, which the test takes as its data
        // being in place.
        final View family = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertTrue(AppHost.waitFor(() -> family.findViewById(R.id.appoint).getVisibility() == View.VISIBLE
                && family.findViewById(R.id.appoint).getTag() != null));
        click(family.findViewById(R.id.appoint));
        View panel = a.findViewById(R.id.container);
        ListView list = (ListView) panel.findViewById(R.id.service_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(a.getString(R.string.out_call_appoint_tips), text(panel, R.id.tips));
        click(panel.findViewById(R.id.todo));
        assertEquals(a.getString(R.string.out_call_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).peekNextStartedActivity());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("北京协和医院东院 全科门诊", text(row, R.id.out_call_location));
        AppHost.tapRow(a, list, 0);
        click(panel.findViewById(R.id.todo));
        Intent next = shadowOf(a).getNextStartedActivity();
        AppointmentActivity booking = AppHost.launch(AppointmentActivity.class, next);
        assertTrue(text(booking, R.id.time).startsWith("2030-06-04 上午"));
    }
}
