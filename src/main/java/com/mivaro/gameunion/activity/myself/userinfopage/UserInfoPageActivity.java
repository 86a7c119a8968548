/*
 * Shows a user's profile and, on the logged-in user's own page, lets each field be edited. An edit
 * opens a dialog whose listener calls one of the static update methods. The update method returns
 * early when nothing changed, otherwise sends a fresh UserInfoEntity holding only that field
 * through UserInfoUpdateTask. The matching callback class writes the label and userInfo only when
 * the server reports success. For another user's page, the profile is fetched with QidLoginTask
 * behind a loading view. The helper classes share state through the package-private fields here,
 * so those fields must stay reachable from the package.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.account.AvatarUploadTask;
import com.mivaro.gameunion.account.QidLoginTask;
import com.mivaro.gameunion.account.UserInfoUpdateTask;
import com.mivaro.gameunion.activity.base.OnLineLoadingActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.pickdialog.AvatarPickDialog;
import com.mivaro.gameunion.view.pickdialog.PickCallback;
import com.mivaro.gameunion.view.dialog2.ChoiceDialog;

import java.util.Timer;

/**
 * 用户资料页面
 */
@SuppressLint("HandlerLeak")
public class UserInfoPageActivity extends OnLineLoadingActivity implements
        PickCallback {

    /**
     * The package-private labels and icons are written by the update callbacks after a server
     * change succeeds.
     */
    TextView nicknameText;
    TextView signatureText; // 签名
    TextView genderText; // 性别
    TextView birthdayText; // 生日

    ImageView maleIcon; // 男性标识
    ImageView femaleIcon; // 女性标识

    TextView regionText; // 地区

    private View genderRow; // 性别
    private View nicknameRow; // 昵称

    private View signatureRow; // 个人说明
    private View birthdayRow; // 生日
    private View regionRow; // 地区
    private View editIndicator; // 编辑指示器

    /**
     * avatarView shows the avatar. avatarBitmap holds the last picked image; this activity
     * recycles it when it is replaced and in onDestroy.
     */
    ImageView avatarView;
    Bitmap avatarBitmap;

    private String userId;
    private String nickname;

    /**
     * When set, it receives every onActivityResult; while null, results are dropped.
     */
    AvatarPickDialog resultHandler;

    /**
     * Display options shared by both avatar loads (updateViews and handler message 4), built with
     * the default icon in all three slots.
     */
    DisplayImageOptions imageOptions = ImageLoader.createOptions(R.drawable.default_icon,
            R.drawable.default_icon, R.drawable.default_icon);

    /**
     * UserInfoHandler reads avatarView, avatarBitmap, userInfo and imageOptions from this
     * activity.
     */
    Handler handler = new UserInfoHandler(this);

    /**
     * Sent back as the result code when the back key is pressed, with an empty Intent.
     */
    private final int resultCode = 100;

    /**
     * Starts true and is cleared only for another user's id. A launch without a "qid" extra
     * therefore stays in own-page mode with a null profile.
     */
    private boolean isSelf = true;

    /**
     * Returns early when no profile is loaded or the code equals the stored one. For example,
     * picking male (1) when gender is already 1 sends nothing.
     */
    static void updateGender(UserInfoPageActivity activity, int gender) {
        if ((activity.userInfo == null) || (gender == activity.userInfo.gender)) {
            return;
        }
        AvatarUploadCallback callback = new GenderUpdateCallback(activity, gender);
        UserInfoEntity entity = new UserInfoEntity();
        entity.gender = gender;
        UserInfoUpdateTask task = new UserInfoUpdateTask(activity, callback);
        task.updateUserInfo(entity, false);
    }

    /**
     * Region edits are sent only when a profile exists and the text differs from the stored area.
     * A cleared field arrives as "" and is sent as "".
     */
    static void updateRegion(UserInfoPageActivity activity, String area) {
        if ((activity.userInfo != null)
                && (!area.equals(activity.userInfo.area))) {
            AvatarUploadCallback callback = new RegionUpdateCallback(activity,
                    area);
            UserInfoEntity entity = new UserInfoEntity();
            entity.area = area;
            UserInfoUpdateTask task = new UserInfoUpdateTask(activity, callback);
            task.updateUserInfo(entity, false);
        }
    }

    /**
     * Parses the picker's text into milliseconds and formats it back. This makes "1990-5-7"
     * comparable with the stored birth, which is formatted the same way from seconds × 1000. A
     * stored birth of 0 means unset, so any date is sent.
     */
    static void updateBirthday(UserInfoPageActivity activity, String date) {
        if (activity.userInfo == null) {
            return;
        }
        long time = AppUtils.parseDate(date).getTime();
        String formatDate = AppUtils.formatDate(time);
        if ((activity.userInfo.birth == 0)
                || (!formatDate.equals(AppUtils
                        .formatDate(activity.userInfo.birth * 1000)))) {
            AvatarUploadCallback callback = new BirthdayUpdateCallback(activity,
                    formatDate, time);
            UserInfoEntity entity = new UserInfoEntity();
            // The server gets seconds, while BirthdayUpdateCallback gets milliseconds and converts
            // them itself.
            entity.birth = (time / 1000);
            UserInfoUpdateTask task = new UserInfoUpdateTask(activity, callback);
            task.updateUserInfo(entity, false);
        }
    }

    /**
     * An empty nickname is refused with a toast. An unchanged one sends nothing. Only a new,
     * non-empty name reaches the server.
     */
    static void updateNickname(UserInfoPageActivity activity, String nickname) {
        if (activity.userInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast(activity, R.string.nickname_empty);
        } else if (!nickname.equals(activity.userInfo.nick)) {
            AvatarUploadCallback callback = new NicknameUpdateCallback(activity,
                    nickname);
            UserInfoEntity entity = new UserInfoEntity();
            entity.nick = nickname;
            UserInfoUpdateTask task = new UserInfoUpdateTask(activity, callback);
            task.updateUserInfo(entity, false);
        }
    }

    /**
     * Works like updateRegion. SignatureDialogListener passes "" for an empty field, and a request
     * goes out only when the motto differs from the stored one.
     */
    static void updateSignature(UserInfoPageActivity activity, String motto) {
        if ((activity.userInfo != null)
                && (!motto.equals(activity.userInfo.motto))) {
            AvatarUploadCallback callback = new NicknameCallback(activity,
                    motto);
            UserInfoEntity entity = new UserInfoEntity();
            entity.motto = motto;
            UserInfoUpdateTask task = new UserInfoUpdateTask(activity, callback);
            task.updateUserInfo(entity, false);
        }
    }

    /**
     * Builds a single-line edit dialog prefilled with the current nickname, capped at 14
     * characters. It places the cursor at the end and raises the keyboard after a delay.
     */
    static void showNicknameDialog(UserInfoPageActivity activity) {
        if (activity.userInfo == null) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity, false);
        dialog.hideCountText();
        dialog.hideMessageText();
        dialog.setTitleText(activity.getString(R.string.userinfo_edit_nickname));
        dialog.showSingleLineInput();
        dialog.setSingleLineText(activity.userInfo.nick);
        dialog.getSingleLineInput().setFilters(
                new InputFilter[] { new InputFilter.LengthFilter(14) });
        dialog.getSingleLineInput().requestFocus();
        // The selection is the nickname's length, so the cursor lands after the last character:
        // "Tom" gives 3.
        dialog.getSingleLineInput().setSelection(activity.userInfo.nick.length());
        dialog.getSingleLineInput().setFocusable(true);
        dialog.getSingleLineInput().setFocusableInTouchMode(true);
        dialog.getSingleLineInput().requestFocus();
        // 延迟弹出软键盘
        new Timer().schedule(new NicknameKeyboardTask(activity, dialog), 500L);
        // Confirm and cancel go to NicknameDialogListener. The keyboard task scheduled just above
        // runs 500 ms later on the Timer's own thread.
        dialog.setCallback(new NicknameDialogListener(activity, dialog));
        dialog.show();
    }

    /**
     * The choice dialog's two buttons map to codes 1 and 2 in GenderPickerListener. The update
     * itself runs through updateGender.
     */
    static void showGenderDialog(UserInfoPageActivity activity) {
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setListener(new GenderPickerListener(activity));
        dialog.show();
    }

    /**
     * Builds a multi-line edit dialog for the signature, capped at 20 characters, with a live
     * counter, the cursor at the end and a delayed keyboard.
     */
    static void showSignatureDialog(UserInfoPageActivity activity) {
        if (activity.userInfo == null) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity, false);
        dialog.setTitleText(activity.getString(R.string.userinfo_edit_signature));
        dialog.showMultiLineInput();
        // The counter starts from the stored motto's length, for example "8/20" for an 8-character
        // motto. SignatureCounterWatcher keeps it current after each edit.
        dialog.setCountText(activity.userInfo.motto.length() + "/20");
        // 显示“未设置”时不填入输入框
        if (!activity.userInfo.motto.equals(activity.getResources().getString(
                R.string.userinfo_gender_not_set))) {
            dialog.setMultiLineText(activity.userInfo.motto);
        }
        dialog.hideMessageText();
        dialog.getMultiLineInput().setFilters(
                new InputFilter[] { new InputFilter.LengthFilter(20) });
        dialog.getMultiLineInput().requestFocus();
        // The cursor goes after the stored motto; an empty motto puts it at 0.
        if (activity.userInfo.motto.length() != 0) {
            dialog.getMultiLineInput().setSelection(
                    activity.userInfo.motto.length());
        } else {
            dialog.getMultiLineInput().setSelection(0);
        }
        dialog.getMultiLineInput().setFocusable(true);
        dialog.getMultiLineInput().setFocusableInTouchMode(true);
        dialog.getMultiLineInput().requestFocus();
        // 延迟弹出软键盘
        new Timer().schedule(new SignatureKeyboardTask(activity, dialog), 500L);
        dialog.getMultiLineInput().addTextChangedListener(
                new SignatureCounterWatcher(activity, dialog));
        dialog.setCallback(new SignatureDialogListener(activity, dialog));
        dialog.show();
    }

    /**
     * Opens the platform date picker at the stored birthday. The birth seconds are multiplied by
     * 1000, formatted, and split on "-" into year, month and day. The month is lowered by 1
     * because the picker counts from 0.
     */
    static void showBirthdayDialog(UserInfoPageActivity activity) {
        BirthdayPickerListener listener = new BirthdayPickerListener(activity);
        String[] dateParts = AppUtils.formatDate(activity.userInfo.birth * 1000L)
                .split("-");
        new DatePickerDialog(activity, listener, Integer.valueOf(dateParts[0]),
                Integer.valueOf(dateParts[1]) - 1,
                Integer.valueOf(dateParts[2])).show();
    }

    /**
     * Mirrors showSignatureDialog for the area field, with RegionCounterWatcher for the counter
     * and RegionDialogListener for the buttons.
     */
    static void showRegionDialog(UserInfoPageActivity activity) {
        if (activity.userInfo == null) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity, false);
        dialog.setTitleText(activity.getString(R.string.userinfo_edit_region));
        dialog.showMultiLineInput();
        // The counter starts at the stored area's length, for example "5/20" for a 5-character
        // region.
        dialog.setCountText(activity.userInfo.area.length() + "/20");
        // 显示“未设置”时不填入输入框
        if (!activity.userInfo.area.equals(activity.getResources().getString(
                R.string.userinfo_gender_not_set))) {
            dialog.setMultiLineText(activity.userInfo.area);
        }
        dialog.hideMessageText();
        dialog.getMultiLineInput().setFilters(
                new InputFilter[] { new InputFilter.LengthFilter(20) });
        dialog.getMultiLineInput().requestFocus();
        // The cursor goes after the stored area; an empty area puts it at 0.
        if (activity.userInfo.area.length() != 0) {
            dialog.getMultiLineInput().setSelection(
                    activity.userInfo.area.length());
        } else {
            dialog.getMultiLineInput().setSelection(0);
        }
        dialog.getMultiLineInput().setFocusable(true);
        dialog.getMultiLineInput().setFocusableInTouchMode(true);
        dialog.getMultiLineInput().requestFocus();
        // 延迟弹出软键盘
        new Timer().schedule(new RegionKeyboardTask(activity, dialog), 500L);
        dialog.getMultiLineInput().addTextChangedListener(
                new RegionCounterWatcher(activity, dialog));
        dialog.setCallback(new RegionDialogListener(activity, dialog));
        dialog.show();
    }

    /**
     * Sets the custom title, then reads the "qid" and "nickname" extras that launch puts in. It
     * chooses between the own and another user's profile, finds the views, wires the edit
     * listeners only for the own page, and fills the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; the custom title layout is applied
        // right after.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_user_info);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.suning_action_title);

        TextView titleTxt = (TextView) findViewById(R.id.title);
        titleTxt.setText(R.string.userinfo_edit_page_title);
        ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new BackClickListener(this));

        // 用户个人中心 用户id
        userId = getIntent().getStringExtra("qid");
        // 好友个人中心 昵称
        nickname = getIntent().getStringExtra("nickname");
        // A null id skips both branches and leaves userInfo null, so updateViews returns early.
        if (userId != null) {
            // A matching id means the page belongs to the logged-in user, whose profile comes from
            // LoginManager.
            if (userId.equals(LoginManager.getUserId())) {
                titleTxt.setText(R.string.my_self);
                userInfo = LoginManager.getUserInfo();
                isSelf = true;
            } else {
                // For another user, an empty entity is displayed behind the loading view while
                // QidLoginTask fetches the real profile through InfoRefreshCallback. Until then
                // the title and nickname show the passed-in nickname.
                titleTxt.setText(nickname);
                showLoadingView();
                userInfo = new UserInfoEntity();
                isSelf = false;
                new QidLoginTask(this, new InfoRefreshCallback(this))
                        .requestLogin(userId, null);
            }
        }

        nicknameText = (TextView) findViewById(R.id.tv_userinfo_nickname_value);
        genderText = (TextView) findViewById(R.id.tv_userinfo_gender_value);
        signatureText = (TextView) findViewById(R.id.tv_userinfo_signature_value);
        birthdayText = (TextView) findViewById(R.id.tv_userinfo_birthday_value);
        regionText = (TextView) findViewById(R.id.tv_userinfo_region_value);

        maleIcon = (ImageView) findViewById(R.id.iv_userinfo_male);
        femaleIcon = (ImageView) findViewById(R.id.iv_userinfo_female);

        editIndicator = findViewById(R.id.iv_userinfo_avatar_edit);
        // The avatar edit indicator is shown only on the own page.
        if (isSelf) {
            editIndicator.setVisibility(View.VISIBLE);
        } else {
            editIndicator.setVisibility(View.GONE);
        }
        avatarView = (ImageView) findViewById(R.id.iv_userinfo_avatar);
        genderRow = findViewById(R.id.rl_userinfo_gender);
        nicknameRow = findViewById(R.id.rl_userinfo_nickname);
        signatureRow = findViewById(R.id.rl_userinfo_signature);
        birthdayRow = findViewById(R.id.rl_userinfo_birthday);
        regionRow = findViewById(R.id.rl_userinfo_region);
        // Only the own page gets click listeners, one per editable row plus the avatar, so another
        // user's page is read-only.
        if (isSelf) {
            avatarView.setOnClickListener(new PickAvatarClickListener(this));
            genderRow.setOnClickListener(new FirstActionClickListener(this));
            nicknameRow.setOnClickListener(new SecondActionClickListener(this));
            signatureRow.setOnClickListener(new ThirdActionClickListener(this));
            birthdayRow.setOnClickListener(new FourthActionClickListener(this));
            regionRow.setOnClickListener(new FifthActionClickListener(this));
        }
        updateViews();
    }

    /**
     * 根据用户资料更新界面显示
     */
    final void updateViews() {
        // Returns early without a profile; see the null-id case in onCreate.
        if (userInfo == null) {
            return;
        }
        nicknameText.setText(userInfo.nick);
        // Gender 0 is unset and 1 is male; every other code is shown as female, matching
        // GenderUpdateCallback.
        if (userInfo.gender == 0) {
            genderText.setText(R.string.userinfo_gender_not_set);
            maleIcon.setVisibility(View.GONE);
            femaleIcon.setVisibility(View.GONE);
        } else if (userInfo.gender == 1) {
            genderText.setText(R.string.male);
            maleIcon.setVisibility(View.VISIBLE);
            femaleIcon.setVisibility(View.GONE);
        } else {
            genderText.setText(R.string.female);
            maleIcon.setVisibility(View.GONE);
            femaleIcon.setVisibility(View.VISIBLE);
        }
        signatureText.setText(userInfo.motto);
        // birth is stored in seconds, and 0 means unset, so it is multiplied by 1000 before
        // formatting.
        if (userInfo.birth == 0) {
            birthdayText.setText(getResources()
                    .getString(R.string.userinfo_gender_not_set));
        } else {
            birthdayText.setText(AppUtils.formatDate(userInfo.birth * 1000));
        }
        regionText.setText(userInfo.area);
        // The avatar is loaded only when a URL is present; otherwise the view keeps its current
        // image.
        if (!TextUtils.isEmpty(userInfo.avatar)) {
            ImageLoader.displayImage(userInfo.avatar, avatarView,
                    imageOptions);
        }
        // Empty fields are overwritten after the first pass. The own page shows the not-set text
        // for an empty nickname, while another user's page falls back to the nickname passed at
        // launch.
        if (TextUtils.isEmpty(userInfo.nick)) {
            if (userId.equals(LoginManager.getUserId())) {
                nicknameText.setText(getResources().getString(
                        R.string.userinfo_gender_not_set));
            } else {
                nicknameText.setText(nickname);
            }
        }
        if (TextUtils.isEmpty(userInfo.motto)) {
            signatureText.setText(getResources().getString(
                    R.string.userinfo_gender_not_set));
        }
        if (TextUtils.isEmpty(userInfo.area)) {
            regionText.setText(getResources().getString(
                    R.string.userinfo_gender_not_set));
        }
    }

    /**
     * The profile shown on this page. It is null when no id was passed. The update callbacks write
     * confirmed values into it, and the update methods compare against it to skip unchanged edits.
     */
    UserInfoEntity userInfo;

    /**
     * Needs a non-empty file path, a decoded bitmap and a network connection; any missing one ends
     * the pick silently, apart from the network tip.
     */
    @Override
    public final void onPicked(String filePath, Bitmap avatar) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (avatar == null) {
            return;
        }
        if (!NetworkUtils.checkNetworkOrTip(this)) {
            return;
        }
        // Message 1 falls into UserInfoHandler's no-op case.
        handler.sendEmptyMessage(1);
        // The picked image is shown right away, before the upload finishes.
        avatarView.setImageBitmap(avatar);
        // The previous bitmap is recycled before the field is replaced, so the activity holds one
        // picked bitmap at a time.
        if ((avatarBitmap != null) && (!avatarBitmap.isRecycled())) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
        avatarBitmap = avatar;
        // The upload reports to updateCallback, a SaveResultCallback bound to this activity.
        AvatarUploadTask task = new AvatarUploadTask(this, filePath,
                updateCallback);
        task.execute();
    }

    private AvatarUploadCallback updateCallback = new SaveResultCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach resultHandler only when it is set.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultHandler != null) {
            resultHandler.handlePickResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts this page for the given id and display name, and does nothing for a null context or
     * an empty id.
     */
    public static void launch(Context context, String qId, String nickname) {
        if ((context == null) || (TextUtils.isEmpty(qId))) {
            return;
        }
        Intent intent = new Intent(context, UserInfoPageActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The keys "qid" and "nickname" must match those read in onCreate.
        intent.putExtra("qid", qId);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the key and finishes the activity, so the caller
        // receives code 100.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(resultCode, new Intent());// 这个是设置关闭的返回值的
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onReloadDataClick() {
        // Re-requests the profile of userId, this time through InfoLoadCallback, with the loading
        // view shown again.
        showLoadingView();
        new QidLoginTask(this, new InfoLoadCallback(this)).requestLogin(userId,
                null);
    }

    @Override
    public void onDestroy() {
        // Frees the picked bitmap's pixels before the activity goes away; the null check and
        // isRecycled check avoid recycling twice.
        if ((avatarBitmap != null) && (!avatarBitmap.isRecycled())) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
        super.onDestroy();
    }
}
