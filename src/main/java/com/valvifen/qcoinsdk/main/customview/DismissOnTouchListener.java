package com.valvifen.qcoinsdk.main.customview;

import android.view.MotionEvent;
import android.view.View;

final class DismissOnTouchListener implements View.OnTouchListener {
    final ModalTouchLayout layout;
    DismissOnTouchListener(ModalTouchLayout layout) {
        this.layout = layout;
    }
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 1) {
            this.layout.setVisibility(8);
            return true;
        }
        return true;
    }
}
