/*
 * Switches the screen to its reload state: hides every state view, then shows the reloading one.
 */
package com.mivaro.gameunion.activity.myself.recomm;

final class ReloadRunnable implements Runnable {

    final RecommActivity activity;

    ReloadRunnable(RecommActivity activity) {this.activity=activity;}

    @Override
    public final void run() {
        activity.hideAllView();
        activity.showReloadingView();
    }

}
