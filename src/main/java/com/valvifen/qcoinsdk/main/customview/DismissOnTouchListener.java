/*
 * Touch listener that consumes every event and sets the owning layout to GONE when a finger lifts,
 * so a tap anywhere on the layout dismisses it.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.view.MotionEvent;
import android.view.View;

final class DismissOnTouchListener implements View.OnTouchListener {
    final ModalTouchLayout layout;
    DismissOnTouchListener(ModalTouchLayout layout) {
        this.layout = layout;
    }
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.layout.setVisibility(View.GONE);
            return true;
        }
        return true;
    }
}
