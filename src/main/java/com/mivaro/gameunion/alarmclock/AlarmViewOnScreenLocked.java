/*
 * FrameLayout subclass that has only the layout-inflation constructors; the two-argument form
 * passes a default style of 0, so it behaves exactly like FrameLayout.
 */
package com.mivaro.gameunion.alarmclock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AlarmViewOnScreenLocked extends FrameLayout {

    public AlarmViewOnScreenLocked(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AlarmViewOnScreenLocked(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
