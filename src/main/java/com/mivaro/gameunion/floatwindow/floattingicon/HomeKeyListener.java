package com.mivaro.gameunion.floatwindow.floattingicon;

import com.mivaro.gameunion.floatwindow.floattingicon.homekey.HomeKeyCallback;

final class HomeKeyListener implements HomeKeyCallback {
    final FloatingIconManager owner;

    HomeKeyListener(FloatingIconManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onHomeKeyPressed() {
        owner.destroyAndHide();
    }

}
