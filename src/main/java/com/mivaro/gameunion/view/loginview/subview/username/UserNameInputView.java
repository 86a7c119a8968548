/*
 * Compound input widget with name, password and optional verify code fields plus an error bubble,
 * used by both login sub views. It inflates its own layout, finds its children in onFinishInflate,
 * and gives the sub views getters, hint setters and enable and clear helpers. The verify code row
 * starts hidden. VerifyCodeCallback parses a reply into verifyCodeSc and a bitmap, and
 * bitmapHandler shows that bitmap on the main thread, revealing the row. Most methods guard
 * against unbound children by returning null or false or doing nothing.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.login.a.c;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.bubble.BubbleTextView;
import com.mivaro.gameunion.view.clearedit.ClearEditText;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class UserNameInputView extends FrameLayout {

    private ClearEditText userNameEdit;

    private ClearEditText passwordEdit;

    private ClearEditText verifyCodeEdit;

    private BubbleTextView errorBubble;

    /**
     * Package-visible so BitmapHandler can reveal it. Its visibility is also the test used by
     * isVerifyCodeShown and handleErrorResponse.
     */
    View verifyCodeLayout;

    ImageView verifyCodeImage;

    /**
     * The sc value from the last verify code reply. It is null until one arrives and is passed
     * along with the code at login.
     */
    String verifyCodeSc;

    /**
     * Shows the verify code image on the main thread.
     */
    Handler bitmapHandler = new BitmapHandler(this, Looper.getMainLooper());

    /**
     * Requests a new verify code image when the image is clicked.
     */
    private View.OnClickListener imageClickListener = new VerifyCodeClickListener(this);

    /**
     * Parses verify code replies into verifyCodeSc and the image.
     */
    c verifyCodeCallback = new VerifyCodeCallback(this);

    /**
     * Stays null if the view was built with a null context; in that case no layout is inflated.
     */
    Context context;

    public UserNameInputView(Context context) {
        super(context);
        init(context);
    }

    public UserNameInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserNameInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (context != null) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with this view as root, so the fields become children of this FrameLayout.
            inflater.inflate(R.layout.sn_view_user_name_and_password, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            userNameEdit = (ClearEditText) findViewById(R.id.acLoginUserName);
            passwordEdit = (ClearEditText) findViewById(R.id.acLoginUserPassword);
            passwordEdit.showPasswordInput();

            errorBubble = (BubbleTextView) findViewById(R.id.acLoginInfoBubble);
            // The bubble and the verify code row start hidden until an error or an image arrives.
            errorBubble.setVisibility(GONE);

            verifyCodeLayout = findViewById(R.id.acLoginVerifyCodeLayout);
            verifyCodeLayout.setVisibility(GONE);
            verifyCodeImage = (ImageView) findViewById(R.id.acLoginVerifyCodeImage);
            verifyCodeEdit = (ClearEditText) findViewById(R.id.acLoginVerifyCode);
            verifyCodeEdit.disableClearButton();
            verifyCodeEdit.setHintFromResource(context, R.string.SNInputViewVerifyCodeHint);
            verifyCodeEdit.setYdTextFromResource(context, R.string.SNInputViewVerifyCodeYourDeverId);
            verifyCodeImage.setOnClickListener(imageClickListener);
        }
    }

    public final boolean isPasswordFocused() {
        // DelayedCheckRunnable uses this to decide whether the delayed check still applies.
        return passwordEdit == null ? false : passwordEdit.hasFocus();
    }

    public void setUserNameFocusChangeCallback(View.OnFocusChangeListener listener) {
        if (userNameEdit != null) {
            userNameEdit.setFocusChangeCallback(listener);
        }
    }

    public void setPasswordFocusChangeCallback(View.OnFocusChangeListener listener) {
        if (passwordEdit != null) {
            passwordEdit.setFocusChangeCallback(listener);
        }
    }

    public void setPasswordYdImage(int res) {
        passwordEdit.setYdImage(res);
    }

    public void setUserNameYdImage(int res) {
        userNameEdit.setYdImage(res);
    }

    public void setPasswordYdText(int res) {
        passwordEdit.setYdTextFromResource(context, res);
    }

    public void setUserNameYdText(int res) {
        userNameEdit.setYdTextFromResource(context, res);
    }

    public void setErrorInfo(int res) {
        setErrorInfo(context.getString(res));
    }

    /**
     * An empty string, as the click listeners pass, replaces any message with empty text.
     */
    public void setErrorInfo(String error) {
        if (errorBubble != null) {
            errorBubble.setBubbleText(error);
        }
    }

    /**
     * Returns true when a verify code is needed: errno 5010, or any other nonzero errno while the
     * row is already visible. For example, {"errno":5010} gives true, {"errno":1} with the row
     * hidden gives false, and {"errno":0} gives false. A missing errno reads as -1 and counts as
     * nonzero. An empty response hides the row, and JSON that cannot be parsed is logged and gives
     * false.
     */
    public final boolean handleErrorResponse(String reponse) {
        boolean isVerifyCodeResponse = false;
        if (verifyCodeLayout != null) {
            if (TextUtils.isEmpty(reponse)) {
                verifyCodeLayout.setVisibility(View.GONE);
            } else {
                try {
                    JSONObject json = new JSONObject(reponse);
                    int errno = json.optInt("errno", -1);
                    if (errno != 0) {
                        if (5010 == errno) {
                            // Need to obtain authentication code
                            LoginManager.removeQihooCallback(this.context, verifyCodeCallback);
                            isVerifyCodeResponse = true;
                        } else {
                            View view = verifyCodeLayout;
                            boolean verifyCodeRequired = view.getVisibility() == View.VISIBLE;
                            if (verifyCodeRequired) {
                                // Same hand-off of verifyCodeCallback to LoginManager as in the
                                // 5010 branch and in VerifyCodeClickListener.
                                LoginManager.removeQihooCallback(this.context, verifyCodeCallback);
                                isVerifyCodeResponse = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isVerifyCodeResponse;
    }

    public void setVerifyCodeHint(String hint) {
        // Empty hints are ignored and the previous hint stays; the other hint setters follow the
        // same rule.
        if (!TextUtils.isEmpty(hint) && verifyCodeEdit != null) {
            verifyCodeEdit.setHint(hint);
        }
    }

    public void setPasswordHint(int res) {
        setPasswordHint(context.getString(res));
    }

    public void setPasswordHint(String hint) {
        if (!TextUtils.isEmpty(hint) && passwordEdit != null) {
            passwordEdit.setHint(hint);
        }
    }

    public void setUserNameHint(int res) {
        setUserNameHint(context.getString(res));
    }

    public void setUserNameHint(String hint) {
        if (!TextUtils.isEmpty(hint) && userNameEdit != null) {
            userNameEdit.setHint(hint);
        }
    }

    public void setUserName(String userName) {
        // An empty name is ignored; otherwise the cursor is placed after the restored text.
        if (!TextUtils.isEmpty(userName) && userNameEdit != null) {
            userNameEdit.setEditText(userName);
            userNameEdit.moveCursorToEnd();
        }
    }

    public String getVerifyCodeSc() {
        return verifyCodeSc;
    }

    public String getVerifyCode() {
        // Each getter returns null while its field is unbound.
        return verifyCodeEdit == null ? null : verifyCodeEdit.getEditText();
    }

    public String getPassword() {
        return passwordEdit == null ? null : passwordEdit.getEditText();
    }

    public String getUserName() {
        return userNameEdit == null ? null : userNameEdit.getEditText();
    }

    public final boolean isVerifyCodeShown() {
        return verifyCodeLayout != null ? verifyCodeLayout.getVisibility() == View.VISIBLE : false;
    }

    /**
     * Called by the sub views' loading helpers. The verify code image is disabled too, so it
     * cannot be clicked during loading.
     */
    public final void setInputsEnabled(boolean enabled) {
        if (verifyCodeImage != null) {
            verifyCodeImage.setEnabled(enabled);
        }
        if (userNameEdit != null) {
            userNameEdit.setAllEnabled(enabled);
        }
        if (passwordEdit != null) {
            passwordEdit.setAllEnabled(enabled);
        }
        if (verifyCodeEdit != null) {
            verifyCodeEdit.setAllEnabled(enabled);
        }
    }

    /**
     * Empties all three fields and the bubble text but leaves the verify code row's visibility as
     * it is.
     */
    public final void clearInputs() {
        if (userNameEdit != null) {
            userNameEdit.setEditText("");
        }
        if (passwordEdit != null) {
            passwordEdit.setEditText("");
        }
        if (verifyCodeEdit != null) {
            verifyCodeEdit.setEditText("");
        }
        setErrorInfo("");
    }

    public void setPasswordInputLenth(int lenth) {
        if (passwordEdit != null) {
            passwordEdit.setInputEditTextMaxLenth(lenth);
        }
    }

    public final void resetPasswordInput() {
        if (passwordEdit != null) {
            passwordEdit.hidePasswordToggle();
        }
    }
}
