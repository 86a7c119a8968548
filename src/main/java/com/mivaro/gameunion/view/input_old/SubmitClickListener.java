/*
 * Handles the send button. When the views and the callback exist and the field has non-empty text,
 * it hides the keyboard and passes the unchanged text to the callback.
 */
package com.mivaro.gameunion.view.input_old;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

// 提交按钮点击事件
final class SubmitClickListener implements View.OnClickListener {

    final SubCtrlUserInfputView view;

    SubmitClickListener(SubCtrlUserInfputView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {

        if (view.sendButton == null || view.inputText == null || view.inputCallback == null) {
            return;
        }

        Editable inputText = view.inputText.getText();

        if (inputText == null) {
            return;
        }

        String textToSend = inputText.toString();

        // Only emptiness is checked here. Whitespace-only text is kept out because the watcher
        // leaves the button disabled.
        if (TextUtils.isEmpty(textToSend)) {
            return;
        }

        // 如果键盘显示的话要把键盘隐藏起来
        view.hideKeyboard();

        // 发送文本消息
        view.inputCallback.onInputSubmitted(textToSend);
    }

}
