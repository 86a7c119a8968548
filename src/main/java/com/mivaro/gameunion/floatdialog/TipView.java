/*
 * Tip bar that shows a message and then hides itself. TipHideTask lowers hideCountdown by 200 on
 * each 200 ms tick of a daemon Timer, and TipHandler then hides the view on the handler's thread.
 * Traced from a fresh show: 1500 reaches -100 after eight ticks (1.6 s), and the ninth tick at 1.8
 * s sends the hide.
 */
package com.mivaro.gameunion.floatdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public final class TipView {
	/**
	 * The last TipView constructed; showDefaultTip targets it.
	 */
	private static TipView instance = null;

	private View rootView;
	private ImageView iconView;
	private TextView messageView;
	
	private Context context;
	
	int hideCountdown = 1500;
	
	private Timer hideTimer = null;
    private TimerTask hideTask = new TipHideTask(this);
    
    /**
     * Created without a Looper, so it binds to the thread that constructs the TipView.
     */
    Handler hideHandler = new TipHandler(this);
    
	public TipView(Context context, View container) {
		this.instance = this;
 		this.context = context;
		this.rootView = container;
		
		this.iconView = (ImageView) this.rootView.findViewById(R.id.tip_icon);
		this.messageView = (TextView) this.rootView.findViewById(R.id.tip_message);
	}
	
	public final void show(String message) {
		if (rootView == null) {
			return;
		}
		
		if (TextUtils.isEmpty(message)) {
			rootView.setVisibility(View.GONE);
		} else {
			iconView.setVisibility(View.GONE);
			messageView.setGravity(Gravity.CENTER);
			messageView.setText(message);
			// The timer starts with the first message and keeps running; later calls only reset
			// the countdown to 1500.
			if (hideTimer == null) {
	            hideTimer = new Timer(true);
	            hideTimer.schedule(hideTask, 200, 200);
	        }
			hideCountdown = 1500;
			rootView.setVisibility(View.VISIBLE);
		}
		
	}
	
	public static void showDefaultTip() {
		if (instance != null) {
			instance.show(instance.context.getString(R.string.alarmclock_addmodify_curtime_tips));
		}
	}
}
