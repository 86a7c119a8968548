/*
 * Adapts the watcher's home-key callback so that a home-key event tears down the floating icon
 * through destroyAndHide.
 */
package com.mivaro.gameunion.floatwindow.floattingicon;


final class HomeKeyListener implements com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver.HomeKeyListener {
    final FloatingIconManager owner;

    HomeKeyListener(FloatingIconManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onHomeKey() {
        owner.destroyAndHide();
    }

}
