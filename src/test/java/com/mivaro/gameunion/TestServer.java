package com.mivaro.gameunion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.db.sdkuser.DbSdkUserProvider;
import com.mivaro.gameunion.view.dialog.CacheSizeDialog;

import java.util.List;

import localserver.LocalApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the local API server (once per JVM, base URLs pointed at it), the device, the login. */
public final class TestServer {

    private static LocalApiServer server;

    private TestServer() {
    }

    /**
     * The server's base URL. One server serves the whole test JVM (all Robolectric sandboxes): every test
     * class calls this before its application is created, since the app reads the URL once per class loader.
     */
    public static synchronized String get() {
        String url = System.getProperty("gameunion.server");
        if (url == null) {
            try {
                server = new LocalApiServer();
                server.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            url = server.getBaseUrl();
            System.setProperty("gameunion.server", url);
        }
        return url;
    }

    /**
     * A fresh app process: static database handles of an earlier test are dropped, and the manifest's
     * providers are created as a device does at process start (they create the tables).
     */
    public static void createProviders() {
        setStatic(GameUnionDatabaseHelper.class, "instance", null);
        setStatic(GameUnionDatabaseHelper.class, "sharedDatabase", null);
        setStatic(GameUnionApplication.class, "instance", RuntimeEnvironment.getApplication());
        setStatic(LoginManager.class, "instance", null);
        MainActivity.instance = null;
        setStatic(CacheSizeDialog.class, "showing", false); // a dialog an earlier test left open
        Robolectric.setupContentProvider(DbSdkUserProvider.class, "com.mivaro.gameunion.provider.sdkuser");
        LoginManager.init(RuntimeEnvironment.getApplication());
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in a seed user (password "secret") through the passport stand-in, as the login screen does. */
    public static void login(String account, final String qid) {
        if (LoginManager.isLoggedIn()) {
            LoginManager.logout();
        }
        LoginManager.loginWithCallback(account, "secret", null, null, null);
        waitFor(new Check() {
            public boolean done() {
                return LoginManager.isLoggedIn() && qid.equals(LoginManager.getUserId());
            }
        });
    }

    /** Starts the activity the last started intent names (null when none was started). */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the texts of the visible text views below the view, in order. */
    public static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    public interface Check {
        boolean done();
    }

    /** Runs the main looper until the check holds (background threads deliver to it), at most 30 s. */
    public static void waitFor(Check check) {
        long end = System.currentTimeMillis() + 30000;
        while (!check.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
