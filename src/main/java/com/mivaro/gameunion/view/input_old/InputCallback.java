/*
 * Receives submitted text and focus events from the chat input views.
 */
package com.mivaro.gameunion.view.input_old;

import android.widget.EditText;

public interface InputCallback {

    // 文本提交
    public void onInputSubmitted(String inputText);

    // 输入框获得焦点
    public void onInputFocused(EditText editText);

}
