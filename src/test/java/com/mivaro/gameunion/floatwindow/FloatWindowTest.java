package com.mivaro.gameunion.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerImpl;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.activity.detail.GameDetailActivity;
import com.mivaro.gameunion.activity.gift.GiftActivity;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.myself.ChooseShakeStartingGameActivity;
import com.mivaro.gameunion.activity.myself.reminder.ReminderManager;
import com.mivaro.gameunion.db.fdialog.FloatDialogDao;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.UserSettingEntity;
import com.mivaro.gameunion.floatdialog.AlarmClockFloatDialog;
import com.mivaro.gameunion.floatdialog.HotGameDialog;
import com.mivaro.gameunion.floatdialog.hotgame.HotGameParser;
import com.mivaro.gameunion.floatwindow.floattingicon.FloatingIconManager;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.AssistantService;
import com.mivaro.gameunion.service.blacklist.BlackListUpdater;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.service.top2000.Top2000Updater;
import com.mivaro.gameunion.view.GameStartDialog;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.FloatWindowManager;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.IconClickHandler;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.FloatIconInfo;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.IconListener;
import com.qihoo.gamecenter.sdk.suspend.image.cache.CacheManager;
import com.qihoo.gamecenter.sdk.suspend.ui.ResIds;
import com.qihoo.gamecenter.sdk.suspend.util.GameUnionUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The floating window over games: the ball over a foreground game, its menu and the float
 * dialogs, shake to start a game, starting a game from the app, the bundled float SDK. The device has three
 * seed games installed (signed, with a launcher activity) before the AssistantService starts: its first
 * foreground scan finds them; Fishing Day is on the server's blacklist.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    static final String SKY = "com.example.skyrunner";
    static final String FARM = "com.example.puzzlefarm";
    static final String FISHING = "com.example.fishingday";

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
        game(FISHING, "Fishing Day");
        new BlackListUpdater(app).run();
        if (ReminderManager.peekInstance() != null) {
            ReminderManager.peekInstance().destroy();
        }
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        service = Robolectric.buildService(AssistantService.class).create();
    }

    @After
    public void stop() {
        service.destroy();
        if (FloatingIconManager.getInstance(null) != null) {
            FloatingIconManager.getInstance(null).destroyAndHide(); // its timer would outlive the test
        }
    }

    @Test
    public void ballShowsOverAForegroundGameIsDraggedAndGoesWithTheHomeKeyOrTheGame() {
        foreground(SKY);
        View ball = ball();
        assertEquals(1, windows().size());
        // dragged to (60, 300): the 56 px ball sits centred above the finger; then it slides back to the
        // nearer (left) edge with a 6 px rim off screen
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
        leave();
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
    public void menuEntriesFollowTheGamesLayerConfigTheSwitchesAndOfflineTheLocalDefaults() {
        AccountHelper.setFloatAlarmShown(app, false);
        foreground(FARM);
        tap(ball());
        assertEquals(Arrays.asList("Settings"), menu()); // the server turns guide and hot games off for it
        leave();
        foreground(SKY);
        tap(ball());
        menuItem("Hot games").performClick();
        final ListView online = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.hotgame_list);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return online.getAdapter().getCount() > 0;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.hotgame_close).performClick();
        leave();

        // offline: every entry the switches allow, and the hot games kept from the last answer
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        foreground(FARM);
        tap(ball());
        assertEquals(Arrays.asList("Guide", "Hot games", "Settings"), menu());
        menuItem("Hot games").performClick();
        HotGameDialog hot = (HotGameDialog) ShadowDialog.getLatestDialog();
        assertEquals(online.getAdapter().getCount(), ((ListView) hot.findViewById(R.id.hotgame_list)).getAdapter().getCount());
        hot.findViewById(R.id.hotgame_close).performClick();
        assertFalse(hot.isShowing());
    }

    @Test
    public void noBallOverABlacklistedGameNorOverAGameWhoseBallIsTurnedOff() {
        visit(FISHING);
        assertTrue(windows().isEmpty());

        foreground(SKY);
        tap(ball());
        menuItem("Settings").performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.ll_setting_game_option_hidden).performClick();
        assertTrue(windows().isEmpty());
        settings.findViewById(R.id.iv_setting_close).performClick();
        assertFalse(settings.isShowing());
        assertTrue(windows().isEmpty());
        foreground("com.android.launcher");
        visit(SKY);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void aShakeStartsTheGameChosenInTheSettings() throws Exception {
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

    @Test
    public void aShakeStartsNoGameWhenNoneIsChosenOrItsSignatureCannotBeRead() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        shake(); // no game chosen
        assertFalse(ShadowDialog.getLatestDialog() instanceof GameStartDialog);

        UserSettingEntity.saveShakeSetting(app, new JSONObject().put("package_name", SKY).put("game_name", "Sky Runner").toString());
        PackageInfo unsigned = app.getPackageManager().getPackageInfo(SKY, 0);
        unsigned.signatures = null;
        shadowOf(app.getPackageManager()).installPackage(unsigned);
        shake();
        assertFalse(ShadowDialog.getLatestDialog() instanceof GameStartDialog);
        assertEquals(app.getString(R.string.toast_game_signature_cannot_compare), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFloatSdkGivesItsHostGameTheServersIconsAndRunsThem() throws Exception {
        // the hosting game's part: start the SDK, show the icons it hands over, pass taps to IconClickHandler
        final List<FloatIconInfo> icons = new ArrayList<FloatIconInfo>();
        new FloatWindowManager().start(app, SKY, new IconListener() {
            public void onIconsReady(List ready) {
                icons.addAll(ready);
            }
        });
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return !icons.isEmpty();
            }
        });
        assertEquals(2, icons.size()); // the seed's third item is for another game
        assertEquals("Gifts", icons.get(0).label);
        assertEquals(TestServer.get() + "img/float_gift.png", icons.get(0).iconUrl);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return CacheManager.getInstance().getCachedPath(icons.get(0).iconUrl) != null; // icons kept on disk
            }
        });
        assertTrue(new File(CacheManager.getInstance().getCachedPath(icons.get(0).iconUrl)).length() > 0);

        new IconClickHandler(app).onIconClick(icons.get(0));
        Intent gifts = shadowOf(app).getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), gifts.getComponent().getClassName());
        assertEquals(SKY, gifts.getStringExtra("pkg_name"));
        assertEquals("float", new JSONObject(gifts.getStringExtra("params")).getJSONObject("params").getString("from"));

        // the settings icon: the SDK's own dialog turns the float window off for this game
        new IconClickHandler(app).onIconClick(icons.get(1));
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(ResIds.enableButtonId).performClick();
        assertTrue(GameUnionUtil.getDisabledPackages(app).contains(":" + SKY + ":"));
        assertEquals("com.qihoo.gameunion.broadcast_setting_update", shadowOf(app).getBroadcastIntents()
                .get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        settings.findViewById(ResIds.closeButtonId).performClick();
        assertFalse(settings.isShowing());
    }

    // ---- the ball and its menu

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
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Play"));
        pm.addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Play"), launcher);
    }

    /** Shakes the phone: the accelerometer reads 25 m/s² on the x axis (one shake a second counts). */
    void shake() throws InterruptedException {
        Thread.sleep(1000);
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

    /** Waits until the foreground game has left and the ball with it. */
    void leave() {
        foreground("com.android.launcher");
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return windows().isEmpty();
            }
        });
        assertTrue(windows().isEmpty());
    }

    /** Brings a game to the foreground and waits until the monitor has seen it (its play starts anew). */
    void visit(final String pkg) {
        final long before = lastPlay(pkg);
        foreground(pkg);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return lastPlay(pkg) != before;
            }
        });
        idle();
    }

    long lastPlay(String pkg) {
        GameApp game = LocalGameDao.getGameByPackage(app, pkg);
        return game == null ? 0 : game.getLastTriggerTime();
    }

    /** The task getRunningTasks reports on top. */
    void foreground(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Play");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
    }

    /** The ball's windows on the screen: the ball, then its menu once opened (dialogs left out). */
    List<View> windows() {
        WindowManagerImpl wm = (WindowManagerImpl) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = new ArrayList<View>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.findViewById(R.id.base_floating_layout) != null || view.findViewById(R.id.icon_list_view_menu) != null) {
                windows.add(view);
            }
        }
        return windows;
    }
}
