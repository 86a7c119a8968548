package com.mivaro.gameunion.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.mivaro.gameunion.AppStartTest;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.activity.gift.GiftWebViewActivity;
import com.mivaro.gameunion.activity.login.LoginActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.operation.IdentityCardVerificationActivity;
import com.mivaro.gameunion.activity.simplewebview.SimpleWebView;
import com.mivaro.gameunion.db.gift.GiftDao;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.GiftInfo;
import com.mivaro.gameunion.entity.comment.CommentManager;
import com.mivaro.gameunion.entity.comment.CommentManagerImpl;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.sdk.core.storage.LocalFileStore;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Game detail, comments, gifts and web pages, opened as the app opens them, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void device() {
        TestServer.createProviders();
    }

    /** The screens a test started; they end with it, so no answer of theirs reaches the next test. */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @After
    public void finishScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    /** Starts the activity the last started intent names. */
    Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            started.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    void waitFor(TestServer.Check check) {
        TestServer.waitFor(check);
    }

    /** Signs in through the passport stand-in, as the login screen does. */
    void login(String account, String qid) {
        LoginManager.loginWithCallback(account, "secret", null, null, null);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return LoginManager.isLoggedIn();
            }
        });
    }

    /** Opens a game's detail screen as a list row does, and waits for its data. */
    GameDetailActivity openDetail(String softId, String pname) {
        ActivityLauncher.openGameDetail(RuntimeEnvironment.getApplication(), softId, pname, false);
        final GameDetailActivity detail = (GameDetailActivity) next();
        waitFor(new TestServer.Check() {
            public boolean done() {
                View info = detail.findViewById(R.id.game_detail_scroll_view);
                return info != null && info.getVisibility() == View.VISIBLE;
            }
        });
        return detail;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow());
    }

    static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow());
    }

    static List<String> texts(Window window) {
        List<String> texts = new ArrayList<String>();
        AppStartTest.collectTexts(window.getDecorView(), texts);
        return texts;
    }

    static List<View> views(View view, Class<?> type) {
        List<View> found = new ArrayList<View>();
        if (type.isInstance(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    static View findText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, found.size() > 0);
        return found.get(0);
    }

    /** Waits until the activity shows the text. */
    void waitForText(final Activity activity, final String text) {
        waitFor(new TestServer.Check() {
            public boolean done() {
                return texts(activity).contains(text);
            }
        });
        assertTrue(text + " in " + texts(activity), texts(activity).contains(text));
    }

    @Test
    public void listRowOpensTheGamesDetailInEachTab() {
        GameDetailActivity detail = openDetail("1001", "com.example.skyrunner");
        // a top game has three tabs: detail, players' ranking, comments
        waitForText(detail, "Alice");
        waitForText(detail, "Great runner, smooth on my phone.");
        assertShows(detail, "详情", "排行", "评论", "Sky Runner", "12万人在玩", "安全", "免费", "无广告",
                "Action", "English", "2014-05-02", "Run across the rooftops of a floating city.", "Parkour", "City",
                "Sky Runner starter pack", "10金币", "Sky Runner: jetpack tricks", "Dragon Legend", "大小 0.25MB",
                "玩了5200次", "Bob", "Hard after level 8.");
        // another game: no ranking tab, its own data
        GameDetailActivity other = openDetail(null, "com.example.dragonlegend");
        waitForText(other, "The guild wars are fun.");
        assertShows(other, "Legend Studio", "Free to play, items for sale", "有广告", "Dragon egg");
        assertTrue(!texts(other).contains("排行") && !texts(other).contains("Old festival pack"));
    }

    @Test
    public void aGameWhoseSizeTheServerLeavesOutStillOpens() {
        GameDetailActivity detail = openDetail("1020", "com.example.chessduel");
        waitForText(detail, "Chess Duel");
    }

    @Test
    public void aCommentResultThatComesBeforeTheDetailHasLoadedIsNoCrash() {
        ActivityLauncher.openGameDetail(RuntimeEnvironment.getApplication(), "1001", "com.example.skyrunner", false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<GameDetailActivity> controller = Robolectric.buildActivity(GameDetailActivity.class, intent);
        started.add(controller);
        // as after a recreation: the result comes between start and resume, while the detail still loads
        GameDetailActivity detail = controller.create().start().get();
        detail.onActivityResult(1550, Activity.RESULT_OK, new Intent());
        controller.resume().visible();
        waitForText(detail, "Run across the rooftops of a floating city.");
    }

    @Test
    public void recommendRowOpensADetailWhoseTabsGetTheLoadedData() {
        final ListView list = (ListView) recommendTab().findViewById(R.id.top_list);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return row(list, "Dragon Legend") >= 0;
            }
        });
        for (int run = 0; run < 3; run++) {
            int row = row(list, "Dragon Legend");
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            GameDetailActivity detail = (GameDetailActivity) next();
            waitForText(detail, "The guild wars are fun.");
            waitForText(detail, "Dragon egg");
            assertShows(detail, "Dragon Legend", "Legend Studio", "评论");
        }
    }

    /** The main screen's Recommend tab, as the app starts it. */
    static Activity recommendTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** The position of the game's row in the list, or -1. */
    static int row(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof GameApp && name.equals(((GameApp) list.getItemAtPosition(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void detailLinksOpenTheirScreens() {
        GameDetailActivity detail = openDetail("1001", "com.example.skyrunner");
        ShadowActivity shadow = shadowOf(detail);
        ViewGroup shots = (ViewGroup) detail.findViewById(R.id.game_detail_pic_side_scroll_view_layout);
        shots.getChildAt(1).performClick();
        Intent big = shadow.peekNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(3, big.getStringArrayExtra("image_urls").length);
        assertEquals("1", big.getStringExtra("which_one"));
        next();

        click(detail, "Parkour");
        Activity tag = next();
        assertTrue(texts(tag).contains(detail.getString(2131165815, "Parkour")));
        final ListView tagged = (ListView) tag.findViewById(R.id.detail_game_tag_list);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return row(tagged, "Ninja Run") >= 0;
            }
        });
        assertEquals(0, row(tagged, "Jungle Dash"));
        assertEquals(1, row(tagged, "Sky Runner"));

        detail.findViewById(R.id.game_detail_expand_layout).performClick();
        waitForText(next(), "Puzzle Farm");

        detail.findViewById(R.id.game_detail_friends_container).performClick();
        waitForText(next(), "Carol");

        click(detail, "Sky Runner: the first ten roofs");
        Activity page = next();
        assertEquals(TestServer.get() + "web/strategy?id=9001", shadowOf(((WebView) page.findViewById(R.id.webview))).getLastLoadedUrl());

        View recommended = detail.findViewById(R.id.game_detail_recommend_item_one);
        String name = TestServer.texts(recommended, new java.util.ArrayList<String>()).get(0);
        recommended.performClick();
        waitForText(next(), name);
    }

    /** A package on the device with an activity for the action (a launcher's for ACTION_MAIN), of the type. */
    static void installApp(String pname, String action, String... type) throws Exception {
        ComponentName component = new ComponentName(pname, pname + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.ACTION_MAIN.equals(action) ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
        for (int i = 0; i < type.length; i++) {
            filter.addDataType(type[i]);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** The bottom bar's buttons that show. */
    static List<String> buttons(Activity detail) {
        int[] ids = {R.id.open_layout, R.id.error_layout, R.id.pause_layout, R.id.resume_layout, R.id.progress_layout,
                R.id.install_layout, R.id.update_layout, R.id.open_text_layout, R.id.cancel_layout};
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < ids.length; i++) {
            if (detail.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                shown.add(detail.getResources().getResourceEntryName(ids[i]));
            }
        }
        return shown;
    }

    /** The download manager's broadcast of a download's state. */
    static void downloadState(int status, long done, String savePath) {
        GameApp app = new GameApp();
        app.setPackageName("com.example.skyrunner");
        app.setGameId("1001");
        app.setDownloadUrl(TestServer.get() + "download/com.example.skyrunner.apk");
        app.setTotalSize(262144);
        app.setDownloadedSize(done);
        app.setSavePath(savePath);
        app.setStatus(status);
        Intent intent = new Intent("com.mivaro.gameunion.broadcast_app_download_update");
        intent.putExtra("intent_key_downloadappinfo", app);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomBarFollowsTheGamesState() throws Exception {
        GameDetailActivity detail = openDetail("1001", "com.example.skyrunner");
        assertEquals(Arrays.asList("open_layout"), buttons(detail));
        downloadState(3, 131072, null);
        assertEquals(Arrays.asList("pause_layout", "resume_layout"), buttons(detail));
        assertEquals("50", ((TextView) detail.findViewById(R.id.progress_text)).getText().toString());
        File apk = File.createTempFile("skyrunner", ".apk");
        downloadState(6, 262144, apk.getPath());
        assertEquals(Arrays.asList("open_text_layout"), buttons(detail));
        detail.findViewById(R.id.open_text_layout).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());

        // installed: the bar opens the game
        GameApp installed = new GameApp();
        installed.setPackageName("com.example.skyrunner");
        LocalGameDao.saveGame(RuntimeEnvironment.getApplication(), installed);
        installApp("com.example.skyrunner", Intent.ACTION_MAIN);
        detail = openDetail("1001", "com.example.skyrunner");
        assertEquals(Arrays.asList("update_layout"), buttons(detail));
        detail.findViewById(R.id.update_layout).performClick();
        assertEquals("com.example.skyrunner", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    void waitForToast(final String text) {
        waitFor(new TestServer.Check() {
            public boolean done() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The local server's answer to a GET (with the cookies a web view has for the URL). */
    static String get(String path) throws Exception {
        URLConnection connection = new URL(TestServer.get() + path).openConnection();
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(TestServer.get() + path));
        return new String(ByteStreams.toByteArray(connection.getInputStream()), "UTF-8");
    }

    /** What a page's script hands to the bridge's method on load (Robolectric's WebView runs no script). */
    static String scriptArgument(String page, String method) {
        Matcher m = Pattern.compile(method + "\\('((?:[^'\\\\]|\\\\.)*)'\\)").matcher(page);
        assertTrue(method + " in " + page, m.find());
        return m.group(1).replace("\\'", "'").replace("\\\\", "\\");
    }

    @Test
    public void receivingAGiftAsksForLoginThenShowsItReceived() throws Exception {
        GameDetailActivity detail = openDetail("1001", "com.example.skyrunner");
        click(detail, "Sky Runner starter pack");
        GiftWebViewActivity gift = (GiftWebViewActivity) next();
        String path = "3/gift/detail?giftid=5001";
        assertEquals(TestServer.get() + path, shadowOf((WebView) gift.findViewById(R.id.webview)).getLastLoadedUrl());
        gift.notifyInfoCallback(scriptArgument(get(path), "notifyInfoCallback"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sky Runner starter pack", ((TextView) gift.findViewById(R.id.web_title)).getText().toString());

        gift.findViewById(R.id.gift_btn_panel).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("登录后才能领取礼包"));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());

        login("carol@example.com", "10003");
        gift.findViewById(R.id.gift_btn_panel).performClick();
        assertEquals("javascript:fetchGift()", shadowOf((WebView) gift.findViewById(R.id.webview)).getLastLoadedUrl());
        // the page's fetchGift(): the fetch with the page's cookies, then the bridge
        String code = new JSONObject(get("3/gift/fetch?giftid=5001")).getJSONObject("data").getString("code");
        gift.copyCodeCallback(code);
        gift.notifyFetchCallback();
        ClipboardManager clipboard = (ClipboardManager) gift.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // the gift centre: all gifts, and the user's gifts with their codes
        ActivityLauncher.openGiftPage(detail);
        Activity centre = next();
        List<String> urls = new ArrayList<String>();
        for (View web : views(centre.getWindow().getDecorView(), WebView.class)) {
            urls.add(shadowOf((WebView) web).getLastLoadedUrl());
        }
        assertEquals(Arrays.asList(TestServer.get() + "3/gift/index?", TestServer.get() + "3/gift/mine?"), urls);
        assertTrue(get("3/gift/mine?").contains("Sky Runner starter pack: " + code));

        detail = openDetail("1001", "com.example.skyrunner");
        View row = (View) ((View) findText(detail, "Sky Runner starter pack").getParent());
        assertEquals(View.VISIBLE, row.findViewById(2131297396).getVisibility());
        assertEquals(View.GONE, row.findViewById(2131297395).getVisibility());
    }

    @Test
    public void postedCommentAppearsInTheListAndAnEmptyOneOnlyRates() throws Exception {
        login("bob@example.com", "10002");
        GameDetailActivity detail = openDetail("1001", "com.example.skyrunner");
        waitForText(detail, "Great runner, smooth on my phone.");
        detail.findViewById(R.id.comment_bar_btn).performClick();
        Intent editor = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("skyrunner", editor.getStringExtra("baike_name"));

        // an empty text: the button goes off, and a sent form only rates the game
        String before = get("message/getmessage?name=skyrunner&start=0&count=1");
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, editor).setup().get();
        comment.commentInput.setText("x");
        comment.commentInput.setText("");
        assertTrue(!comment.submitButton.isEnabled());
        comment.submitButton.performClick();
        shadowOf(detail).receiveResult(editor, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        waitForToast("打分成功");
        assertEquals(before, get("message/getmessage?name=skyrunner&start=0&count=1"));

        comment = Robolectric.buildActivity(CommentActivity.class, editor).setup().get();
        comment.findViewById(R.id.detail_score_2).performClick();
        comment.commentInput.setText("Love the jetpack & the night city");
        comment.submitButton.performClick();
        shadowOf(detail).receiveResult(editor, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        waitForToast("评论提交成功");
        assertTrue(get("message/getmessage?name=skyrunner&start=0&count=1").contains("\"username\":\"Bob\""));
        waitForText(openDetail("1001", "com.example.skyrunner"), "Love the jetpack & the night city");
    }

    @Test
    public void webPagesLoadFromTheLocalServerWithTitleProgressAndBack() throws Exception {
        click(openDetail("1001", "com.example.skyrunner"), "Sky Runner: jetpack tricks");
        SimpleWebView page = (SimpleWebView) next();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(TestServer.get() + "web/strategy?id=9002", shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(page).contains("Sky Runner: jetpack tricks"));
        assertTrue(get("web/strategy?id=9002").contains("Save the jetpack for the long gaps."));
        ProgressBar progress = (ProgressBar) page.findViewById(R.id.pb_loading_webview);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
        // the page's link to its game
        page.jsGoToDetail(scriptArgument(get("web/strategy?id=9002"), "jsGoToDetail"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.skyrunner", shadowOf(page).getNextStartedActivity().getStringExtra("apkid"));
        // back: through the page's history first, then out of the screen
        shadowOf(web).setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

    }

    /** A photo file. */
    static File photo(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** The intent of the next screen started for a result, skipping plain starts. */
    static Intent startedForResult(Activity activity, String action) {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (!action.equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
        return intent;
    }

    @Test
    public void goddessApplicationSendsAPhotoFromTheOperationPage() throws Exception {
        login("bob@example.com", "10002"); // not a goddess yet
        installApp("com.example.gallery", Intent.ACTION_PICK, "image/*");
        installApp("com.example.crop", "com.android.camera.action.CROP", "image/*");
        // the star-player contest's banner on the Recommend tab, and its page's "Apply"
        final ViewGroup strip = (ViewGroup) recommendTab().findViewById(R.id.container);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return strip.getChildCount() == 3;
            }
        });
        strip.getChildAt(2).performClick();
        SimpleWebView page = (SimpleWebView) next();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(TestServer.get() + "banner/xingyao?id=9", url);
        assertTrue(get("banner/xingyao?id=9").contains("mWebView.setXingYaoApply()"));
        page.setXingYaoApply();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        IdentityCardVerificationActivity verify = (IdentityCardVerificationActivity) next();
        verify.findViewById(R.id.tv_see_verification_advertising).performClick();
        assertEquals("Choose a photo first", ShadowToast.getTextOfLatestToast());

        ShadowStatFs.registerStats(LocalFileStore.getInstance().getRootDir(), 1000, 1000, 1000);
        verify.findViewById(R.id.bt_verification_support).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.head_pick_gallery).performClick();
        Intent pick = startedForResult(verify, Intent.ACTION_PICK);
        shadowOf(verify).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo(File.createTempFile("photo", ".jpg")))));
        Intent crop = startedForResult(verify, "com.android.camera.action.CROP");
        photo(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(verify).receiveResult(crop, Activity.RESULT_OK, null);
        final ImageView chosen = (ImageView) verify.findViewById(R.id.verification_image_for);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return chosen.getDrawable() != null;
            }
        });
        verify.findViewById(R.id.tv_see_verification_advertising).performClick();
        final Activity sent = verify;
        waitFor(new TestServer.Check() {
            public boolean done() {
                return sent.isFinishing(); // the ticket toast is for female players only (isFullyLoggedIn)
            }
        });
        assertTrue(verify.isFinishing());
        assertTrue(get("3/activity/checkgoddess?qid=10002").contains("\"result\":\"2\""));
    }

    @Test
    public void commentsComeInPagesOfTwentyAndAStrangerIsRefused() throws Exception {
        CommentManager service = CommentManagerImpl.getInstance();
        for (int i = 1; i <= 21; i++) {
            assertEquals(0, service.submitComment("chessmaster", "good", "Move " + i, "q-token-10003", "t", "1005").errno);
        }
        assertEquals(-5, service.submitComment("chessmaster", "good", "Spam", "no-such-token", "t", "1005").errno);
        assertEquals(-1, service.submitRating("chessmaster", "superb").errno);

        GameDetailActivity detail = openDetail("1005", "com.example.chessmaster");
        waitForText(detail, "Move 21");
        CommentFragment comments = (CommentFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fragment_viewpager + ":1");
        ListView list = (ListView) comments.rootView.findViewById(R.id.comment_list);
        assertEquals(20, list.getAdapter().getCount() - 2);
        // scrolled to the end: the next page
        comments.onScroll(list, 0, 22, 22);
        comments.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(new TestServer.Check() {
            public boolean done() {
                return comments.offset == 40;
            }
        });
        assertEquals(21, list.getAdapter().getCount() - 2);

        // a form sent with a token the server does not know
        Intent form = new Intent().putExtra("com.qihoo.appstore.baikeName", "chessmaster")
                .putExtra("com.qihoo.appstore.commentContent", "Spam").putExtra("cookie_q", "no-such-token");
        comments.handleCommentResult(1550, form);
        waitForToast("请先登录再评论");
    }

    @Test
    public void unknownGameShowsTheFallbackAndTheGiftTableKeepsItsEndTime() throws Exception {
        ActivityLauncher.openGameDetail(RuntimeEnvironment.getApplication(), "9999", null, false);
        final Activity detail = next();
        waitFor(new TestServer.Check() {
            public boolean done() {
                return detail.findViewById(R.id.tab_fallback).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tab_fallback).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.content_detail).getVisibility());

        GiftInfo gift = new GiftInfo();
        gift.giftId = "5006";
        gift.packageName = "com.example.towerguard";
        gift.endTime = "1924905600";
        GiftDao.save(RuntimeEnvironment.getApplication(), gift);
        assertEquals("1924905600", GiftDao.getGiftByPackage(RuntimeEnvironment.getApplication(), "com.example.towerguard").endTime);
    }

    @Test
    public void aGiftTheGoldDoesNotCoverOffersARecharge() throws Exception {
        login("carol@example.com", "10003");
        ActivityLauncher.openGiftWebView(RuntimeEnvironment.getApplication(), TestServer.get() + "3/gift/detail?giftid=5002");
        GiftWebViewActivity gift = (GiftWebViewActivity) next();
        assertEquals(3001, new JSONObject(get("3/gift/fetch?giftid=5002")).getInt("errno"));
        gift.lackGoldCallback();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog()).containsAll(Arrays.asList("金币不足", "去充值")));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        next(); // the wallet's charge page, refused by the billing stand-in
        assertEquals("充值服务暂不可用", ShadowToast.getTextOfLatestToast());
        // other links of a page leave the app's web view for the system
        shadowOf((WebView) gift.findViewById(R.id.webview)).getWebViewClient()
                .shouldOverrideUrlLoading((WebView) gift.findViewById(R.id.webview), "tel:10086");
        assertEquals("tel:10086", shadowOf(gift).getNextStartedActivity().getDataString());
    }

    static void assertShows(Activity activity, String... expected) {
        List<String> missing = new ArrayList<String>(Arrays.asList(expected));
        missing.removeAll(texts(activity));
        assertTrue("missing " + missing + " in " + texts(activity), missing.isEmpty());
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    static void click(Activity activity, String text) {
        View view = findText(activity, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
