package com.mivaro.gameunion.activity.localgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.recentplay.GameRecentPlayActivity;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.entity.UserSettingEntity;
import com.mivaro.gameunion.playedgame.PlayedGameListener;
import com.mivaro.gameunion.playedgame.PlayedGameRequest;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.AssistantService;
import com.mivaro.gameunion.service.blacklist.BlackListHelper;
import com.mivaro.gameunion.service.blacklist.BlackListUpdater;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.service.top2000.Top2000FileCache;
import com.mivaro.gameunion.service.top2000.Top2000Manager;
import com.mivaro.gameunion.service.top2000.Top2000Updater;
import com.mivaro.gameunion.service.usage.PackageChangeReceiver;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Local games: My games, the local-game table on package broadcasts, the foreground monitor,
 * the top-2000 and blacklist files, recently played games. Each test's device runs the AssistantService,
 * has fetched the game list and has two seed games installed (the system's install broadcasts included).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalGameTest {

    private static final String SKY = "com.example.skyrunner";
    private static final String FARM = "com.example.puzzlefarm";

    private Application app;
    private ServiceController<AssistantService> service;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void device() {
        TestServer.createProviders();
        app = RuntimeEnvironment.getApplication();
        // Robolectric registers manifest receivers by their actions only; a device also matches the data scheme
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof PackageChangeReceiver) {
                wrapper.getIntentFilter().addDataScheme("package");
            }
        }
        service = Robolectric.buildService(AssistantService.class).create();
        new Top2000Updater(app).run(); // the game list, as the service's message 4 fetches it
        install(SKY, "Sky Runner", 12);
        install(FARM, "Puzzle Farm", 7);
    }

    @After
    public void stopService() {
        service.destroy();
    }

    @Test
    public void myGamesListsTheInstalledGamesAndLaunchesOne() {
        ListView list = (ListView) openMyGames().get().findViewById(R.id.localgame_list);
        assertEquals(Arrays.asList("Sky Runner", "Puzzle Farm"), names(list));
        // new-gift flags from 3/gift/checknew: Sky Runner has new gifts, Puzzle Farm none
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return LocalGameDao.getGameByPackage(app, SKY).getGiftFetch() == 1;
            }
        });
        row(list, "Puzzle Farm").performClick();
        assertFalse(row(list, "Puzzle Farm").findViewById(R.id.localgame_gift).isEnabled());
        View sky = row(list, "Sky Runner");
        sky.performClick(); // the first tap closes the open row, the second opens this one
        assertEquals(View.GONE, row(list, "Puzzle Farm").findViewById(R.id.localgame_detail_layout).getVisibility());
        sky.performClick();
        assertEquals(View.VISIBLE, sky.findViewById(R.id.localgame_detail_layout).getVisibility());
        assertTrue(sky.findViewById(R.id.localgame_gift).isEnabled());

        sky.findViewById(R.id.localgame_launch).performClick();
        assertEquals(new ComponentName(SKY, SKY + ".MainActivity"), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void uninstallingAGameRemovesItFromTheTableAndTheList() {
        ActivityController<LocalGameActivity> games = openMyGames();
        ListView list = (ListView) games.get().findViewById(R.id.localgame_list);
        View sky = row(list, "Sky Runner");
        sky.performClick();
        sky.findViewById(R.id.localgame_delete).performClick();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + SKY, delete.getDataString());

        // the system uninstalls it and tells the apps
        shadowOf(app.getPackageManager()).removePackage(SKY);
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, SKY, false);
        assertNull(LocalGameDao.getGameByPackage(app, SKY));
        assertEquals(SKY, lastBroadcastGame("com.mivaro.gameunion.broadcast.local_change_uninstalled"));
        games.pause().resume();
        assertEquals(Arrays.asList("Puzzle Farm"), names(list));
    }

    @Test
    public void packageBroadcastsFollowTheGameListAndTheVersions() {
        install("com.example.notes", "Notes", 1); // not a game
        assertNull(LocalGameDao.getGameByPackage(app, "com.example.notes"));
        assertEquals(FARM, lastBroadcastGame("com.mivaro.gameunion.broadcast.local_change_installed"));

        // an update is announced as removed + added (replacing) then replaced: the game stays
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, SKY, true);
        assertEquals(12, LocalGameDao.getGameByPackage(app, SKY).getVersionCode());

        // online version 13 of Sky Runner: an update until it is ignored (then in the ignored list)
        GameApp online = new GameApp();
        online.setPackageName(SKY);
        online.setOnlineVersionCode(13);
        LocalGameDao.updateOnlineInfos(app, Arrays.asList(online));
        GameListsEntity games = LocalGameDao.getLocalGames(app);
        assertEquals(Arrays.asList(SKY), packages(games.hotList));
        assertTrue(games.topList.isEmpty()); // Puzzle Farm has no online version: in neither list
        LocalGameDao.updateIgnoredVersion(app, online);
        games = LocalGameDao.getLocalGames(app);
        assertTrue(games.hotList.isEmpty());
        assertEquals(Arrays.asList(SKY), packages(games.topList));

        online.setOnlineVersionCode(14);
        LocalGameDao.updateOnlineInfos(app, Arrays.asList(online));
        assertEquals(Arrays.asList(SKY), packages(LocalGameDao.getLocalGames(app).hotList));
        installPackage(SKY, "Sky Runner", 14);
        packageBroadcast(Intent.ACTION_PACKAGE_REPLACED, SKY, true);
        assertEquals(14, LocalGameDao.getGameByPackage(app, SKY).getVersionCode());
        assertEquals(SKY, lastBroadcastGame("com.mivaro.gameunion.broadcast.local_change_replaced"));
        assertTrue(LocalGameDao.getLocalGames(app).hotList.isEmpty());
    }

    @Test
    public void theMonitorSeesAGameComeAndGoAndSendsTheTimedMessages() {
        foreground(SKY);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return LocalGameDao.getGameByPackage(app, SKY).getLastTriggerTime() != 0;
            }
        });
        assertTrue(service.get().isGameRunning());

        foreground("com.android.launcher");
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return LocalGameDao.getGameByPackage(app, SKY).getLastTriggerDuration() != 0
                        && !service.get().isGameRunning();
            }
        });
        GameApp sky = LocalGameDao.getGameByPackage(app, SKY);
        assertTrue(sky.getLastTriggerDuration() > sky.getLastTriggerTime()); // play time: at least one 3 s round
        assertFalse(service.get().isGameRunning());
        assertEquals(0, LocalGameDao.getGameByPackage(app, FARM).getLastTriggerTime());

        // after 15 minutes the top-2000 check (message 4), after 20 the blacklist check (message 6)
        AccountHelper.saveTop2000Md5(app, "");
        AccountHelper.setBlackListMd5(app, "");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(16));
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return AccountHelper.getTop2000Md5(app).length() == 32;
            }
        });
        assertEquals("", AccountHelper.getBlackListMd5(app));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return AccountHelper.getBlackListMd5(app).length() == 32;
            }
        });
    }

    @Test
    public void dataFilesAreFetchedOnlyWhenTheirMd5ChangesAndFeedTheLookups() throws Exception {
        File list = Top2000FileCache.getStorageFile(app);
        assertEquals(md5(list), AccountHelper.getTop2000Md5(app));
        list.delete();
        new Top2000Updater(app).run();
        assertFalse(list.exists()); // same MD5 on the server: not fetched again
        AccountHelper.saveTop2000Md5(app, "0123456789abcdef0123456789abcdef");
        new Top2000Updater(app).run();
        assertTrue(list.exists());

        new BlackListUpdater(app).run();
        assertEquals(md5(BlackListHelper.getStorageFile(app)), AccountHelper.getBlackListMd5(app));
        Top2000Manager manager = new Top2000Manager(app);
        manager.loadBlacklist();
        assertTrue(manager.containsRecord("com.example.fishingday"));
        assertFalse(manager.containsRecord(SKY));
    }

    @Test
    public void recentPlaysListWhatTheServerHolds() {
        ListView list = recentPlays("10002");
        assertEquals(Arrays.asList("Dragon Legend", "Speed Kart", "Tower Guard"), names(list));
        // an installed game is merged with its local state
        list = recentPlays("10001");
        GameApp sky = (GameApp) list.getAdapter().getItem(0);
        assertEquals(SKY, sky.getPackageName());
        assertTrue(sky.isLocal());
    }

    @Test
    public void hiddenPlayedGamesAreShownOnlyToTheirPlayer() {
        try {
            assertEquals("0:0", showPlayedGames("bob@example.com", "10002", "0"));
            assertEquals(3, recentPlays("10002").getAdapter().getCount());
            LoginManager.logout();
            assertEquals(0, recentPlays("10002").getAdapter().getCount());
        } finally {
            assertEquals("0:1", showPlayedGames("bob@example.com", "10002", "1")); // the server is shared
        }
    }

    // ---- the device

    /** Installs a package with a launcher activity and sends the system's install broadcast. */
    private void install(String pkg, String label, int version) {
        installPackage(pkg, label, version);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, pkg, false);
    }

    private void installPackage(String pkg, String label, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = version;
        info.versionName = version + ".0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private void packageBroadcast(String action, String pkg, boolean replacing) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing));
        settle();
    }

    /** The package of the game in the last app broadcast of this action. */
    private String lastBroadcastGame(String action) {
        String pkg = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                pkg = ((GameApp) intent.getParcelableExtra("game_app")).getPackageName();
            }
        }
        return pkg;
    }

    /** The task on top of the screen, as getRunningTasks reports it. */
    private void foreground(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
    }

    // ---- the screens

    /** My games, from the Recommend tab's "more" link. */
    private ActivityController<LocalGameActivity> openMyGames() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView()
                .findViewById(R.id.more_link).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!LocalGameActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        // frames wait for the clock, else the remind tip's endless animation keeps the looper busy
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(LocalGameActivity.class, intent).setup();
    }

    /** Recently played games of a user, opened as the user's home page opens it. */
    private ListView recentPlays(String qid) {
        Intent intent = new Intent(app, GameRecentPlayActivity.class).putExtra("qid", qid);
        final GameRecentPlayActivity activity = Robolectric.buildActivity(GameRecentPlayActivity.class, intent)
                .setup().get();
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return !activity.isLoadingViewShown();
            }
        });
        return (ListView) activity.findViewById(R.id.game_list);
    }

    /** The played-games switch through PlayedGameRequest: "errno:showplayedgame" of the answer. */
    private String showPlayedGames(String account, String qid, String value) {
        TestServer.login(account, qid);
        final String[] result = new String[1];
        new PlayedGameRequest(app, new PlayedGameListener() {
            public void onResult(int errno, String errmsg, String data) {
                result[0] = errno + ":" + UserSettingEntity.parseShowPlayedGame(app, data);
            }
        }).requestPlayedGame(value, "showplayedgame");
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return result[0] != null;
            }
        });
        return result[0];
    }

    /** The list's row showing this game name (rows are laid out first). */
    private static View row(ListView list, String name) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.localgame_name);
            if (label != null && name.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static List<String> names(ListView list) {
        layout(list);
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((GameApp) adapter.getItem(i)).getName());
        }
        return names;
    }

    /** Runs the main looper for 0.1 s (frames included: My games pauses them, see openMyGames). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void layout(ListView list) {
        settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static List<String> packages(List<GameApp> games) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < games.size(); i++) {
            names.add(games.get(i).getPackageName());
        }
        return names;
    }

    private static String md5(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            sb.append(String.format("%02x", digest[i] & 0xff));
        }
        return sb.toString();
    }
}
