/*
 * Text view used as a self-hiding error bubble. Non-empty text shows it and restarts a six-second
 * count in remainingSeconds, and empty text hides it. A daemon Timer runs BubbleCountdownTask each
 * second; the task counts down and then signals BubbleHandler to clear the text. The timer starts
 * on the first text or on attach while text is showing, and it is cancelled on detach.
 */
package com.mivaro.gameunion.floatdialog.login;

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
public class FloatLoginBubbleTextView extends TextView {

	public FloatLoginBubbleTextView(Context context) {
		super(context);
	}

	public FloatLoginBubbleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloatLoginBubbleTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	int remainingSeconds = 6;
	private Timer timer = null;
	
	private TimerTask timerTask = new BubbleCountdownTask(this);

	public void setBubbleText(String error) {
		if (TextUtils.isEmpty(error)) {
			this.setText("");
			this.setVisibility(View.GONE);
		} else {
			// Repeating the text already shown does not reset the count.
			if (!error.equals(this.getText().toString())) {
				if (timer == null) {
					timer = new Timer(true);
					timer.schedule(timerTask, 1000, 1000);
				}
				remainingSeconds = 6;
				this.setText(error);
				this.setVisibility(View.VISIBLE);
			}
		}
	}

	Handler handler = new BubbleHandler(this);

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null && getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(getText())) {
			timer = new Timer(true);
			timer.schedule(timerTask, 1000, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			// A cancelled TimerTask cannot be scheduled again, so a fresh task is made ready for
			// the next timer.
			timerTask = new BubbleCountdownTask(this);
		}
		super.onDetachedFromWindow();
	}
}
