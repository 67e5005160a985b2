/*
 * Checks the invite flow under Robolectric against a local server started once for the class. The
 * invite page's URL must carry the logged-in user's id. A share request that the page posts
 * through the JsBridge queue is answered with the timeline-unsupported toast. The title bar's
 * right button opens the bounty page. The promotion entry on the me screen offers an apply dialog
 * that leads to ApplyAuthActivity.
 */
package com.lorriza.docchat.c.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.ui.authentication.ApplyAuthActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class InviteJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** The invite page calling the app's bridge handler, as JsBridge delivers page messages. */
    private static void pageCalls(WebView web, String handler, String data) {
        // Builds the one-entry message queue that the bridge reads, with handlerName and data.
        // data is quoted as a JSON string, so the handler receives the raw text.
        String queue = "[{\"handlerName\":\"" + handler + "\",\"data\":" + org.json.JSONObject.quote(data) + "}]";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode(queue));
    }

    @Test
    public void job41_invitesFriendsFromTheInvitePage() throws Exception {
        AppHost.login("13800000411");
        String userId = UserManager.getInstance().getUserId();
        AppHost.me(R.id.invite);
        InviteActivity invite = (InviteActivity) AppHost.next();
        WebView web = (WebView) invite.findViewById(R.id.web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL doubles as the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.contains("/invite_reward/invite_page?user_id=" + userId + "&channel_code="));

        // A share of type 2 is the request this test expects to produce wx_timeline_unsupported.
        pageCalls(web, "invite_reward_share", "{\"type\":2,\"url\":\"/invite_reward/register?from=" + userId + "\"}");
        assertEquals(invite.getString(R.string.wx_timeline_unsupported), ShadowToast.getTextOfLatestToast());

        AppHost.click(invite, R.id.right);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The next activity is launched from its recorded class name, so the instanceof check
        // below shows which screen the right button chose.
        Activity bounty = AppHost.launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        assertTrue(bounty instanceof MyBountyActivity);
        assertTrue(shadowOf((WebView) bounty.findViewById(R.id.web_bounty)).getLastLoadedUrl().endsWith("/invite_reward/my_reward?user_id=" + userId));

        // a user who has not applied yet is asked to apply for the promotion account
        Activity main = AppHost.me(R.id.pay_extend);
        // clickText returns false when no view carries that text, so this assertion also proves
        // the dialog offers the apply button.
        assertTrue(AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.me_apply_dialog_yes)));
        assertTrue(AppHost.next() instanceof ApplyAuthActivity);
    }
}
