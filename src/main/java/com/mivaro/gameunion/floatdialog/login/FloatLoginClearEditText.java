/*
 * Compound text box inflated from float_layout_textbox into this frame. It holds an EditText, a
 * clear button, an eye button for password visibility, and a hint area that shows either ydText or
 * ydImage. Children are looked up and listeners attached in onFinishInflate, so setters that touch
 * them need that to have run. The package-level fields are shared with the listener classes, which
 * read and write them directly, and the owner's own watcher and focus callback are reached through
 * those listeners.
 */
package com.mivaro.gameunion.floatdialog.login;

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

public class FloatLoginClearEditText extends FrameLayout {

	/**
	 * Frame whose background the focus listener swaps between the focused and default drawables.
	 */
	View layout;

	private TextView ydText;

	private ImageView ydImage;

	ImageButton eyeButton;

	/**
	 * Toggled by the eye button's listener; false means the text is masked.
	 */
	boolean passwordVisible = false;
	Button clearButton;

	EditText editText;

	/**
	 * Cleared only by disableClear; while false, the focus listener keeps the clear button hidden.
	 */
	boolean clearEnabled = true;

	/**
	 * Owner's watcher, called by EditTextWatcher after its own handling; null means none.
	 */
	TextWatcher textWatcher = null;

	View.OnFocusChangeListener focusChangeCallback = null;

	/**
	 * Stays attached to the EditText, so setTextWatcher can swap the owner's watcher without
	 * touching the EditText.
	 */
	private TextWatcher innerTextWatcher = new EditTextWatcher(this);

	public FloatLoginClearEditText(Context context) {
		super(context);
		inflateLayout(context);
	}

	public FloatLoginClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	public FloatLoginClearEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout(context);
	}

	private void inflateLayout(Context context) {
		if (context != null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.float_layout_textbox, this);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Skipped in the layout editor preview, which leaves every child field null.
		if (!isInEditMode()) {
			layout = this.findViewById(R.id.float_l_g_tb_bg_id);
			ydImage = (ImageView) findViewById(R.id.float_l_g_tb_yd_img_id);
			ydText = (TextView) findViewById(R.id.float_l_g_tb_yd_text_id);
			eyeButton = (ImageButton) findViewById(R.id.float_l_g_tb_eye_btn_id);
			// The eye button stays hidden until showPasswordToggle is called.
			eyeButton.setVisibility(View.GONE);
			eyeButton.setOnClickListener(new PasswordVisibilityClickListener(
					this));
			clearButton = (Button) findViewById(R.id.float_l_g_tb_btn_id);
			editText = (EditText) findViewById(R.id.float_l_g_tb_et_id);
			clearButton.setOnClickListener(new ClearTextClickListener(this));
			editText.setOnFocusChangeListener(new EditFocusChangeListener(this));
			editText.addTextChangedListener(innerTextWatcher);
		}
	}

	public final void disableClear() {
		clearEnabled = false;
		// Needs onFinishInflate to have run, since clearButton is assigned there.
		clearButton.setVisibility(View.GONE);
	}

	public final void setYdTextResource(Context context, int resId) {
		if (ydText != null && context != null && resId != 0) {
			String text = context.getString(resId);
			setYdText(text);
		}
	}

	public void setYdText(String text) {
		// Empty text is ignored, so whichever hint view is showing stays as it is.
		if (!TextUtils.isEmpty(text) && ydText != null && ydImage != null) {
			ydText.setText(text);
			ydText.setVisibility(View.VISIBLE);
			ydImage.setVisibility(View.GONE);
		}
	}

	public void setYdImage(int resId) {
		// Resource id 0 means no image and leaves the hint views unchanged; showing the image
		// hides the hint text.
		if (resId != 0) {
			ydImage.setImageResource(resId);
			ydImage.setVisibility(View.VISIBLE);
			ydText.setVisibility(View.GONE);
		}
	}

	public void setFocusChangeCallback(View.OnFocusChangeListener callback) {
		focusChangeCallback = callback;
	}

	public final void moveCursorToEnd() {
		String text = getEditText();
		// An empty field keeps the cursor where it is; otherwise the cursor goes after the last
		// character, for example index 5 for "hello".
		if (!TextUtils.isEmpty(text)) {
			editText.setSelection(text.length());
		}
	}

	public void setTextWatcher(TextWatcher watcher) {
		textWatcher = watcher;
	}

	final public void showPasswordToggle() {
		if (editText != null) {
			// Masked password type; the eye listener switches between this and the visible
			// variant.
			editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
			eyeButton.setVisibility(View.VISIBLE);
		}
	}

	public String getEditText() {
		// Returns null only when the child views were never looked up.
		return editText == null ? null : editText.getEditableText().toString();
	}

	public final void setHintFromContext(Context context) {
		if (editText != null && context != null) {
			String hint = context
					.getString(R.string.float_l_g_hint_code_input_text);
			this.setHint(hint);
		}
	}

	public void setHint(String hint) {
		if (editText != null && !TextUtils.isEmpty(hint)) {
			editText.setHint(hint);
		}
	}

	public void setEditText(String text) {
		if (editText != null) {
			editText.setText(text);
		}
	}

	public void setInputEditTextMaxLenth(int maxLength) {
		// Replaces any existing input filters with a single length filter; zero or negative
		// lengths are ignored.
		if (editText != null && maxLength > 0) {
			InputFilter[] filter = { new InputFilter.LengthFilter(maxLength) };
			editText.setFilters(filter);
		}
	}

}
