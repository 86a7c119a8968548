/*
 * Passes a focus gain on the chat edit field to the view's InputCallback. Losing focus, or having
 * no callback set, does nothing.
 */
package com.mivaro.gameunion.view.input_new;

import android.view.View;

final class ChatFocusChangeListener implements View.OnFocusChangeListener {

    final ChatMsgInputView chatInput;

    ChatFocusChangeListener(ChatMsgInputView chatInput) {
        this.chatInput = chatInput;
    }

    @Override
    public final void onFocusChange(View arg0, boolean arg1) {
        if (arg1 && chatInput.inputCallback != null) {
            chatInput.inputCallback.onInputFocused(chatInput.editText);
        }
    }

}
