/*
 * Task that clears the dialog's loading-state views and then shows its reloading view.
 */
package com.mivaro.gameunion.floatdialog;

final class ReloadRunnable implements Runnable {
    final HotGameDialog dialog;

    ReloadRunnable(HotGameDialog float_dialog) {
        dialog = float_dialog;
    }

    @Override
    public final void run() {
        dialog.hideAllView();
        dialog.showReloadingView();
    }
}
