/*
 * Robolectric tests of the broker's channels, the doctors a broker manages and a doctor's
 * relations, built on the list and row helpers of BrokerJobsTest. Each test logs in the broker,
 * launches a screen and waits until the list shows server data. It then taps rows or buttons and
 * checks the started intent or the finished screen's result. Two tests run with native graphics so
 * that drawn pixels and measured text can be checked; the others look only at texts, intents and
 * results. The server starts once per class, and each test ends by running queued main-looper
 * work.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.BrokerDoctor;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.ui.broker.channel.AddChannelActivity;
import com.lorriza.lorriza.ui.broker.channel.MyChannelActivity;
import com.lorriza.lorriza.ui.broker.doctor.AddDoctorActivity;
import com.lorriza.lorriza.ui.broker.doctor.MyManagerDoctorActivity;
import com.lorriza.lorriza.ui.broker.relation.RelationActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.list;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.loginBroker;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.rows;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.shows;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.tapIn;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Broker jobs 54-56: channels and their ratios, the doctors an assistant manages, a doctor's relations. */
@RunWith(RobolectricTestRunner.class)
public class BrokerNetworkJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Runs what the last clicks left on the main looper (butterknife re-enables clicks there). */
    @After
    public void settle() {
        AppHost.pass(100);
    }

    @Test
    public void job54_channelsListAndRaiseRatio() throws Exception {
        loginBroker();
        MyChannelActivity a = AppHost.launch(MyChannelActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyChannelActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(a).contains("赵敏")));
        // The name that must be absent here is the one the drawing test finds on the right tab, so
        // the default tab holds only its own side's channels.
        assertFalse(rows(a).contains("钱伟"));

        tapRow(a, 0, false);
        Activity edit = AppHost.follow();
        assertTrue(edit instanceof AddChannelActivity);
        assertTrue(shows(edit, "赵敏"));
        // One raise of the ratio, then pass(10) so the save click is taken. The finished screen
        // returns the channel, whose ratio is checked.
        AppHost.click(edit.findViewById(R.id.ratio_Up));
        AppHost.pass(10);
        AppHost.click(edit.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(edit::isFinishing));
        User broker = (User) shadowOf(edit).getResultIntent().getSerializableExtra("broker");
        assertEquals(31, broker.getRatio());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job54_channelsThatSendToMeDrawTheirRatioInOrange() throws Exception {
        loginBroker();
        MyChannelActivity a = AppHost.launch(MyChannelActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyChannelActivity.class));
        AppHost.click(a.findViewById(R.id.radio_right));
        // The right tab's fragment is found by its tag once the radio click has shown it.
        View right = a.getSupportFragmentManager().findFragmentByTag("channel_right").getView();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(right).contains("钱伟")));
        // The first data row is taken as the list draws it, so the ratio view has a laid-out width
        // and height to draw at.
        View ratio = AppHost.shownRow(list(right), list(right).getHeaderViewsCount()).findViewById(R.id.ratio);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(ratio.getWidth(), ratio.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        ratio.draw(new android.graphics.Canvas(drawn));
        int orange = 0, blue = 0;
        // Each pixel is compared exactly with the two colours, so blended edge pixels match
        // neither and only solid text pixels count. Any orange and no blue passes.
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (drawn.getPixel(x, y) == a.getResources().getColor(R.color.orange)) orange++;
                if (drawn.getPixel(x, y) == a.getResources().getColor(R.color.text_blue)) blue++;
            }
        }
        assertTrue(orange > 0);
        assertEquals(0, blue);
    }

    @Test
    public void job54_addChannelNeedsABroker() throws Exception {
        loginBroker();
        MyChannelActivity a = AppHost.launch(MyChannelActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyChannelActivity.class));
        AppHost.click(a.findViewById(R.id.add_button));
        Activity add = AppHost.follow();
        assertTrue(add instanceof AddChannelActivity);
        // Saving before a channel is chosen shows the channel_empty toast and leaves the screen
        // open.
        AppHost.click(add.findViewById(R.id.top_right_btn));
        assertEquals(add.getString(R.string.channel_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void job55_managedDoctorsAndTheirRelations() throws Exception {
        loginBroker();
        MyManagerDoctorActivity a = AppHost.launch(MyManagerDoctorActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyManagerDoctorActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(a).containsAll(Arrays.asList("孙立华", "周敏"))));
        assertFalse(rows(a).contains("吴刚"));
        // The attention line is built from the resource string with 2, so the check follows the
        // string's wording.
        assertTrue(rows(a).contains(String.format(a.getString(R.string.mymanager_customer_attention), 2)));

        tapIn(a, 0, R.id.doctor_relation);
        // The relation screen's intent carries the doctor id and an upCount of 1. The default of
        // -1 makes a missing extra fail.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RelationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d1", next.getStringExtra("id"));
        assertEquals(1, next.getIntExtra("upCount", -1));
    }

    @Test
    public void job55_brokerEntersADoctorThenEditsHim() throws Exception {
        loginBroker();
        // A null doctor opens the screen for a new entry, with service, hospital and department
        // passed in. The second launch passes the saved doctor and nulls for those.
        AddDoctorActivity add = AppHost.launch(AddDoctorActivity.class, AddDoctorActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                null, "s1", "h1", "北京协和医院", "dep1", "心内科"));
        AppHost.type(add, R.id.name_edit, "赵立");
        AppHost.click(add.findViewById(R.id.position_layout));
        // The position row raises an alert list; tapping its row 1 fills the position text.
        AppHost.tapRow(add, ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
        assertEquals("主治医师", AppHost.text(add, R.id.position));
        ((TextView) add.findViewById(R.id.disease)).setText("内科-心内科-冠心病");
        AppHost.click(add.findViewById(R.id.sex_woman));
        AppHost.click(add.findViewById(R.id.save));
        assertTrue(AppHost.waitFor(add::isFinishing));
        BrokerDoctor saved = (BrokerDoctor) shadowOf(add).getResultIntent().getSerializableExtra("doctor");
        // The hospital name comes from the start intent, and the sex_woman choice is saved as 1.
        assertEquals("北京协和医院", saved.getHospitalName());
        assertEquals(1, saved.getSex());

        AddDoctorActivity edit = AppHost.launch(AddDoctorActivity.class, AddDoctorActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                saved, "s1", null, null, null, null));
        AppHost.type(edit, R.id.name_edit, "赵立新");
        ((TextView) edit.findViewById(R.id.disease)).setText("内科-心内科-冠心病");
        AppHost.click(edit.findViewById(R.id.save));
        assertTrue(AppHost.waitFor(edit::isFinishing));
        BrokerDoctor edited = (BrokerDoctor) shadowOf(edit).getResultIntent().getSerializableExtra("doctor");
        assertEquals("赵立新", edited.getName());
        // Only the name is retyped, so the sex of 1 must carry over from the saved doctor.
        assertEquals(1, edited.getSex());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job56_relationsOfADoctor() throws Exception {
        loginBroker();
        RelationActivity doctors = AppHost.launch(RelationActivity.class,
                RelationActivity.getStartIntent(RuntimeEnvironment.getApplication(), "d1", true, 1, 1));
        assertTrue(AppHost.waitFor(() -> rows(doctors).contains("吴刚")));
        assertFalse(rows(doctors).contains("周敏"));
        // the two tabs share the screen's width
        View down = doctors.findViewById(R.id.radio_right), up = doctors.findViewById(R.id.radio_left);
        AppHost.click(down);
        // Each tab must take half its parent's width, after integer division; a 1081 px parent
        // expects 540.
        assertEquals(((View) down.getParent()).getWidth() / 2, down.getWidth());
        assertTrue(AppHost.waitFor(() -> AppHost.texts(doctors.getWindow().getDecorView()).contains("周敏")));
        AppHost.click(up);
        assertEquals(((View) up.getParent()).getWidth() / 2, up.getWidth());
        // Back on the left tab, the other list's name must be gone from the whole window, not just
        // the list.
        assertFalse(AppHost.texts(doctors.getWindow().getDecorView()).contains("周敏"));

        RelationActivity patients = AppHost.launch(RelationActivity.class,
                RelationActivity.getStartIntent(RuntimeEnvironment.getApplication(), "d1", false, 1, 2));
        assertTrue(AppHost.waitFor(() -> rows(patients).contains("陈小明")));
        assertFalse(rows(patients).contains("林芳"));
        // a patient's sex and age stand whole on one line beside the nickname
        android.widget.ListView lv = list(patients.getWindow().getDecorView());
        // Each patient row is drawn on screen so its text is measured. The age must fit on one
        // line, and the view must be wider than its left padding, which leaves room for the text.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            TextView age = (TextView) AppHost.shownRow(lv, i).findViewById(R.id.age);
            assertEquals(1, age.getLineCount());
            assertTrue(age.getWidth() > age.getTotalPaddingLeft());
        }
    }
}
