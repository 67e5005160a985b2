/*
 * Exercises the message tab, the customer cards and the notices hub of the main screen under
 * Robolectric against one shared server. openTab relaunches MainTabActivity on every call, clicks
 * a tab and returns that tab's fragment by tag. It also stores the activity in the static main
 * that the assertions read, so relaunching is how the tests see reloaded data. The chat test feeds
 * in an incoming message through the chat SDK and the fragment's listener, then replies in
 * ChatActivity. It then deletes the conversation with a long press and a confirm dialog. The
 * private helpers search the view tree for text and walk up to a long-clickable parent.
 */
package com.lorriza.docchat.c.ui.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.addresslist.PhoneListUtils;
import com.lorriza.docchat.c.ui.chat.ChatActivity;
import com.lorriza.docchat.c.ui.extension.CustomerActivity;
import com.lorriza.docchat.c.ui.message.MessageNotifyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.lorriza.docchat.c.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Chat list, customers and the notices hub (jobs 10, 12, 13). */
@RunWith(RobolectricTestRunner.class)
public class ChatNoticeJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Set only by openTab. Robolectric does not reset static fields between tests, so any test
     * that reads main calls openTab first.
     */
    private static FragmentActivity main;

    private static Fragment openTab(int tabId, String tag) throws Exception {
        // A new MainTabActivity each call. The tag passed must match the one the tab registers its
        // fragment under, or findFragmentByTag returns null.
        main = AppHost.launch(MainTabActivity.class, new Intent());
        AppHost.click(main, tabId);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void job10_chatFromTheMessageList() throws Exception {
        User doctor = AppHost.named("13900000101", "吴医生");
        // The doctor's chat-SDK user name becomes the sender of the message fed in below.
        String doctorIm = doctor.getIm().getImUserName();
        User me = AppHost.named("13900000102", "郑女士");
        MessageFragment list = (MessageFragment) openTab(R.id.tab_message, "tab5");
        AppHost.pass(500);

        // the doctor's message arrives as the chat SDK stores and reports it
        EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        in.addBody(new EMTextMessageBody("您好，复诊定在周三上午"));
        in.setFrom(doctorIm);
        in.setTo(me.getIm().getImUserName());
        in.setMsgId("msg-job10");
        in.setMsgTime(System.currentTimeMillis());
        // The message is saved in the SDK's local store first, so the conversation exists when the
        // fragment's listener is called directly, as the SDK would call it on receipt.
        EMClient.getInstance().chatManager().saveMessage(in);
        list.msgListener.onMessageReceived(Collections.singletonList(in));
        assertTrue(AppHost.shows(main, "您好，复诊定在周三上午"));

        // the list told the server about the new friend (GET_IM_ADD_FRIEND): a reload names him
        openTab(R.id.tab_message, "tab5");
        assertTrue(AppHost.shows(main, "吴医生"));

        // open the conversation and answer
        assertTrue(AppHost.clickText(main.getWindow().getDecorView(), "吴医生"));
        AppHost.pass(0);
        ChatActivity chat = (ChatActivity) AppHost.follow();
        assertTrue(texts(chat).contains("您好，复诊定在周三上午"));
        ((TextView) chat.findViewById(R.id.chat_input)).setText("好的，我周三上午过去");
        AppHost.click(chat, R.id.chat_send);
        assertTrue(texts(chat).contains("好的，我周三上午过去"));

        // long press the row and confirm: the conversation is deleted here and on the server (GET_IM_FRIEND_DELETE)
        openTab(R.id.tab_message, "tab5");
        // The relaunched list shows the conversation's last message, which is now the reply.
        assertTrue(AppHost.waitFor(() -> texts(main).contains("好的，我周三上午过去")));
        longClickText(main, "好的，我周三上午过去");
        clickDialog(main.getString(R.string.message_del_yes));
        // Deletion runs asynchronously, so time is passed on each poll until the reply is gone
        // from the screen.
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(100);
            return !texts(main).contains("好的，我周三上午过去");
        }));
        assertTrue(AppHost.shows(main, ""));
        // This relaunch reloads the list from the server, so the doctor's missing name shows that
        // the deletion held.
        openTab(R.id.tab_message, "tab5");
        assertTrue(AppHost.shows(main, ""));
        assertFalse(texts(main).contains("吴医生"));
    }

    @Test
    public void job12_inviteACustomer() throws Exception {
        AppHost.login("13900000012");
        openTab(R.id.tab_mine, "tab2");
        AppHost.click(main, R.id.my_custom);
        Activity customers = AppHost.follow();
        assertTrue(customers instanceof CustomerActivity);
        assertTrue(AppHost.waitFor(() -> texts(customers).contains("赵女士")));
        AppHost.clickText(customers.getWindow().getDecorView(), "赵女士");
        Activity info = AppHost.follow();
        assertTrue(info instanceof CustomerInfoActivity);
        assertTrue(AppHost.waitFor(() -> texts(info).contains("赵女士")));
        TextView invite = (TextView) info.findViewById(R.id.customer_btn);
        // The invite button starts with the customer_info_btn label; after a tap it must switch to
        // the waiting label and turn disabled.
        assertEquals(info.getString(R.string.customer_info_btn), invite.getText().toString());
        AppHost.tap(info, invite);
        assertTrue(AppHost.waitFor(() -> invite.getText().toString().equals(info.getString(R.string.customer_info_btn_waiting))));
        assertFalse(invite.isEnabled());

        // the invite is kept: the card shows it the next time
        Activity again = AppHost.launch(CustomerInfoActivity.class, CustomerInfoActivity.getStartIntent(info, "dc-c12a"));
        TextView button = (TextView) again.findViewById(R.id.customer_btn);
        assertTrue(AppHost.waitFor(() -> button.getText().toString().equals(again.getString(R.string.customer_info_btn_waiting))));
    }

    @Test
    public void job13_noticesHubOpensCallsAndNotices() throws Exception {
        AppHost.login("13900000013");
        final Activity hub = AppHost.launch(NotificationActivity.class, new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        final boolean[] called = new boolean[1];
        // callFreePhone is called directly with a clinic name and number, and its callback flag is
        // polled. The call is then expected in the recent-calls screen reached from the hub.
        new PhoneListUtils().callFreePhone(hub, "社区诊所", "010 8888 1234", new PhoneListUtils.CallBackByFreePhone() {
            @Override
            public void callBack() {
                called[0] = true;
            }
        });
        assertTrue(AppHost.waitFor(() -> called[0]));

        AppHost.click(hub, R.id.tel_recent);
        Activity recent = AppHost.follow();
        assertTrue(recent instanceof RecentActivity);
        assertTrue(AppHost.waitFor(() -> texts(recent).contains("社区诊所")));

        AppHost.click(hub, R.id.notify_layout);
        Activity notices = AppHost.follow();
        assertTrue(notices instanceof MessageNotifyActivity);
        // The notices load asynchronously; once the first one appears, the second is checked
        // without waiting.
        assertTrue(AppHost.waitFor(() -> texts(notices).contains("红包退款到账")));
        assertTrue(texts(notices).contains("动态审核通过"));
    }

    /**
     * Starts at the first TextView containing label and walks up through its parents. It
     * long-presses the first view that is long-clickable and reports the press as handled. If
     * nothing matches, it returns silently, so the dialog step that follows fails instead.
     */
    private static void longClickText(Activity a, String label) {
        android.view.View v = find(a.getWindow().getDecorView(), label);
        for (; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
            if (v.isLongClickable() && v.performLongClick()) return;
        }
    }

    /**
     * Depth-first in child order; returns the first TextView whose text contains label, or null.
     * An empty label matches the first TextView met.
     */
    private static android.view.View find(android.view.View v, String label) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(label)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View hit = find(((android.view.ViewGroup) v).getChildAt(i), label);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /**
     * Clicks a labelled view in the most recent dialog, here the confirm dialog raised by the long
     * press.
     */
    private static void clickDialog(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.clickText(d.getWindow().getDecorView(), label));
    }
}
