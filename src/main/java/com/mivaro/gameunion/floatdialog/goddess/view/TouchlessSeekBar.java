package com.mivaro.gameunion.floatdialog.goddess.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 可以关闭拖动的SeekBar（图片未加载完或已打分时不接收触摸）。
 */
public class TouchlessSeekBar extends SeekBar {

    private boolean mIsTouchable = true;

    public TouchlessSeekBar(Context context) {
        super(context);
    }

    public TouchlessSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchlessSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmIsTouchable(boolean touchable) {
        mIsTouchable = touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsTouchable) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
