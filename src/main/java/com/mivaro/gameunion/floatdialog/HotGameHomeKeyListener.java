/*
 * Home-key callback that dismisses the HotGameDialog it was built with each time the watcher
 * reports the home key.
 */
package com.mivaro.gameunion.floatdialog;

import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver.HomeKeyListener;

/**
 * 关闭弹窗回调
 */
final class HotGameHomeKeyListener implements HomeKeyListener {
    final HotGameDialog dialog;

    HotGameHomeKeyListener(HotGameDialog float_dialog) {
        dialog = float_dialog;
    }

    @Override
    public final void onHomeKey() {
        dialog.dismiss();
    }
}
