/*
 * Chat input bar made of an edit field and a send button, inflated from a layout. After inflation
 * the send button starts disabled. A text watcher enables or disables it based on the content, a
 * click listener submits the text, and a focus listener reports focus. Each of these calls back
 * through the inputCallback set with setInputTextCb.
 */
package com.mivaro.gameunion.view.input_new;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.input_old.InputCallback;

public class ChatMsgInputView extends FrameLayout {

    /**
     * Package visible so the helper listeners can read and enable it.
     */
    Button sendButton;

    EditText editText;
    /**
     * May be null; every listener checks it before calling.
     */
    InputCallback inputCallback;

    public void setInputTextCb(InputCallback inputTextCb) {
        this.inputCallback = inputTextCb;
    }

    private TextWatcher textWatcher = new InputTextWatcher(this);

    public ChatMsgInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ChatMsgInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatMsgInputView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.widget_chat_msg_input, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor nothing is looked up, so editText stays null and the accessors
        // below do nothing.
        if (!this.isInEditMode()) {

            // The button starts disabled because the field starts empty. InputTextWatcher enables
            // it once non-blank text is typed.
            sendButton = (Button) findViewById(R.id.btn_chat_send);

            // Disable
            sendButton.setEnabled(false);

            editText = (EditText) findViewById(R.id.editText);
            ChatFocusChangeListener focusChangeListener = new ChatFocusChangeListener(this);
            editText.setOnFocusChangeListener(focusChangeListener);

            SendClickListener clickListener = new SendClickListener(this);
            sendButton.setOnClickListener(clickListener);

            // Added last, so watcher callbacks only arrive once both sendButton and editText are
            // assigned.
            editText.addTextChangedListener(textWatcher);
        }
    }

    public String getEditText() {
        // Returns null before inflation or in edit mode, otherwise the current text.
        return editText == null ? null : editText.getEditableText().toString();
    }

    public void setHint(String hint) {
        // A null or empty hint leaves the existing hint unchanged.
        if (editText != null && !TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    public void setEditText(String text) {
        if (editText != null) {
            // Setting text triggers the watcher, so the send button state follows the new text.
            editText.setText(text);
        }
    }

}
