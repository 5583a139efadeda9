package com.cymelix;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.loginregistration.LoginActivity;
import com.cymelix.server.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import com.loopj.android.http.AsyncHttpClient;

import unnamed.ApiClient;

/**
 * Drives the app the way Android would under Robolectric: the web API stand-in runs on a free local port,
 * activities are launched from the intents the app starts, and the main looper runs while background
 * work (requests, downloads) posts back to it.
 */
public final class AppDriver {
    private static ApiServer server;
    private static final List<ActivityController<?>> running = new ArrayList<>();
    private static Application app;

    private AppDriver() {
    }

    /** The web API stand-in, started once per test JVM; server_url points at it. */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.startForApp();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // test classes in another Robolectric sandbox run their own server and point the app at it
        System.setProperty(ApiServer.SERVER_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Runs the main looper, its clock moving on, until the condition holds; fails after 20 s. */
    public static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        server();
        newProcess();
        installSigned();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            running.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An installed app is signed; the app derives its cipher key from that certificate. Robolectric installs
     * the package without one, so the host gives it one, as a device would.
     */
    private static void installSigned() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        if (info.signatures == null) {
            info.signatures = new Signature[]{new Signature("308201a53082010ea00302010202045d3c1b2a")};
        }
    }

    /** Sends the activity to the background and brings it back, as the home button and the recent apps would. */
    public static void backgroundAndBack(Activity activity) {
        for (ActivityController<?> controller : running) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().start().resume();
            }
        }
    }

    /** Turns the device: Android destroys the activity and makes it again from its saved state; the new one is returned. */
    public static Activity rotate(Activity activity) {
        for (ActivityController<?> controller : running) {
            if (controller.get() == activity) {
                return controller.recreate().get();
            }
        }
        throw new IllegalStateException(activity + " is not running");
    }

    /**
     * Closes the app as its process ends: every activity launched so far is destroyed and no request
     * is left to answer. Tests call it last, so the next test starts as a new process would.
     */
    public static void closeApp() {
        newProcess();
        for (int i = running.size() - 1; i >= 0; i--) {
            if (!running.get(i).get().isDestroyed()) {
                running.get(i).pause().stop().destroy();
            }
        }
        running.clear();
        ((AsyncHttpClient) ReflectionHelpers.getStaticField(ApiClient.class, "client")).cancelAllRequests(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new test is a new process: the last one's activities are gone, and so is the posted re-enabling
     * of ButterKnife's debounced clicks, which a process starts with enabled. Android creates the
     * manifest's content providers as the process starts (the Facebook SDK's one initialises the SDK);
     * Robolectric creates a provider only when it is first queried, so the host creates them here.
     */
    @SuppressWarnings("unchecked")
    private static void newProcess() {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            running.clear();
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
            for (ProviderInfo provider : shadowOf(app.getPackageManager())
                    .getInternalMutablePackageInfo(app.getPackageName()).providers) {
                try {
                    Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Waits until the activity starts another one, then launches that one. */
    public static Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil("an activity started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        return launch(next[0]);
    }

    /** A new verified account on the server; its e-mail address is returned, its password is "mindful1". */
    public static String newAccount(String firstName) {
        String email = firstName.toLowerCase() + "." + System.nanoTime() + "@example.com";
        server().store().addAccount(firstName, email, "mindful1");
        return email;
    }

    /**
     * Signs in through the login screen as a user would, and follows the app through its content sync and
     * intro video to the main screen, which is returned.
     */
    public static NavigationActivity signIn(String email, String password) {
        server();
        closeApp();
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_signin).performClick();
        return followToMain(follow(login));
    }

    /** Follows the app from this screen, through its content sync and intro video, to the main screen. */
    public static NavigationActivity followToMain(Activity screen) {
        while (!(screen instanceof NavigationActivity)) {
            screen = follow(screen);
        }
        return (NavigationActivity) screen;
    }

    /** The text of every shown TextView (buttons and fields included), one per line. */
    public static String visibleText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown.length() == 0) {
                shown = ((TextView) view).getHint();
            }
            if (shown != null && shown.length() > 0) {
                text.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Clicks the drawer entry that shows this text, as a user does in the opened drawer. */
    public static void drawerItem(Activity main, String text) {
        RecyclerView list = main.findViewById(R.id.rv_drawer);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && shows(row, text)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
