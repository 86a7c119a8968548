/*
 * Custom-title loading page that feeds text input to itself. initInputView finds an optional
 * ChatMsgInputView and an optional SubCtrlUserInfputView and registers this activity as the input
 * callback of each one found. The remaining overrides only call through to the superclass.
 */
package com.mivaro.gameunion.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.input_new.ChatMsgInputView;
import com.mivaro.gameunion.view.input_old.InputCallback;
import com.mivaro.gameunion.view.input_old.SubCtrlUserInfputView;

/**
 *
 * 用户输入输入类页面基类.
 *
 */
public abstract class UserInputBaseActivity extends CustomTitleOnLineLoadingActivity implements InputCallback {

    /** 输入组件 */
    protected ChatMsgInputView inputView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Must run after the content view is set, which super.onCreate does through getContentView; if
     * called earlier, both lookups return null and no callback is set.
     */
    protected final void initInputView() {
        inputView = (ChatMsgInputView) findViewById(R.id.io_msgsender);
        if (inputView != null) {
            inputView.setInputTextCb(this);
        }
        SubCtrlUserInfputView userInput = (SubCtrlUserInfputView) findViewById(R.id.chat_input_ctrl);
        if (userInput != null) {
            userInput.setInputTextCb(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
