/*
 * Shows a horizontal row of small bars as a waiting indicator, with one bar highlighted at a time.
 * init builds the bars and starts a BarAnimationHandler, which shares the activeBar field with
 * this view and moves the highlight every 200 ms. Attaching to a window restarts the cycle from
 * the current active bar. Detaching removes every pending message, which is what stops the cycle.
 */
package com.mivaro.gameunion.view.waitingbar;

import com.mivaro.gameunion.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class WaitingBar extends LinearLayout {
    /**
     * 普通状态的小竖bar背景图片
     */
    final int Bar_Bg_Resource_Id = R.drawable.waiting_bar_bg;
    /**
     * 激活状态的小竖bar背景图片
     */
    final int Active_Bar_Bg_Resoure_Id = R.drawable.waiting_bar_active;
    /**
     * 默认小竖bar间隔margin
     */
    final int Bar_Margin = 5;
    private Context context;
    /**
     * 默认小竖bar个数
     */
    final int Bar_Count = 3;
    /**
     * 当前激活状态的图片
     */
    ImageView activeBar;
    /**
     * Created once per view in init and bound to the looper of the thread that constructs the
     * view; its messages change view backgrounds, so that thread has to be the one that owns the
     * view.
     */
    private BarAnimationHandler baHandler;

    public WaitingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public WaitingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WaitingBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        // The bitmap is decoded only to read the normal background's pixel size, which becomes the
        // width and height of every bar.
        Bitmap bar = BitmapFactory.decodeResource(this.getResources(),
                Bar_Bg_Resource_Id);
        LayoutParams lp = new LinearLayout.LayoutParams(bar.getWidth(),
                bar.getHeight());
        // Margins are in pixels, so with Bar_Margin 5 neighbouring bars sit 10 pixels apart.
        lp.leftMargin = Bar_Margin;
        lp.rightMargin = Bar_Margin;
        for (int i = 0; i < Bar_Count; i++) {
            ImageView barImg = new ImageView(context);
            // All bars share this one LayoutParams instance.
            barImg.setLayoutParams(lp);
            if (i == 0) {
                barImg.setBackgroundResource(Active_Bar_Bg_Resoure_Id);
            } else {
                barImg.setBackgroundResource(Bar_Bg_Resource_Id);
            }
            this.addView(barImg);
        }
        this.activeBar = (ImageView) this.getChildAt(0);
        baHandler = new BarAnimationHandler(this);
        // Starts the cycle at index 0 even before the view is attached; onAttachedToWindow later
        // replaces this message.
        baHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first keeps two message chains from running at once, which would step the
        // highlight twice as often.
        baHandler.removeCallbacksAndMessages(null);
        baHandler.sendEmptyMessage(indexOfChild(activeBar));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing all messages is what ends the self-rescheduling loop; without it the handler
        // keeps posting after the view is gone.
        baHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
