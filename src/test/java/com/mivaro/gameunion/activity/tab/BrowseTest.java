package com.mivaro.gameunion.activity.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragment;
import com.mivaro.gameunion.activity.besttopic.BestTopicActivity;
import com.mivaro.gameunion.activity.detail.GameDetailActivity;
import com.mivaro.gameunion.activity.gamecategory.GameCategoryActivity;
import com.mivaro.gameunion.activity.gamespecial.GameSpecialActivity;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.simplewebview.SimpleWebView;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.BaseDownloadAcitvity;
import com.mivaro.gameunion.applist2.GameListCallback;
import com.mivaro.gameunion.applist2.GameListLoader;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.db.typejson.TypeJsonDao;
import com.mivaro.gameunion.service.AssistantService;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

/**
 * Browsing: the Recommend, Category and Ranking tabs of the main screen and the game lists they
 * open, against the local server's seed data.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private static ServiceController<AssistantService> service;

    @Before
    public void device() {
        TestServer.createProviders();
    }

    /** Stops the service: its foreground monitor would post to the next test's float window. */
    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
            service = null;
        }
    }

    @Test
    public void recommendTabShowsBannersBoxesAndMoreGamesInstalledLast() {
        installed("com.example.dragonlegend", 0, null);
        Activity tab = tab(0);
        ListView list = (ListView) tab.findViewById(R.id.top_list);
        waitForGames(list, 10);

        // 3 top banners, plus a copy at each end of the endless pager
        ViewPager pager = (ViewPager) tab.findViewById(R.id.view_page);
        assertEquals(5, pager.getAdapter().getCount());
        View box = tab.findViewById(R.id.top_comm_view);
        assertEquals(Arrays.asList("Editor's picks", "Dragon Legend", "Knight Saga", "Dungeon Party"),
                texts(box, R.id.comm_title, R.id.comm_name_first, R.id.comm_name_second, R.id.comm_name_third));
        assertEquals("Open", text(box, R.id.comm_btn_first));
        assertEquals("Download", text(box, R.id.comm_btn_second));
        assertEquals(Arrays.asList("Hot games", "Star Fleet", "Space Legion", "Tower Guard"),
                texts(tab.findViewById(R.id.second_comm_view), R.id.comm_title, R.id.comm_name_first,
                        R.id.comm_name_second, R.id.comm_name_third));
        assertEquals("Tower Guard", text(tab, R.id.today_name));
        assertEquals("com.example.dragonlegend", text(tab, R.id.first_name));
        assertEquals(3, ((ViewGroup) tab.findViewById(R.id.container)).getChildCount());

        // best rated first, installed games after the others (so past the ten shown)
        List<String> more = names(list);
        assertEquals(Arrays.asList("Knight Saga", "Star Fleet", "Sky Runner"), more.subList(0, 3));
        assertEquals(10, more.size());
        assertFalse(more.contains("Dragon Legend"));
        assertNotNull(TypeJsonDao.getTypeJson(RuntimeEnvironment.getApplication(), 1));

        // a tap on the list's header opens nothing
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = nextIntent(GameDetailActivity.class);
        assertEquals("com.example.knightsaga", detail.getStringExtra("apkid"));

        box.findViewById(R.id.comm_more).performClick();
        Activity page = next(BaseDownloadAcitvity.class);
        assertEquals("Editor's picks", text(page, R.id.list_title));
        assertEquals(Arrays.asList("Dragon Legend", "Knight Saga", "Dungeon Party", "Sky Runner", "Sky Sniper"),
                waitForGames((ListView) page.findViewById(R.id.game_list), 5));
    }

    @Test
    public void recommendBannersAndTipsOpenWhatTheyPointTo() {
        Activity tab = tab(0);
        waitForGames((ListView) tab.findViewById(R.id.top_list), 10);
        ViewPager pager = (ViewPager) tab.findViewById(R.id.view_page);
        // page 1 is the first banner (detail of game 1003); pages beyond the kept ones are destroyed
        pager.setCurrentItem(1, false);
        clickBannerOf(pager);
        assertEquals("1003", nextIntent(GameDetailActivity.class).getStringExtra("soft_id"));
        pager.setCurrentItem(4, false);
        pager.setCurrentItem(2, false);
        clickBannerOf(pager);
        assertEquals("301", nextIntent(GameSpecialActivity.class).getStringExtra("key_special_id"));
        pager.setCurrentItem(3, false);
        clickBannerOf(pager);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("banner/link?id=7"));
        assertTrue(page(link.getDataString()).contains("<h1>Game center news</h1>"));

        // the strip of banners below: a topic
        ((ViewGroup) tab.findViewById(R.id.container)).getChildAt(0).performClick();
        Activity topic = next(GameSpecialActivity.class);
        assertEquals(Arrays.asList("Speed Kart", "Drift King", "Rally Storm"),
                waitForGames((ListView) topic.findViewById(R.id.game_list), 3));
        assertEquals("Racing picks", text(topic, R.id.list_title));
        assertEquals("Karts, drifts and rallies.", text(topic, R.id.special_brief));
        // and a trailer, in the app's web view
        ((ViewGroup) tab.findViewById(R.id.container)).getChildAt(1).performClick();
        String trailer = next(SimpleWebView.class).getIntent().getStringExtra("open_url");
        assertTrue(trailer.endsWith("banner/trailer?id=5"));
        assertTrue(page(trailer).contains("<h1>New trailers</h1>"));

        tab.findViewById(R.id.tip_special).performClick();
        nextIntent(BestTopicActivity.class);
        tab.findViewById(R.id.tip_hot_game).performClick();
        idle();
        assertEquals(2, MainActivity.instance.getTabHost().getCurrentTab());
    }

    @Test
    public void categoryTabListsCategoriesAndOpensTheirGames() {
        Activity tab = tab(1);
        final AdapterView<?> grid = (AdapterView<?>) tab.findViewById(R.id.category_grid);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return grid.getAdapter().getCount() > 0;
            }
        });
        assertEquals(7, grid.getAdapter().getCount());
        assertNotNull(TypeJsonDao.getTypeJson(RuntimeEnvironment.getApplication(), 2));

        grid.performItemClick(null, 5, 5);
        Activity category = next(GameCategoryActivity.class);
        assertEquals("Strategy", text(category, R.id.list_title));
        assertEquals(Arrays.asList("Star Fleet", "Space Legion", "Castle Siege", "Tower Guard"),
                waitForGames((ListView) category.findViewById(R.id.game_list), 4));
    }

    @Test
    public void categoryBannersOpenListPagesThatLoadPageByPage() {
        Activity tab = tab(1);
        tab.findViewById(R.id.jingpinBtn).performClick();
        Activity boutique = next(BaseDownloadAcitvity.class);
        assertEquals("Boutique games", text(boutique, R.id.list_title));
        List<GameApp> best = games(boutique, 5);
        assertEquals("Dragon Legend", best.get(0).getName());
        for (int i = 0; i < best.size(); i++) {
            assertTrue(Float.parseFloat(best.get(i).getRating()) >= 8.0f);
            assertTrue(i == 0 || Float.parseFloat(best.get(i).getRating()) <= Float.parseFloat(best.get(i - 1).getRating()));
        }

        tab.findViewById(R.id.newlineBtn).performClick();
        Activity newest = next(BaseDownloadAcitvity.class);
        ListView list = (ListView) newest.findViewById(R.id.game_list);
        assertEquals(Arrays.asList("Jungle Dash", "Bubble Pop", "Dragon Legend"), waitForGames(list, 20).subList(0, 3));
        assertEquals(20, names(list).size());
        int all = seedGameCount();
        assertEquals(all, scrollThrough(list, all).size());
        // the last page is in: no more requests
        scrollToEnd(list);
        idle();
        assertEquals(all, names(list).size());

        tab.findViewById(R.id.bestThemeBtn).performClick();
        Activity topics = next(BestTopicActivity.class);
        final ListView topicList = (ListView) topics.findViewById(R.id.game_list);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return topicList.getAdapter().getCount() == 2;
            }
        });
        topicList.performItemClick(null, 0, 0);
        Activity topic = next(GameSpecialActivity.class);
        assertEquals(Arrays.asList("Tower Guard", "Star Fleet", "Castle Siege", "Space Legion"),
                waitForGames((ListView) topic.findViewById(R.id.game_list), 4));
        assertEquals("Strategy week", text(topic, R.id.list_title));
    }

    @Test
    public void rankingTabRanksByDownloadsInGroupsAndLoadsMore() {
        Activity tab = tab(2);
        ListView global = (ListView) tab.findViewById(R.id.global_rankinglist);
        List<GameApp> top = games(global, 20);
        assertEquals(20, top.size());
        assertEquals("Dragon Legend", top.get(0).getName());
        for (int i = 1; i < top.size(); i++) {
            assertTrue(downloads(top.get(i)) <= downloads(top.get(i - 1)));
        }
        assertNotNull(TypeJsonDao.getTypeJson(RuntimeEnvironment.getApplication(), 3));
        assertEquals(seedGameCount(), scrollThrough(global, seedGameCount()).size());

        assertEquals(Arrays.asList("Dragon Legend", "Knight Saga", "Star Fleet", "Space Legion", "Dungeon Party"),
                waitForGames((ListView) tab.findViewById(R.id.rc_listview), 5));
        List<String> local = waitForGames((ListView) tab.findViewById(R.id.ranking_listview), 17);
        assertEquals(Arrays.asList("Jungle Dash", "Sky Sniper", "Sky Runner"), local.subList(0, 3));
        assertFalse(local.contains("Knight Saga"));

        List<String> titles = new ArrayList<String>();
        collectTexts(tab.getWindow().getDecorView(), R.id.view_group_head_title, titles);
        assertEquals(Arrays.asList("Action", "Puzzle", "Role-playing", "Racing", "Board"), titles);
        assertEquals(Arrays.asList("Jungle Dash", "Sky Sniper", "Sky Runner", "Ninja Run"),
                waitForGames((ListView) tab.findViewById(R.id.first_list), 4));
    }

    @Test
    public void rowTapsOpenTheDetailAndTheButtonStartsTheDownload() {
        bindAssistantService();
        Activity tab = tab(2);
        ListView global = (ListView) tab.findViewById(R.id.global_rankinglist);
        waitForGames(global, 20);
        global.performItemClick(null, 1, 1);
        assertEquals("2003", nextIntent(GameDetailActivity.class).getStringExtra("soft_id"));

        ListView group = (ListView) tab.findViewById(R.id.second_list);
        waitForGames(group, 3);
        group.performItemClick(null, 1, 1);
        Intent detail = nextIntent(GameDetailActivity.class);
        assertEquals("2002", detail.getStringExtra("soft_id"));
        assertEquals("com.example.bubblepop", detail.getStringExtra("apkid"));
        // the label names the group the row is in
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("gameunion_stats", 0).getAll()
                .containsKey("gue_210000_0\ntList|3|1|0|6|2002"));

        tab(1).findViewById(R.id.jingdianBtn).performClick();
        Activity page = next(BaseDownloadAcitvity.class);
        ListView list = (ListView) page.findViewById(R.id.game_list);
        waitForGames(list, 3);
        list.performItemClick(list.getChildAt(0), 0, 0);
        detail = nextIntent(GameDetailActivity.class);
        assertEquals("com.example.skyrunner", detail.getStringExtra("apkid"));
        assertEquals("1001", detail.getStringExtra("soft_id"));

        TextView button = (TextView) list.getChildAt(0).findViewById(R.id.game_state);
        assertEquals("Download", button.getText().toString());
        button.performClick();
        idle();
        assertFalse(((GameApp) list.getItemAtPosition(0)).getStatus() == -1);
    }

    // ---- the rules the lists rest on

    @Test
    public void installAndUninstallChangeTheRowsOfAListPage() {
        Activity tab = tab(0);
        waitForGames((ListView) tab.findViewById(R.id.top_list), 10);
        tab.findViewById(R.id.top_comm_view).findViewById(R.id.comm_more).performClick();
        Activity page = next(BaseDownloadAcitvity.class);
        ListView list = (ListView) page.findViewById(R.id.game_list);
        waitForGames(list, 5);
        GameApp knight = new GameApp();
        knight.setPackageName("com.example.knightsaga");

        page.sendBroadcast(new Intent("com.mivaro.gameunion.broadcast.local_change_installed")
                .putExtra("game_app", knight));
        idle();
        assertEquals(8, ((GameApp) list.getItemAtPosition(1)).getStatus());
        assertEquals("Open", text(list.getChildAt(1), R.id.game_state));
        View box = tab.findViewById(R.id.top_comm_view);
        assertEquals("Open", text(box, R.id.comm_btn_second));

        page.sendBroadcast(new Intent("com.mivaro.gameunion.broadcast.local_change_uninstalled")
                .putExtra("game_app", knight));
        idle();
        assertEquals("Download", text(list.getChildAt(1), R.id.game_state));
        assertEquals("Download", text(box, R.id.comm_btn_second));
    }

    @Test
    public void cachedRankingShowsInstalledGamesWithAnUpdateAsUpdatable() {
        installed("com.example.knightsaga", 2, "http://127.0.0.1/download/knight_v2.apk");
        FragmentActivity tab = (FragmentActivity) tab(2);
        // the first page is kept for the next start, which shows it before the server answers
        waitForGames((ListView) tab.findViewById(R.id.global_rankinglist), 20);
        BaseAppDownLoadFragment global = (BaseAppDownLoadFragment) tab.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager_rank + ":0");
        final List<GameApp> shown = new ArrayList<GameApp>();
        new GameListLoader(global, new GameListCallback() {
            public void onListLoaded(List<GameApp> apps) {
                shown.addAll(apps);
            }

            public void onLoadFailed() {
            }
        }).execute();
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return !shown.isEmpty();
            }
        });
        assertEquals("Dragon Legend", shown.get(0).getName());
        assertEquals(-1, shown.get(0).getStatus());
        assertEquals("Knight Saga", shown.get(1).getName());
        assertEquals(-2, shown.get(1).getStatus());
        // the row's rating stays a number (it is drawn as stars)
        Float.parseFloat(shown.get(1).getRating());
    }

    // ---- helpers

    /** The main screen showing the given tab; returns the tab's activity. */
    private static Activity tab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(index);
        idle();
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** The intent the app started last; it names the given screen. */
    private static Intent nextIntent(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the app asked for, as a device does. */
    private static Activity next(Class<? extends Activity> type) {
        Intent intent = nextIntent(type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void installed(String packageName, int onlineVersion, String updateUrl) {
        GameApp game = new GameApp();
        game.setPackageName(packageName);
        game.setName(packageName);
        game.setVersionCode(1);
        LocalGameDao.saveGame(RuntimeEnvironment.getApplication(), game);
        if (updateUrl != null) {
            game.setOnlineVersionCode(onlineVersion);
            game.setUpdateDownloadUrl(updateUrl);
            LocalGameDao.updateOnlineInfos(RuntimeEnvironment.getApplication(), Collections.singletonList(game));
        }
    }

    /** Binds the download service to the Application as a device does at start. */
    private static void bindAssistantService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(AssistantService.class, started).create();
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, AssistantService.class), service.get().onBind(started));
        }
    }

    /** The games a list shows, once it shows at least count of them. */
    private static List<String> waitForGames(final ListView list, final int count) {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return names(list).size() >= count;
            }
        });
        return names(list);
    }

    private static List<GameApp> games(Activity page, int count) {
        return games((ListView) page.findViewById(R.id.game_list), count);
    }

    private static List<GameApp> games(ListView list, int count) {
        waitForGames(list, count);
        List<GameApp> games = new ArrayList<GameApp>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof GameApp) {
                games.add((GameApp) list.getItemAtPosition(i));
            }
        }
        return games;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof GameApp) {
                names.add(((GameApp) list.getItemAtPosition(i)).getName());
            }
        }
        return names;
    }

    private static long downloads(GameApp game) {
        return Long.parseLong(game.getDownloadTimes());
    }

    /** Scrolls to the list's end and lets it come to rest, as a finger does. */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Scrolls to the end page by page until the list holds count games; each scroll brings a page. */
    private static List<String> scrollThrough(ListView list, int count) {
        while (names(list).size() < count) {
            int shown = names(list).size();
            scrollToEnd(list);
            assertTrue(waitForGames(list, shown + 1).size() > shown);
        }
        return names(list);
    }

    /** The local server's page at the URL. */
    private static String page(String url) {
        try {
            return new String(com.google.common.io.ByteStreams.toByteArray(new java.net.URL(url).openStream()), "UTF-8");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the banner of the pager's current page. */
    private static void clickBannerOf(ViewPager pager) {
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.findViewById(R.id.img_item_banner).performClick();
                return;
            }
        }
        throw new AssertionError("no page at " + pager.getCurrentItem());
    }

    private static int seedGameCount() {
        try {
            String seed = new String(java.nio.file.Files.readAllBytes(
                    localserver.LocalApiServer.defaultSeedFile().toPath()), "UTF-8");
            return new org.json.JSONObject(seed).getJSONArray("games").length();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View root, int... ids) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < ids.length; i++) {
            texts.add(text(root, ids[i]));
        }
        return texts;
    }

    private static void collectTexts(View view, int id, List<String> texts) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
