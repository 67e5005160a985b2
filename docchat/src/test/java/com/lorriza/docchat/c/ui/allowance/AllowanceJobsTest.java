package com.lorriza.docchat.c.ui.allowance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 27-28: apply for a medicine allowance; track an application and reapply (seeded user 13900009004). */
@RunWith(RobolectricTestRunner.class)
public class AllowanceJobsTest {
    private static final String PHONE = "13900009004";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        AppHost.login(PHONE);
    }

    private static String texts(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView()).toString();
    }

    /** The row of the list on screen that shows text. */
    private static View rowWith(Activity a, String text) {
        return rowIn(a.getWindow().getDecorView(), text);
    }

    private static View rowIn(View v, String text) {
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHost.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View row = rowIn(((ViewGroup) v).getChildAt(i), text);
                if (row != null) return row;
            }
        }
        return null;
    }

    private static void click(Activity a, int id) {
        AppHost.pass(100);
        a.findViewById(id).performClick();
    }

    /** Opens the channel chooser from the apply form, picks name and hands the result back as the host would. */
    private static void chooseChannel(Activity apply, String name) throws Exception {
        click(apply, R.id.rl_choose_channel);
        ShadowActivity.IntentForResult forChannel = shadowOf(apply).getNextStartedActivityForResult();
        Activity channels = AppHost.launch(ChooseChannelActivity.class, forChannel.intent);
        assertTrue(AppHost.shows(channels, name));
        assertTrue(AppHost.clickText(channels.getWindow().getDecorView(), name));
        assertTrue(channels.isFinishing());
        shadowOf(apply).receiveResult(forChannel.intent, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        assertTrue(texts(apply).contains(name));
    }

    @Test
    public void browseDrugChooseChannelAndApplyRefusedWithoutPhotos() throws Exception {
        Activity list = AppHost.launch(MedicineAllowanceListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MedicineAllowanceListActivity.class));
        assertTrue(AppHost.shows(list, "硝苯地平控释片"));
        rowWith(list, "硝苯地平控释片").findViewById(R.id.rl_allow_medicine).performClick();
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof MedicineAllowanceDetailActivity);
        assertTrue(texts(detail).contains("12.50"));
        assertTrue(texts(detail).contains("30mg*7片"));
        click(detail, R.id.tv_apply);
        Activity apply = AppHost.follow();
        assertTrue(apply instanceof ApplyAllowanceActivity);
        chooseChannel(apply, "仁和大药房");
        click(apply, R.id.tv_submit);
        assertTrue(AppHost.waitFor(() -> "请上传购药凭证和药品照片".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(apply.isFinishing());
    }

    @Test
    public void trackApplicationsAndReapplyRejectedOne() throws Exception {
        Activity mine = AppHost.launch(MyAllowanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAllowanceActivity.class));
        assertTrue(AppHost.shows(mine, "硝苯地平控释片"));
        assertTrue(texts(mine).contains("二甲双胍缓释片"));
        rowWith(mine, "硝苯地平控释片").findViewById(R.id.rl_my_allowance).performClick();
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof MyAllowanceDetailActivity);
        assertTrue(AppHost.shows(detail, "购药凭证不清晰"));
        assertTrue(texts(detail).contains(RuntimeEnvironment.getApplication().getString(R.string.allowance_back_fail)));
        click(detail, R.id.tv_reApply);
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Activity apply = AppHost.follow();
        assertTrue(apply instanceof ApplyAllowanceActivity);
        chooseChannel(apply, "康宁药店");
        click(apply, R.id.tv_submit);
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(200);
            return apply.isFinishing();
        }));
        Activity mine2 = AppHost.launch(MyAllowanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAllowanceActivity.class));
        assertTrue(AppHost.shows(mine2, "审核中"));
    }
}
