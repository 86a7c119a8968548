/*
 * Base fragment activity that switches its window to the RGBA_8888 pixel format while started and
 * puts back the previous format on stop. Each instance with trackInStack set joins a static list
 * when created and leaves it on finish or destroy, which lets finishAll close all of them at once.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.HightQualityActivity;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.usage.ForegroundAppMonitor;

import java.util.ArrayList;
import java.util.List;


public class HightQualityFragmentActivity extends FragmentActivity {

	/**
	 * Format in use before onStart, restored in onStop.
	 */
	private int savedFormat;

	/**
	 * Read in onCreate, finish and onDestroy, so it must not change after creation or the add and
	 * remove will not match.
	 */
	protected boolean trackInStack = true;
	public static List activityStack = new ArrayList();

	// Off while finishAll() walks the stack, so finish() does not modify it mid-loop.
	private static boolean removeEnabled = true;

	@Override
	protected void onStart() {
		super.onStart();
		switchHightQualityUI();
	}

	@Override
	protected void onStop() {
		super.onStop();
		restoreUIQuality();
	}

	private void switchHightQualityUI() {
		Window window = getWindow();
		savedFormat = window.getAttributes().format;
		if (savedFormat != PixelFormat.RGBA_8888) {
			window.setFormat(PixelFormat.RGBA_8888);
		}
	}

	private void restoreUIQuality() {
		Window window = getWindow();
		if (savedFormat != window.getAttributes().format) {
			window.setFormat(savedFormat);
		}
	}

	/**
	 * A null view or a delay of zero or less finishes at once with the default transition.
	 * Otherwise the finish and the custom transition run after the given number of milliseconds,
	 * posted on the view's message queue.
	 */
	protected void finishAfter(View view, int delayed) {
		if (view == null || delayed <= 0) {
			finish();
		} else {
			Runnable rn = new Runnable() {
				@Override
				public void run() {
					finish();
					overridePendingTransition(R.anim.activity_open,
							R.anim.activity_close);
				}
			};
			view.postDelayed(rn, delayed);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HightQualityActivity.initQHStatAgent();
		if (trackInStack) {
			activityStack.add(this);
		}
		AccountHelper.clearSession();

		ForegroundAppMonitor.sendDauTask();

	}

	@Override
	public void finish() {
		super.finish();
		if (trackInStack && removeEnabled) {
			activityStack.remove(this);
		}
	}

	public static void finishAll() {
		if (!ListUtil.isEmpty(activityStack)) {
			removeEnabled = false;
			FragmentActivity activity;
			// size() is read on every pass, and finish() leaves the list alone while removeEnabled
			// is false, so the indices stay valid. A null entry stops the walk.
			for (int i = 0; i < activityStack.size(); i++) {
				activity = (FragmentActivity) activityStack.get(i);
				if (activity != null) {
					activity.finish();
				} else {
					return;
				}
			}
			activityStack.clear();
			removeEnabled = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Covers activities destroyed without going through finish; removing one that is not in
		// the list does nothing.
		if (trackInStack) {
			activityStack.remove(this);
		}
		setContentView(R.layout.null_layout);
	}
}
