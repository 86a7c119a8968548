package com.mivaro.gameunion.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.mivaro.gameunion.TestServer.texts;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.activity.detail.GameDetailActivity;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.simplewebview.NearByPlayedGames;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.AppGroup;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.net.URL;
import java.net.URLConnection;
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
import org.robolectric.shadows.ShadowToast;

/** Search, opened from the main screen's title bar, against the local server's seed games and hot words. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SearchActivity search;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void device() {
        TestServer.createProviders();
    }

    /** Opens search from the main screen's title bar and waits for the first page of hot words. */
    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_title_search).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return search.resultContainer.getChildCount() > 0;
            }
        });
    }

    private static void waitFor(TestServer.Check check) {
        TestServer.waitFor(check);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the keyword and presses Enter; waits until the search has answered. */
    private void enter(String keyword) {
        search.searchInput.setText(keyword);
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitSearched();
    }

    private void waitSearched() {
        waitFor(new TestServer.Check() {
            public boolean done() {
                return !search.isSearching.get();
            }
        });
    }

    /** The hot-word tag showing this word. */
    private View tag(String word) {
        ViewGroup rows = search.resultContainer;
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (texts(row.getChildAt(j), new ArrayList<String>()).contains(word)) {
                    return row.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no tag " + word);
    }

    private List<String> resultNames() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < search.resultAdapter.getCount(); i++) {
            names.add(((AppGroup) search.resultAdapter.getItems().get(i)).headerApp.getName());
        }
        return names;
    }

    @Test
    public void hotWordsRotateInPagesOfTwelveAndSearchOrOpenTheGame() {
        open();
        List<String> first = texts(search.resultContainer, new ArrayList<String>());
        assertEquals(12, first.size());
        assertEquals("Sky Runner", first.get(0));

        search.findViewById(R.id.reload_button).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return texts(search.resultContainer, new ArrayList<String>()).size() == 2;
            }
        });
        assertEquals(Arrays.asList("Shooter", "Strategy"), texts(search.resultContainer, new ArrayList<String>()));
        // past the last page the cloud starts over
        search.findViewById(R.id.reload_button).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return texts(search.resultContainer, new ArrayList<String>()).size() == 12;
            }
        });
        assertEquals(first, texts(search.resultContainer, new ArrayList<String>()));

        tag("Kart").performClick();
        waitSearched();
        assertEquals("Speed Kart", resultNames().get(0));
        assertEquals("Kart", search.searchInput.getText().toString());

        tag("Sky Runner").performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("soft_id"));
    }

    @Test
    public void typingSuggestsGamesAndASuggestionSearches() {
        open();
        search.searchInput.setText("sky");
        waitFor(new TestServer.Check() {
            public boolean done() {
                return search.suggestionListView.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Sky Runner", search.suggestionList.get(0));

        search.suggestionListView.performItemClick(null, 0, 0);
        waitSearched();
        assertEquals(Arrays.asList("Sky Runner"), resultNames());
        assertEquals(View.VISIBLE, search.resultListView.getVisibility());
        assertEquals(View.GONE, search.suggestionListView.getVisibility());
    }

    @Test
    public void resultsPageByTwentyAndExpandRelatedGames() {
        open();
        enter("chess");
        assertEquals(20, search.resultAdapter.getCount());
        assertEquals("Chess Master", resultNames().get(0));

        // scrolled to the end: the next page is added
        search.resultListView.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        search.onScrollStateChanged(search.resultListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return search.resultAdapter.getCount() > 20;
            }
        });
        assertTrue(search.noMoreData);

        search.resultListView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        search.resultListView.getChildAt(0).findViewById(R.id.gridItemBtnProgress).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return ((AppGroup) search.resultAdapter.getItems().get(0)).apps != null;
            }
        });
        View row = search.resultListView.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.gridItemDown).getVisibility());
        assertEquals("Chess Puzzles", ((TextView) row.findViewById(R.id.IncreasedNamedown_one)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.IncreasedLineardown_eight).getVisibility());
        assertTrue(row.findViewById(R.id.IncreasedbtnProgressdown_eight).getTag(R.id.gridItemKey) instanceof GameApp);
    }

    @Test
    public void emptyTooLongAndUnknownKeywords() {
        open();
        enter("  ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());
        assertNull(search.keyword);

        char[] longWord = new char[101];
        Arrays.fill(longWord, 'a');
        enter(new String(longWord));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(search.getString(R.string.text_out_of_length), ShadowToast.getTextOfLatestToast());
        assertEquals(100, search.searchInput.getText().length());
        assertNull(search.keyword);

        enter("zzz");
        assertEquals(View.VISIBLE, search.emptyText.getVisibility());
        assertEquals("No games found", search.emptyText.getText().toString());
        assertEquals(0, search.resultAdapter.getCount());
    }

    @Test
    public void historyKeepsTheLastTwentyKeywordsAndClears() {
        StringBuilder old = new StringBuilder("word1");
        for (int i = 2; i <= 20; i++) {
            old.append(":word").append(i);
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("historyKey", old.toString()).commit();
        open();
        assertEquals(20, search.historyContainer.getChildCount());

        enter("kart");
        enter("word5");
        List<String> shown = texts(search.historyContainer, new ArrayList<String>());
        assertEquals(20, shown.size());
        assertEquals(Arrays.asList("word5", "kart", "word1"), shown.subList(0, 3));
        assertFalse(shown.contains("word20"));

        search.historyContainer.getChildAt(1).performClick();
        waitSearched();
        assertEquals("Speed Kart", resultNames().get(0));

        search.findViewById(R.id.search_clear).performClick();
        assertEquals(0, search.historyContainer.getChildCount());
        assertEquals(View.GONE, search.findViewById(R.id.search_clear).getVisibility());
        search.finish();
        open();
        assertEquals(0, search.historyContainer.getChildCount());
    }

    @Test
    public void installedGamesShowOpenAndGamesWithAnUpdateShowUpdate() {
        GameApp installed = new GameApp();
        installed.setPackageName("com.example.chessmaster");
        installed.setName("Chess Master");
        LocalGameDao.saveGame(RuntimeEnvironment.getApplication(), installed);
        GameApp old = new GameApp();
        old.setPackageName("com.example.skyrunner");
        old.setName("Sky Runner");
        old.setVersionCode(1);
        old.setOnlineVersionCode(12);
        LocalGameDao.saveGame(RuntimeEnvironment.getApplication(), old);
        LocalGameDao.updateOnlineInfos(RuntimeEnvironment.getApplication(), Arrays.asList(old));
        open();

        enter("chess master");
        assertEquals(8, ((AppGroup) search.resultAdapter.getItems().get(0)).headerApp.getStatus());
        assertEquals("Open", button(0));
        enter("sky");
        assertEquals(-2, ((AppGroup) search.resultAdapter.getItems().get(0)).headerApp.getStatus());
        assertEquals("Update", button(0));
    }

    @Test
    public void nearbyEntryOpensThePlayedNearbyPage() throws Exception {
        open();
        search.findViewById(R.id.get_nearby_games).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NearByPlayedGames nearby = Robolectric.buildActivity(NearByPlayedGames.class, intent).setup().get();
        WebView web = (WebView) nearby.findViewById(R.id.webview);
        assertEquals(TestServer.get() + "3/nearby/played?", shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(nearby.getWindow().getDecorView(), new ArrayList<String>()).contains("附近的人在玩"));
        URLConnection page = new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertTrue(new String(ByteStreams.toByteArray(page.getInputStream()), "UTF-8").contains("Bob: Dragon Legend"));
        nearby.jsGoToDetail("com.example.dragonlegend");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.dragonlegend", shadowOf(nearby).getNextStartedActivity().getStringExtra("apkid"));
    }

    private String button(int row) {
        return ((TextView) search.resultListView.getChildAt(row).findViewById(R.id.gridItemBtnProgress)).getText().toString();
    }
}
