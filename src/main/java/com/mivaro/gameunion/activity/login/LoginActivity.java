/*
 * Runs a two-stage profile screen. First the user taps a tab pair to pick a type, which is stored
 * in currentLoginType and sent as the user's gender. Then the user enters a name and picks an
 * image before submitting. The package's listeners, callbacks, handler and runnables each keep a
 * reference to this activity and read and write its package-private fields directly, so those
 * fields are the shared state of the flow. A token-update broadcast can switch the top flipper
 * into user-settings mode.
 */
package com.mivaro.gameunion.activity.login;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleActivity;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.view.anim.flipper.FlipperAnimationUtil;
import com.mivaro.gameunion.view.rotate.ViewFlipAnimator;
import com.mivaro.gameunion.view.bubble.BubbleTextView;
import com.mivaro.gameunion.view.checkbox.UserAgreementView;
import com.mivaro.gameunion.view.clearedit.ClearEditText;
import com.mivaro.gameunion.view.loadingview.LoadingProgressView;
import com.mivaro.gameunion.view.loginview.SubCtrlLoginView;
import com.mivaro.gameunion.view.pickdialog.AvatarPickDialog;
import com.mivaro.gameunion.view.pickdialog.PickCallback;

@SuppressLint({"HandlerLeak"})
public class LoginActivity extends CustomTitleActivity implements PickCallback {
    BubbleTextView bubbleText;
    UserAgreementView agreementView;
    // Created on the first icon tap and kept, so that onActivityResult can pass picker results
    // back to it.
    AvatarPickDialog thirdPartyHelper;
    private String savedAccount;
    ViewFlipper topFlipper;
    ViewFlipper contentFlipper;
    View firstTabButton;
    View firstTabIndicator;
    View secondTabButton;
    View secondTabIndicator;
    ViewFlipAnimator firstTabAnimator;
    ViewFlipAnimator secondTabAnimator;
    private LoadingProgressView pageLoadingView;
    Button registerButton;
    ClearEditText accountInput;
    private ImageView firstIcon;
    private ImageView secondIcon;
    ImageView thirdIcon;
    ImageView fourthIcon;
    private ImageView captchaImage;
    private Button loginButton;
    private LoadingProgressView loginLoadingView;
    // The default avatar drawable is given for all three image states of the avatar loaded into
    // captchaImage.
    private DisplayImageOptions imageOptions = ImageLoader.createOptions(R.drawable.login_avatar_default,
            R.drawable.login_avatar_default, R.drawable.login_avatar_default);
    // Created during field initialisation, so it is bound to the looper of the thread that
    // constructs the activity. The callbacks deliver their results through it.
    Handler handler = new LoginHandler(this);
    protected SubCtrlLoginView loginView = null;
    boolean showUserSettings = false;
    private BroadcastReceiver tokenReceiver = new TokenUpdateReceiver(this);
    private Bitmap captchaBitmap = null;
    // Set by LoginResultCallback on result code 10002. In user-settings mode it lets the back key
    // close the screen.
    boolean needsVerification = false;
    // 0 means no type picked yet. The tab listeners set 1 (first pair) or 2 (second pair), and
    // refreshLoginState copies the session user's gender into it.
    int currentLoginType = 0;
    // True once an image is present: either the session's non-empty avatar (set in
    // updateIconVisibility) or a picked file (set in onPicked). SubmitClickListener will not
    // submit while it is false.
    boolean captchaShown = false;
    // Path of the picked image. When it is empty, the submit flow finishes without an avatar
    // upload.
    String captchaUrl = null;
    private View.OnClickListener iconClickListener = new ThirdPartyClickListener(this);
    // submitCallback receives the profile update started by the login button. autoLoginCallback
    // receives the following avatar upload. registerCallback receives the type update started by
    // the register button.
    AvatarUploadCallback submitCallback = new LoginResultCallback(this);
    AvatarUploadCallback registerCallback = new PageSwitchCallback(this);
    AvatarUploadCallback autoLoginCallback = new MessageForwardCallback(this);
    // Holds the most recent instance from its onCreate until onDestroy. isActive tests it.
    private static LoginActivity instance = null;

    @Override
    protected final int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int showLoginParam;
        int showLoginUI = 0;
        String showLoginParamString = "";
        // Assigned before super.onCreate, so the base class's onCreate already sees the value.
        this.trackInStack = false;
        super.onCreate(savedInstanceState);
        instance = this;
        setTitleText(R.string.login_activity_title);
        LoginManager.registerTokenUpdateReceiver(this, this.tokenReceiver);
        Intent intent = getIntent();
        // Without an intent, both UI values stay 0 and the string stays empty. With one,
        // "login_ui_id" supplies the first init value and SHOW_LOGIN_UI_PARAM the second.
        // getStringExtra returns null if that extra is absent.
        if (null != intent) {
            showLoginUI = intent.getIntExtra("login_ui_id", 0);
            showLoginParam = showLoginUI;
            this.showUserSettings = intent.getIntExtra("SHOW_USER_SETTING_UI", 0) == 1;
            showLoginUI = intent.getIntExtra("SHOW_LOGIN_UI_PARAM", 0);
            showLoginParamString = intent.getStringExtra("SHOW_LOGIN_UI_PARAM_STRING");
        } else {
            showLoginParam = showLoginUI;
        }
        this.topFlipper = (ViewFlipper) findViewById(R.id.login_top_flipper);
        FlipperAnimationUtil.disableAnimation(this.topFlipper);
        // Animation is switched off first so the starting page shows without a transition. Child 1
        // is the user-settings page.
        this.topFlipper.setDisplayedChild(this.showUserSettings ? 1 : 0);
        this.loginView = (SubCtrlLoginView) findViewById(R.id.sub_control_login_view);
        this.loginView.init(showLoginParam, showLoginUI, showLoginParamString, this.handler);
        this.bubbleText = (BubbleTextView) findViewById(R.id.btv_account_message);
        this.bubbleText.setBubbleText("");
        this.contentFlipper = (ViewFlipper) findViewById(R.id.login_content_flipper);
        this.agreementView = (UserAgreementView) findViewById(R.id.ucv_account_agreement);
        this.agreementView.hideLink();
        this.agreementView.setCheckText(getString(R.string.common_info_5));
        this.firstTabButton = findViewById(R.id.login_tab_button_hot);
        this.firstTabIndicator = findViewById(R.id.login_tab_indicator_wrong);
        this.secondTabButton = findViewById(R.id.login_tab_button_support);
        this.secondTabIndicator = findViewById(R.id.login_tab_indicator_right);
        // The wiring order gives the tab numbers: the first pair's button is 1 and its indicator
        // is 2, the second pair's button is 3 and its indicator is 4.
        this.firstTabButton.setOnClickListener(new FirstTabClickListener(this));
        this.firstTabIndicator.setOnClickListener(new SecondTabClickListener(this));
        this.secondTabButton.setOnClickListener(new ThirdTabClickListener(this));
        this.secondTabIndicator.setOnClickListener(new FourthTabClickListener(this));
        this.accountInput = (ClearEditText) findViewById(R.id.et_account_name);
        this.accountInput.setYdTextFromResource(this, R.string.hint_nick_1);
        this.accountInput.setHintFromResource(this, R.string.hint_nick_2);
        this.accountInput.setInputEditTextMaxLenth(14);
        this.firstIcon = (ImageView) findViewById(R.id.ibtn_account_icon_1);
        this.secondIcon = (ImageView) findViewById(R.id.ibtn_account_icon_2);
        this.thirdIcon = (ImageView) findViewById(R.id.ibtn_account_icon_3);
        this.fourthIcon = (ImageView) findViewById(R.id.ibtn_account_icon_4);
        this.thirdIcon.setVisibility(View.GONE);
        this.fourthIcon.setVisibility(View.GONE);
        this.captchaImage = (ImageView) findViewById(R.id.login_captcha_image);
        this.firstIcon.setOnClickListener(this.iconClickListener);
        this.secondIcon.setOnClickListener(this.iconClickListener);
        this.thirdIcon.setOnClickListener(this.iconClickListener);
        this.fourthIcon.setOnClickListener(this.iconClickListener);
        this.captchaImage.setOnClickListener(this.iconClickListener);
        this.loginButton = (Button) findViewById(R.id.btn_login);
        this.loginButton.setOnClickListener(new SubmitClickListener(this));
        this.registerButton = (Button) findViewById(R.id.button_other_login);
        this.registerButton.setOnClickListener(new OtherLoginClickListener(this));
        this.pageLoadingView = (LoadingProgressView) findViewById(R.id.loading_progress_view);
        // The loading setters run before refreshLoginState because setPageLoading(false) enables
        // the register button. refreshLoginState must then be able to disable it again while the
        // type is 0.
        setPageLoading(false);
        this.loginLoadingView = (LoadingProgressView) findViewById(R.id.login_loading_progress_view);
        setLoginLoading(false);
        refreshLoginState();
    }

    @Override
    public void onDestroy() {
        instance = null;
        if (null != this.loginView) {
            this.loginView.release();
        }
        LoginManager.unregisterTokenUpdateReceiver(this, this.tokenReceiver);
        ActivityLauncher.openSplashIfNotRunning();
        // The picked bitmap is recycled only if it is still live, and the field is cleared
        // afterwards.
        if (null != this.captchaBitmap && !this.captchaBitmap.isRecycled()) {
            this.captchaBitmap.recycle();
            this.captchaBitmap = null;
        }
        super.onDestroy();
    }

    public static boolean isActive() {
        return instance != null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. When isBackConsumed handles the press, the event stops here.
        if (4 == keyCode && isBackConsumed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void onBack() {
        if (!isBackConsumed()) {
            finish();
        }
    }

    // Decides who handles back, in this order. First, the login view may intercept it. In
    // user-settings mode the press is swallowed unless there is no network or needsVerification is
    // set. Otherwise it is consumed only when the login view can step back. Example: in settings
    // mode, online, with no 10002 result yet, this returns true and the screen stays open.
    private boolean isBackConsumed() {
        boolean consumed = true;
        if (null != this.loginView && this.loginView.interceptBack()) {
            return true;
        }
        if (this.showUserSettings) {
            if (!NetworkUtils.isNetworkConnected(this) || this.needsVerification) {
                consumed = false;
            }
            return consumed;
        }
        if (null == this.loginView || !this.loginView.navigateBack()) {
            return false;
        }
        return true;
    }

    // Syncs the UI with the session. A stored profile's gender overrides currentLoginType. Then
    // either the type-picker page (type 0) or the details page is shown, the title is refreshed,
    // the stored nick is prefilled and the icons are updated.
    final void refreshLoginState() {
        if (LoginManager.getUserSession().userInfo != null) {
            this.currentLoginType = LoginManager.getUserSession().userInfo.gender;
        }
        // For type 0, the buttons hide behind their indicators and new flip animators are built
        // for both pairs, which the tab listeners depend on. Register stays disabled until a tab
        // is tapped.
        if (this.currentLoginType == 0) {
            this.firstTabButton.setVisibility(View.GONE);
            this.firstTabIndicator.setVisibility(View.VISIBLE);
            this.secondTabButton.setVisibility(View.GONE);
            this.secondTabIndicator.setVisibility(View.VISIBLE);
            this.firstTabAnimator = new ViewFlipAnimator(this.firstTabButton, this.firstTabIndicator, false, false);
            this.secondTabAnimator = new ViewFlipAnimator(this.secondTabButton, this.secondTabIndicator, false, false);
            setTitle(R.string.sex_sel_text);
            FlipperAnimationUtil.disableAnimation(this.contentFlipper);
            this.contentFlipper.setDisplayedChild(0);
            this.registerButton.setEnabled(false);
        } else {
            FlipperAnimationUtil.disableAnimation(this.contentFlipper);
            this.contentFlipper.setDisplayedChild(1);
            this.agreementView.setVisibility(this.currentLoginType == 2 ? View.VISIBLE : View.GONE);
        }
        updateTitleText();
        if (LoginManager.getUserSession().userInfo != null) {
            this.savedAccount = LoginManager.getUserSession().userInfo.nick;
            this.accountInput.setEditText(this.savedAccount);
            this.agreementView.setVisibility(this.currentLoginType == 2 ? View.VISIBLE : View.GONE);
        }
        updateIconVisibility();
    }

    // Picks which image view to show. A non-empty session avatar is loaded into captchaImage and
    // hides icons 1 and 2. Otherwise type 1 shows only firstIcon, type 2 only secondIcon, and type
    // 0 neither. This recomputes captchaShown from the session, replacing any value set by
    // onPicked.
    final void updateIconVisibility() {
        this.captchaShown = LoginManager.getUserSession().userInfo != null;
        this.captchaShown = this.captchaShown && !TextUtils.isEmpty(LoginManager.getUserSession().userInfo.avatar);
        if (this.captchaShown) {
            ImageLoader.displayImage(LoginManager.getUserSession().userInfo.avatar, this.captchaImage, this.imageOptions);
            this.firstIcon.setVisibility(View.GONE);
            this.secondIcon.setVisibility(View.GONE);
            this.captchaImage.setVisibility(View.VISIBLE);
            return;
        }
        this.captchaImage.setVisibility(View.GONE);
        if (this.currentLoginType == 0) {
            this.firstIcon.setVisibility(View.GONE);
            this.secondIcon.setVisibility(View.GONE);
            return;
        }
        ImageView imageView = this.firstIcon;
        int i = this.currentLoginType == 2 ? View.GONE : View.VISIBLE;
        imageView.setVisibility(i);
        imageView = this.secondIcon;
        imageView.setVisibility(this.currentLoginType != 1 ? View.VISIBLE : View.GONE);
    }

    final void updateTitleText() {
        if (this.showUserSettings) {
            this.backButton.setVisibility(View.GONE);
            setTitleText(getString(this.currentLoginType != 0 ? R.string.login_activity_title_4 : R.string.login_activity_title_3));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.thirdPartyHelper != null) {
            this.thirdPartyHelper.handlePickResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onPicked(String path, Bitmap bitmap) {
        // Ignores the pick unless the views exist and both a bitmap and a non-empty path arrived.
        // A valid pick marks an image as present, stores its path for the later upload and shows
        // captchaImage in place of all four icons.
        if (!(this.firstIcon == null || this.secondIcon == null || this.captchaImage == null || bitmap == null || TextUtils
                .isEmpty(path))) {
            this.captchaShown = true;
            this.captchaUrl = path;
            this.captchaImage.setImageBitmap(bitmap);
            // The old bitmap is recycled only after captchaImage has switched to the new one.
            if (this.captchaBitmap != null && !this.captchaBitmap.isRecycled()) {
                this.captchaBitmap.recycle();
                this.captchaBitmap = null;
            }
            this.captchaBitmap = bitmap;
            this.captchaImage.setVisibility(View.VISIBLE);
            this.firstIcon.setVisibility(View.GONE);
            this.secondIcon.setVisibility(View.GONE);
            this.thirdIcon.setVisibility(View.GONE);
            this.fourthIcon.setVisibility(View.GONE);
        }
    }

    // Ends the submit flow: it stops the login spinner, shows the commit_user_info_success toast
    // and closes the screen. Called when the upload result is 0 or when no picked file needs
    // uploading.
    final void finishWithFailure() {
        setLoginLoading(false);
        ToastUtil.show(this, R.string.commit_user_info_success);
        finish();
    }

    // Shows or hides the page spinner. Only when that view exists does it also disable the four
    // tab views and register while loading. Passing false enables all of them, register included.
    void setPageLoading(boolean loading) {
        boolean enabled = false;
        if (this.pageLoadingView != null) {
            if (loading) {
                this.pageLoadingView.setVisibility(View.VISIBLE);
                this.pageLoadingView.showLoading(null);
            } else {
                this.pageLoadingView.setVisibility(View.GONE);
                this.pageLoadingView.hideLoading();
            }
            if (!loading) {
                enabled = true;
            }
            if (this.firstTabButton != null) {
                this.firstTabButton.setEnabled(enabled);
            }
            if (this.firstTabIndicator != null) {
                this.firstTabIndicator.setEnabled(enabled);
            }
            if (this.secondTabButton != null) {
                this.secondTabButton.setEnabled(enabled);
            }
            if (this.secondTabIndicator != null) {
                this.secondTabIndicator.setEnabled(enabled);
            }
            if (this.registerButton != null) {
                this.registerButton.setEnabled(enabled);
            }
        }
    }

    // Shows or hides the submit spinner. While it spins, the icons, captchaImage, login button and
    // account input are disabled, and passing false enables them all again.
    void setLoginLoading(boolean loading) {
        boolean enabled = false;
        if (this.loginLoadingView != null) {
            if (loading) {
                this.loginLoadingView.setVisibility(View.VISIBLE);
                this.loginLoadingView.showLoading(null);
            } else {
                this.loginLoadingView.setVisibility(View.GONE);
                this.loginLoadingView.hideLoading();
            }
            if (!loading) {
                enabled = true;
            }
            if (this.firstIcon != null) {
                this.firstIcon.setEnabled(enabled);
            }
            if (this.secondIcon != null) {
                this.secondIcon.setEnabled(enabled);
            }
            if (this.captchaImage != null) {
                this.captchaImage.setEnabled(enabled);
            }
            if (this.loginButton != null) {
                this.loginButton.setEnabled(enabled);
            }
            if (this.accountInput != null) {
                this.accountInput.setAllEnabled(enabled);
            }
        }
    }

    // Blinks the given icon twice: visible at 150 ms, hidden at 300, visible again at 450, hidden
    // at 600. Each task acts on currentIcon; the view it is posted through only supplies the
    // queue. A null icon does nothing.
    void showIconsSequentially(ImageView currentIcon) {
        if (null != currentIcon) {
            this.firstIcon.postDelayed(new ShowFirstIconTask(this, currentIcon), 150);
            this.thirdIcon.postDelayed(new HideSecondIconTask(this, currentIcon), 300);
            this.secondIcon.postDelayed(new ShowThirdIconTask(this, currentIcon), 450);
            this.fourthIcon.postDelayed(new HideFourthIconTask(this, currentIcon), 600);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
