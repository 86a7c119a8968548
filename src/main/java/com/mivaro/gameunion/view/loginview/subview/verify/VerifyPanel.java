/*
 * Owns the verify page: a ViewFlipper holding the phone form and the code-entry page, along with
 * their FormState and CodeInputPanel. showCodePage turns on the flip animation and shows flipper
 * child 1, which the callers use once the countdown starts. applyStatus stores a status code on
 * the form and shows any message. showView passes control to another sub-view through
 * SubCtrlLoginView.
 */
package com.mivaro.gameunion.view.loginview.subview.verify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewFlipper;

import com.mivaro.gameunion.view.anim.flipper.FlipperAnimationUtil;
import com.mivaro.gameunion.view.loginview.SubCtrlLoginView;

public final class VerifyPanel {

    public SubCtrlLoginView loginView;
    public Context context;

    public View rootView, footerView, headerView;
    public ViewFlipper flipper;
    public FormState formState;
    public CodeInputPanel inputPanel;

    public VerifyPanel(Context context, SubCtrlLoginView ctrlLbsLoginView) {
        this.context = context;
        loginView = ctrlLbsLoginView;
    }

    public void showCodePage() {
        if (flipper != null) {
            FlipperAnimationUtil.enableAnimation(flipper);
            flipper.setDisplayedChild(1);
        }
    }

    public void applyStatus(int state, String msg) {
        if (formState != null) {
            // An empty msg leaves the current bubble text as it is, while the status is still
            // stored.
            if (!TextUtils.isEmpty(msg) && formState.bubbleText != null) {
                formState.bubbleText.setBubbleText(msg);
            }
            formState.status = state;
        }
    }

    public void showView(int viewType) {
        if (loginView != null) {
            loginView.showSubView(rootView, viewType);
        }
    }
}
