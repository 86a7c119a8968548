package com.mivaro.gameunion.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.floatwindow.floattingicon.FloatingIconManager;
import com.mivaro.gameunion.service.AssistantService;
import com.mivaro.gameunion.service.top2000.Top2000Updater;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.activity.detail.GameDetailActivity;
import com.mivaro.gameunion.db.fdialog.FloatDialogDao;
import com.mivaro.gameunion.floatdialog.AlarmClockFloatDialog;
import com.mivaro.gameunion.floatdialog.HotGameDialog;
import com.mivaro.gameunion.floatdialog.hotgame.HotGameParser;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertFalse;
import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.myself.ChooseShakeStartingGameActivity;
import com.mivaro.gameunion.view.GameStartDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The floating window over games (issue 14): the ball over a foreground game, its menu and the float
 * dialogs, shake to start a game, starting a game from the app. The device has two seed games installed
 * before the AssistantService starts (its first foreground scan finds them).
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    static final String SKY = "com.example.skyrunner";
    static final String FARM = "com.example.puzzlefarm";

    Application app;
    ServiceController<AssistantService> service;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void device() {
        TestServer.createProviders();
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(FloatingIconManager.class, "mInstance", null);
        new Top2000Updater(app).run();
        game(SKY, "Sky Runner");
        game(FARM, "Puzzle Farm");
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        service = Robolectric.buildService(AssistantService.class).create();
    }

    @After
    public void stop() {
        foreground("com.android.launcher");
        service.destroy();
    }

    @Test
    public void ballShowsOverAForegroundGameIsDraggedAndGoesWithTheHomeKeyOrTheGame() {
        foreground(SKY);
        View ball = ball();
        assertEquals(1, windows().size());
        // dragged to (60, 300), then it slides back to the nearer (left) edge, half its rim off screen
        touch(ball, MotionEvent.ACTION_DOWN, 20, 20);
        touch(ball, MotionEvent.ACTION_MOVE, 60, 300);
        assertEquals(60 - 28, params(ball).x);
        assertEquals(300 - 67, params(ball).y);
        touch(ball, MotionEvent.ACTION_UP, 60, 300);
        final View window = windows().get(0);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return params(window).x == -6;
            }
        });
        assertEquals(-6, params(window).x);
        assertEquals(233, params(window).y);

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(windows().isEmpty());

        foreground("com.android.launcher");
        foreground(FARM);
        ball();
        foreground("com.android.launcher");
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return windows().isEmpty();
            }
        });
        assertTrue(windows().isEmpty());
    }

    @Test
    public void theBallOpensTheMenuTheServerEnablesAndItsEntriesOpenTheirDialogs() throws Exception {
        foreground(SKY);
        tap(ball());
        assertEquals(Arrays.asList("Guide", "Reminder", "Hot games", "Settings"), menu());

        // hot games: the most downloaded seed game first; kept in the floatdialog table
        menuItem("Hot games").performClick();
        final HotGameDialog hot = (HotGameDialog) ShadowDialog.getLatestDialog();
        final ListView list = (ListView) hot.findViewById(R.id.hotgame_list);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return list.getAdapter().getCount() > 0;
            }
        });
        assertEquals(mostDownloaded(), ((GameApp) list.getAdapter().getItem(0)).getName());
        assertEquals(list.getAdapter().getCount(),
                HotGameParser.parse(FloatDialogDao.queryDialog(app, 1, null).json).size());
        View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        assertFalse(hot.isShowing());
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());

        // the guide: the game's guide page of the server
        tap(ball());
        menuItem("Guide").performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        WebView page = (WebView) guide.findViewById(R.id.web_activity_wv);
        assertEquals(TestServer.get() + "3/jump/guide?pname=" + SKY, shadowOf(page).getLastLoadedUrl());
        guide.findViewById(R.id.web_activity_close_icon).performClick();
        assertFalse(guide.isShowing());

        tap(ball());
        menuItem("Reminder").performClick();
        Dialog reminders = ShadowDialog.getLatestDialog();
        assertTrue(reminders instanceof AlarmClockFloatDialog);
        reminders.dismiss();
    }

    @Test
    public void aShakeStartsTheGameChosenInTheSettings() {
        // the settings page's "shake game" row opens the chooser for a result
        Intent choose = new Intent(app, ChooseShakeStartingGameActivity.class);
        ChooseShakeStartingGameActivity chooser = Robolectric.buildActivity(ChooseShakeStartingGameActivity.class, choose)
                .setup().get();
        ListView games = (ListView) chooser.findViewById(R.id.choose_shake_game_list);
        assertFalse(chooser.findViewById(R.id.choose_shake_start).isEnabled());
        games.getAdapter().getView(position(games, FARM), null, games).performClick();
        idle();
        chooser.findViewById(R.id.choose_shake_start).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        shake();
        Dialog starting = ShadowDialog.getLatestDialog();
        assertTrue(starting instanceof GameStartDialog);
        assertEquals("Starting Puzzle Farm…",
                ((TextView) starting.findViewById(R.id.game_start_text)).getText().toString());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(starting.isShowing());
        assertEquals(FARM, lastStarted().getComponent().getPackageName());
    }

    // ---- the device

    /** The ball once the service has shown it over the foreground game: its icon view. */
    View ball() {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return !windows().isEmpty();
            }
        });
        return windows().get(0).findViewById(R.id.base_floating_layout);
    }

    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    static WindowManager.LayoutParams params(View view) {
        return (WindowManager.LayoutParams) view.getRootView().getLayoutParams();
    }

    /** A short tap on the ball once its menu is closed; the ball's timer then opens the menu. */
    void tap(View ball) {
        waitFrames(new TestServer.Check() {
            public boolean done() {
                return windows().size() < 2 || windows().get(1).getVisibility() != View.VISIBLE;
            }
        });
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
    }

    /** The labels of the open menu's entries, once the menu has opened. */
    List<String> menu() {
        waitFrames(new TestServer.Check() {
            public boolean done() {
                return windows().size() == 2 && !visibleItems().isEmpty();
            }
        });
        List<String> labels = new ArrayList<String>();
        for (View item : visibleItems()) {
            labels.add(((TextView) item.findViewById(R.id.menu_item_label)).getText().toString());
        }
        return labels;
    }

    View menuItem(String label) {
        List<String> labels = menu();
        return visibleItems().get(labels.indexOf(label));
    }

    List<View> visibleItems() {
        List<View> items = new ArrayList<View>();
        ViewGroup menu = windows().size() < 2 ? null : (ViewGroup) windows().get(1).findViewById(R.id.icon_list_view_menu);
        for (int i = 0; menu != null && menu.getVisibility() == View.VISIBLE && i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i).getVisibility() == View.VISIBLE && menu.getChildAt(i).findViewById(R.id.menu_item_label) != null) {
                items.add(menu.getChildAt(i));
            }
        }
        return items;
    }

    /** As TestServer.waitFor, letting the clock run so that animations end. */
    static void waitFrames(TestServer.Check check) {
        long end = System.currentTimeMillis() + 10000;
        while (!check.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The name of the seed game most downloaded. */
    static String mostDownloaded() throws Exception {
        JSONArray games = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/seed.json")), "UTF-8"))
                .getJSONArray("games");
        JSONObject top = games.getJSONObject(0);
        for (int i = 1; i < games.length(); i++) {
            if (games.getJSONObject(i).getLong("download_times") > top.getLong("download_times")) {
                top = games.getJSONObject(i);
            }
        }
        return top.getString("name");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- the device

    /** A game with a launcher activity and a signature, installed on the device. */
    void game(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[] {new Signature("0102")};
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Play"));
        pm.addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Play"), launcher);
    }

    /** Shakes the phone: the accelerometer reads 25 m/s² on the x axis. */
    void shake() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(new float[] {25f, 0f, 9.8f}).build());
        idle();
    }

    /** The last activity started on the device. */
    Intent lastStarted() {
        Intent last = null;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    static int position(ListView list, String pkg) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (pkg.equals(((GameApp) list.getAdapter().getItem(i)).getPackageName())) {
                return i;
            }
        }
        throw new AssertionError("no " + pkg);
    }

    /** The task getRunningTasks reports on top. */
    void foreground(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Play");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
    }

    /** The overlay windows on the screen. */
    List<View> windows() {
        WindowManagerImpl wm = (WindowManagerImpl) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }
}
