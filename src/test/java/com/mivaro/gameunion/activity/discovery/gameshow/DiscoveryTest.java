package com.mivaro.gameunion.activity.discovery.gameshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameShowEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Discovery from the main screen's Find tab: game show feeds, publishing, my shows, image viewers, goddess. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void device() {
        TestServer.createProviders();
    }

    /** Starts the activity the last started intent names. */
    static Activity next() {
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

    /** The main screen's Find tab. */
    static Activity findTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getLocalActivityManager().getCurrentActivity();
    }

    static void installGame(String pname, String name, String softId) {
        GameApp game = new GameApp();
        game.setPackageName(pname);
        game.setName(name);
        game.setGameId(softId);
        LocalGameDao.saveGame(RuntimeEnvironment.getApplication(), game);
    }

    static List<String> texts(View view, List<String> into) {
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

    static void waitFor(TestServer.Check check) {
        TestServer.waitFor(check);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Bob with two installed games opens the game show from the Find tab. */
    static GameShowMainActivity openGameShow() {
        installGame("com.example.skyrunner", "Sky Runner", "1001");
        installGame("com.example.puzzlefarm", "Puzzle Farm", "1002");
        TestServer.login("bob@example.com", "10002");
        findTab().findViewById(R.id.discovery_game_show).performClick();
        return (GameShowMainActivity) next();
    }

    static ConfirmDialog latestDialog() {
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> feedIds(List<?> feeds) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < feeds.size(); i++) {
            ids.add(((GameFeedEntity) feeds.get(i)).feedId);
        }
        return ids;
    }

    @Test
    public void gameShowFeedsPageLikeDeleteAndOpenAuthorAndGame() {
        GameShowMainActivity show = openGameShow();
        LocalGameShowFragment local = (LocalGameShowFragment) show.pagerAdapter.getFragment(0);
        final ListAdapter games = local.refreshListView.getRefreshableView().getAdapter();
        final GameShowListFragment2 follows = (GameShowListFragment2) show.pagerAdapter.getFragment(1);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return games.getCount() == 2 && follows.adapter != null && follows.adapter.getCount() == 10;
            }
        });
        assertTrue(follows.hasMore);
        // scrolled to the last row: the next page
        final ListView list = follows.refreshListView.getRefreshableView();
        shadowOf(list).getOnScrollListener().onScroll(list, 5, 5, 10);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return follows.adapter.getCount() == 12;
            }
        });
        // installed games' shows, newest four of each
        GameShowEntity sky = (GameShowEntity) games.getItem(0);
        assertEquals("Sky Runner", sky.game.getName());
        assertEquals(Arrays.asList("113", "112", "109", "108"), feedIds(sky.feeds));
        // the people Bob follows (Alice) and Bob himself, newest first, in pages of ten
        assertEquals("113", ((GameFeedEntity) follows.adapter.feeds.get(0)).feedId);
        assertEquals("101", ((GameFeedEntity) follows.adapter.feeds.get(11)).feedId);
        assertFalse(follows.hasMore);

        final GameFeedEntity alices = (GameFeedEntity) follows.adapter.feeds.get(1);
        follows.adapter.getView(1, null, list).findViewById(R.id.gameshow_like_area).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return "1".equals(alices.upByMe);
            }
        });
        assertEquals("1", alices.praiseCount);
        follows.adapter.getView(1, null, list).findViewById(R.id.gameshow_like_area).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return "0".equals(alices.upByMe);
            }
        });
        assertEquals("0", alices.praiseCount);

        // only one's own show offers delete
        View own = follows.adapter.getView(0, null, list);
        assertEquals(View.INVISIBLE, follows.adapter.getView(1, null, list)
                .findViewById(R.id.home_discovery_report_text).getVisibility());
        own.findViewById(R.id.home_discovery_report_text).performClick();
        latestDialog().getPositiveButton().performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return follows.adapter.getCount() == 11;
            }
        });
        // pulled down, the list comes again from the server: the show is gone there too
        follows.refreshListView.setRefreshing();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return !follows.refreshListView.isRefreshing();
            }
        });
        assertEquals("112", ((GameFeedEntity) follows.adapter.feeds.get(0)).feedId);
        assertEquals(10, follows.adapter.getCount());

        // the author's page, the game's shows
        follows.adapter.getView(0, null, list).findViewById(R.id.gameshow_user_avatar).performClick();
        Intent author = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("10001", author.getStringExtra("fqid"));
        follows.adapter.getView(0, null, list).findViewById(R.id.home_discovery_game_name).performClick();
        GameShowGameDetailActivity detail = (GameShowGameDetailActivity) next();
        final GameShowListFragment hot = (GameShowListFragment) detail.pagerAdapter.getFragment(0);
        final GameShowFragment latest = (GameShowFragment) detail.pagerAdapter.getFragment(1);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return hot.getCount() == 7 && latest.getCount() == 7;
            }
        });
        assertEquals("105", ((GameFeedEntity) hot.refreshView.getRefreshableView().getAdapter().getItem(0)).feedId);
        assertEquals("112", ((GameFeedEntity) latest.adapter.getItem(0)).feedId);
    }
}
