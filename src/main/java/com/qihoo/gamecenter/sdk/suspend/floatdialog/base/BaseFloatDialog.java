/*
 * Base for full-screen, untitled dialogs shown as system-alert windows. Subclasses build their
 * views in initViews, which runs from onCreate, and load content in initData, which showDialog
 * calls after recording the orientation and just before show. Dismissing also closes the remote
 * panel in FloatRemoteManager when one is showing, unless closeRemoteOnDismiss was cleared.
 */
package com.qihoo.gamecenter.sdk.suspend.floatdialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.qihoo.gamecenter.sdk.suspend.remote.FloatRemoteManager;

/**
 * 浮窗Dialog的基类
 * 
 */
public abstract class BaseFloatDialog extends Dialog {
    protected Context context;
    /**
     * 请求创建dialog的标志
     */
    protected String dialogTag;

    /**
     * 横竖屏状态，true为竖屏，false为横屏，默认竖屏
     */
    protected boolean portrait;
    
    /**
     * dismiss dialog时是否调用远程管理的关闭
     */
    public boolean closeRemoteOnDismiss = true;

    /*
     * @param context 所在的Activity
     * @param tag 创建dialog请求发起者的标志。
     */
    public BaseFloatDialog(Context context, String tag) {
	// The full-screen, no-title theme makes the dialog cover the whole screen instead of floating
	// as a box.
	super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
	this.context = context;
	this.dialogTag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	initViews();
    }

    /**
     * 显示Dialog
     */
    public final void showDialog() {
	// Returns quietly if there is no context or the dialog is already visible, so repeated calls
	// do not rerun initData.
	if (context == null || isShowing()) {
	    return;
	}
	Window window = getWindow();
	if (window == null) {
	    return;
	}

	// 开始做其他的初始化
	portrait = true;
	// Orientation is read fresh on every call, and only landscape clears portrait, so an undefined
	// or square orientation counts as portrait.
	Resources res = context.getResources();
	int ori = res.getConfiguration().orientation;
	if (ori == Configuration.ORIENTATION_LANDSCAPE) {
	    portrait = false;
	}

	// The window type must be set before show(), and TYPE_SYSTEM_ALERT puts the dialog above
	// ordinary application windows.
	window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

	// On the first call, Dialog.show() triggers onCreate and so initViews after this line, so
	// initData must not rely on views existing the first time.
	initData();
	show();
    }

    @Override
    public void cancel() {
	super.cancel();
    }

    @Override
    public void dismiss() {
	// The remote panel is closed before the dialog itself is dismissed.
	if(FloatRemoteManager.getInstance().isRemoteShowing() && closeRemoteOnDismiss) {
	    FloatRemoteManager.getInstance().closeRemote();
	}
	super.dismiss();
    }

    /**
     * 初始化frameview
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();
}
