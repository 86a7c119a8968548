package com.mivaro.gameunion.activity.discovery.gameshow;

import static com.mivaro.gameunion.TestServer.next;
import static com.mivaro.gameunion.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.activity.discovery.gamegoddess.GameGoddnessDiscoveryActivity;
import com.mivaro.gameunion.activity.discovery.gamegoddess.headimage.ShowBigHeadImageActivity;
import com.mivaro.gameunion.activity.discovery.gameshow.gameimage.ShowBigGameImagesActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.showimage.ImageActivity;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.FloatGoddessEntity;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameShowEntity;
import com.mivaro.gameunion.activity.tab.me.gameshow.GSDataItem;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.photoview.PhotoView;
import com.mivaro.gameunion.view.ptr.external.RefreshableListView;
import com.mivaro.sdk.core.storage.LocalFileStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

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
        // an SD card with free space for photos, downloads and saved pictures
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowBitmapFactory.setAllowInvalidImageData(false); // pictures are decoded from real files only
        ShadowStatFs.registerStats(LocalFileStore.getInstance().getRootDir(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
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

    static void waitFor(TestServer.Check check) {
        TestServer.waitFor(check);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user, with three installed games, opens the game show from the Find tab. */
    static GameShowMainActivity openGameShow(String account, String qid) {
        installGame("com.example.skyrunner", "Sky Runner", "1001");
        installGame("com.example.puzzlefarm", "Puzzle Farm", "1002");
        installGame("com.example.dragonlegend", "Dragon Legend", "1003");
        TestServer.login(account, qid);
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
    public void findTabOpensEachDiscoveryScreen() {
        Activity find = findTab();
        int[] entries = {R.id.discovery_game_show, R.id.discovery_goddess, R.id.discovery_gift,
            R.id.discovery_local_games};
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < entries.length; i++) {
            find.findViewById(entries[i]).performClick();
            opened.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent()
                    .getShortClassName());
        }
        assertEquals(Arrays.asList(".activity.discovery.gameshow.GameShowMainActivity",
                ".activity.discovery.gamegoddess.GameGoddnessDiscoveryActivity", ".activity.gift.GiftActivity",
                ".activity.localgame.LocalGameActivity"), opened);
    }

    @Test
    public void gameShowFeedsPageLikeDeleteAndOpenAuthorAndGame() {
        GameShowMainActivity show = openGameShow("bob@example.com", "10002");
        LocalGameShowFragment local = (LocalGameShowFragment) show.pagerAdapter.getFragment(0);
        final ListAdapter games = local.refreshListView.getRefreshableView().getAdapter();
        final MyCaresFragment follows = (MyCaresFragment) show.pagerAdapter.getFragment(1);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return games.getCount() == 3 && follows.adapter != null && follows.adapter.getCount() == 10;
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

    interface Match {
        boolean matches(View view);
    }

    /** The first visible view below this one that matches, or null. */
    static View find(View view, Match match) {
        if (view.getVisibility() != View.VISIBLE || match.matches(view)) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view showing this text, or its nearest clickable parent. */
    static void clickText(Activity activity, final String text) {
        View view = find(activity.getWindow().getDecorView(), new Match() {
            public boolean matches(View v) {
                return v instanceof TextView && text.equals(((TextView) v).getText().toString());
            }
        });
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static byte[] get(String url) throws Exception {
        return readAll(new URL(url).openStream());
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The camera app's part: a photo written where the picker asked, handed back to the activity. */
    static void takePhoto(Activity activity) throws Exception {
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileOutputStream file = new FileOutputStream(output.getPath());
        file.write(get(TestServer.get() + "img/camera.png"));
        file.close();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The device's media store as far as a camera intent with a file Uri needs it: the file stays the output. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Carol publishes a show of Dragon Legend: it leads her feed and her shows, she likes and deletes it. */
    @Test
    public void publishAShowWithPictureTextAndGame() throws Exception {
        final GameShowMainActivity show = openGameShow("carol@example.com", "10003");
        final MyCaresFragment follows = (MyCaresFragment) show.pagerAdapter.getFragment(1);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return follows.adapter != null && follows.adapter.getCount() > 0;
            }
        });
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Camera";
        shadowOf(show.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                cameraApp);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        clickText(show, show.getString(R.string.gameshow_publish));
        ShadowDialog.getLatestDialog().findViewById(R.id.head_pick_camera).performClick();
        takePhoto(show);
        Intent showIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameShowMeShowActivity meShow = Robolectric.buildActivity(GameShowMeShowActivity.class, showIntent)
                .setup().get();
        String picture = showIntent.getStringExtra("imagepath");

        EditText text = (EditText) meShow.findViewById(R.id.feed_content);
        text.setText("Dragon at dawn");
        assertEquals("14/50", meShow.hintView.getText().toString());
        // no game chosen yet: refused before anything is sent
        ((View) meShow.countView.getParent()).performClick();
        assertEquals(meShow.getString(R.string.not_chosen_game), ShadowToast.getTextOfLatestToast());

        meShow.findViewById(R.id.choose_game).performClick();
        Intent chooseIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameShowChooseRelatedGameActivity chooser = Robolectric.buildActivity(
                GameShowChooseRelatedGameActivity.class, chooseIntent).setup().get();
        ListView games = (ListView) chooser.findViewById(R.id.game_list);
        int dragon = 0;
        while (!"1003".equals(((GameApp) chooser.gameList.get(dragon)).getGameId())) {
            dragon++;
        }
        games.performItemClick(games, dragon, dragon);
        assertTrue(chooser.isFinishing());
        shadowOf(meShow).receiveResult(chooseIntent, 100, shadowOf(chooser).getResultIntent());
        assertEquals("Dragon Legend", ((TextView) meShow.findViewById(R.id.game_name)).getText().toString());

        ((View) meShow.countView.getParent()).performClick();
        waitForFinish(meShow);
        assertEquals(120, shadowOf(meShow).getResultCode());
        shadowOf(show).receiveResult(showIntent, 120, null);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return "Dragon at dawn".equals(((GameFeedEntity) follows.adapter.feeds.get(0)).content);
            }
        });
        assertEquals(1, show.pagerAdapter.getViewPager().getCurrentItem());
        GameFeedEntity published = (GameFeedEntity) follows.adapter.feeds.get(0);
        assertEquals("Dragon Legend", published.game.getName());
        assertTrue(Arrays.equals(readFile(picture), get(published.picUrl)));

        // her shows, from the Me tab: the new one first; liked, then deleted
        Activity myShows = myShows();
        final ListView list = ((RefreshableListView) myShows.findViewById(R.id.refresh_listview)).getRefreshableView();
        final ListAdapter mine = list.getAdapter();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return mine.getCount() == 2;
            }
        });
        final GSDataItem item = (GSDataItem) mine.getItem(0);
        assertEquals(published.feedId, item.feedId);
        mine.getView(0, null, list).findViewById(R.id.game_show_people_number_layout).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return item.upByMe == 1;
            }
        });
        assertEquals("1", item.peopleNum);
        mine.getView(0, null, list).findViewById(R.id.game_show_delete).performClick();
        latestDialog().getPositiveButton().performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return mine.getCount() == 1;
            }
        });
        ((RefreshableListView) myShows.findViewById(R.id.refresh_listview)).setRefreshing();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return !((RefreshableListView) list.getParent()).isRefreshing();
            }
        });
        assertEquals(1, mine.getCount());
        assertEquals("103", ((GSDataItem) mine.getItem(0)).feedId);
    }

    /** The logged-in user's shows, opened from the Me tab. */
    static Activity myShows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.me_entry_game_show).performClick();
        return next();
    }

    /** The text stops at fifty characters; without a picture the show is refused before anything is sent. */
    @Test
    public void publishWithoutPictureIsRefused() {
        installGame("com.example.skyrunner", "Sky Runner", "1001");
        TestServer.login("bob@example.com", "10002");
        GameShowMeShowActivity meShow = Robolectric.buildActivity(GameShowMeShowActivity.class).setup().get();
        EditText text = (EditText) meShow.findViewById(R.id.feed_content);
        text.setText("No picture, and far more words than the fifty the counter allows");
        assertEquals("50/50", meShow.hintView.getText().toString());
        Intent chosen = new Intent().putExtra("soft_id", "1001").putExtra("gamename", "Sky Runner")
                .putExtra("isLocal", false);
        meShow.findViewById(R.id.choose_game).performClick();
        shadowOf(meShow).receiveResult(shadowOf(meShow).getNextStartedActivity(), 100, chosen);
        ((View) meShow.countView.getParent()).performClick();
        assertEquals(meShow.getString(R.string.not_chosen_image), ShadowToast.getTextOfLatestToast());
        assertFalse(meShow.isFinishing());
    }

    static void waitForFinish(final Activity activity) {
        waitFor(new TestServer.Check() {
            public boolean done() {
                return activity.isFinishing();
            }
        });
    }

    static byte[] readFile(String path) throws Exception {
        return java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
    }

    /** The first visible PhotoView showing a picture, or null. */
    static View shownPhoto(Activity activity) {
        return find(activity.getWindow().getDecorView(), new Match() {
            public boolean matches(View v) {
                return v instanceof PhotoView && ((PhotoView) v).getDrawable() != null;
            }
        });
    }

    static void waitForPhoto(final Activity activity) {
        waitFor(new TestServer.Check() {
            public boolean done() {
                return shownPhoto(activity) != null;
            }
        });
        assertTrue(shownPhoto(activity) != null);
    }

    static void assertSavedPicture() {
        String saved = ShadowToast.getTextOfLatestToast();
        File file = new File(saved.substring(saved.indexOf('/')));
        assertTrue(saved, file.length() > 0);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }

    /** Alice's shows page by five; a show opens in the picture viewer, is liked there and saved. */
    @Test
    public void myShowsPageAndOpenInThePictureViewer() throws Exception {
        TestServer.login("alice@example.com", "10001");
        Activity myShows = myShows();
        final ListView list = ((RefreshableListView) myShows.findViewById(R.id.refresh_listview)).getRefreshableView();
        final ListAdapter mine = list.getAdapter();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return mine.getCount() == 5;
            }
        });
        shadowOf(list).getOnScrollListener().onScroll(list, 0, 5, 5);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return mine.getCount() == 6;
            }
        });
        assertEquals("101", ((GSDataItem) mine.getItem(5)).feedId);

        mine.getView(0, null, list).findViewById(R.id.game_show_game_icon).performClick();
        Intent viewerIntent = shadowOf(myShows).getNextStartedActivityForResult().intent;
        ActivityController<ShowBigHeadImageActivity> opened = Robolectric.buildActivity(
                ShowBigHeadImageActivity.class, viewerIntent).setup();
        final Activity viewer = opened.get();
        waitForPhoto(viewer);
        final View liked = viewer.findViewById(R.id.big_head_image_liked_icon);
        viewer.findViewById(R.id.big_head_image_like_container).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return liked.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", ((TextView) viewer.findViewById(R.id.big_head_image_like_count)).getText().toString());
        viewer.findViewById(R.id.big_head_image_like_container).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return liked.getVisibility() != View.VISIBLE;
            }
        });
        viewer.findViewById(R.id.big_head_image_header).performClick();
        assertSavedPicture();
        viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(viewer.isFinishing());
        ArrayList<?> back = (ArrayList<?>) shadowOf(viewer).getResultIntent().getExtras().get("head_feeds");
        assertEquals(0, ((GSDataItem) back.get(0)).upByMe);
        opened.destroy();
    }

    /** A show of the feed in the game picture viewer: liked, its author unfollowed and followed, saved. */
    @Test
    public void gamePictureViewerLikesFollowsAndSaves() {
        final GameShowMainActivity show = openGameShow("alice@example.com", "10001");
        final MyCaresFragment follows = (MyCaresFragment) show.pagerAdapter.getFragment(1);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return follows.adapter != null && follows.adapter.getCount() > 0;
            }
        });
        int bobs = 0;
        while (!"10002".equals(((GameFeedEntity) follows.adapter.feeds.get(bobs)).qid)) {
            bobs++;
        }
        ListView list = follows.refreshListView.getRefreshableView();
        follows.adapter.getView(bobs, null, list).findViewById(R.id.home_discovery_user_picture).performClick();
        Intent viewerIntent = shadowOf(show).getNextStartedActivityForResult().intent;
        ActivityController<ShowBigGameImagesActivity> opened = Robolectric.buildActivity(
                ShowBigGameImagesActivity.class, viewerIntent).setup();
        final ShowBigGameImagesActivity viewer = opened.get();
        waitForPhoto(viewer);
        assertEquals("Bob", ((TextView) viewer.findViewById(R.id.tv_content_name)).getText().toString());

        viewer.findViewById(R.id.ll_share).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return viewer.liked;
            }
        });
        assertEquals("1", ((TextView) viewer.findViewById(R.id.praise_count_text)).getText().toString());
        viewer.findViewById(R.id.ll_share).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return !viewer.liked;
            }
        });
        // Alice and Bob follow each other: unfollow, then follow again
        assertTrue(viewer.rated);
        viewer.findViewById(R.id.fl_rating_container).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return !viewer.rated;
            }
        });
        viewer.findViewById(R.id.fl_rating_container).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return viewer.rated;
            }
        });
        viewer.findViewById(R.id.download_button).performClick();
        assertSavedPicture();
        viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ArrayList<?> back = (ArrayList<?>) shadowOf(viewer).getResultIntent().getExtras().get("game_feeds");
        GameFeedEntity shown = (GameFeedEntity) back.get(bobs);
        assertEquals(3, shown.user.relation);
        assertEquals("0", shown.upByMe);
        opened.destroy();
    }

    /** ImageActivity (a user's avatar) resumes a partly downloaded picture, shows it fitted to the screen. */
    @Test
    public void imageViewerResumesTheDownload() throws Exception {
        String url = TestServer.get() + "img/avatar_10002.png";
        byte[] picture = get(url);
        String fileName = url.hashCode() + ".jpg";
        FileOutputStream part = new FileOutputStream(LocalFileStore.getInstance().getDownloadPath(fileName));
        part.write(picture, 0, 40);
        part.close();

        ImageActivity.start(RuntimeEnvironment.getApplication(), url, url);
        ImageActivity viewer = (ImageActivity) next();
        waitForPhoto(viewer);
        assertTrue(Arrays.equals(picture, readFile(LocalFileStore.getInstance().getFilePath(fileName))));
        assertTrue(((PhotoView) viewer.findViewById(R.id.photo_view)).getScale() > 1);
        viewer.findViewById(R.id.photo_container).performClick();
        assertSavedPicture();
    }

    static Activity openGoddess() {
        findTab().findViewById(R.id.discovery_goddess).performClick();
        return next();
    }

    private static List<String> rankedNicks(ListView ranks) {
        List<String> nicks = new ArrayList<String>();
        for (int i = 0; i < ranks.getAdapter().getCount(); i++) {
            nicks.add(((FloatGoddessEntity) ranks.getAdapter().getItem(i)).nick);
        }
        return nicks;
    }

    /** Drags the seek bar's thumb from its left part to its right end, as a finger does. */
    static void dragToEnd(SeekBar bar) {
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, bar.getWidth() - 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, bar.getWidth() - 1, y, 0));
    }

    /** Bob scores today's goddess (Carol) from the Find tab: she climbs the ranking the server computes. */
    @Test
    public void goddessScoreChangesTheRanking() throws Exception {
        TestServer.login("bob@example.com", "10002");
        final Activity goddess = openGoddess();
        final ListView ranks = (ListView) goddess.findViewById(R.id.goddess_rank_list);
        final ImageView picture = (ImageView) goddess.findViewById(R.id.screen_shot);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return ranks.getAdapter().getCount() == 2 && picture.getDrawable() != null;
            }
        });
        assertEquals(Arrays.asList("Alice", "Carol"), rankedNicks(ranks));

        dragToEnd((SeekBar) goddess.findViewById(R.id.score_seekbar));
        assertEquals(goddess.getString(R.string.goddess_score_text, 10),
                ((TextView) goddess.findViewById(R.id.drag_hint)).getText().toString());
        goddess.findViewById(R.id.submit_button).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return goddess.findViewById(R.id.result_container).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Carol", ((TextView) goddess.findViewById(R.id.description_text)).getText().toString());
        assertTrue(((TextView) goddess.findViewById(R.id.score_count)).getText().toString().startsWith("2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, goddess.findViewById(R.id.rank).getVisibility());
        // Bob follows her, then the same button opens a chat with her
        goddess.findViewById(R.id.chat_button).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return goddess.getString(R.string.goddess_chat).equals(
                        ((TextView) goddess.findViewById(R.id.follow_text)).getText().toString());
            }
        });
        goddess.findViewById(R.id.chat_button).performClick();
        assertEquals("10003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("FRIEND_QID"));
        // the other tests count on the seed's follows: Bob follows only Alice
        URLConnection unfollow = new URL(TestServer.get() + "3/relation/unfollow?fqid=10003").openConnection();
        unfollow.setRequestProperty("Cookie", "Q=qid%3D10002");
        assertTrue(new String(readAll(unfollow.getInputStream()), "UTF-8").contains("\"relation\":0"));

        // opened again today: her result from the day's cache, and the ranking with her first
        final Activity again = openGoddess();
        final ListView ranksAgain = (ListView) again.findViewById(R.id.goddess_rank_list);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return ranksAgain.getAdapter().getCount() == 2;
            }
        });
        assertEquals(Arrays.asList("Carol", "Alice"), rankedNicks(ranksAgain));
        assertEquals("8", ((FloatGoddessEntity) ranksAgain.getAdapter().getItem(0)).popuScore);
        assertEquals(View.VISIBLE, again.findViewById(R.id.result_container).getVisibility());

        // her score page
        again.findViewById(R.id.share_button).performClick();
        Activity page = next();
        WebView web = (WebView) find(page.getWindow().getDecorView(), new Match() {
            public boolean matches(View v) {
                return v instanceof WebView;
            }
        });
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("3/goddess/userdetail?qid=10003"));
        assertTrue(new String(get(url), "UTF-8").contains("rank 1"));

        // Bob's own page ("my score") leads to the setting that shows him among the goddesses
        clickText(again, again.getString(R.string.goddess_my_score));
        Activity mine = next();
        clickText(mine, mine.getString(R.string.goddess_setting));
        Activity setting = next();
        final CheckBox notShown = (CheckBox) setting.findViewById(R.id.goddess_not_show);
        assertTrue(notShown.isChecked());
        notShown.performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return LoginManager.getUserInfo().verified;
            }
        });
        final ListView withBob = (ListView) openGoddess().findViewById(R.id.goddess_rank_list);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return withBob.getAdapter().getCount() == 3;
            }
        });
        assertEquals(Arrays.asList("Carol", "Alice", "Bob"), rankedNicks(withBob));
        // leaving asks first; the server's answer replaces the user's info
        final Object asked = LoginManager.getUserInfo();
        notShown.performClick();
        latestDialog().getPositiveButton().performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return LoginManager.getUserInfo() != asked;
            }
        });
        assertFalse(LoginManager.getUserInfo().verified);
    }


    /** Logged out: the followed people's tab asks to log in, and so does publishing. */
    @Test
    public void loggedOutGameShowAsksToLogIn() {
        installGame("com.example.skyrunner", "Sky Runner", "1001");
        findTab().findViewById(R.id.discovery_game_show).performClick();
        GameShowMainActivity show = (GameShowMainActivity) next();
        MyCaresFragment follows = (MyCaresFragment) show.pagerAdapter.getFragment(1);
        assertEquals(View.VISIBLE, follows.emptyView.getVisibility());
        assertEquals(View.GONE, follows.contentView.getVisibility());
        clickText(show, show.getString(R.string.gameshow_publish));
        assertTrue(texts(latestDialog().getWindow().getDecorView(), new ArrayList<String>())
                .contains(show.getString(R.string.meshow_without_login)));
    }

    /** Carol has scored every goddess but herself: the server says so and the app offers the ranking. */
    @Test
    public void goddessWithNobodyLeftToScoreOffersTheRanking() {
        TestServer.login("carol@example.com", "10003");
        final GameGoddnessDiscoveryActivity goddess = (GameGoddnessDiscoveryActivity) openGoddess();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return ConfirmDialog.isDialogShowing();
            }
        });
        assertTrue(texts(goddess.getWindow().getDecorView(), new ArrayList<String>())
                .contains("You have scored every goddess, see the ranking"));
        latestDialog().getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) goddess.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** Liking a show the viewer still shows unliked: the server refuses a second like, the viewer says so. */
    @Test
    public void secondLikeIsRefused() {
        TestServer.login("alice@example.com", "10001");
        GSDataItem carols = new GSDataItem();
        carols.feedId = "103";
        carols.peopleNum = "1";
        carols.picUrl = TestServer.get() + "img/show_103.png";
        ArrayList<GSDataItem> feeds = new ArrayList<GSDataItem>();
        feeds.add(carols);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBigHeadImageActivity.class)
                .putExtra("head_feeds_qid", "10003").putExtra("head_feeds", feeds).putExtra("head_feeds_position", 0);
        ActivityController<ShowBigHeadImageActivity> opened = Robolectric.buildActivity(
                ShowBigHeadImageActivity.class, intent).setup();
        opened.get().findViewById(R.id.big_head_image_like_container).performClick();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(opened.get().getString(R.string.feed_like_repeated), ShadowToast.getTextOfLatestToast());
        opened.destroy();
    }

    /** A show liked ten thousand times or more still shows its count in ten thousands when paged away and back. */
    @Test
    public void bigLikeCountStaysWhenPagedBack() {
        ArrayList<GSDataItem> feeds = new ArrayList<GSDataItem>();
        for (String id : new String[] {"103", "104"}) {
            GSDataItem show = new GSDataItem();
            show.feedId = id;
            show.peopleNum = "12345";
            show.picUrl = TestServer.get() + "img/show_" + id + ".png";
            feeds.add(show);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBigHeadImageActivity.class)
                .putExtra("head_feeds_qid", "10003").putExtra("head_feeds", feeds).putExtra("head_feeds_position", 0);
        ActivityController<ShowBigHeadImageActivity> opened = Robolectric.buildActivity(
                ShowBigHeadImageActivity.class, intent).setup();
        TextView count = (TextView) opened.get().findViewById(R.id.big_head_image_like_count);
        String shown = "1" + opened.get().getString(R.string.thousand_people);
        assertEquals(shown, count.getText().toString());

        ViewPager pager = (ViewPager) opened.get().findViewById(R.id.pager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, count.getText().toString());
        opened.destroy();
    }
}
