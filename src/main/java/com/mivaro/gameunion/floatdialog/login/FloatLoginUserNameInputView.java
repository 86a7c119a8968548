/*
 * Login input panel inflated from float_layout_userinput. It wires up username, password and
 * verification-code text boxes plus an error bubble, and exposes getters and setters for their
 * text, hints and hint images. Verification data arrives through verifyCallback, which stores the
 * sc value and posts a decoded image to bitmapHandler; that handler reveals the code container on
 * the main thread. Setters need onFinishInflate to have looked up the children, and the
 * resource-id overloads need the context saved at construction.
 */
package com.mivaro.gameunion.floatdialog.login;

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

import com.mivaro.gameunion.R;

@SuppressLint("HandlerLeak")
public class FloatLoginUserNameInputView extends FrameLayout {

	public FloatLoginUserNameInputView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public FloatLoginUserNameInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FloatLoginUserNameInputView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 用户名控件
	 */
	private FloatLoginClearEditText userNameInput;
	/**
	 * 密码控件
	 */
	private FloatLoginClearEditText passwordInput;
	/**
	 * 验证码控件
	 */
	private FloatLoginClearEditText verifyCodeInput;
	/**
	 * 错误提示气泡
	 */
	private FloatLoginBubbleTextView errorBubble;

	/**
	 * 验证码图片
	 */
	ImageView verifyCodeImage;

	/**
	 * Hidden at inflation and shown by BitmapHandler once a code image arrives.
	 */
	View verifyCodeContainer;

	/**
	 * The sc value from the latest verification data; null until data arrives.
	 */
	String verifyCodeSc;

	/**
	 * Set only when a non-null context reached initView, and used to resolve string resources.
	 */
	Context context;

	public void setUserNameFocusChangeCallback(View.OnFocusChangeListener callback) {
		if(userNameInput != null){
			userNameInput.setFocusChangeCallback(callback);
		}
	}
	
	public void setPasswordFocusChangeCallback(View.OnFocusChangeListener callback) {
		if(passwordInput != null){
			passwordInput.setFocusChangeCallback(callback);
		}
	}
	
	/**
	 * With a null context nothing is inflated and the context field stays null.
	 */
	private void initView(Context context) {
		if (context != null) {
			this.context = context;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.float_layout_userinput, this);
		}
	}

	/**
	 * Bound to the main looper, so the code image is applied to views on the main thread whichever
	 * thread posts it.
	 */
	Handler bitmapHandler = new BitmapHandler(this, Looper.getMainLooper());

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			userNameInput = ((FloatLoginClearEditText) findViewById(R.id.float_l_g_input_username_id));
			passwordInput = ((FloatLoginClearEditText) findViewById(R.id.float_l_g_input_password_id));
			// Switches the password box to masked input and shows its eye button.
			passwordInput.showPasswordToggle();

			errorBubble = ((FloatLoginBubbleTextView) findViewById(R.id.float_l_g_bl_tv_id));
			errorBubble.setVisibility(View.GONE);
			verifyCodeContainer = findViewById(R.id.float_l_g_input_code_id);
			verifyCodeContainer.setVisibility(View.GONE);
			verifyCodeImage = (ImageView) findViewById(R.id.float_l_g_img_code_id);
			verifyCodeInput = ((FloatLoginClearEditText) findViewById(R.id.float_l_g_input_code_input_id));
			// The code box gets no clear button, plus a preset hint and hint text from the saved
			// context.
			verifyCodeInput.disableClear();
			verifyCodeInput.setHintFromContext(context);
			verifyCodeInput.setYdTextResource(context,
					R.string.float_l_g_yd_code_id);
			verifyCodeImage.setOnClickListener(imageClickListener);
		}
	}

	/**
	 * Needs onFinishInflate to have run, since the child boxes are assigned there.
	 */
	public void setPasswordYdImage(int ydImageResId) {
		passwordInput.setYdImage(ydImageResId);
	}

	public void setUserNameYdImage(int ydImageResId) {
		userNameInput.setYdImage(ydImageResId);
	}

	public void setPasswordYdText(int ydImageResId) {
		passwordInput.setYdTextResource(context, ydImageResId);
	}

	public void setUserNameYdText(int ydImageResId) {
		userNameInput.setYdTextResource(context, ydImageResId);
	}

	private OnClickListener imageClickListener = new LoginClickListener(this);

	/**
	 * Resolves the string with the saved context and shows it in the bubble.
	 */
	public void setErrorInfo(int resId) {
		String errorInfo = context.getString(resId);
		setErrorInfo(errorInfo);
	}

	public void setErrorInfo(String errorInfo) {
		if (errorBubble != null) {
			errorBubble.setBubbleText(errorInfo);
		}
	}

	/**
	 * Empty names are ignored; a set name leaves the cursor after its last character.
	 */
	public void setUserName(String userName) {
		if (!TextUtils.isEmpty(userName) && userNameInput != null) {
			userNameInput.setEditText(userName);
			userNameInput.moveCursorToEnd();
		}
	}

	public void setVerifyCodeHint(String hint) {
		if (!TextUtils.isEmpty(hint) && verifyCodeInput != null) {
			verifyCodeInput.setHint(hint);
		}
	}

	public void setPasswordHint(int resId) {
		String hint = context.getString(resId);
		this.setPasswordHint(hint);
	}

	public void setPasswordHint(String hint) {
		if (!TextUtils.isEmpty(hint) && passwordInput != null) {
			passwordInput.setHint(hint);
		}
	}

	public void setUserNameHint(int resId) {
		String hint = context.getString(resId);
		this.setUserNameHint(hint);
	}

	public void setUserNameHint(String hint) {
		if (!TextUtils.isEmpty(hint) && userNameInput != null) {
			userNameInput.setHint(hint);
		}
	}

	/**
	 * Receiver for verification data, implemented by VerifyInfoCallback, which updates this view.
	 */
	com.qihoo.gamecenter.sdk.login.a.c verifyCallback = new VerifyInfoCallback(this);

	public String getVerifyCodeSc() {
		return verifyCodeSc;
	}

	public String getVerifyCode() {
		// Each getter returns null if its box was never looked up.
		return verifyCodeInput == null ? null : verifyCodeInput.getEditText();
	}

	public String getPassword() {
		return passwordInput == null ? null : passwordInput.getEditText();
	}

	public String getUserName() {
		return userNameInput == null ? null : userNameInput.getEditText();
	}
}
