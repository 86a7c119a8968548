package com.mivaro.gameunion.activity.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.view.WindowManagerImpl;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.activity.myself.reminder.ReminderManager;
import com.mivaro.gameunion.alarmclock.AlarmReminder;
import com.mivaro.gameunion.alarmclock.AlarmViewOnScreenLocked;
import com.mivaro.gameunion.db.alarmclock.AlarmClockDao;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.db.usersetting.UserSettingDao;
import com.mivaro.gameunion.entity.SettingRecord;
import com.mivaro.gameunion.entity.ShowGameItem;
import com.mivaro.gameunion.entity.UserSettingEntity;
import com.mivaro.gameunion.floatdialog.AlarmClockFloatDialog;
import com.mivaro.gameunion.floatwindow.FloatMenuClickListener;
import com.mivaro.gameunion.floatwindow.floattingicon.FloatMenuItem;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.notificationbar.AlarmClockNotification;
import com.mivaro.gameunion.service.AssistantService;
import com.mivaro.gameunion.service.alarmclock.AlarmScheduler;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.selectlistview.selecttext.NumberSelectListView;
import com.mivaro.gameunion.view.selectlistview.selecttext.TextSelectListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/** Game reminders: editor, list, firing through the service's tick, lock screen, repeat rules. */
@RunWith(RobolectricTestRunner.class)
// the reminder code reads System.currentTimeMillis(): instrumented, it reads Robolectric's clock
@Config(instrumentedPackages = "com.mivaro.gameunion.activity.alarmclock")
public class AlarmClockTest {
    static final String PKG = "com.example.skyrunner";

    Application app;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void device() {
        TestServer.createProviders();
        app = RuntimeEnvironment.getApplication();
        AlarmReminder.instance = null;
        if (ReminderManager.peekInstance() != null) {
            ReminderManager.peekInstance().destroy();
        }
        // Friday 2040-11-09 09:58
        SystemClock.setCurrentTimeMillis(at(9, 9, 58));
        install(PKG, "Sky Runner");
        // the device's default ringtone
        Uri ringtone = Uri.parse("content://media/internal/audio/media/1");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, ringtone);
    }

    /** A seed game installed on the device and in the local-game table, as the local-game scan leaves it. */
    void install(String pkg, String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        GameApp game = new GameApp();
        game.setPackageName(pkg);
        game.setName(name);
        LocalGameDao.saveGame(app, game);
    }

    /** November 2040, local time. */
    static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2040, Calendar.NOVEMBER, day, hour, minute);
        return c.getTimeInMillis();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws the window: the wheels take their positions when drawn. */
    static void draw(Window window) {
        window.getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        idle();
    }

    List<AlarmClockRecord> alarms() {
        return AlarmClockDao.queryAlarms(app, null);
    }

    static AlarmClockRecord record(String pkg, String name, long type, long alarmTime) {
        AlarmClockRecord r = new AlarmClockRecord();
        r.setTime = at(9, 9, 58);
        r.alarmTime = alarmTime;
        r.type = type;
        r.start = 1;
        r.remindWay = 0x1003L;
        r.packageName = pkg;
        r.gameName = name;
        return r;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The foreground monitor's 10-second tick, handed to the service's handler (message 10). */
    static void tick(AssistantService service) throws Exception {
        Field field = AssistantService.class.getDeclaredField("handler");
        field.setAccessible(true);
        ((Handler) field.get(service)).sendEmptyMessage(10);
        idle();
    }

    List<View> windows() {
        WindowManagerImpl wm = (WindowManagerImpl) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    @Test
    public void editorSavesAReminderForThePickedGameAfterTheExitConfirmation() {
        install("com.example.puzzlefarm", "Puzzle Farm");
        ActivityLauncher.openAlarmClockEditor(app, PKG, null, false);
        AlarmClockAddModifyActivity editor = started(AlarmClockAddModifyActivity.class);
        ViewGroup icons = (ViewGroup) editor.findViewById(R.id.alarmclock_select_icon);
        assertEquals(View.VISIBLE, icons.getVisibility());
        assertEquals(2, icons.getChildCount());
        icons.getChildAt(1).performClick();
        ((NumberSelectListView) editor.findViewById(R.id.alarmclock_select_hour)).setPendingPosition(10);
        ((NumberSelectListView) editor.findViewById(R.id.alarmclock_select_minute)).setPendingPosition(30);
        ((TextSelectListView) editor.findViewById(R.id.alarmclock_select_once)).setPendingPosition(2);
        ((CheckBox) editor.findViewById(R.id.alarmclock_ring)).setChecked(false);
        draw(editor.getWindow());

        editor.findViewById(R.id.alarmclock_edit_back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ConfirmDialog) dialog).getPositiveButton().performClick();
        idle();
        assertTrue(editor.isFinishing());

        List<AlarmClockRecord> rows = alarms();
        assertEquals(1, rows.size());
        AlarmClockRecord saved = rows.get(0);
        assertEquals("com.example.puzzlefarm", saved.packageName);
        assertEquals("Puzzle Farm", saved.gameName);
        assertEquals(2, saved.type);
        assertEquals(0x1002L, saved.remindWay);
        assertEquals(at(9, 10, 30), saved.alarmTime);
        // the editor hands on to the reminder list of the game it was opened for
        assertEquals(PKG, shadowOf(app).getNextStartedActivity().getStringExtra("packgename"));
    }

    @Test
    public void withSixGamesTheEditorPicksFromTheImageStrip() {
        String[] names = { "Puzzle Farm", "Dragon Legend", "Speed Kart", "Chess Master", "Tower Guard" };
        for (int i = 0; i < names.length; i++) {
            install("com.example.game" + i, names[i]);
        }
        ActivityLauncher.openAlarmClockEditor(app, null, null, false);
        AlarmClockAddModifyActivity editor = started(AlarmClockAddModifyActivity.class);
        assertEquals(View.GONE, editor.findViewById(R.id.alarmclock_select_icon).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.alarmclock_select_image).getVisibility());
        draw(editor.getWindow());
        editor.findViewById(R.id.alarmclock_edit_save).performClick();
        AlarmClockRecord saved = alarms().get(0);
        assertEquals(PKG, saved.packageName);
        assertEquals("Sky Runner", saved.gameName);
    }

    @Test
    public void listGroupsRemindersByGameTogglesEditsAndRefreshes() {
        install("com.example.puzzlefarm", "Puzzle Farm");
        AlarmClockDao.insertAlarm(app, record(PKG, "Sky Runner", 1, at(9, 10, 30)));
        AlarmClockDao.insertAlarm(app, record(PKG, "Sky Runner", 0, at(9, 12, 0)));
        AlarmClockDao.insertAlarm(app, record("com.example.puzzlefarm", "Puzzle Farm", 2, at(12, 8, 0)));
        ActivityLauncher.openAlarmClockList(app, PKG);
        AlarmClockListActivity list = started(AlarmClockListActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.alarmclock_list);
        assertEquals(5, listView.getChildCount());
        assertEquals("Puzzle Farm", text(listView.getChildAt(0), R.id.TextView_alarmclock_title));
        assertEquals("08:00", text(listView.getChildAt(1), R.id.TextView_alarmclock_content));
        assertEquals("Sky Runner", text(listView.getChildAt(2), R.id.TextView_alarmclock_title));
        View daily = listView.getChildAt(3);
        assertEquals("32min", text(daily, R.id.TextView_alarmclock_desc));
        assertEquals("Today 12:00", text(listView.getChildAt(4), R.id.TextView_alarmclock_desc));

        daily.findViewById(R.id.FrameLayout_setting_message_remind_on_off).performClick();
        idle();
        assertEquals(0, alarms().get(1).start);
        assertEquals(View.VISIBLE, daily.findViewById(R.id.setting_message_remind_off).getVisibility());

        // the 30-second refresh counts down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("2h 1min", text(listView.getChildAt(4), R.id.TextView_alarmclock_content));

        // tap a reminder: the editor opens on it; the saved change reloads the list
        listView.getChildAt(4).performClick();
        AlarmClockAddModifyActivity editor = started(AlarmClockAddModifyActivity.class);
        ((NumberSelectListView) editor.findViewById(R.id.alarmclock_select_minute)).setPendingPosition(30);
        draw(editor.getWindow());
        editor.findViewById(R.id.alarmclock_edit_save).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        List<AlarmClockRecord> rows = alarms();
        assertEquals(3, rows.size());
        assertEquals(0, rows.get(2).type);
        assertEquals(at(9, 12, 29), rows.get(2).alarmTime);
        assertEquals("Today 12:29", text(listView.getChildAt(4), R.id.TextView_alarmclock_desc));
    }

    @Test
    public void aDailyReminderWhoseLastTimeWentByStaysOnForItsNextTime() {
        AlarmClockDao.insertAlarm(app, record(PKG, "Sky Runner", 1, at(8, 10, 30)));
        ActivityLauncher.openAlarmClockList(app, PKG);
        AlarmClockListActivity list = started(AlarmClockListActivity.class);
        View daily = ((ListView) list.findViewById(R.id.alarmclock_list)).getChildAt(1);
        assertEquals("32min", text(daily, R.id.TextView_alarmclock_desc));
        assertEquals(View.GONE, daily.findViewById(R.id.setting_message_remind_off).getVisibility());
    }

    @Test
    public void dueReminderShowsTheDialogAndItsItemLaunchesTheGame() throws Exception {
        AlarmClockDao.insertAlarm(app, record(PKG, "Sky Runner", 1, at(9, 10, 0)));
        AssistantService service = Robolectric.buildService(AssistantService.class).create().get();
        tick(service);
        assertEquals(null, ShadowDialog.getLatestDialog());

        SystemClock.setCurrentTimeMillis(at(9, 10, 0) + 5000);
        tick(service);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ListView items = (ListView) dialog.findViewById(R.id.id_alarm_listview);
        assertEquals(1, items.getChildCount());
        View item = items.getChildAt(0);
        assertTrue(text(item, R.id.item_alarm_title).startsWith("Sky Runner"));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(at(10, 10, 0), alarms().get(0).alarmTime);

        item.findViewById(R.id.item_alarm_closebtn).performClick();
        idle();
        assertEquals(new ComponentName(PKG, PKG + ".Main"), shadowOf(app).getNextStartedActivity().getComponent());
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    /** A reminder left alone rings for ten seconds; the next one rings again. */
    @Test
    public void theReminderAfterAnUnansweredOneRingsToo() throws Exception {
        AlarmClockDao.insertAlarm(app, record(PKG, "Sky Runner", 1, at(9, 10, 0)));
        AlarmClockDao.insertAlarm(app, record(PKG, "Sky Runner", 1, at(9, 11, 0)));
        AssistantService service = Robolectric.buildService(AssistantService.class).create().get();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        SystemClock.setCurrentTimeMillis(at(9, 10, 0) + 5000);
        tick(service);
        assertTrue(shadowOf(vibrator).isVibrating());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        SystemClock.setCurrentTimeMillis(at(9, 11, 0) + 5000);
        tick(service);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void onTheLockScreenTheReminderIsASlideAwayOverlayAndANotification() throws Exception {
        AlarmClockDao.insertAlarm(app, record(PKG, "Sky Runner", 0, at(9, 10, 0)));
        AssistantService service = Robolectric.buildService(AssistantService.class).create().get();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        SystemClock.setCurrentTimeMillis(at(9, 10, 0));
        tick(service);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the reminder's own notification: the self-upgrade check that the same tick starts may add its offer
        Notification reminder = shadowOf(nm).getNotification(AlarmClockNotification.getAlarmClockId(PKG));
        assertNotNull(reminder);
        assertEquals(0, alarms().get(0).start);
        View overlay = null;
        for (View window : windows()) {
            if (window instanceof AlarmViewOnScreenLocked) {
                overlay = window;
            }
        }
        assertNotNull(overlay);
        assertEquals("Sky Runner", text(overlay, R.id.alarm_game_title_textview));
        assertEquals("10:00", text(overlay, R.id.alarm_current_time_textview));

        // slide the alarm away (the slide is armed 3 s after it shows)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View container = overlay.findViewById(R.id.root_content_view);
        long t = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 460, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 460, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 460, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(windows().contains(overlay));

        // the notification starts the game
        reminder.contentIntent.send();
        idle();
        assertEquals(new ComponentName(PKG, PKG + ".Main"), shadowOf(app).getNextStartedActivity().getComponent());
    }

    /** Names of the games whose reminder the scheduler has sent to the reminder receiver so far. */
    String fired() {
        StringBuilder names = new StringBuilder();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.mivaro.gameunion.show_gameunion_alarm_action".equals(intent.getAction())) {
                names.append(intent.getStringExtra("gn_alarm_gamename")).append(';');
            }
        }
        return names.toString();
    }

    @Test
    public void repeatRulesOnceDailyWeekdaysAndUninstalledGames() {
        install("com.example.puzzlefarm", "Puzzle Farm");
        install("com.example.dragonlegend", "Dragon Legend");
        AlarmClockDao.insertAlarm(app, record(PKG, "Sky Runner", 0, at(9, 10, 0)));
        AlarmClockDao.insertAlarm(app, record("com.example.puzzlefarm", "Puzzle Farm", 1, at(9, 10, 0)));
        AlarmClockDao.insertAlarm(app, record("com.example.dragonlegend", "Dragon Legend", 2, at(9, 10, 0)));
        AlarmClockDao.insertAlarm(app, record("com.example.speedkart", "Speed Kart", 1, at(9, 10, 0)));
        AlarmScheduler scheduler = new AlarmScheduler(app);
        scheduler.checkAlarms();
        assertEquals("", fired());

        StringBuilder days = new StringBuilder();
        for (int day = 9; day <= 12; day++) { // Friday to Monday
            SystemClock.setCurrentTimeMillis(at(day, 10, 0) + 20000);
            scheduler.checkAlarms();
            scheduler.checkAlarms(); // a second tick in the same minute fires nothing more
            idle();
            days.append(fired()).append('|');
            shadowOf(app).clearBroadcastIntents();
        }
        assertEquals("Dragon Legend;Puzzle Farm;Sky Runner;|Puzzle Farm;|Puzzle Farm;|Dragon Legend;Puzzle Farm;|",
                days.toString());
        // the once reminder is off; the game that is not installed has lost its reminder
        List<AlarmClockRecord> rows = alarms();
        assertEquals(3, rows.size());
        assertEquals(0, rows.get(2).start);
        assertEquals(at(13, 10, 0), rows.get(0).alarmTime);
    }

    @Test
    public void floatWindowReminderDialogCreatesListsTogglesAndModifies() throws Exception {
        AssistantService service = Robolectric.buildService(AssistantService.class).create().get();
        FloatMenuItem menu = new FloatMenuItem();
        menu.action = 4098;
        menu.data = PKG;
        new FloatMenuClickListener(service).onMenuItemClick(menu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlarmClockFloatDialog);
        View create = dialog.findViewById(R.id.alarm_edit_panel_v11);
        assertEquals(View.VISIBLE, create.getVisibility());
        assertEquals("Sky Runner", text(create, R.id.alarm_edit_title));
        ((NumberSelectListView) create.findViewById(R.id.hour_select_list)).setPendingPosition(11);
        draw(dialog.getWindow());
        create.findViewById(R.id.alarm_second_turn_on).performClick(); // ring off
        create.findViewById(R.id.alarm_save_button).performClick();
        idle();
        AlarmClockRecord saved = alarms().get(0);
        assertEquals(at(9, 11, 58), saved.alarmTime);
        assertEquals(1, saved.type);
        assertEquals(0x1002L, saved.remindWay);

        View listPanel = dialog.findViewById(R.id.alarm_list_panel);
        assertEquals(View.VISIBLE, listPanel.getVisibility());
        ListView listView = (ListView) listPanel.findViewById(R.id.alarm_list_content);
        idle();
        View row = listView.getChildAt(0);
        assertEquals("11:58", text(row, R.id.alarm_notity_title));
        row.findViewById(R.id.alarm_item_turn_on).performClick();
        assertEquals(0, alarms().get(0).start);

        row.performClick();
        View modify = dialog.findViewById(R.id.alarm_set_panel_v11);
        assertEquals(View.VISIBLE, modify.getVisibility());
        ((TextSelectListView) modify.findViewById(R.id.minute_option_list)).setPendingPosition(2);
        draw(dialog.getWindow());
        modify.findViewById(R.id.alarm_save_button).performClick();
        idle();
        saved = alarms().get(0);
        assertEquals(2, saved.type);
        assertEquals(1, saved.start);
        assertEquals(0x1002L, saved.remindWay);
        assertEquals(View.VISIBLE, listPanel.getVisibility());
        dialog.findViewById(R.id.alarmclock_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reminderSettingsFollowTheSavedSettings() {
        TestServer.login("alice@example.com", "10001");
        ReminderManager manager = ReminderManager.getInstance(app);
        assertTrue(manager.isShowMessage());
        assertTrue(manager.isAppShown(PKG));
        ShowGameItem game = (ShowGameItem) manager.state.items.get(0);
        assertEquals("Sky Runner", game.gameName);

        // the floating-window settings hide the game; the Me page turns message reminders off
        game.isShow = "0";
        UserSettingEntity.saveGameItems(app, manager.state.items);
        SettingRecord messages = new SettingRecord();
        messages.type = "10001";
        messages.source = "local";
        messages.value = "{\"showmessage\":{\"ismessageremind\":\"0\"}}";
        UserSettingDao.saveUserSetting(app, messages);
        app.sendBroadcast(new Intent("com.mivaro.gameunion.broadcast_setting_update"));
        idle();
        assertFalse(manager.isAppShown(PKG));
        assertFalse(manager.isShowMessage());
        manager.destroy();
    }
}
