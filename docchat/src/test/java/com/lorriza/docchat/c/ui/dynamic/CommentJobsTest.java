/*
 * Drives the moment comment screen end to end under Robolectric against a server started once for
 * the class. Each test seeds its own users through AppHost, opens an author's page and goes from
 * the moment's comment button to CommentActivity. It then types into the bottom input bar and
 * checks the screen, toasts and dialogs. The tests cover commenting, replying, refusing blank
 * input, forwarding with a planted last known location, and reopening the screen by moment id. The
 * commit and input helpers find the bottom bar by its place in the view tree, because the list
 * header holds views with the same ids.
 */
package com.lorriza.docchat.c.ui.dynamic;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.ListenDynamicDetail;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.ui.message.ListenDynamicActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments on a moment (job 35). */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {
    /**
     * Runs once for the whole class, so every test talks to the same server; each test therefore
     * seeds users under phone numbers of its own.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Opens the comment screen of the author's first moment from his page, as its comment button does, once its comments have loaded. */
    private static Activity openComments(User author, String momentText) throws Exception {
        Activity page = AppHost.launch(ListenDynamicActivity.class, ListenDynamicActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                true, author.getId(), author.getName(), "", false, author.getDocChatNum()));
        // The moment text must be on the page before the comment button is pressed, so the click
        // lands on a loaded moment.
        assertTrue(AppHost.shows(page, momentText));
        AppHost.click(page, R.id.comment);
        return AppHost.follow(CommentActivity.class, momentText);
    }

    @Test
    public void job35_commentAndReply() throws Exception {
        // The reply asserted at the end is addressed to the second user seeded here, so that user
        // is the one who writes the first comment.
        User author = AppHost.named("13900000351", "蒋医生", "术后康复注意事项");
        AppHost.named("13900000352", "沈女士");
        Activity comments = openComments(author, "术后康复注意事项");
        input(comments).setText("请问多久可以运动？");
        AppHost.tap(comments, commit(comments));
        assertTrue(AppHost.shows(comments, "请问多久可以运动？"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A successful send empties the input, so the next message starts from blank text.
        assertEquals("", input(comments).getText().toString());

        // Logging in as the author opens the same screen in the author's view. There, tapping an
        // existing comment makes the next send a reply, shown as the reply prefix, the writer's
        // name and a colon before the text.
        AppHost.login("13900000351");
        Activity mine = openComments(author, "术后康复注意事项");
        assertTrue(AppHost.shows(mine, "请问多久可以运动？"));
        assertTrue(AppHost.clickText(mine.getWindow().getDecorView(), "请问多久可以运动？"));
        input(mine).setText("两周后可以慢走");
        AppHost.tap(mine, commit(mine));
        assertTrue(AppHost.shows(mine, "回复 沈女士:两周后可以慢走"));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        User author = AppHost.named("13900000353", "韩医生", "门诊时间调整");
        Activity comments = openComments(author, "门诊时间调整");
        input(comments).setText("   ");
        // the send button stays off for blank text, and a tap on it sends nothing
        assertFalse(commit(comments).isEnabled());
        AppHost.tap(comments, commit(comments));
        assertTrue(AppHost.shows(comments, "门诊时间调整"));
        // Null, not an empty string, because this test shows no toast at all and Robolectric
        // clears the toast record between tests.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job35_forwardWithMyLocationShowsItInTheFeed() throws Exception {
        User author = AppHost.named("13900000355", "魏医生", "冬季护肤小贴士");
        AppHost.named("13900000356", "彭女士");
        // A network fix is planted as the last known location before any screen opens; the final
        // check, that the feed's location view is visible, depends on it.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.91);
        here.setLongitude(116.396);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Activity comments = openComments(author, "冬季护肤小贴士");
        AppHost.click(comments, R.id.share);
        // The share dialog's share_yourself entry raises a second dialog, the forward sheet, which
        // is then read back as the latest dialog.
        AppHost.tap(comments, ShadowDialog.getLatestDialog().findViewById(R.id.share_yourself));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppHost.tap(comments, AppHost.find(sheet, CheckBox.class));
        assertTrue(AppHost.find(sheet, CheckBox.class).isChecked());
        assertTrue(AppHost.clickText(sheet, "转发"));
        // The forward finishes asynchronously, so the success toast is polled instead of read at
        // once.
        assertTrue(AppHost.waitFor(() -> "转发成功".equals(ShadowToast.getTextOfLatestToast())));

        Activity feed = AppHost.launch(ListenDynamicActivity.class, ListenDynamicActivity.getStartIntent(RuntimeEnvironment.getApplication(), "moment"));
        assertTrue(AppHost.shows(feed, "首发于"));
        assertEquals(View.VISIBLE, feed.findViewById(R.id.location).getVisibility());
    }

    @Test
    public void commentsOpenedFromANoticeLoadTheMoment() throws Exception {
        User author = AppHost.named("13900000354", "秦医生", "夏季防暑提示");
        Activity comments = openComments(author, "夏季防暑提示");
        // The moment id is taken from the ListenDynamicDetail extra the comment screen was started
        // with. A fresh CommentActivity started from the id alone must then load the moment by
        // itself.
        String id = ((ListenDynamicDetail) comments.getIntent().getSerializableExtra("ListenDynamicDetail")).getMoment().getId();
        Activity byId = AppHost.launch(CommentActivity.class, CommentActivity.getStartIntent(RuntimeEnvironment.getApplication(), id, false, 0));
        assertTrue(AppHost.shows(byId, "夏季防暑提示"));
    }

    /** The send button under the list (the list's header holds views with the same ids). */
    private static View commit(Activity a) {
        View body = a.findViewById(R.id.body_content);
        // Fixed path: the first child of body_content, then that child's second child, is the
        // bottom bar. A plain findViewById on the activity could return the header's commit view
        // instead, and a layout change that moves the bar breaks these casts.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) body).getChildAt(0)).getChildAt(1);
        return bar.findViewById(R.id.commit);
    }

    private static TextView input(Activity a) {
        // The input is looked up under the send button's parent, so it comes from the bottom bar
        // rather than the header.
        return (TextView) ((View) commit(a).getParent()).findViewById(R.id.input);
    }
}
