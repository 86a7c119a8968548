/*
 * Handles the resend button by showing a confirmation dialog; only a confirm reaches
 * ResendCallback, which does the actual resend.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.ConfirmDialog;

/**
 * 功能：重发按钮的监听器，只是调出重发提示框 <br>
 * 
 */

final class ResendConfirmListener implements View.OnClickListener {
    final ChatInputBarHolder owner;

    ResendConfirmListener(ChatInputBarHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ConfirmDialog d = new ConfirmDialog(owner.context, true);
        d.setMessage(owner.context.getString(R.string.message_confirm_resend));
        d.setConfirmText(owner.context.getString(R.string.confirm_resend));
        // A new callback is made for each click around the same holder, so it resends whatever
        // message is bound when the user confirms.
        d.setCallback(new ResendCallback(owner));
        d.show();
    }
}
