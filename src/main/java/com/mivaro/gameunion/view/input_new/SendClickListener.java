/*
 * Submits the chat field's current text through the callback on click, sending it unchanged. Blank
 * text is kept out only by the button being disabled.
 */
package com.mivaro.gameunion.view.input_new;

import android.view.View;

final class SendClickListener implements View.OnClickListener {

    final ChatMsgInputView chatInput;

    SendClickListener(ChatMsgInputView chatInput) {
        this.chatInput = chatInput;
    }

    @Override
    public final void onClick(View v) {
        if (chatInput.inputCallback != null && chatInput.editText != null) {
            chatInput.inputCallback.onInputSubmitted(chatInput.editText.getEditableText().toString());
        }
    }

}
