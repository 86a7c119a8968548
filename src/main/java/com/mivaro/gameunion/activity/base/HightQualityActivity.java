/*
 * Base activity that switches the window to RGBA_8888 from onStart to onStop and then restores the
 * saved format. In onCreate it starts the QhStatAgent statistics library once per process and
 * sends a DAU task. It also keeps a static list of live instances, which finishAll walks to close
 * them all.
 */
package com.mivaro.gameunion.activity.base;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.qhstat.agent.QhStatAgent;
import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.config.CdnUrls;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.usage.ForegroundAppMonitor;
import com.mivaro.gameunion.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Acitvity 基类
 * 
 * 
 */
public class HightQualityActivity extends Activity {
	/**
	 * While finishAll is looping this is false, so finish() leaves the list unchanged and the
	 * index loop does not skip entries; finishAll clears the list itself afterwards.
	 */
	private static boolean isFinishingAll = true;//避免通过finishAll()调用finish方法时，不重复删除的问题
    private static boolean statAgentInited = false;

	private int saveFormat;
	/**
	 * activity链表
	 */
	public static List activityStack = new ArrayList();

	/** 是否统计Activity到栈中 */
	protected boolean trackInStack = true;

	@Override
	public void onStart() {
		super.onStart();

		switchHightQualityUI();
	}

	@Override
	protected void onStop() {
		super.onStop();
		restoreUIQuality();
	}

	/**
	 * 切换到高清格式UI
	 * 
	 */
	private void switchHightQualityUI() {
		Window wm = getWindow();
		saveFormat = wm.getAttributes().format;
		if (saveFormat != PixelFormat.RGBA_8888) {
			wm.setFormat(PixelFormat.RGBA_8888);
		}
	}

	/**
	 * 恢复到UI以前设置的值
	 * 
	 */
	private void restoreUIQuality() {
		Window wm = getWindow();
		if (saveFormat != wm.getAttributes().format)
			wm.setFormat(saveFormat);
	}

	/**
	 * 延迟Acitvity的关闭
	 * 
	 * @param v
	 * @param delayMillis
	 */
	protected void finishAfter(View v, int delayMillis) {
		// Example: a view and 500 ms post FinishRunnable to that view's queue, while a null view
		// or a delay of 0 or less finishes at once.
		if (v != null && delayMillis > 0) {
			v.postDelayed(new FinishRunnable(this), delayMillis);
		} else {
			finish();
		}
	}

	/**
	 * 初始化360统计参数
	 */
	public static void initQHStatAgent() {

		// The static flag makes repeated calls, from every activity's onCreate and from
		// HightQualityTabActivity, start the agent only once.
		if (statAgentInited) {
			return;
		}
		statAgentInited = true;
		QhStatAgent.init(GameUnionApplication.getContext());
		QhStatAgent.start();
        QhStatAgent.setUrl(CdnUrls.baseUrl);
		QhStatAgent.init(GameUnionApplication.getContext(), AppUtils.getChannel(GameUnionApplication.getContext()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initQHStatAgent();
		// Subclasses that should stay out of activityStack must set trackInStack to false before
		// this point, for example in a field initializer.
		if (trackInStack) {
            activityStack.add(this);
		}

        // 发送DAU任务
        ForegroundAppMonitor.sendDauTask();
	}

	@Override
	public void finish() {
		super.finish();

		if (trackInStack && isFinishingAll) {
			activityStack.remove(this);
		}
		// Every finish, tracked or not, also dismisses all ConfirmDialog instances and clears the
		// account session.
		ConfirmDialog.dismissAll();
		AccountHelper.clearSession();
	}

	/**
	 * 退出程序的时候，关闭所有的activity并清空activity堆栈
	 */
	public static void finishAll() {

		if (!ListUtil.isEmpty(activityStack) ) {
			isFinishingAll=false;
		} else {
			return;
		}
		Activity activity;
		for (int i = 0; i < activityStack.size(); i++) {

			activity = (Activity) activityStack.get(i);
			if (activity == null) {
				return;
			}

			activity.finish();

		}

		activityStack.clear();
		isFinishingAll=true;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (trackInStack) {
			activityStack.remove(this);
		}

		setContentView(R.layout.phone_main);
	}

}
