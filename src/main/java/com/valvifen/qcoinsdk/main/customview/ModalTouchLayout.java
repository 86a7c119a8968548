/*
 * RelativeLayout whose touch listener is chosen once, at construction: with dismissOnTouch it
 * hides itself when a finger lifts, otherwise it swallows every touch.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.content.Context;
import android.widget.RelativeLayout;

public final class ModalTouchLayout extends RelativeLayout {
    public ModalTouchLayout(Context context, boolean dismissOnTouch) {
        super(context);
        if (dismissOnTouch) {
            setOnTouchListener(new DismissOnTouchListener(this));
        } else {
            setOnTouchListener(new ConsumeTouchListener(this));
        }
    }
}
