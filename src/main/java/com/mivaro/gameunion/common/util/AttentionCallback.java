package com.mivaro.gameunion.common.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;

public class AttentionCallback {

	protected static AttentionCallback instance;
	protected WindowManager windowManager;
	protected WindowManager.LayoutParams layoutParams;
	protected View view;
	protected TextView titleText;
	protected TextView messageText;
	protected ImageView icon;
	protected Handler handler = new Handler(Looper.getMainLooper());

	protected Runnable dismissTask = new DismissTask(this);

	private AttentionCallback(Context context) {
		init(context);
	}

	protected void init(Context context) {

		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService("window");
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_TOAST,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSPARENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		layoutParams.windowAnimations = android.R.style.Animation_Toast;

		inflateView(context);
	}

	protected final void inflateView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.attention_callback_content, null);
		icon = (ImageView) view.findViewById(R.id.icon);
		titleText = (TextView) view.findViewById(R.id.title);
		messageText = (TextView) view.findViewById(R.id.message);

		messageText.setVisibility(View.GONE);

		int screenHeight = AppUtils.getScreenSize(windowManager).y;
		int padding_top = context.getResources().getDimensionPixelSize(
				R.dimen.dimen_72px);
		int marginTop = screenHeight - padding_top;
		view.setPadding(0, marginTop, 0, 0);
	}

	private void removeView() {
		try {
			windowManager.removeView(view);
		} catch (IllegalArgumentException e) {
			// ignore
		}
	}

	private static AttentionCallback getInstance(Context context) {
		synchronized (AttentionCallback.class) {
			if (instance == null) {
				instance = new AttentionCallback(context);
			}
			return instance;
		}
	}

	public static void dismiss() {
		if (instance != null) {
			instance.removeView();
		}
		instance = null;
	}

	public static void show(Context context, CharSequence message,
			CharSequence text, Drawable iconDrawable) {
		AttentionCallback attentionCallback = getInstance(context);

		if (iconDrawable == null) {
			attentionCallback.icon.setVisibility(View.GONE);
			attentionCallback.titleText.setGravity(Gravity.CENTER);
		} else {
			attentionCallback.icon.setImageDrawable(iconDrawable);
			attentionCallback.icon.setVisibility(View.VISIBLE);
			attentionCallback.titleText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}

		attentionCallback.titleText.setText(text);

		if (TextUtils.isEmpty(message)) {
			attentionCallback.messageText.setVisibility(View.GONE);
		} else {
			attentionCallback.messageText.setVisibility(View.VISIBLE);
			attentionCallback.messageText.setText(message);
		}

		attentionCallback.handler.removeCallbacks(attentionCallback.dismissTask);

		attentionCallback.removeView();
		try {
			attentionCallback.windowManager.addView(attentionCallback.view,
					attentionCallback.layoutParams);
			attentionCallback.handler.postDelayed(attentionCallback.dismissTask, 3000L);
		} catch (Exception e) {

		}
	}

}
