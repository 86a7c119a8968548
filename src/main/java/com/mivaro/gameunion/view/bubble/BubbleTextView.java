/*
 * Shows a text bubble that hides itself about six seconds after its last new text. Setting a
 * different non-empty text resets secondsLeft to 6 and, on first use, starts a daemon Timer that
 * ticks every second. The timer task decrements the counter on the timer thread and, at zero,
 * messages the handler, which calls setBubbleText with an empty string to hide the view. Detaching
 * stops the timer, and attaching restarts it if text is still showing.
 */
package com.mivaro.gameunion.view.bubble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class BubbleTextView extends TextView {
	/**
	 * Shared with the timer task and the handler, so it is read and written on both the timer
	 * thread and the UI thread.
	 */
	int secondsLeft = 6;
	private Timer timer = null;
	private TimerTask hideTask = new BubbleCountdownTask(this);
	
	Handler handler = new BubbleHandler(this);

	public BubbleTextView(Context context) {
		super(context);
	}

	public BubbleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 当text为空的时候，气泡不显示
	 * 当secs 秒后， 气泡自动消失
	 * 
	 */
	public void setBubbleText(String text) {
		// Text equal to what is already shown matches neither branch, so the countdown is not
		// restarted.
		if (TextUtils.isEmpty(text)) {
			this.setText("");
			this.setVisibility(View.GONE);
		} else if (!text.equals(getText().toString())) {
			// The timer is created once and keeps ticking after the bubble hides, so later texts
			// only reset the counter.
			if (timer == null) {
				timer = new Timer(true);
				timer.schedule(hideTask, 1000, 1000);
			}
			secondsLeft = 6;
			this.setText(text);
			this.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The countdown resumes from its current value rather than from 6.
		if (timer == null && getVisibility() == View.VISIBLE && !TextUtils.isEmpty(getText())) {
			timer = new Timer(true);
			timer.schedule(hideTask, 1000, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			// A cancelled TimerTask cannot be scheduled again, so a fresh task is prepared for the
			// next attach.
			hideTask = new BubbleCountdownTask(this);
		}
		super.onDetachedFromWindow();
	}
}
