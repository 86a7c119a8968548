package com.mivaro.gameunion.activity.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.provider.ContactsContract;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.activity.login.LoginActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.myself.cares.CaresActivity;
import com.mivaro.gameunion.activity.myself.dynamic.DynamicActivity;
import com.mivaro.gameunion.activity.myself.fans.FansActivity;
import com.mivaro.gameunion.activity.myself.floatingsetting.FloatingSettingActivity;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.recomm.RecommActivity;
import com.mivaro.gameunion.activity.myself.reminder.ReminderManager;
import com.mivaro.gameunion.activity.myself.userinfopage.UserInfoPageActivity;
import com.mivaro.gameunion.activity.recentplay.GameRecentPlayActivity;
import com.mivaro.gameunion.activity.showimage.ImageActivity;
import com.mivaro.gameunion.activity.simplewebview.SimpleWebView;
import com.mivaro.gameunion.activity.tab.me.gameshow.TabMeGameShowActivity;
import com.mivaro.gameunion.db.crecommend.RecommendContactDao;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.db.selfupgrade.SelfUpgradeDao;
import com.mivaro.gameunion.entity.UpgradeInfo;
import com.mivaro.gameunion.entity.NameValueEntity;
import com.mivaro.gameunion.gamemedal.GameMedalActivity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.gamemedal.GameMedalItemActivity;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.dialog.LatestVersionDialog;
import com.mivaro.gameunion.view.dialog2.LoadingDialog;
import com.mivaro.gameunion.view.ptr.external.RefreshableListView;
import com.mivaro.miop.util.DigestUtil;
import com.mivaro.sdk.core.storage.LocalFileStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** Me pages: home pages, profile, fans and cares, recommended friends, settings. */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void device() {
        TestServer.createProviders();
        if (ReminderManager.peekInstance() != null) {
            ReminderManager.peekInstance().destroy();
        }
    }

    /** The screens a test opened; they end with it, as the back key ends them, so no answer of theirs outlives it. */
    static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @After
    public void finishScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).get().finish();
            started.get(i).pause().stop().destroy();
        }
        started.clear();
    }

    @Test
    public void ownHomePageShowsCountsVisitorsAndMedalsAndOpensTheirLists() {
        TestServer.login("alice@example.com", "10001");
        meTab().findViewById(R.id.me_user_header).performClick();
        PersionalHomePageActivity page = homePage();
        assertEquals("Alice", text(page, R.id.tv_user_nickname));
        assertEquals("Play every day.", text(page, R.id.tv_user_status));
        assertEquals(count("10001", "follower_cnt"), text(page, R.id.tv_mail_count));
        assertEquals(count("10001", "following_cnt"), text(page, R.id.tv_friend_count));
        // the latest visitors (the seed's two, and whoever came since): a picture each, four at most
        JSONArray came = server("3/user/getvisitor?qid=10001").optJSONArray("visitors");
        int[] frames = {R.id.fl_visitor_item_1, R.id.fl_visitor_item_2, R.id.fl_visitor_item_3, R.id.fl_visitor_item_4};
        for (int i = 0; i < frames.length; i++) {
            assertEquals(i < came.length() ? View.VISIBLE : View.GONE, page.findViewById(frames[i]).getVisibility());
        }
        assertTrue(text(page, R.id.tv_medal_line_1).startsWith("3"));
        assertTrue(text(page, R.id.tv_medal_line_2).startsWith("2"));
        assertTrue(text(page, R.id.tv_homepage_header_medal_num).contains("500"));

        page.findViewById(R.id.ll_visitor_header).performClick();
        List<String> visitors = nicks(next(LatestVisitorActivity.class), came.length());
        for (int i = 0; i < came.length(); i++) {
            assertEquals(came.optJSONObject(i).optString("nick"), visitors.get(i));
        }
        assertTrue(visitors.containsAll(Arrays.asList("Carol", "Bob")));

        page.findViewById(R.id.ll_layout_title_bar).performClick();
        Activity medals = next(GameMedalActivity.class);
        final ListView medalList = (ListView) medals.findViewById(R.id.game_list);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return medalList.getCount() == 2;
            }
        });
        assertEquals("Racer", ((Map<?, ?>) medalList.getItemAtPosition(0)).get("title"));
        medalList.performItemClick(null, 1, 1);
        Activity medal = next(GameMedalItemActivity.class);
        final ListView games = (ListView) medal.findViewById(R.id.game_list);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return games.getCount() >= 2;
            }
        });
        assertEquals("Tower Guard", ((GameApp) games.getItemAtPosition(0)).getName());

        page.findViewById(R.id.ll_home_imageview_wrod).performClick();
        assertEquals("10001", nextIntent(TabMeGameShowActivity.class).getStringExtra("pid"));
        page.findViewById(R.id.bt_leftbtn_user_info).performClick();
        assertEquals("10001", nextIntent(UserInfoPageActivity.class).getStringExtra("qid"));
    }

    @Test
    public void othersPageFromTheFansListUnfollowsFollowsAndChats() {
        TestServer.login("alice@example.com", "10001");
        meTab().findViewById(R.id.me_entry_fans).performClick();
        Activity fans = next(FansActivity.class);
        ListView list = listOf(fans);
        List<String> people = nicks(fans, 2);
        assertEquals(Arrays.asList("Carol", "Bob"), people.subList(people.size() - 2, people.size()));
        list.getAdapter().getView(people.indexOf("Bob"), null, list).performClick();
        PersionalHomePageActivity bob = homePage();
        assertEquals("Bob", text(bob, R.id.tv_user_nickname));
        assertEquals(bob.getString(R.string.caredEach), text(bob, R.id.tv_follow_status));
        String bobFans = count("10002", "follower_cnt");
        String aliceCares = count("10001", "following_cnt");
        assertEquals(bobFans, text(bob, R.id.tv_mail_count));

        // unfollow (a mutual follow asks first), then follow again: both users' counts change on the server
        bob.findViewById(R.id.ll_follow_user).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitForText(bob, R.id.tv_mail_count, String.valueOf(Integer.parseInt(bobFans) - 1));
        assertEquals(bob.getString(R.string.cares), text(bob, R.id.tv_follow_status));
        assertEquals(Integer.parseInt(aliceCares) - 1, Integer.parseInt(count("10001", "following_cnt")));
        bob.findViewById(R.id.ll_follow_user).performClick();
        waitForText(bob, R.id.tv_mail_count, bobFans);
        assertEquals(bob.getString(R.string.caredEach), text(bob, R.id.tv_follow_status));
        assertEquals(aliceCares, count("10001", "following_cnt"));

        // each medal is counted once in the medal list's statistics; the avatar opens the big picture
        bob.findViewById(R.id.ll_layout_title_bar).performClick();
        assertEquals("10002", nextIntent(GameMedalActivity.class).getStringExtra("qid"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("gameunion_stats", 0).getAll()
                .containsKey("gue_400600_1\niScore|1"));
        bob.findViewById(R.id.iv_user_avatar).performClick();
        nextIntent(ImageActivity.class);
        // the visit is kept; Bob's played games are one tap away
        assertEquals("10001", server("3/user/getvisitor?qid=10002").optJSONArray("visitors").optJSONObject(0)
                .optString("qid"));
        bob.findViewById(R.id.ll_recent_rank_item).performClick();
        assertEquals("10002", nextIntent(GameRecentPlayActivity.class).getStringExtra("qid"));
        bob.findViewById(R.id.ll_send_friend).performClick();
        assertEquals("10002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("FRIEND_QID"));
    }

    @Test
    public void fansListPagesSearchesAndFollowsFromARow() {
        TestServer.login("carol@example.com", "10003");
        meTab().findViewById(R.id.me_entry_fans).performClick();
        final Activity fans = next(FansActivity.class);
        assertEquals(20, nicks(fans, 20).size());
        int total = server("3/relation/follower?qid=10003").optInt("total");
        scrollToEnd(listOf(fans));
        assertEquals(total, nicks(fans, total).size());

        // a row's button follows back, and unfollows after asking
        ListView list = listOf(fans);
        MyselfListItemBean ada = (MyselfListItemBean) list.getAdapter().getItem(total - 1);
        assertEquals("Ada", ada.nick);
        View row = list.getAdapter().getView(total - 1, null, list);
        row.findViewById(R.id.atten_view).performClick();
        waitForRelation(ada, 3);
        assertEquals(3, relation("10003", "10101"));
        row.findViewById(R.id.atten_view).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitForRelation(ada, 1);
        assertEquals(1, relation("10003", "10101"));

        // search among one's fans, a second after typing
        search(fans, "ros");
        assertEquals(Arrays.asList("Rosa"), nicks(fans, 1));
    }

    @Test
    public void caresListSearchesAndListsAreCachedForOfflineUse() {
        int newFans = server("3/user/getinfo?qid=10001").optJSONObject("user").optInt("newfollowernum");
        TestServer.login("alice@example.com", "10001");
        Activity me = meTab();
        String fansEntry = me.getString(R.string.me_fans);
        assertEquals(newFans > 0 ? fansEntry + " (+" + newFans + ")" : fansEntry, text(me, R.id.me_entry_fans));
        me.findViewById(R.id.me_user_header).performClick();
        PersionalHomePageActivity page = homePage();
        page.findViewById(R.id.ll_fanclub_square).performClick();
        Activity cares = next(CaresActivity.class);
        List<String> all = nicks(cares, 1);
        assertTrue(all.contains("Bob"));
        search(cares, "zz");
        assertEquals(0, nicksNow(listOf(cares)).size());
        search(cares, "bo");
        assertEquals(Arrays.asList("Bob"), nicks(cares, 1));
        page.findViewById(R.id.ll_message_management).performClick();
        Activity fans = next(FansActivity.class);
        List<String> allFans = nicks(fans, 2);
        search(fans, "car");
        assertEquals(Arrays.asList("Carol"), nicks(fans, 1));
        // the new fans are seen: on the server and on the Me tab
        assertEquals(0, server("3/user/getinfo?qid=10001").optJSONObject("user").optInt("newfollowernum"));
        idle();
        assertEquals(fansEntry, text(me, R.id.me_entry_fans));

        // offline, both lists show their first page from the cache, not the last search
        offline();
        page.findViewById(R.id.ll_fanclub_square).performClick();
        assertEquals(all, nicksNow(listOf(next(CaresActivity.class))));
        page.findViewById(R.id.ll_message_management).performClick();
        assertEquals(allFans, nicksNow(listOf(next(FansActivity.class))));
    }

    @Test
    public void recommendedFriendsSearchAndUploadContacts() {
        Robolectric.setupContentProvider(Device.class, ContactsContract.AUTHORITY);
        TestServer.login("alice@example.com", "10001");
        meTab().findViewById(R.id.me_entry_recomm).performClick();
        Activity recomm = next(RecommActivity.class);
        final ListView list = (ListView) recomm.findViewById(R.id.recomm_list);
        waitForCount(list, 3);
        // a header, the contact switch, then people one does not follow, most followed first
        MyselfListItemBean carol = (MyselfListItemBean) list.getAdapter().getItem(2);
        assertEquals("Carol", carol.nick);
        assertEquals(0, carol.getStatus());
        assertFalse(nicksNow(list).contains("Bob"));

        // the switch on: the phone book's mobile numbers go up as MD5, the server names the users among them
        list.getAdapter().getView(1, null, list).findViewById(R.id.title).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        final Context app = RuntimeEnvironment.getApplication();
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return RecommendContactDao.queryContactsByNumber(app, DigestUtil.digestHex("13800000003")).size()
                        + RecommendContactDao.queryContactsByNumber(app, DigestUtil.digestHex("13800000002")).size() == 2;
            }
        });
        assertEquals("Carrie", ((NameValueEntity) RecommendContactDao.queryContactsByNumber(app,
                DigestUtil.digestHex("13800000003")).get(0)).name);
        assertEquals(1, RecommendContactDao.queryContactsByNumber(app, DigestUtil.digestHex("13800000002")).size());
        assertTrue(AccountHelper.isContactUploadOn(app));
        // the list reloads once the upload has answered: Carol is suggested as a contact
        waitForContact(list, 1);

        // people search
        ((EditText) recomm.findViewById(R.id.search_input)).setText("car");
        recomm.findViewById(R.id.search_icon).performClick();
        final ListView found = (ListView) recomm.findViewById(R.id.search_list);
        waitForCount(found, 1);
        assertEquals(Arrays.asList("Carol"), nicksNow(found));

        // back, and in again: Carol is suggested as a contact, under the phone book's name
        recomm.finish();
        meTab().findViewById(R.id.me_entry_recomm).performClick();
        ListView again = (ListView) next(RecommActivity.class).findViewById(R.id.recomm_list);
        waitForCount(again, 3);
        assertEquals(1, ((MyselfListItemBean) again.getAdapter().getItem(2)).getStatus());
        View row = again.getAdapter().getView(2, null, again);
        assertEquals("Carol(Carrie)", ((TextView) row.findViewById(R.id.nick_text)).getText().toString());

        // the switch off: the server stops suggesting contacts
        again.getAdapter().getView(1, null, again).findViewById(R.id.title).performClick();
        assertFalse(AccountHelper.isContactUploadOn(app));
        waitForContact(again, 0);
        assertEquals("0", server("3/user/getinfo?qid=10001").optJSONObject("user").optJSONObject("setting")
                .optString("contact"));
    }

    @Test
    public void homePageShowsHowManyGamesTheUserPlayed() {
        TestServer.login("bob@example.com", "10002");
        meTab().findViewById(R.id.me_user_header).performClick();
        PersionalHomePageActivity page = homePage();
        // the seed's three play records of Bob's
        waitForText(page, R.id.tv_play_num, page.getString(R.string.home_level, 3));
        // the page ended, its waiting bar stops stepping
        ViewGroup bar = (ViewGroup) page.findViewById(R.id.wb_follow_progress);
        finishScreens();
        Drawable[] shown = {bar.getChildAt(0).getBackground(), bar.getChildAt(1).getBackground(),
                bar.getChildAt(2).getBackground()};
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < shown.length; i++) {
            assertSame(shown[i], bar.getChildAt(i).getBackground());
        }
    }

    @Test
    public void contactsSwitchedOffAndOnAgainAreFlaggedOnceUploaded() {
        Robolectric.setupContentProvider(Device.class, ContactsContract.AUTHORITY);
        TestServer.login("bob@example.com", "10002");
        meTab().findViewById(R.id.me_entry_recomm).performClick();
        ListView list = (ListView) next(RecommActivity.class).findViewById(R.id.recomm_list);
        waitForCount(list, 3);
        // on (asked once), off, on again: Carol, in Bob's phone book, comes first and flagged
        list.getAdapter().getView(1, null, list).findViewById(R.id.title).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitForContact(list, 1);
        list.getAdapter().getView(1, null, list).findViewById(R.id.title).performClick();
        waitForContact(list, 0);
        list.getAdapter().getView(1, null, list).findViewById(R.id.title).performClick();
        waitForContact(list, 1);
        assertEquals("Carol(Carrie)", text(list.getAdapter().getView(2, null, list), R.id.nick_text));
    }

    @Test
    public void profilePageEditsAreSavedAndShownAgain() {
        // a seed user no other test reads
        TestServer.login("uma@example.com", "10121");
        meTab().findViewById(R.id.me_user_header).performClick();
        homePage().findViewById(R.id.bt_leftbtn_user_info).performClick();
        Activity profile = next(UserInfoPageActivity.class);
        assertEquals("Uma", text(profile, R.id.tv_userinfo_nickname_value));
        assertEquals(profile.getString(R.string.male), text(profile, R.id.tv_userinfo_gender_value));
        assertEquals("Hangzhou", text(profile, R.id.tv_userinfo_region_value));

        profile.findViewById(R.id.rl_userinfo_nickname).performClick();
        ConfirmDialog nick = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("Uma", nick.getSingleLineText());
        nick.setSingleLineText("Umami");
        nick.getPositiveButton().performClick();
        waitForText(profile, R.id.tv_userinfo_nickname_value, "Umami");
        profile.findViewById(R.id.rl_userinfo_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        waitForText(profile, R.id.tv_userinfo_gender_value, profile.getString(R.string.female));
        profile.findViewById(R.id.rl_userinfo_signature).performClick();
        ConfirmDialog motto = (ConfirmDialog) ShadowDialog.getLatestDialog();
        motto.setMultiLineText("Knights first.");
        motto.getPositiveButton().performClick();
        waitForText(profile, R.id.tv_userinfo_signature_value, "Knights first.");
        profile.findViewById(R.id.rl_userinfo_birthday).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthday.updateDate(1992, 4, 6);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(profile, R.id.tv_userinfo_birthday_value, "1992-05-06");
        profile.findViewById(R.id.rl_userinfo_region).performClick();
        ConfirmDialog region = (ConfirmDialog) ShadowDialog.getLatestDialog();
        region.setMultiLineText("Suzhou");
        region.getPositiveButton().performClick();
        waitForText(profile, R.id.tv_userinfo_region_value, "Suzhou");

        JSONObject saved = server("3/user/getinfo?qid=10121").optJSONObject("user");
        assertEquals("Umami", saved.optString("nick"));
        assertEquals(2, saved.optInt("gender"));
        assertEquals("Knights first.", saved.optString("motto"));
        assertEquals("Suzhou", saved.optString("area"));
        // shown again: the Me tab and the profile opened anew
        assertEquals("Umami", text(meTab(), R.id.me_nick));
        profile.finish();
        UserInfoPageActivity.launch(RuntimeEnvironment.getApplication(), "10121", null);
        Activity again = next(UserInfoPageActivity.class);
        assertEquals("Umami", text(again, R.id.tv_userinfo_nickname_value));
        assertEquals("1992-05-06", text(again, R.id.tv_userinfo_birthday_value));

        // a new avatar: camera, crop, upload (the device has room for the photo)
        ShadowStatFs.registerStats(LocalFileStore.getInstance().getRootDir(), 1000, 1000, 1000);
        Robolectric.setupContentProvider(Device.class, MediaStore.AUTHORITY);
        again.findViewById(R.id.iv_userinfo_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.head_pick_camera).performClick();
        photoResult(again);
        photoResult(again);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return server("3/user/getinfo?qid=10121").optJSONObject("user").optString("avatar").contains("upload/");
            }
        });
        assertTrue(server("3/user/getinfo?qid=10121").optJSONObject("user").optString("avatar").contains("upload/"));
    }

    @Test
    public void settingsPersistAndOpenTheirPages() {
        Context app = RuntimeEnvironment.getApplication();
        GameApp sky = new GameApp();
        sky.setPackageName("com.example.skyrunner");
        sky.setName("Sky Runner");
        LocalGameDao.saveGame(app, sky);
        TestServer.login("bob@example.com", "10002");
        meTab().findViewById(R.id.me_entry_settings).performClick();
        Activity settings = next(UserSettingHomeActivity.class);
        // message reminders, shown played games, silent mode: on, on, off
        assertShown(settings, R.id.rl_logined_user, R.id.rl_bind_phone, R.id.rl_toggle_off);
        settings.findViewById(R.id.ll_game_bind).performClick();
        settings.findViewById(R.id.ll_phone_bind).performClick();
        settings.findViewById(R.id.rl_messagenotifysetting).performClick();
        waitForShown(settings, R.id.rl_unbind_phone);
        assertEquals("0", server("3/user/getinfo?qid=10002").optJSONObject("user").optJSONObject("setting")
                .optString("showplayedgame"));
        assertFalse(ReminderManager.getInstance(app).isShowMessage());
        assertTrue(AccountHelper.isSilentMode(app));
        // the mobile download limit
        settings.findViewById(R.id.rl_version_layout).performClick();
        Dialog size = ShadowDialog.getLatestDialog();
        SeekBar bar = (SeekBar) size.findViewById(R.id.size_sb_seek_progress);
        bar.setProgress(50);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        size.findViewById(R.id.btn_ok).performClick();
        assertEquals(50, AccountHelper.getMobileDownloadLimit(app));
        // all kept: the page opened anew shows them
        settings.finish();
        meTab().findViewById(R.id.me_entry_settings).performClick();
        settings = next(UserSettingHomeActivity.class);
        assertShown(settings, R.id.rl_not_login, R.id.rl_unbind_phone, R.id.rl_toggle_on);

        // the float window's games
        settings.findViewById(R.id.rl_share_layout).performClick();
        ListView games = (ListView) next(FloatingSettingActivity.class).findViewById(R.id.lv_apps);
        View row = games.getAdapter().getView(0, null, games);
        assertEquals("Sky Runner", ((TextView) row.findViewById(R.id.apps_name)).getText().toString());
        row.findViewById(R.id.item_container).performClick();
        assertFalse(ReminderManager.getInstance(app).isAppShown("com.example.skyrunner"));
        row.findViewById(R.id.item_container).performClick();
        assertTrue(ReminderManager.getInstance(app).isAppShown("com.example.skyrunner"));

        // about, and the update check: a newer version on the server is offered, else the latest-version dialog
        settings.findViewById(R.id.rl_help).performClick();
        Activity about = next(AboutUsActivity.class);
        assertTrue(text(about, R.id.about_us_version).length() > 0);
        about.findViewById(R.id.about_us_app_deal).performClick();
        nextIntent(SimpleWebView.class);
        settings.findViewById(R.id.rl_about).performClick();
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return !(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
            }
        });
        UpgradeInfo upgrade = SelfUpgradeDao.getSelfUpgradeInfo(app);
        if (upgrade == null) {
            assertTrue(ShadowDialog.getLatestDialog() instanceof LatestVersionDialog);
        } else {
            assertShown(settings, R.id.tv_self_upgrade);
            assertEquals(upgrade.message, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_body_tv))
                    .getText().toString());
        }

        // played games shown again; log out
        settings.findViewById(R.id.ll_phone_bind).performClick();
        waitForShown(settings, R.id.rl_bind_phone);
        settings.findViewById(R.id.btn_logout).performClick();
        assertFalse(LoginManager.isLoggedIn());
        assertTrue(settings.isFinishing());
        assertShown(meTab(), R.id.me_login_panel);
    }

    @Test
    public void myDynamicsListOnesShowsAndKeepThemForOfflineUse() {
        TestServer.login("alice@example.com", "10001");
        meTab().findViewById(R.id.me_entry_dynamic).performClick();
        Activity dynamics = next(DynamicActivity.class);
        final ListView list = (ListView) dynamics.findViewById(R.id.game_list);
        JSONArray shows = server("3/gameshow/userfeed?qid=10001&count=20").optJSONArray("feeds");
        waitForCount(list, shows.length());
        View row = list.getAdapter().getView(0, null, list);
        JSONObject newest = shows.optJSONObject(0);
        assertEquals(newest.optJSONObject("content").optString("word"), text(row, R.id.yihuhua));
        assertEquals(newest.optJSONObject("game").optString("soft_name"), text(row, R.id.game_name));
        assertEquals(newest.optString("pnum"), text(row, R.id.amazing));

        offline();
        meTab().findViewById(R.id.me_entry_dynamic).performClick();
        assertEquals(shows.length(), ((ListView) next(DynamicActivity.class).findViewById(R.id.game_list)).getCount());
    }

    @Test
    public void loggedOutTheMeTabAndHomePagesAskForTheLogin() {
        if (LoginManager.isLoggedIn()) {
            LoginManager.logout();
        }
        Activity me = meTab();
        assertShown(me, R.id.me_login_panel);
        me.findViewById(R.id.me_entry_fans).performClick();
        nextIntent(LoginActivity.class);
        // someone's page from a name elsewhere in the app
        ActivityLauncher.openPersonalHomePage(RuntimeEnvironment.getApplication(), "10002", "Bob");
        PersionalHomePageActivity bob = homePage();
        assertEquals(bob.getString(R.string.cares), text(bob, R.id.tv_follow_status));
        bob.findViewById(R.id.ll_follow_user).performClick();
        nextIntent(LoginActivity.class);
        bob.findViewById(R.id.ll_message_management).performClick();
        assertEquals(bob.getString(R.string.gu_gamemedal_unspecific_follow),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_body_tv)).getText().toString());
        me.findViewById(R.id.me_entry_settings).performClick();
        Activity settings = next(UserSettingHomeActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_phone_bind).getVisibility());
    }

    // ---- the rules the pages rest on

    @Test
    public void officialAccountsNamedAsStringsCannotBeFollowed() {
        // the self-upgrade answer stores the official accounts, here as strings
        AccountHelper.savePublicQids("[\"10002\"]");
        TestServer.login("alice@example.com", "10001");
        ActivityLauncher.openPersonalHomePage(RuntimeEnvironment.getApplication(), "10002", "Bob");
        PersionalHomePageActivity bob = homePage();
        assertEquals("\u5b98\u65b9\u8d26\u53f7", text(bob, R.id.tv_follow_status));
        assertFalse(bob.findViewById(R.id.ll_follow_user).isClickable());
        meTab().findViewById(R.id.me_entry_fans).performClick();
        Activity fans = next(FansActivity.class);
        ListView list = listOf(fans);
        int bobRow = nicks(fans, 2).indexOf("Bob");
        View row = list.getAdapter().getView(bobRow, null, list);
        assertEquals(fans.getString(R.string.followed), text(row, R.id.atten_text));
    }

    @Test
    public void settingsWithoutServerSwitchesKeepTheirDefaults() {
        TestServer.login("carol@example.com", "10003");
        Context app = RuntimeEnvironment.getApplication();
        ReminderManager manager = ReminderManager.getInstance(app);
        // an answer with no data.user.setting, as an older server gives
        ReminderManager.saveNetValue(app, "10003", "{\"errno\":0,\"data\":{\"user\":{\"qid\":\"10003\"}}}");
        manager.refresh();
        assertTrue(manager.isNetAllowed());
        assertTrue(manager.isAddressAllowed());
    }

    // ---- helpers

    static PersionalHomePageActivity homePage() {
        final PersionalHomePageActivity page = (PersionalHomePageActivity) next(PersionalHomePageActivity.class);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return page.userInfo != null;
            }
        });
        return page;
    }

    static ListView listOf(Activity activity) {
        return ((RefreshableListView) activity.findViewById(R.id.refresh_listview)).getRefreshableView();
    }

    /** The nicks a people list shows, once it shows count rows. */
    static List<String> nicks(Activity activity, final int count) {
        final ListView list = listOf(activity);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return list.getAdapter() != null && nicksNow(list).size() >= count;
            }
        });
        return nicksNow(list);
    }

    static List<String> nicksNow(ListView list) {
        List<String> nicks = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MyselfListItemBean) {
                nicks.add(((MyselfListItemBean) item).nick);
            }
        }
        return nicks;
    }

    /** The device loses its networks. */
    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    /** Types a keyword into a list's search bar and waits past the second the list waits for more. */
    static void search(final Activity activity, String keyword) {
        final ListView list = listOf(activity);
        final Object before = list.getAdapter().getCount() > 0 ? list.getAdapter().getItem(0) : null;
        ((EditText) activity.findViewById(R.id.myself_cares_search_keyword)).setText(keyword);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return list.getAdapter().getCount() == 0 || list.getAdapter().getItem(0) != before;
            }
        });
    }

    /** Scrolls to the list's end and lets it come to rest, as a finger does. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static void waitForRelation(final MyselfListItemBean bean, final int relation) {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return bean.getSectionIndex() == relation;
            }
        });
        assertEquals(relation, bean.getSectionIndex());
    }

    /** The relation of one user to another on the local server, from the first one's fans or cares. */
    static int relation(String me, String other) {
        return (serverFollows(me, other) ? 2 : 0) + (serverFollows(other, me) ? 1 : 0);
    }

    static boolean serverFollows(String qid, String other) {
        return server("3/relation/following?qid=" + qid + "&count=100").toString().contains("\"qid\":\"" + other + "\"");
    }

    /** The camera or crop screen the page started writes a picture where asked and returns. */
    static void photoResult(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        while (!started.intent.hasExtra(MediaStore.EXTRA_OUTPUT)) {
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        Uri output = (Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            FileOutputStream out = new FileOutputStream(output.getPath());
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    static void assertShown(Activity activity, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            assertEquals(View.VISIBLE, activity.findViewById(ids[i]).getVisibility());
        }
    }

    static void waitForShown(final Activity activity, final int id) {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
        assertShown(activity, id);
    }

    static void waitForCount(final ListView list, final int count) {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= count;
            }
        });
        assertTrue(list.getAdapter().getCount() >= count);
    }

    /** Waits till the first person a recommended-friends list suggests has the status (1: from the phone book). */
    static void waitForContact(final ListView list, final int status) {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return ((MyselfListItemBean) list.getAdapter().getItem(2)).getStatus() == status;
            }
        });
        assertEquals(status, ((MyselfListItemBean) list.getAdapter().getItem(2)).getStatus());
    }

    static void waitForText(final Activity activity, final int id, final String text) {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return text.equals(text(activity, id));
            }
        });
        assertEquals(text, text(activity, id));
    }

    /** What the local server holds: the data of an API path, asked without a login. */
    static JSONObject server(String pathAndQuery) {
        try {
            InputStream in = new URL(TestServer.get() + pathAndQuery).openStream();
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            return new JSONObject(json).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A count of a user's (follower_cnt, following_cnt) on the local server. */
    static String count(String qid, String name) {
        return String.valueOf(server("3/user/getinfo?qid=" + qid).optJSONObject("user").optInt(name));
    }

    /**
     * The device's providers: the phone book (two users' numbers written as people do, and a short
     * number) and the media scanner, which keeps the file a camera is asked to write to.
     */
    public static final class Device extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"+86 138-0000-0003", "Carrie"});
            cursor.addRow(new Object[] {"138 0000 0002", "Bobby"});
            cursor.addRow(new Object[] {"12345", "Shorty"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static Activity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(4);
        idle();
        return main.getLocalActivityManager().getCurrentActivity();
    }

    static Intent nextIntent(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Activity next(Class<? extends Activity> type) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, nextIntent(type));
        started.add(controller);
        return controller.setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
