/*
 * Tests the doctor contact screens under Robolectric against a local server. cardSettings opens a
 * user's info card, waits for its body to load, and follows its more button to the settings
 * screen. The first test uses that screen to favourite, turn on notifications, block, leave a
 * message and set a remark, then reloads to see what the server kept. A second test has the doctor
 * account block a user, then checks that this user is refused both from the card and from the
 * message screen. The last test pages through fan comments by scrolling, and through comment
 * replies by calling the task directly with a reply-time bookmark.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.docchat.c.AppHost.button;
import static com.lorriza.docchat.c.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class DoctorJobsTest {
    /** The stand-in server's doctor user. */
    private static final String DOCTOR_ID = "dc-doc1";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Opens a user's card and, from its "more" button, the contact settings for that user. */
    private static SettingInfoActivity cardSettings(String userId) throws Exception {
        final DoctorInfoActivity info = AppHost.launch(DoctorInfoActivity.class,
                DoctorInfoActivity.getStartIntent(RuntimeEnvironment.getApplication(), userId));
        // The card loads from the server and content_body only turns visible then, so more is
        // clicked after this wait.
        assertTrue(AppHost.waitFor(() -> info.findViewById(R.id.content_body).getVisibility() == View.VISIBLE));
        click(info, R.id.more);
        // next() returns the activity that more started; the cast throws ClassCastException if it
        // is any other screen.
        return (SettingInfoActivity) next();
    }

    private static void click(Activity a, int id) {
        AppHost.click(a, id);
    }

    private static void tapDialog(String text) {
        // A dialog button sits in the dialog's own window, so activityOf finds the owning activity
        // that tap needs.
        View b = button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        AppHost.tap(AppHost.activityOf(b), b);
    }

    @Test
    public void job38_contactCardSettingsAndLeaveAMessage() throws Exception {
        AppHost.login("13800000381");
        final SettingInfoActivity card = cardSettings(DOCTOR_ID);
        // The name is filled in asynchronously once the contact's data arrives.
        assertTrue(AppHost.waitFor(() -> "刘医生".equals(((TextView) card.findViewById(R.id.name)).getText().toString())));
        assertEquals("北京协和医院", ((TextView) card.findViewById(R.id.hospital)).getText().toString());
        // Notification settings stay hidden until the contact is favourited, and appear once
        // favourite_status is selected.
        assertEquals(View.GONE, card.findViewById(R.id.notify_layout).getVisibility());

        click(card, R.id.favorite_status);
        assertTrue(AppHost.waitFor(() -> card.findViewById(R.id.favorite_status).isSelected()));
        assertEquals(View.VISIBLE, card.findViewById(R.id.notify_layout).getVisibility());
        click(card, R.id.notify_status);
        assertTrue(AppHost.waitFor(() -> card.findViewById(R.id.notify_status).isSelected()));
        click(card, R.id.black_status);
        // Blocking asks for confirmation first; the switch is selected only after ok.
        tapDialog(card.getString(R.string.ok));
        assertTrue(AppHost.waitFor(() -> card.findViewById(R.id.black_status).isSelected()));

        click(card, R.id.rl_leave_message);
        final Activity leave = next();
        assertTrue(leave instanceof LeaveMessageActivity);
        assertEquals("给刘医生留言", ((TextView) leave.findViewById(R.id.tv_top_name)).getText().toString());
        ((TextView) leave.findViewById(R.id.et_leave_message)).setText("  ");
        click(leave, R.id.message_top_right);
        assertEquals(leave.getString(R.string.message_toast), ShadowToast.getTextOfLatestToast());
        ((TextView) leave.findViewById(R.id.et_leave_message)).setText("刘医生您好，想咨询一下复诊时间。");
        click(leave, R.id.message_top_right);
        // The screen finishes only after the server accepts the message, and then the success
        // toast shows.
        assertTrue(AppHost.waitFor(() -> leave.isFinishing()));
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());

        // Launched directly with the doctor's id and display name; the three nulls leave those
        // arguments unset.
        RemarksActivity remark = AppHost.launch(RemarksActivity.class, RemarksActivity.getStartIntent(RuntimeEnvironment.getApplication(), DOCTOR_ID, null, null, null, "刘医生"));
        ((TextView) remark.findViewById(R.id.et_remark_name)).setText("刘主任");
        click(remark, R.id.top_right);
        assertTrue(AppHost.waitFor(remark::isFinishing));

        // a fresh load shows what the server kept
        final SettingInfoActivity again = cardSettings(DOCTOR_ID);
        assertTrue(AppHost.waitFor(() -> again.findViewById(R.id.favorite_status).isSelected()));
        assertTrue(again.findViewById(R.id.black_status).isSelected());
        assertEquals("刘主任", ((TextView) again.findViewById(R.id.remark_tv)).getText().toString());
    }

    @Test
    public void aContactWhoBlockedYouRefusesMessages() throws Exception {
        AppHost.login("13800000382");
        // The first login only fetches this user's id. The doctor-side account then logs in and
        // opens this user's card.
        String me = UserManager.getInstance().getUserId();
        AppHost.login("13900000001");
        final SettingInfoActivity doctorSide = cardSettings(me);
        // setting_info being visible and share_tv starting with 推荐Ta together mark that the card
        // has loaded for this viewer.
        assertTrue(AppHost.waitFor(() -> doctorSide.findViewById(R.id.setting_info).getVisibility() == View.VISIBLE
                && ((TextView) doctorSide.findViewById(R.id.share_tv)).getText().toString().startsWith("推荐Ta")));
        click(doctorSide, R.id.black_status);
        tapDialog(doctorSide.getString(R.string.ok));
        assertTrue(AppHost.waitFor(() -> doctorSide.findViewById(R.id.black_status).isSelected()));

        AppHost.login("13800000382");
        final SettingInfoActivity card = cardSettings(DOCTOR_ID);
        assertTrue(AppHost.waitFor(() -> "刘医生".equals(((TextView) card.findViewById(R.id.name)).getText().toString())));
        click(card, R.id.rl_leave_message);
        // The refusal is a toast shown at once, and no LeaveMessageActivity is started.
        assertEquals("对方不接受您的留言", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next());

        // a reply from the message screens goes to the server, which refuses it too
        final Activity leave = AppHost.launch(LeaveMessageActivity.class,
                LeaveMessageActivity.getStartIntent(RuntimeEnvironment.getApplication(), "刘医生", DOCTOR_ID, null));
        ((TextView) leave.findViewById(R.id.et_leave_message)).setText("您好");
        click(leave, R.id.message_top_right);
        assertTrue(AppHost.waitFor(() -> "对方不接受您的留言".equals(ShadowToast.getTextOfLatestToast())));
        // The server's refusal keeps the message screen open.
        assertFalse(leave.isFinishing());
    }

    @Test
    public void laterPagesOfCommentsAndRepliesFollowTheBookmark() throws Exception {
        FansCommentActivity fans = AppHost.launch(FansCommentActivity.class, FansCommentActivity.getStartIntent(RuntimeEnvironment.getApplication(), "d4"));
        final android.widget.ListView list = (android.widget.ListView) fans.findViewById(R.id.comment_list);
        // The first page holds 20 comments. Selecting row 19, the last one, loads the next page of
        // 4, for 24 in all.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 20));
        list.setSelection(19);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 24));
        assertTrue(AppHost.shows(fans, "第20条评价"));
        assertEquals(24, list.getAdapter().getCount());

        final java.util.List<String> replies = new java.util.ArrayList<>();
        // A one-element array holds the bookmark across callbacks; the first request sends 0.
        final long[] bookmark = new long[1];
        for (int page = 0; page < 2; page++) {
            replies.clear();
            // Called directly rather than through a screen. Each loop waits for the callback
            // before the next request, so the bookmark already holds the previous page's first
            // reply time.
            new com.lorriza.docchat.c.task.AccountTask().getCommentReplyList(fans, "cm1", bookmark[0], page, 1, 0,
                    new com.lorriza.docchat.c.http.AsyncTaskListener<com.lorriza.docchat.c.bean.doctorcomment.DocCommentReplyList>() {
                        @Override
                        public void onSuccess(com.lorriza.docchat.c.bean.doctorcomment.DocCommentReplyList bean) {
                            bookmark[0] = bean.getItems().get(0).getReplyTime();
                            replies.add(bean.getItems().get(0).getContent());
                        }
                    });
            assertTrue(AppHost.waitFor(() -> !replies.isEmpty()));
        }
        // replies is cleared at the start of each loop, so it holds only the first item of the
        // last page requested.
        assertEquals("第2条回复", replies.get(0));
    }
}
