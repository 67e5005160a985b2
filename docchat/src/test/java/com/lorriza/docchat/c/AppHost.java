package com.lorriza.docchat.c;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorriza.stubs.server.StubServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its host does: the stand-in server on loopback, activities started from intents, the main looper driven by time. */
public final class AppHost {
    public static final String HOST_PROPERTY = "docchat.host";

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

    /** Logs phone in as the code-login screens do: SMS code, LOGIN byAuthCode, pay token, then UserManager.login. */
    public static void login(String phone) throws Exception {
        final android.content.Context c = RuntimeEnvironment.getApplication();
        final com.lorriza.docchat.c.task.AccountTask task = new com.lorriza.docchat.c.task.AccountTask();
        final com.lorriza.docchat.c.db.User[] user = new com.lorriza.docchat.c.db.User[1];
        final String old = StubServer.smsCode(phone);
        task.getAuthCode(c, phone, 0, new com.lorriza.docchat.c.http.AsyncTaskListener<com.google.gson.JsonElement>() {
            @Override
            public void onSuccess(com.google.gson.JsonElement bean) {
            }
        });
        if (!waitFor(() -> StubServer.smsCode(phone) != null && !StubServer.smsCode(phone).equals(old))) throw new IllegalStateException("no SMS code for " + phone);
        task.login(c, phone, StubServer.smsCode(phone), "byAuthCode", new com.lorriza.docchat.c.http.AsyncTaskListener<com.lorriza.docchat.c.db.User>() {
            @Override
            public void onSuccess(final com.lorriza.docchat.c.db.User u) {
                task.loginGetPayToken(c, u.getId(), new com.lorriza.docchat.c.http.AsyncTaskListener<com.google.gson.JsonElement>() {
                    @Override
                    public void onSuccess(com.google.gson.JsonElement bean) {
                        com.lorriza.docchat.c.common.UserManager.getInstance().login(u);
                        com.lorriza.docchat.c.common.SharedPreferencesManager.getInstance().setPayToken(bean.getAsJsonObject().get("token_id").getAsString());
                        com.lorriza.docchat.c.common.SharedPreferencesManager.getInstance().setLoginPhoneNum(phone);
                        user[0] = u;
                    }
                });
            }
        });
        if (!waitFor(() -> user[0] != null)) throw new IllegalStateException("login failed for " + phone);
    }

    /** Taps the nearest clickable view around the visible text that contains label (a list row, a button). */
    public static boolean clickText(View root, String label) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(label)) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners() || v.getParent() instanceof android.widget.AdapterView) {
                    tap(activityOf(v), v);
                    return true;
                }
            }
            return false;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    /** ButterKnife drops clicks until a main-looper task re-enables them; a new test's looper never runs the last test's task. */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity the app asked for last and waits until it is a cls that shows text. */
    public static <T extends Activity> T follow(Class<T> cls, String text) throws Exception {
        Activity a = follow();
        if (!cls.isInstance(a)) throw new AssertionError("expected " + cls.getName() + ", reached " + a);
        if (!shows(a, text)) throw new AssertionError(cls.getSimpleName() + " does not show " + text);
        return cls.cast(a);
    }

    /** Waits until the screen shows text and no request of the app is in flight, letting frames pass so that lists lay out their rows. */
    public static boolean shows(Activity a, String text) throws Exception {
        boolean ok = waitFor(() -> {
            boolean quiet = requestsDone();
            pass(20);
            return quiet && requestsDone() && texts(a.getWindow().getDecorView()).toString().contains(text);
        });
        if (!ok) show(a);
        return ok;
    }

    /** Whether every request sent through the app's HttpHelper has finished (its reply is then on the main looper). */
    @SuppressWarnings("unchecked")
    private static boolean requestsDone() throws ReflectiveOperationException {
        java.lang.reflect.Field client = com.lorriza.docchat.c.http.HttpHelper.class.getDeclaredField("client");
        java.lang.reflect.Field map = com.loopj.android.http.AsyncHttpClient.class.getDeclaredField("requestMap");
        client.setAccessible(true);
        map.setAccessible(true);
        java.util.Map<?, List<com.loopj.android.http.RequestHandle>> requests = (java.util.Map<?, List<com.loopj.android.http.RequestHandle>>) map.get(client.get(null));
        synchronized (requests) {
            for (List<com.loopj.android.http.RequestHandle> list : requests.values()) {
                synchronized (list) {
                    for (com.loopj.android.http.RequestHandle h : list) if (!h.isFinished()) return false;
                }
            }
        }
        return true;
    }

    /** Logs phone in, names the user as the profile screen does, and publishes each moment as the publish screen's task does; returns the server's user. */
    public static com.lorriza.docchat.c.db.User named(String phone, String name, String... moments) throws Exception {
        login(phone);
        final Object[] done = new Object[2];
        com.lorriza.docchat.c.task.AccountTask task = new com.lorriza.docchat.c.task.AccountTask();
        task.updateUserInfo(RuntimeEnvironment.getApplication(), com.lorriza.docchat.c.common.UserManager.getInstance().getUserId(), name, "男", "", "",
                new com.lorriza.docchat.c.http.AsyncTaskListener<com.lorriza.docchat.c.db.User>() {
                    @Override
                    public void onSuccess(com.lorriza.docchat.c.db.User bean) {
                        done[0] = bean;
                    }
                });
        if (!waitFor(() -> done[0] != null)) throw new IllegalStateException("no name for " + phone);
        for (String text : moments) {
            done[1] = null;
            task.updateMessage(RuntimeEnvironment.getApplication(), text, null, null, null, 0, 0, "", new com.lorriza.docchat.c.http.AsyncTaskListener<com.lorriza.docchat.c.bean.PublishMessageSuc>() {
                @Override
                public void onSuccess(com.lorriza.docchat.c.bean.PublishMessageSuc bean) {
                    done[1] = true;
                }
            });
            if (!waitFor(() -> done[1] != null)) throw new IllegalStateException("not published: " + text);
        }
        return (com.lorriza.docchat.c.db.User) done[0];
    }

    /** A tap on the view, after the debounce of the previous tap has passed. */
    public static void click(Activity a, int id) {
        pass(100);
        tap(a, a.findViewById(id));
    }

    /** Taps every TextView in v whose text is text. */
    public static void click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            tap(activityOf(v), v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), text);
        }
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView()).toString();
    }

    /** The row (a direct child of an AbsListView) in v whose texts include text. */
    public static View rowWith(View v, String text) {
        if (v instanceof AbsListView) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (texts(((ViewGroup) v).getChildAt(i)).contains(text)) return ((ViewGroup) v).getChildAt(i);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list on screen that shows text (the first AdapterView's rows; views inside a list are not searched further). */
    public static View rowWith(Activity a, String text) {
        return rowIn(a.getWindow().getDecorView(), text);
    }

    public static View rowIn(View v, String text) {
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View row = rowIn(((ViewGroup) v).getChildAt(i), text);
                if (row != null) return row;
            }
        }
        return null;
    }

    /** Starts the next activity the app asked for (skipping intents without a component); null when there is none. */
    @SuppressWarnings("unchecked")
    public static Activity next() throws Exception {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && i.getComponent() == null) {
        }
        return i == null ? null : launch((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i);
    }

    public static EditText find(View v) {
        return find(v, EditText.class);
    }

    /** The first view of the given type in v. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T e = find(((ViewGroup) v).getChildAt(i), type);
                if (e != null) return e;
            }
        }
        return null;
    }

    /** A clickable TextView in v whose text is text. */
    public static View button(View v, String text) {
        if (v instanceof TextView && v.hasOnClickListeners() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = button(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The page calling a native handler through the bridge. */
    public static void page(WebView web, String handler, String data) throws Exception {
        JSONObject m = new JSONObject().put("handlerName", handler).put("data", data);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode("[" + m + "]"));
    }

    /** The page answering the app's last call into it. */
    public static void answer(WebView web) throws Exception {
        Matcher cb = Pattern.compile("JAVA_CB_[0-9_]+").matcher(shadowOf(web).getLastLoadedUrl());
        assertTrue(cb.find());
        JSONObject m = new JSONObject().put("responseId", cb.group()).put("responseData", "");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode("[" + m + "]"));
    }

    /** A read-only content provider of the host device: subclasses answer query; nothing is written. */
    public abstract static class DeviceProvider extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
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

    /** Taps the row at position of list, scrolling the list to it first. */
    public static void tapRow(Activity a, android.widget.AdapterView<?> list, int position) {
        tap(a, shownRow(list, position));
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

    /** Opens the main screen, taps its Me tab, then taps the item id there (the screen it opens is the next started activity). */
    public static com.lorriza.docchat.c.ui.MainTabActivity me(int id) {
        com.lorriza.docchat.c.ui.MainTabActivity main = launch(com.lorriza.docchat.c.ui.MainTabActivity.class, new Intent());
        click(main, R.id.tab_mine);
        click(main, id);
        return main;
    }
}
