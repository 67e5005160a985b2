package com.lorriza.lorriza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorriza.stubs.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its host does: the stand-in server on loopback, activities started from intents, the main looper driven by time. */
public final class AppHost {
    public static final String HOST_PROPERTY = "lorriza.host";

    public static void startServer() throws Exception {
        System.setProperty(HOST_PROPERTY, "http://127.0.0.1:" + StubServer.start(0));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        enableClicks();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets time pass on the main looper (timers, splash delays). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Drives the main looper until the condition holds (server replies come back on loopj's threads), at most 30 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Starts the activity that the app asked for last, as the host would. */
    @SuppressWarnings("unchecked")
    public static Activity follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return null;
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(cls, next);
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Prints the activity reached and the texts on its screen, and saves a PNG of the screen under target/. */
    public static void show(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("Activity reached: " + a.getClass().getName());
        System.out.println("Texts on screen: " + texts(root));
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            // Lays out what the server's replies added since the last pass, as the next frame would.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File f = new File("target/" + a.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved: " + f.getAbsolutePath());
        }
    }

    /** Logs phone in through the app's own login screen: asks for the SMS code, types it and submits. */
    public static void login(String phone) throws Exception {
        com.lorriza.lorriza.ui.account.LoginActivity a = launch(com.lorriza.lorriza.ui.account.LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.lorriza.lorriza.ui.account.LoginActivity.class));
        ((TextView) a.findViewById(R.id.phone)).setText(phone);
        tap(a, a.findViewById(R.id.get_authcode));
        waitFor(() -> StubServer.smsCode(phone) != null);
        ((TextView) a.findViewById(R.id.code)).setText(StubServer.smsCode(phone));
        tap(a, a.findViewById(R.id.submit));
        waitFor(() -> com.lorriza.lorriza.common.UserManager.getInstance().hasLoginUser()
                && phone.equals(com.lorriza.lorriza.common.UserManager.getInstance().getCurrentUser().getPhoneNum()));
    }

    /** ButterKnife's click debounce is turned back on by a post that an ended test never runs; lets the next click through. */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs out the user an earlier test left in the app's database (the app logs out before another account logs in), logs phone
     * in (see login), fills the profile's name and sex, and sets the pay password as SetPaymentPwdActivity does.
     */
    public static void login(String phone, String payPwd) throws Exception {
        final com.lorriza.lorriza.common.UserManager user = com.lorriza.lorriza.common.UserManager.getInstance();
        user.logout();
        login(phone);
        user.setName("张三");
        user.setSex("男");
        final boolean[] set = {false};
        com.lorriza.lorriza.task.AccountTask.setPayPassword(RuntimeEnvironment.getApplication(), user.getUserId(),
                com.lorriza.lorriza.utils.MD5Utils.md5(payPwd), new com.lorriza.lorriza.http.AsyncTaskListener<com.google.gson.JsonElement>() {
                    public void onStart() {
                    }

                    public void onSuccess(com.google.gson.JsonElement bean) {
                        set[0] = true;
                    }

                    public void onFailure(com.lorriza.lorriza.bean.FailureBean bean) {
                        throw new AssertionError(bean.getMsg());
                    }

                    public void onFinish() {
                    }
                });
        if (!waitFor(() -> set[0])) throw new AssertionError("pay password not set for " + phone);
        user.setPayPassword();
    }

    /** True once DoctorIndexActivity holds its services: its booking button reads them (its views look the same before). */
    public static boolean servicesLoaded(Activity doctorIndex) throws Exception {
        java.lang.reflect.Field f = doctorIndex.getClass().getDeclaredField("mServiceBean");
        f.setAccessible(true);
        return f.get(doctorIndex) != null;
    }

    private static int sPhone = 0;

    /** Logs in a user of its own for each test: prefix and the next 4-digit number, pay password 123456 (see login(phone, payPwd)). */
    public static void loginNew(String prefix) throws Exception {
        login(prefix + String.format("%04d", ++sPhone), "123456");
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String s) {
        ((android.widget.EditText) a.findViewById(id)).setText(s);
    }

    /** Taps v where it is drawn (see tap); butterknife takes one click per main-looper turn. */
    public static void click(View v) {
        tap(activityOf(v), v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the pull-to-refresh list view (R.id.list_view) in v. */
    public static android.widget.ListView listView(View v) {
        return ((com.lorriza.lorriza.ui.pulltorefresh.PullToRefreshListView) v.findViewById(R.id.list_view)).getRefreshableView();
    }

    public static android.widget.ListView listView(Activity a) {
        return listView(a.getWindow().getDecorView());
    }

    /** The list's rows, not counting its headers and footers. */
    public static int rows(android.widget.ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The first EditText in v. */
    public static android.widget.EditText find(View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText e = find(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Chooses the balance on the pay screen and types the pay password into its dialog. */
    public static void payByBalance(com.lorriza.lorriza.ui.appointment.AppointmentPayActivity pay, String pwd) {
        click(pay.findViewById(R.id.remainder));
        find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(pwd);
    }

    /** The doctor as DoctorTask.getSpuDoctorInfo fetches him. */
    public static com.lorriza.lorriza.bean.Doctor doctor(String id) throws Exception {
        final java.util.concurrent.atomic.AtomicReference<com.lorriza.lorriza.bean.Doctor> out = new java.util.concurrent.atomic.AtomicReference<>();
        com.lorriza.lorriza.task.DoctorTask.getSpuDoctorInfo(RuntimeEnvironment.getApplication(), id, "",
                new com.lorriza.lorriza.http.AsyncTaskListener<com.lorriza.lorriza.bean.Doctor>() {
                    public void onStart() {
                    }

                    public void onSuccess(com.lorriza.lorriza.bean.Doctor bean) {
                        out.set(bean);
                    }

                    public void onFailure(com.lorriza.lorriza.bean.FailureBean bean) {
                        throw new AssertionError(bean.getMsg());
                    }

                    public void onFinish() {
                    }
                });
        if (!waitFor(() -> out.get() != null)) throw new AssertionError("doctor " + id + " not loaded");
        return out.get();
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts cls from a plain intent, as a menu entry does. */
    public static <T extends Activity> T open(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Taps v as a user does (LAYOUT-RULES rule 7): lays its window out, brings v on screen, lays out again, fails unless v is shown,
     * has a size and its centre lies inside the window, then sends a touch down and up at that centre through the window's owner
     * (the activity, or the dialog or popup that holds v) and lets the tap's posted click run.
     */
    public static void tap(Activity a, View v) {
        float[] at = reach(a, v);
        long t = android.os.SystemClock.uptimeMillis();
        touch(a, v, android.view.MotionEvent.ACTION_DOWN, t, t, at);
        touch(a, v, android.view.MotionEvent.ACTION_UP, t, t + 50, at);
        // a list runs its item click once the pressed state has been shown
        pass(android.view.ViewConfiguration.getPressedStateDuration() + 1);
    }

    /** Presses v where it is drawn (tap's checks) and holds it past the long-press timeout; then lifts. */
    public static void longPress(Activity a, View v) {
        float[] at = reach(a, v);
        long t = android.os.SystemClock.uptimeMillis();
        touch(a, v, android.view.MotionEvent.ACTION_DOWN, t, t, at);
        pass(android.view.ViewConfiguration.getTapTimeout() + android.view.ViewConfiguration.getLongPressTimeout() + 50);
        touch(a, v, android.view.MotionEvent.ACTION_UP, t, android.os.SystemClock.uptimeMillis(), at);
        pass(10);
    }

    /** Taps the row at position of list, scrolling the list to it first. */
    public static void tapRow(Activity a, android.widget.AdapterView<?> list, int position) {
        tap(a, shownRow(list, position));
    }

    /** Long-presses the row at position of list, scrolling the list to it first. */
    public static void longPressRow(Activity a, android.widget.AdapterView<?> list, int position) {
        longPress(a, shownRow(list, position));
    }

    /** Scrolls list to the row at position and returns the row as the list draws it. */
    public static View shownRow(android.widget.AdapterView<?> list, int position) {
        list.setSelection(position);
        layOut(list.getRootView());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The activity whose window (or dialog over it) holds v; null for a view made from the application context. */
    public static Activity activityOf(View v) {
        android.content.Context c = v.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Lays v's window out with v brought on screen; fails unless v is drawn with a size and its centre inside the window, which it returns. */
    private static float[] reach(Activity a, View v) {
        if (v == null) throw new AssertionError("no view to touch on " + a);
        View root = v.getRootView();
        if (root.getWidth() == 0) pass(20);
        layOut(root);
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        layOut(root);
        String name = v.getClass().getSimpleName();
        try {
            name = v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException noResourceId) {
            // a view with no id, or an id made in code
        }
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError(name + " is not drawn: shown " + v.isShown() + ", " + v.getWidth() + " x " + v.getHeight());
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError(name + "'s centre (" + x + ", " + y + ") lies outside the window " + root.getWidth() + " x " + root.getHeight());
        }
        return new float[]{x, y};
    }

    /** Sends one touch event at the point through the owner of v's window: the activity, or the dialog or popup that holds v. */
    private static void touch(Activity a, View v, int action, long down, long time, float[] at) {
        android.view.MotionEvent e = android.view.MotionEvent.obtain(down, time, action, at[0], at[1], 0);
        View root = v.getRootView();
        if (a != null && root == a.getWindow().getDecorView()) a.dispatchTouchEvent(e);
        else root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Measures and lays out the window's views at the window's size, as the next frame would. */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }
}
