package com.mivaro.gameunion.service.downloadmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.detail.GameDetailActivity;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.activity.update.UpdateAlarmReceiver;
import com.mivaro.gameunion.activity.update.UpdateChecker;
import com.mivaro.gameunion.activity.update.UpdateManagerActivity;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.activity.downloadmanager.AppDownloadActivity;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.myself.SelfUpdateDialogActivity;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.BaseDownloadAcitvity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.AssistantService;
import com.mivaro.gameunion.service.usage.PackageChangeReceiver;
import com.mivaro.gameunion.db.selfupgrade.SelfUpgradeDao;
import com.mivaro.gameunion.entity.UpgradeInfo;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.dialog.CacheSizeDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** Downloads, game updates and self-upgrade against the local server's /download/ files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private GameUnionApplication app;
    private ServiceController<AssistantService> service;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void device() {
        TestServer.createProviders();
        ConfirmDialog.dismissAll(); // an earlier test's dialogs
        app = (GameUnionApplication) RuntimeEnvironment.getApplication();
        setNetwork(ConnectivityManager.TYPE_WIFI);
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
        // the host starts the service the Application asked for and hands the binder to its connection
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(AssistantService.class, started).create().startCommand(0, 1);
        IBinder binder = service.get().onBind(started);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, AssistantService.class), binder);
        }
        idle();
    }

    /** Stops the service, whose timers would act in the next test. */
    @After
    public void stopService() {
        service.destroy();
    }

    /** The device's network: a ConnectivityManager type, or -1 for none. */
    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 2, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(info);
        if (info != null) {
            shadowOf(cm).setNetworkInfo(type, info);
        }
    }

    /** A seed game installed in an older version, as the local game scanner records it. */
    private void install(String pkg, String name, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.versionName = "0." + versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
        GameApp game = new GameApp();
        game.setPackageName(pkg);
        game.setName(name);
        game.setVersionCode(versionCode);
        game.setLocalLogo(app.getFilesDir() + "/icon/" + pkg + ".png");
        LocalGameDao.saveGame(app, game);
    }

    /** TestServer.waitFor with room for a busy machine (downloads run at the server's slow rate). */
    private static void await(TestServer.Check check) {
        for (int i = 0; i < 3 && !check.done(); i++) {
            TestServer.waitFor(check);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started, waited for (the download threads start the installer). */
    private static Intent nextStarted() {
        await(new TestServer.Check() {
            public boolean done() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View row(ListView list, int position) {
        idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The notification posted under the tag's hash, waited for. */
    private Notification notification(String tag) {
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        final int id = tag.hashCode();
        await(new TestServer.Check() {
            public boolean done() {
                return shadowOf(nm).getNotification(id) != null;
            }
        });
        return shadowOf(nm).getNotification(id);
    }

    private GameApp downloadRow(final String pkg, final int status) {
        await(new TestServer.Check() {
            public boolean done() {
                List rows = AppDownloadDao.queryByPackageName(app, pkg);
                return rows != null && !rows.isEmpty() && ((GameApp) rows.get(0)).getStatus() == status;
            }
        });
        List rows = AppDownloadDao.queryByPackageName(app, pkg);
        assertEquals(1, rows.size());
        GameApp row = (GameApp) rows.get(0);
        assertEquals(status, row.getStatus());
        return row;
    }

    /** The updates screen, after the update check the splash screen runs. */
    private ListView updatesScreen() {
        ActivityLauncher.openUpdateManager(app, false);
        return (ListView) start(UpdateManagerActivity.class).findViewById(R.id.update_list);
    }

    /** The row of the list that shows the named game. */
    private static View rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) row(list, i);
            for (int j = 0; row != null && j < row.getChildCount(); j++) {
                View view = row.getChildAt(j);
                if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Waits until the row's view shows the text (the screens follow the download broadcasts). */
    private static void assertShows(final String text, final ListView list, final String name, final int viewId) {
        await(new TestServer.Check() {
            public boolean done() {
                View row = rowOf(list, name);
                return row != null && text.equals(((TextView) row.findViewById(viewId)).getText().toString());
            }
        });
        assertEquals(text, ((TextView) rowOf(list, name).findViewById(viewId)).getText().toString());
    }

    @Test
    public void dailyUpdateCheckNotifiesAndOpensTheUpdatesScreen() throws Exception {
        install("com.example.dragonlegend", "Dragon Legend", 10);
        app.sendBroadcast(new Intent(app, UpdateAlarmReceiver.class).setAction("update_alarm_action"));
        Notification notification = notification("com.mivaro.gameunion.update.notification");
        notification.contentIntent.send();
        idle();

        UpdateManagerActivity updates = start(UpdateManagerActivity.class);
        View row = row((ListView) updates.findViewById(R.id.update_list), 0);
        assertEquals("Dragon Legend", ((TextView) row.findViewById(R.id.tv_dl_title)).getText().toString());
        assertEquals("Update", ((Button) row.findViewById(R.id.btn_action)).getText().toString());
    }

    @Test
    public void listRowDownloadsTheUpdateWithProgressAndSendsTheInstallIntent() throws Exception {
        install("com.example.dragonlegend", "Dragon Legend", 10);
        new UpdateChecker(null, app).run();
        final ListView list = updatesScreen();
        row(list, 0).findViewById(R.id.btn_action).performClick();

        // the progress broadcasts update the visible row
        await(new TestServer.Check() {
            public boolean done() {
                return ((ProgressBar) row(list, 0).findViewById(R.id.dl_progress_bar)).getProgress() > 0;
            }
        });
        assertEquals("Pause", ((Button) row(list, 0).findViewById(R.id.btn_action)).getText().toString());
        GameApp done = downloadRow("com.example.dragonlegend", 6);
        assertEquals(524288, new File(done.getSavePath()).length());
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(done.getSavePath(), install.getData().getPath());
        assertShows("Install", list, "Dragon Legend", R.id.btn_action);
        row(list, 0).findViewById(R.id.btn_action).performClick();
        assertEquals(done.getSavePath(), nextStarted().getData().getPath());
    }

    @Test
    public void updatesScreenShowsTheSizeEachUpdateDownloads() {
        install("com.example.dragonlegend", "Dragon Legend", 10);
        new UpdateChecker(null, app).run();
        assertShows("0.5MB", updatesScreen(), "Dragon Legend", R.id.tv_dl_subtitle); // getupdate: size 524288
    }

    @Test
    public void aGameInstalledFromItsDownloadKeepsItsSoftId() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(1);
        idle();
        main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.jingdianBtn).performClick();
        final ListView list = (ListView) start(BaseDownloadAcitvity.class).findViewById(R.id.game_list);
        await(new TestServer.Check() {
            public boolean done() {
                return list.getCount() > 0;
            }
        });
        assertEquals("1001", ((GameApp) list.getItemAtPosition(0)).getGameId()); // Sky Runner
        row(list, 0).findViewById(R.id.game_state).performClick();
        assertEquals(downloadRow("com.example.skyrunner", 6).getSavePath(), nextStarted().getData().getPath());

        // the system installs it and tells the apps (a device's receiver filter has the package scheme)
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof PackageChangeReceiver) {
                wrapper.getIntentFilter().addDataScheme("package");
            }
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.skyrunner";
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.skyrunner")));
        idle();
        assertEquals("1001", LocalGameDao.getGameByPackage(app, "com.example.skyrunner").getGameId());
    }

    @Test
    public void downloadManagerPausesResumesWithRangeAndDeletes() throws Exception {
        install("com.example.dragonlegend", "Dragon Legend", 10);
        install("com.example.starfleet", "Star Fleet", 2);
        new UpdateChecker(null, app).run();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_title_download).performClick();
        AppDownloadActivity manager = start(AppDownloadActivity.class);
        final ListView downloads = (ListView) manager.findViewById(R.id.downlaod_list);
        ListView updates = updatesScreen();
        row(updates, 0).findViewById(R.id.btn_action).performClick();
        row(updates, 1).findViewById(R.id.btn_action).performClick();
        for (final String name : new String[] {"Dragon Legend", "Star Fleet"}) {
            await(new TestServer.Check() {
                public boolean done() {
                    View row = rowOf(downloads, name);
                    return row != null && !((TextView) row.findViewById(R.id.download_loaded_size)).getText()
                            .toString().startsWith("0.0");
                }
            });
            rowOf(downloads, name).findViewById(R.id.download_action).performClick();
        }
        GameApp paused = downloadRow("com.example.dragonlegend", 1);
        assertTrue(paused.getDownloadedSize() > 0 && paused.getDownloadedSize() < 524288);
        GameApp starfleet = downloadRow("com.example.starfleet", 1);
        assertShows("继续", downloads, "Dragon Legend", R.id.download_action);
        assertNotNull(notification("com.mivaro.gameunion.downloading.notification"));

        rowOf(downloads, "Dragon Legend").findViewById(R.id.download_action).performClick();
        GameApp done = downloadRow("com.example.dragonlegend", 6);
        byte[] data = java.nio.file.Files.readAllBytes(new File(done.getSavePath()).toPath());
        assertEquals(524288, data.length);
        for (int i = 0; i < data.length; i++) {
            assertEquals(localserver.FileServer.contentByte("com.example.dragonlegend.apk", i), data[i]);
        }
        assertNotNull(notification("com.mivaro.gameunion.downloadfinish.notification"));
        assertShows("安装", downloads, "Dragon Legend", R.id.download_action);

        manager.findViewById(R.id.setting_help).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        idle();
        assertTrue(AppDownloadDao.queryByPackageName(app, "com.example.starfleet").isEmpty());
        assertTrue(!new File(starfleet.getSavePath()).exists());
        assertEquals(1, downloads.getAdapter().getCount());
        assertNotNull(rowOf(downloads, "Dragon Legend"));
    }

    /** Waits until the detail screen's bottom bar shows the label, and taps it. */
    private static void tap(final GameDetailActivity detail, final String label) {
        final View bar = (View) detail.findViewById(R.id.open_layout).getParent();
        await(new TestServer.Check() {
            public boolean done() {
                return TestServer.texts(bar, new ArrayList<String>()).contains(label);
            }
        });
        ArrayList<View> found = new ArrayList<View>();
        bar.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    @Test
    public void detailBarDownloadsPausesAndResumesOnWifi() throws Exception {
        ActivityLauncher.openGameDetail(app, "1006", "com.example.towerguard", false);
        GameDetailActivity detail = start(GameDetailActivity.class);
        tap(detail, "Download");
        tap(detail, "Pause");
        downloadRow("com.example.towerguard", 1);
        tap(detail, "Resume");
        final File apk = new File(downloadRow("com.example.towerguard", 6).getSavePath());
        tap(detail, "Install");
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
        // the installer may read and run the package; no other app may write it
        await(new TestServer.Check() {
            public boolean done() {
                return apk.canExecute();
            }
        });
        assertFalse(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
    }

    @Test
    public void newerAppVersionBringsTheUpgradeDialogAndInstallsIt() throws Exception {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Arrays.asList(top));
        Robolectric.buildActivity(MainActivity.class).setup();
        // the service checks for a newer app version a minute after it started
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        start(SelfUpdateDialogActivity.class);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 1.1: faster downloads and a new update manager.",
                ((TextView) dialog.findViewById(R.id.text_body_tv)).getText().toString());
        dialog.getPositiveButton().performClick();

        GameApp done = downloadRow("com.mivaro.gameunion", 6);
        assertEquals(393216, new File(done.getSavePath()).length());
        Intent install = nextStarted();
        assertEquals(done.getSavePath(), install.getData().getPath());
        View finished = notification("com.mivaro.gameunion.medownloadfinish.notification").contentView.apply(app, null);
        assertEquals("Upgrade downloaded, tap to install",
                ((TextView) finished.findViewById(R.id.notification_message)).getText().toString());
    }

    // ---- the rules the jobs rest on

    @Test
    public void mobileDataAboveTheLimitAsksFirstAndKeepsTheChosenLimit() {
        install("com.example.skyrunner", "Sky Runner", 3);
        install("com.example.chessmaster", "Chess Master", 1);
        install("com.example.fishingday", "Fishing Day", 1);
        new UpdateChecker(null, app).run();
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        ListView list = updatesScreen();
        row(list, 0).findViewById(R.id.btn_action).performClick();
        CacheSizeDialog dialog = (CacheSizeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("0M", ((TextView) dialog.findViewById(R.id.cache_tv_seek_value)).getText().toString());
        assertTrue(AppDownloadDao.getDownloadGames(app).isEmpty());

        // "download now" downloads and keeps the limit as it was
        SeekBar seek = (SeekBar) dialog.findViewById(R.id.cache_sb_seek_prograess);
        seek.setProgress(5);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals(0, AccountHelper.getMobileDownloadLimit(app));
        downloadRow(((GameApp) list.getAdapter().getItem(0)).getPackageName(), 6);

        row(list, 1).findViewById(R.id.btn_action).performClick();
        dialog = (CacheSizeDialog) ShadowDialog.getLatestDialog();
        seek = (SeekBar) dialog.findViewById(R.id.cache_sb_seek_prograess);
        seek.setProgress(5);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(5, AccountHelper.getMobileDownloadLimit(app));
        downloadRow(((GameApp) list.getAdapter().getItem(1)).getPackageName(), 6);

        // below the saved limit the next download starts without asking
        row(list, 2).findViewById(R.id.btn_action).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == dialog && !dialog.isShowing());
        downloadRow(((GameApp) list.getAdapter().getItem(2)).getPackageName(), 6);
    }

    @Test
    public void withoutNetworkTheDownloadFailsAndResumesOnReconnect() throws Exception {
        install("com.example.chessmaster", "Chess Master", 1);
        new UpdateChecker(null, app).run();
        ListView list = updatesScreen();
        setNetwork(-1);
        row(list, 0).findViewById(R.id.btn_action).performClick();
        downloadRow("com.example.chessmaster", 4);
        assertShows("Retry", list, "Chess Master", R.id.btn_action);

        setNetwork(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GameApp done = downloadRow("com.example.chessmaster", 6);
        assertEquals(131072, new File(done.getSavePath()).length());
        assertEquals(done.getSavePath(), nextStarted().getData().getPath());
    }

    @Test
    public void forcedUpgradeOffersNoWayOut() {
        SelfUpgradeDao.saveSelfUpgradeInfo(app, UpgradeInfo.parse("{\"data\":[{\"url\":\"" + TestServer.get()
                + "download/gameunion_update.apk\",\"message\":\"Required\",\"versioncode\":2,\"is_force\":1}]}"));
        SelfUpdateDialogActivity activity = Robolectric.buildActivity(SelfUpdateDialogActivity.class).setup().get();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getNegativeButton().getVisibility());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing() && !activity.isFinishing());
    }
}
