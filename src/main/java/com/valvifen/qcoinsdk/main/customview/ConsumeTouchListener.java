/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * and views beneath it receive none.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final ModalTouchLayout layout;
    ConsumeTouchListener(ModalTouchLayout layout2) {
        this.layout = layout2;
    }
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
