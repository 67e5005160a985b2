/*
 * Robolectric checks of the moment feed in ListenDynamicActivity and of the personal and system
 * message screens. The tests create users through AppHost.named, switch between them with login,
 * and act on the server through AccountTask calls whose success flag is polled with waitFor. The
 * order of users matters in each test: the one logged in last performs the follows, likes,
 * forwards and messages, and a later login shows the other side of the same data. The shared stub
 * server is started once for the class.
 */
package com.lorriza.docchat.c.ui.message;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.PublishMessageSuc;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.BrowsePicturesActivity;
import com.lorriza.docchat.c.ui.doctor.LeaveMessageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.lorriza.docchat.c.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The moment feed and the personal/system messages (jobs 34, 37) and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class FeedMessageJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void job34_feedLikeForwardUnreadAndDelete() throws Exception {
        // The next named user, 陈女士, is the one who follows, likes and forwards below; the author's
        // unread record later is expected under her name.
        User author = AppHost.named("13900000001", "冯医生", "春季流感高发，请及时接种疫苗"); // a seeded doctor: only doctors have a DocChat number
        AppHost.named("13900000342", "陈女士");
        // Following the author is what puts his moment in her feed.
        follow(author.getDocChatNum());

        Activity feed = AppHost.launch(ListenDynamicActivity.class, ListenDynamicActivity.getStartIntent(RuntimeEnvironment.getApplication(), "moment"));
        assertTrue(AppHost.waitFor(() -> texts(feed).contains("春季流感高发，请及时接种疫苗")));
        assertTrue(texts(feed).contains("冯医生"));

        AppHost.click(feed, R.id.zan);
        // The like count is read from its TextView and must become 1.
        assertTrue(AppHost.waitFor(() -> "1".equals(text(feed, R.id.zan_tv))));

        AppHost.click(feed, R.id.share);
        AppHost.tap(feed, ShadowDialog.getLatestDialog().findViewById(R.id.share_yourself));
        // Forwarding goes through two dialogs: the share target, then a confirm that holds the 转发
        // text.
        assertTrue(AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "转发"));
        assertTrue(AppHost.waitFor(() -> "1".equals(text(feed, R.id.share_tv))));
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());

        // my forward is in my feed now, naming the author who first published it
        Activity again = AppHost.launch(ListenDynamicActivity.class, ListenDynamicActivity.getStartIntent(RuntimeEnvironment.getApplication(), "moment"));
        // A fresh feed has to show the forward with the first-publisher label.
        assertTrue(AppHost.waitFor(() -> texts(again).contains("首发于")));

        // the author sees the like as a new message (the moment flag is up), reads it, and deletes the moment on his own page
        AppHost.login("13900000001");
        // Logging in as the author loads the moment flag that the like set on the server.
        assertTrue(UserManager.getInstance().getCurrentUser().getMsgReadStatus().isMoment());
        Activity mine = AppHost.launch(ListenDynamicActivity.class, ListenDynamicActivity.getStartIntent(RuntimeEnvironment.getApplication(), "moment"));
        // One like from one user gives the header one new message.
        assertTrue(AppHost.shows(mine, "1条新消息"));
        AppHost.click(mine, R.id.header);
        assertTrue(AppHost.shows(AppHost.follow(UnReadMessageRecordActivity.class, "陈女士"), "春季流感高发，请及时接种疫苗"));
        Activity page = AppHost.launch(ListenDynamicActivity.class, ListenDynamicActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                true, author.getId(), "冯医生", "", false, author.getDocChatNum()));
        assertTrue(AppHost.waitFor(() -> texts(page).contains("春季流感高发，请及时接种疫苗")));
        // On his own page the arrow opens a popup whose delete entry removes the moment.
        AppHost.click(page, R.id.iv_dynamic_arrow);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.tap(page, pop.getContentView().findViewById(R.id.tv_dynamic_delete));
        assertTrue(AppHost.waitFor(() -> !texts(page).contains("春季流感高发，请及时接种疫苗")));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job34_aKeyOtherThanBackLeavesTheFeedOpen() throws Exception {
        AppHost.named("13900000345", "孙女士", "今天去体检了");
        Activity feed = AppHost.launch(ListenDynamicActivity.class, ListenDynamicActivity.getStartIntent(RuntimeEnvironment.getApplication(), "moment"));
        assertTrue(AppHost.waitFor(() -> texts(feed).contains("今天去体检了")));
        // A full press, down then up, is sent for each key: volume has to leave the feed open,
        // while back closes it.
        feed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        feed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(feed.isFinishing());
        feed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        feed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(feed.isFinishing());
    }

    @Test
    public void job34_followLabelUnfollowsAfterConfirming() throws Exception {
        User doctor = AppHost.named("13900000007", "蒋医生", "秋季养生讲座预告"); // a seeded doctor: only doctors have a DocChat number
        AppHost.named("13900000344", "韩女士", "今天量了血压");
        follow(doctor.getDocChatNum());
        ListenDynamicActivity page = AppHost.launch(ListenDynamicActivity.class, ListenDynamicActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                true, doctor.getId(), "蒋医生", "", true, doctor.getDocChatNum()));
        AppHost.click(page, R.id.is_focus);
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.ok));
        // The page's isLike field turns false once the unfollow is confirmed.
        assertTrue(AppHost.waitFor(() -> !page.isLike));

        Activity feed = AppHost.launch(ListenDynamicActivity.class, ListenDynamicActivity.getStartIntent(RuntimeEnvironment.getApplication(), "moment"));
        assertTrue(AppHost.shows(feed, "今天量了血压"));
        // After the unfollow, the feed still shows the other user's moment but no longer the
        // doctor's.
        assertFalse(texts(feed).contains("秋季养生讲座预告"));
    }

    @Test
    public void job34_aMomentsPictureOpensWithoutTheTopRightButton() throws Exception {
        AppHost.named("13900000346", "周女士");
        // A one-element array lets the anonymous listener set a flag that the test can poll; if
        // the request never succeeds, waitFor gives false and the assertion fails.
        final boolean[] done = new boolean[1];
        new AccountTask().updateMessage(RuntimeEnvironment.getApplication(), "今天的晚霞", Collections.singletonList("sunset.png"), null, null, 40, 30, "",
                new AsyncTaskListener<PublishMessageSuc>() {
                    @Override
                    public void onSuccess(PublishMessageSuc bean) {
                        done[0] = true;
                    }
                });
        assertTrue(AppHost.waitFor(() -> done[0]));
        Activity feed = AppHost.launch(ListenDynamicActivity.class, ListenDynamicActivity.getStartIntent(RuntimeEnvironment.getApplication(), "moment"));
        assertTrue(AppHost.shows(feed, "今天的晚霞"));
        AppHost.click(feed, R.id.single_iv);
        Activity pictures = AppHost.follow();
        assertTrue(pictures instanceof BrowsePicturesActivity);
        // Pictures opened from a moment must hide the top_right button.
        assertEquals(View.GONE, pictures.findViewById(R.id.top_right).getVisibility());
    }

    @Test
    public void job37_personalMessageReadAndAnswered() throws Exception {
        User reader = AppHost.named("13900000372", "陈女士");
        AppHost.named("13900000001", "冯医生"); // a doctor: only doctors can be answered
        // The message is written by the user logged in last, 冯医生, to 陈女士.
        Activity write = AppHost.launch(LeaveMessageActivity.class, LeaveMessageActivity.getStartIntent(RuntimeEnvironment.getApplication(), "陈女士", reader.getId(), null));
        ((TextView) write.findViewById(R.id.et_leave_message)).setText("检查结果出来了，请来诊室一趟");
        AppHost.click(write, R.id.message_top_right);
        // The writer closes only after the send succeeds.
        assertTrue(AppHost.waitFor(write::isFinishing));

        AppHost.login("13900000372");
        assertTrue(UserManager.getInstance().getCurrentUser().getMsgReadStatus().isPersonal()); // the message icon's flag
        Activity list = AppHost.launch(MessageNotifyActivity.class, MessageNotifyActivity.getStartIntent(RuntimeEnvironment.getApplication(), "personal"));
        assertTrue(AppHost.waitFor(() -> texts(list).contains("检查结果出来了，请来诊室一趟")));
        assertTrue(texts(list).contains("冯医生"));
        AppHost.clickText(list.getWindow().getDecorView(), "检查结果出来了");
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof MessageDetailActivity);
        assertTrue(texts(detail).contains("检查结果出来了，请来诊室一趟"));
        AppHost.click(detail, R.id.todo_info);
        Activity answer = AppHost.follow();
        assertTrue(answer instanceof LeaveMessageActivity);
        assertTrue(texts(answer).contains("给冯医生留言"));
        ((TextView) answer.findViewById(R.id.et_leave_message)).setText("好的，下午三点到");
        AppHost.click(answer, R.id.message_top_right);
        assertTrue(AppHost.waitFor(answer::isFinishing));

        // the doctor reads the answer; the reader's own system notices list the platform's notices
        AppHost.login("13900000001");
        Activity his = AppHost.launch(MessageNotifyActivity.class, MessageNotifyActivity.getStartIntent(RuntimeEnvironment.getApplication(), "personal"));
        assertTrue(AppHost.waitFor(() -> texts(his).contains("好的，下午三点到")));
        Activity sys = AppHost.launch(MessageNotifyActivity.class, MessageNotifyActivity.getStartIntent(RuntimeEnvironment.getApplication(), "sys"));
        // The same doctor's sys list must contain the platform notice.
        assertTrue(AppHost.waitFor(() -> texts(sys).contains("动态审核通过")));
    }

    @Test
    public void refusedInputsAndServerErrors() throws Exception {
        // an empty message is refused before any request
        User to = AppHost.named("13900000012", "褚医生", "周末义诊通知");
        Activity write = AppHost.launch(LeaveMessageActivity.class, LeaveMessageActivity.getStartIntent(RuntimeEnvironment.getApplication(), "褚医生", to.getId(), null));
        AppHost.click(write, R.id.message_top_right);
        // The toast shows at once and the page stays open, because the empty text is refused
        // before any request.
        assertEquals(write.getString(R.string.message_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());

        // liking a moment its author has deleted shows the server's message
        AppHost.named("13900000382", "卫女士");
        follow(to.getDocChatNum());
        // 卫女士's feed is opened while the moment still exists, so it keeps a stale row to like.
        Activity feed = AppHost.launch(ListenDynamicActivity.class, ListenDynamicActivity.getStartIntent(RuntimeEnvironment.getApplication(), "moment"));
        assertTrue(AppHost.waitFor(() -> texts(feed).contains("周末义诊通知")));
        AppHost.login("13900000012");
        Activity page = AppHost.launch(ListenDynamicActivity.class, ListenDynamicActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                true, to.getId(), "褚医生", "", false, to.getDocChatNum()));
        assertTrue(AppHost.waitFor(() -> texts(page).contains("周末义诊通知")));
        AppHost.click(page, R.id.iv_dynamic_arrow);
        AppHost.tap(page, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_dynamic_delete));
        assertTrue(AppHost.waitFor(() -> !texts(page).contains("周末义诊通知")));
        AppHost.login("13900000382");
        // Lets pending work run after switching back to 卫女士, before the like on the old feed.
        AppHost.pass(0);
        AppHost.click(feed, R.id.zan);
        // The server's refusal text reaches the user as a toast.
        assertTrue(AppHost.waitFor(() -> "该动态已删除".equals(ShadowToast.getTextOfLatestToast())));
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // Returns null when the view is absent, so the equals check in the waits gives false
        // instead of throwing.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static void follow(String docChatNum) throws Exception {
        final boolean[] done = new boolean[1];
        // Follows the doctor with this DocChat number as the current user, then blocks until the
        // server confirms.
        new AccountTask().favoriteDoc(RuntimeEnvironment.getApplication(), docChatNum, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                done[0] = true;
            }
        });
        assertTrue(AppHost.waitFor(() -> done[0]));
    }
}
