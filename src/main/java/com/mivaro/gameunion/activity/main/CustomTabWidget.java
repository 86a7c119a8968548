/*
 * Plain TabWidget subclass that forwards each of its three constructors unchanged to TabWidget and
 * adds no behaviour of its own.
 */
package com.mivaro.gameunion.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabWidget;

public class CustomTabWidget extends TabWidget
{

    public CustomTabWidget(Context context) {
        super(context);
    }

    public CustomTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
