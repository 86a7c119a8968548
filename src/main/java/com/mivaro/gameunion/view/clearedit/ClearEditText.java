/*
 * Wraps an EditText in a frame with a border, a left-hand label that is either text or an icon, a
 * clear button and a password visibility toggle. Inflation fills the package-visible child fields,
 * which the listener classes read directly. EditFocusListener swaps the border and shows the clear
 * button only while the field is focused and not empty. EditTextWatcher keeps that button in step
 * as the text changes. ClearTextListener empties the field, and PasswordToggleListener switches
 * between masked and visible input. Caller-supplied focus and text listeners are stored here and
 * called by those internal listeners rather than being registered on the EditText.
 */
package com.mivaro.gameunion.view.clearedit;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;

/**
 * <p>
 * 带有清除或者显示密码的文字段 <br>
 * 默认是显示清除按钮，可以通过 {@link #disableClearButton()} 关闭清除按钮<br>
 * </p>
 * <p>
 * 仅当出现密码的时候才会显示明文/密文的切换按钮，其他的时候模式都不会显示切换按钮
 * </p>
 * 
 * 
 */
public class ClearEditText extends FrameLayout {
	EditText editText;
	View borderView;
	Button clearButton;
	ImageButton passwordToggle;
	/**
	 * Starts false, matching the masked input set by showPasswordInput; PasswordToggleListener
	 * inverts it on each tap.
	 */
	boolean passwordVisible = false;

	/**
	 * Set to false by disableClearButton; the focus listener then keeps the clear button hidden.
	 */
	boolean clearable = true;

	private TextView ydText;
	private ImageView ydImage;

	/**
	 * Only one external watcher and one focus listener are kept; each setter replaces the previous
	 * one.
	 */
	TextWatcher externalTextWatcher = null;
	OnFocusChangeListener externalFocusListener = null;
	
	/**
	 * This internal watcher is the one added to the EditText, so changing the external watcher
	 * needs no re-registration.
	 */
	private TextWatcher textWatcher = new EditTextWatcher(this);

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ClearEditText(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		if (context != null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.layout_clear_edittext, this);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			borderView = findViewById(R.id.border);
			ydImage = (ImageView) findViewById(R.id.ydImage);
			ydText = (TextView) findViewById(R.id.ydText);

			// password_toggle
			passwordToggle = (ImageButton) findViewById(R.id.password_toggle);
			// The toggle starts hidden and is shown only by showPasswordInput.
			passwordToggle.setVisibility(View.GONE);
			passwordToggle.setOnClickListener(new PasswordToggleListener(this));

			// clear_text
			clearButton = (Button) findViewById(R.id.clear_text);
			editText = (EditText) findViewById(R.id.edit_text);
			clearButton.setOnClickListener(new ClearTextListener(this));

			// edit
			editText.setOnFocusChangeListener(new EditFocusListener(this));
			editText.addTextChangedListener(textWatcher);
		}
	}

	/**
	 * 禁用清除按钮
	 */
	public final void disableClearButton() {
		clearable = false;
		// The focus listener reads clearable, so the button also stays hidden on later focus
		// changes.
		clearButton.setVisibility(View.GONE);
	}

	/**
	 * 设置是否可用，下面的子控件都会被设置
	 * 
	 * @param enable
	 */
	public final void setAllEnabled(boolean enable) {
		if (clearButton != null) {
			clearButton.setEnabled(enable);
		}
		if (editText != null) {
			editText.setEnabled(enable);
		}
		if (passwordToggle != null) {
			passwordToggle.setEnabled(enable);
		}
	}

	/**
	 * <br>
	 * <b>功能：</b>设置左侧提示文字<br>
	 * <b>用法：</b><br>
	 * 
	 * @param context
	 * @param resId
	 */
	public final void setYdTextFromResource(Context context, int resId) {
		// A resource id of 0 is treated as absent and changes nothing.
		if (ydText != null && context != null && resId != 0) {
			setYdText(context.getString(resId));
		}
	}

	/**
	 * <br>
	 * <b>功能：</b>设置左侧提示文字<br>
	 * <b>用法：</b><br>
	 * ydImage和ydText必须存在一个，然后才能显示
	 * 
	 * @param text
	 */
	public void setYdText(String text) {
		// Text and icon are exclusive, so showing the text hides the icon; an empty string leaves
		// both as they are.
		if (!TextUtils.isEmpty(text) && ydText != null && ydImage != null) {
			ydText.setText(text);
			ydText.setVisibility(View.VISIBLE);
			ydImage.setVisibility(View.GONE);
		}
	}

	/***
	 * <br>
	 * <b>功能：</b>设置左侧提示图标<br>
	 * <b>用法：</b>resId存在才会替换
	 * ydImage和ydText必须存在一个，然后才能显示
	 * 
	 * @param resId
	 */
	public void setYdImage(int resId) {
		// Showing the icon hides the text; an id of 0 leaves both unchanged.
		if (resId != 0) {
			ydImage.setImageResource(resId);
			ydImage.setVisibility(View.VISIBLE);
			ydText.setVisibility(View.GONE);
		}
	}

	/**
	 * <br>
	 * <b>功能：</b>监听焦点变化<br>
	 * <b>用法：</b><br>
	 * 
	 * @param listener
	 */
	public void setFocusChangeCallback(OnFocusChangeListener listener) {
		// Passing null stops forwarding; when clearable, the listener receives false for hasFocus
		// while the field is empty.
		this.externalFocusListener = listener;
	}

	/**
	 * <br>
	 * <b>功能：</b>光标移动到最后面的位置<br>
	 * <b>用法：</b><br>
	 */
	public final void moveCursorToEnd() {
		// Places the cursor after the last character, for example after "abcde" the selection is
		// 5; an empty or absent field is left alone.
		String textString = getEditText();
		if (!TextUtils.isEmpty(textString)) {
			editText.setSelection(textString.length());
		}
	}

	/**
	 * <br>
	 * <b>功能：</b>返回当前的text string<br>
	 * <b>用法：</b><br>
	 * 
	 * @return
	 */
	public String getEditText() {
		// Returns null when the inner EditText has not been found, otherwise its current content.
		return editText == null ? null : editText.getEditableText().toString();
	}

	/**
	 * <br>
	 * <b>功能：</b>使用resid 设置提示语<br>
	 * <b>用法：</b><br>
	 * 
	 * @param context
	 * @param resId
	 */
	public final void setHintFromResource(Context context, int resId) {
		if (editText != null && context != null && resId != 0) {
			setHint(context.getString(resId));
		}
	}

	/**
	 * <br>
	 * <b>功能：</b>设置提示语<br>
	 * <b>用法：</b><br>
	 * 
	 * @param hint
	 */
	public void setHint(String hint) {
		if (editText != null && !TextUtils.isEmpty(hint)) {
			editText.setHint(hint);
		}
	}

	/**
	 * <br>
	 * <b>功能：</b>设置内容<br>
	 * <b>用法：</b><br>
	 * 
	 * @param text
	 */
	public void setEditText(String text) {
		if (editText != null) {
			editText.setText(text);
		}
	}

	/**
	 * 
	 * <br><b>功能：</b>设置最大输入长度<br>
	 * <b>用法：</b><br>
	 * @param maxLenth
	 */
	public void setInputEditTextMaxLenth(int maxLenth) {
		if (editText != null && maxLenth > 0) {
			// Replaces any filters already on the field with a single length limit; 0 or a
			// negative value leaves them unchanged.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLenth) });
		}
	}

	/**
	 * <br>
	 * <b>功能：</b>设置为纯数字输入<br>
	 * <b>用法：</b><br>
	 */
    public final void setNumberKeyboard() {
        if (editText != null) {
            // Replaces the whole input type, so an earlier password setting is lost.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }
    
    /**
     * 
     * <br><b>功能：</b>密码输入<br>
     * <b>用法：</b><br>
     */
    public final void showPasswordInput() {
        if (editText != null) {
        	// passwordVisible is not reset here, so the next tap on the toggle starts from
        	// whatever state it last held.
        	editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        	// 显示切换按钮
			passwordToggle.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * <br>
	 * <b>功能：</b>隐藏切换密码的按钮<br>
	 * <b>用法：</b><br>
	 */
	public final void hidePasswordToggle() {
		if (passwordToggle != null) {
			passwordToggle.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * <br><b>功能：</b>设置文字变化监听<br>
	 * <b>用法：</b><br>
	 * @param textWatcher
	 */
	public void setTextWatcher(TextWatcher textWatcher) {
		// Stored rather than added to the EditText; EditTextWatcher forwards all three callbacks
		// to it, and null stops forwarding.
		this.externalTextWatcher = textWatcher;
	}
	
}
