package com.mivaro.gameunion.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.account.QidLoginTask;
import com.mivaro.gameunion.activity.discovery.gamegoddess.GameGoddnessDiscoveryActivity;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.operation.IdentityCardVerificationActivity;
import com.mivaro.gameunion.activity.operation.task.GirlApplyDownloadTask;
import com.mivaro.gameunion.activity.operation.task.GirlApplyListener;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.db.sdkuser.SdkUserDao;
import com.mivaro.gameunion.entity.SdkUserRecord;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.floatdialog.login.FloatLoginUserNameInputView;
import com.mivaro.gameunion.view.clearedit.ClearEditText;
import com.mivaro.sdk.core.storage.LocalFileStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Login, sign-up and account: from the main screen's Me tab, against the local server's passport. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final List<ActivityController<? extends Activity>> started =
            new ArrayList<ActivityController<? extends Activity>>();
    private MainActivity main;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void device() {
        TestServer.createProviders();
    }

    /** Closes the screens a test left open, as leaving the app does. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
    }

    /** Main screen → Me tab → "Log in": the login screen the app starts. */
    private LoginActivity openLogin() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        meTab().findViewById(R.id.me_login_button).performClick();
        return (LoginActivity) next();
    }

    private Activity meTab() {
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** Starts the activity the last started intent names. */
    static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            started.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return started.get(started.size() - 1).get();
    }

    static void type(Activity activity, int id, String text) {
        ((ClearEditText) activity.findViewById(id)).setEditText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitText(Activity activity, int id, String expected) {
        waitText((TextView) activity.findViewById(id), expected);
    }

    /** Waits until the view shows the text. */
    static void waitText(final TextView view, final String expected) {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return view.getText().toString().equals(expected) && view.isShown();
            }
        });
        assertEquals(expected, view.getText().toString());
    }

    static void waitFinished(final Activity activity) {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return activity.isFinishing();
            }
        });
        assertTrue(activity.isFinishing());
    }

    /** What the passport server sent: an SMS code (phone=..) or a captcha's text (sc=..). */
    static String outbox(String query) throws Exception {
        InputStream in = new URL(System.getProperty("gameunion.server") + "passport/outbox?" + query).openStream();
        String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JSONObject(json).getJSONObject("data").getString("code");
    }

    @Test
    public void accountLoginShowsTheUserOnTheMeTabAndSurvivesARestart() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.oneKeyOtherLoginText).performClick();
        type(login, R.id.acLoginUserName, "alice@example.com");
        type(login, R.id.acLoginUserPassword, "secret");
        login.findViewById(R.id.acAccountLoginButton).performClick();
        waitFinished(login);

        assertEquals("Alice", text(meTab(), R.id.me_nick));
        assertEquals("Alice", text(main, R.id.left_tv));
        assertEquals("10001", SdkUserDao.loadUser(login).userId);
        // a new process restores the session from the sdkuser table
        TestServer.createProviders();
        assertTrue(LoginManager.isLoggedIn());
        assertEquals("Alice", LoginManager.getUserInfo().nick);
        assertEquals(2, LoginManager.getUserInfo().gender);
    }

    @Test
    public void emptyFieldWrongPasswordAndCaptchaShowTheErrors() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.oneKeyOtherLoginText).performClick();
        View button = login.findViewById(R.id.acAccountLoginButton);
        type(login, R.id.acLoginUserName, "bob@example.com");
        button.performClick();
        waitText(login, R.id.acLoginInfoBubble, login.getString(R.string.account_or_username_empty));

        type(login, R.id.acLoginUserPassword, "wrong");
        button.performClick();
        waitText(login, R.id.acLoginInfoBubble, "wrong account or password");
        button.performClick();
        waitText(login, R.id.acLoginInfoBubble, "wrong account or password");
        // after two wrong passwords the account asks for a captcha, even with the right password
        type(login, R.id.acLoginUserPassword, "secret");
        button.performClick();
        waitText(login, R.id.acLoginInfoBubble, "please enter the captcha");
        final View captchaRow = login.findViewById(R.id.acLoginVerifyCodeLayout);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return captchaRow.isShown();
            }
        });
        assertTrue(captchaRow.isShown());
        assertFalse(LoginManager.isLoggedIn());

        String sc = ((com.mivaro.gameunion.view.loginview.subview.username.UserNameInputView) login
                .findViewById(R.id.acInputViewPart)).getVerifyCodeSc();
        // the captcha field has no clear button, also while typing into it
        View code = login.findViewById(R.id.acLoginVerifyCode);
        assertTrue(code.findViewById(R.id.edit_text).requestFocus());
        type(login, R.id.acLoginVerifyCode, outbox("sc=" + sc));
        assertEquals(View.GONE, code.findViewById(R.id.clear_text).getVisibility());
        button.performClick();
        waitFinished(login);
        assertEquals("10002", LoginManager.getUserId());
    }

    @Test
    public void oneKeyLoginUsesTheSimNumber() {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setLine1Number("13800000003");
        LoginActivity login = openLogin();
        login.findViewById(R.id.oneKeyLoginButton).performClick();
        waitFinished(login);
        assertEquals("Carol", text(meTab(), R.id.me_nick));
    }

    @Test
    public void oneKeyLoginWithoutSimNumberFailsOverToPhoneAndSmsCodeWithCountdown() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.oneKeyLoginButton).performClick();
        waitText(login, R.id.phoneBubbleText, "no account bound to this phone");

        login.findViewById(R.id.phoneSubmitButton).performClick();
        waitText(login, R.id.phoneBubbleText, login.getString(R.string.login_phone_is_empty));
        type(login, R.id.phoneNumberInput, "13800000002");
        login.findViewById(R.id.phoneSubmitButton).performClick();
        waitText(login, R.id.codeHintText, login.getString(R.string.login_code_sent_hint, "13800000002"));
        assertTrue(text(login, R.id.codeResendButton).matches("1[12]\\d.*"));

        type(login, R.id.codeInput, "000000");
        login.findViewById(R.id.codeSendButton).performClick();
        waitText(login, R.id.codeBubbleText, "wrong SMS code");
        type(login, R.id.codeInput, outbox("phone=13800000002"));
        login.findViewById(R.id.codeSendButton).performClick();
        waitFinished(login);
        assertEquals("Bob", text(meTab(), R.id.me_nick));
    }

    @Test
    public void userNameRegistrationNeedsTheAgreementThenOpensTheProfilePage() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.oneKeyLoginButton).performClick();
        waitText(login, R.id.phoneBubbleText, "no account bound to this phone");
        login.findViewById(R.id.phoneHeaderView).performClick();
        View button = login.findViewById(R.id.acAgreeLoginButton);
        View form = (View) button.getParent();
        assertTrue(button.isShown());
        TextView bubble = (TextView) form.findViewById(R.id.acLoginInfoBubble);

        ((ClearEditText) form.findViewById(R.id.acLoginUserName)).setEditText("alice@example.com");
        ((ClearEditText) form.findViewById(R.id.acLoginUserPassword)).setEditText("secret1");
        form.findViewById(R.id.check_panel).performClick();
        button.performClick();
        assertEquals(login.getString(R.string.pleaseCheckUserAgreement), bubble.getText().toString());
        form.findViewById(R.id.check_panel).performClick();
        button.performClick();
        waitText(bubble, "user name already registered");

        ((ClearEditText) form.findViewById(R.id.acLoginUserName)).setEditText("dave");
        button.performClick();
        final ViewFlipper top = (ViewFlipper) login.findViewById(R.id.login_top_flipper);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return top.getDisplayedChild() == 1;
            }
        });
        assertTrue(login.findViewById(R.id.button_other_login).isShown());
        assertEquals("dave", SdkUserDao.loadUser(login).account);
        assertTrue(LoginManager.isLoggedIn());
    }

    /** Logs in a new phone number through the passport (a new account with an empty profile). */
    static void loginNewPhone(String phone) throws Exception {
        Answer sent = new Answer();
        com.qihoo.gamecenter.sdk.login.a.b.a(RuntimeEnvironment.getApplication(), phone, sent);
        sent.await();
        LoginManager.loginWithAccountCallback(phone, outbox("phone=" + phone), null);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return LoginManager.isLoggedIn();
            }
        });
    }

    /** Answers the picture picker as a gallery and a crop app do (a device has both). */
    static void pickPhoto(Activity activity) throws Exception {
        ShadowStatFs.registerStats(LocalFileStore.getInstance().getRootDir(), 1000, 1000, 1000);
        String[] actions = {Intent.ACTION_PICK, "com.android.camera.action.CROP"};
        for (int i = 0; i < actions.length; i++) {
            ComponentName app = new ComponentName("com.example.gallery", "com.example.gallery.Action" + i);
            IntentFilter filter = new IntentFilter(actions[i]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
        }
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.head_pick_gallery).performClick();
        File picked = new File(activity.getCacheDir(), "picked.png");
        for (int i = 0; i < actions.length; i++) {
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            while (request.getComponent() != null) {
                request = shadowOf(activity).getNextStartedActivityForResult().intent;
            }
            Uri out = i == 0 ? Uri.fromFile(picked) : (Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            FileOutputStream file = new FileOutputStream(out.getPath());
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
            file.close();
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(out));
        }
    }

    @Test
    public void profileCompletionSavesGenderNickGoddessAndAvatarToTheServer() throws Exception {
        loginNewPhone("13900000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        final LoginActivity page = (LoginActivity) next();
        page.findViewById(R.id.login_tab_indicator_right).performClick();
        page.findViewById(R.id.button_other_login).performClick();
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return page.findViewById(R.id.btn_login).isShown();
            }
        });
        page.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter a nick name", text(page, R.id.btv_account_message));
        type(page, R.id.et_account_name, "Alice");
        page.findViewById(R.id.btn_login).performClick();
        assertEquals(page.getString(R.string.head_select_error), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.ibtn_account_icon_1).performClick();
        pickPhoto(page);
        assertTrue(page.findViewById(R.id.login_captcha_image).isShown());
        page.findViewById(R.id.btn_login).performClick();
        waitText(page, R.id.btv_account_message, "this nick name is already used");
        type(page, R.id.et_account_name, "Dora");
        page.findViewById(R.id.btn_login).performClick();
        waitFinished(page);

        JSONObject user = new JSONObject(HttpUtils.getSync(page, ApiUrls.GET_MY_INFO_URL, null).rawJson)
                .getJSONObject("data").getJSONObject("user");
        assertEquals("Dora", user.getString("nick"));
        assertEquals(2, user.getInt("gender"));
        assertEquals(1, user.getInt("nvshen"));
        assertTrue(user.getString("avatar").contains("/upload/"));
        assertTrue(LoginManager.getUserInfo().verified);
    }

    @Test
    public void logoutFromTheSettingsClearsTheSessionEverywhere() {
        TestServer.login("carol@example.com", "10003");
        String qt = LoginManager.getQt();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Carol", text(meTab(), R.id.me_nick));
        meTab().findViewById(R.id.me_entry_settings).performClick();
        next().findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginManager.isLoggedIn());
        assertNull(SdkUserDao.loadUser(main));
        assertTrue(meTab().findViewById(R.id.me_login_panel).isShown());
        assertEquals(main.getString(R.string.main_title_login), text(main, R.id.left_tv));
        // the passport forgot the session too
        assertEquals(1005, relogin("carol@example.com", qt));
    }

    /** The passport's errno for a quiet re-login with this qt. */
    static int relogin(String account, String qt) {
        Answer answer = new Answer();
        com.qihoo.gamecenter.sdk.login.a.b.b(RuntimeEnvironment.getApplication(), account, qt, answer);
        return LoginManager.parseErrorResult(answer.await()).loginType;
    }

    /** Keeps the passport SDK's answer; await() runs the main looper until it came. */
    static final class Answer implements com.qihoo.gamecenter.sdk.login.a.c {
        String json;

        public void a(String json) {
            this.json = json;
        }

        String await() {
            TestServer.waitFor(new TestServer.Check() {
                public boolean done() {
                    return json != null;
                }
            });
            return json;
        }
    }

    @Test
    public void quietLoginRenewsTheStoredToken() {
        TestServer.login("bob@example.com", "10002");
        final String qt = LoginManager.getQt();
        LoginManager.quietLogin();
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return !qt.equals(LoginManager.getQt());
            }
        });
        assertFalse(qt.equals(LoginManager.getQt()));
        assertEquals(LoginManager.getQt(), SdkUserDao.loadUser(RuntimeEnvironment.getApplication()).qt);
        assertTrue(LoginManager.isLoggedIn());
        assertEquals(1005, relogin("bob@example.com", qt));
    }

    @Test
    public void serverErrno3000AsksForTheProfileAnd2000ForANewLogin() throws Exception {
        loginNewPhone("13900000002");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new GirlApplyDownloadTask(main, new GirlApplyListener() {
            public void onShowGirlApplyDownloadFinsh(String result) {
            }

            public void onShowGirlError() {
            }
        }).execute();
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(main.getString(R.string.refresh_user_info_error), ShadowToast.getTextOfLatestToast());
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, profile.getIntExtra("SHOW_USER_SETTING_UI", 0));

        // a session the server no longer knows: logged out, and the login screen asks to log in again
        LoginManager.getUserSession().qt = "Q=u%3Dgone%26qid%3D99999; T=expired";
        HttpUtils.getSync(main, ApiUrls.GET_MY_INFO_URL, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginManager.isLoggedIn());
        LoginActivity login = (LoginActivity) next();
        assertTrue(login.findViewById(R.id.acAccountLoginButton).isShown());
    }

    @Test
    public void identityPhotoUploadJoinsTheGoddessContest() throws Exception {
        TestServer.login("carol@example.com", "10003");
        IdentityCardVerificationActivity page = Robolectric.buildActivity(IdentityCardVerificationActivity.class)
                .setup().get();
        page.findViewById(R.id.tv_see_verification_advertising).performClick();
        assertEquals(page.getString(R.string.identity_card_upload_not), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.bt_verification_support).performClick();
        pickPhoto(page);
        page.findViewById(R.id.tv_see_verification_advertising).performClick();
        waitFinished(page);

        assertEquals(GameGoddnessDiscoveryActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        JSONObject data = new JSONObject(HttpUtils.getSync(page, ApiUrls.CHECK_GODDESS_URL, null).data);
        assertEquals("2", data.getString("result"));
    }

    @Test
    public void floatLoginInputShowsACaptchaOnTap() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FloatLoginUserNameInputView input = new FloatLoginUserNameInputView(host, null) {
            {
                onFinishInflate(); // as the layout inflater does for the view in its dialog
            }
        };
        final View captcha = input.findViewById(R.id.float_l_g_input_code_id);
        assertFalse(captcha.getVisibility() == View.VISIBLE);
        input.findViewById(R.id.float_l_g_img_code_id).performClick();
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return captcha.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(input.getVerifyCodeSc().startsWith("sc"));
        View code = input.findViewById(R.id.float_l_g_input_code_input_id);
        EditText codeText = (EditText) code.findViewById(R.id.float_l_g_tb_et_id);
        assertTrue(codeText.requestFocus());
        codeText.setText("abcd");
        assertEquals(View.GONE, code.findViewById(R.id.float_l_g_tb_btn_id).getVisibility());
    }

    @Test
    public void loginAnswersAndStoredSessionsAreCheckedBeforeUse() {
        // a login answer is complete with an empty errmsg, and not without its account
        assertFalse(LoginManager.parseLoginResult(
                "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"access_token\":\"a\",\"qt\":\"q\",\"qid\":\"1\",\"account\":\"x\"}}")
                .isIncomplete());
        assertTrue(LoginManager.parseLoginResult(
                "{\"errno\":0,\"data\":{\"access_token\":\"a\",\"qt\":\"q\",\"qid\":\"1\"}}").isIncomplete());
        // a stored session without the user's info is not restored at start
        TestServer.login("alice@example.com", "10001");
        SdkUserRecord record = SdkUserDao.loadUser(RuntimeEnvironment.getApplication());
        record.rawJson = null;
        SdkUserDao.clearUser(RuntimeEnvironment.getApplication());
        SdkUserDao.saveUser(RuntimeEnvironment.getApplication(), record);
        TestServer.createProviders();
        assertFalse(LoginManager.isLoggedIn());
    }

    @Test
    public void anotherUsersInfoCarriesTheRelationToThem() {
        TestServer.login("carol@example.com", "10003");
        final UserInfoEntity[] got = new UserInfoEntity[1];
        new QidLoginTask(RuntimeEnvironment.getApplication(), new LoginResultListener() {
            public void onLoginResult(int errno, String errmsg, String json, UserInfoEntity userInfo) {
                got[0] = userInfo;
            }
        }).requestLogin("10001", null);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return got[0] != null;
            }
        });
        assertEquals("Alice", got[0].nick);
        assertEquals(2, got[0].relation); // Carol follows Alice, Alice does not follow back
    }
}
