/*
 * Base for dialogs opened from the floating icon over a game. showFloatDialog records the
 * orientation, sets the window to the system-alert type so it appears above other apps, then calls
 * beforeShow, show and afterShow in that order. The first show triggers onCreate, which sets the
 * layout and calls initLoadingView, then initFloatDialog. On dismiss, the floating icon is shown
 * again when the assistant service reports a running game, unless setIsShowFloat(false) was
 * called.
 */
package com.mivaro.gameunion.floatdialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.floatwindow.floattingicon.FloatingIconManager;
import com.mivaro.gameunion.service.AssistantService;

/*
 * 悬浮球弹出框基类，关闭弹窗后按需重新显示浮动球
 * 如果关闭后不想显示浮动球，则调用 setIsShowFloat(false)
 */
public abstract class BaseFloatDialog extends Dialog {
    public String gamePkgName;
    protected boolean portrait;
    protected int layoutResId;
    protected Context context;
    /**
     * Defaults to true and is read only by dismiss.
     */
    private boolean showFloatIcon = true;

    public BaseFloatDialog(Context context, int layoutResID, int themeResId, String currGamePkgName) {
        super(context, themeResId);
        this.context = context;
        this.layoutResId = layoutResID;
        this.gamePkgName = currGamePkgName;
    }

    public BaseFloatDialog(Context context, int layoutResID, String currgamePkgName) {
        // The tablet hot-game theme is used when no theme is passed.
        super(context, R.style.hot_game_dialog_theme_tablet);
        this.context = context;
        this.layoutResId = layoutResID;
        this.gamePkgName = currgamePkgName;
    }

    /*关闭弹窗时是否显示浮动球*/
    public void setIsShowFloat(boolean isShow) {
        showFloatIcon = isShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutResId);

        // The loading view is set up before the subclass's own init, so the subclass can already
        // use it there.
        initLoadingView();
        initFloatDialog();
    }

    /**
     * 初始化Loading View
     */
    protected void initLoadingView() {
    }

    /**
     * 显示浮动球弹出框
     */
    public void showFloatDialog() {
        // Does nothing if the dialog is already showing or has no window, so repeated calls don't
        // rerun beforeShow.
        if (context != null && !isShowing()) {
            Window window = getWindow();
            if (window != null) {

                // portrait is true for every orientation value except landscape.
                portrait = true;
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.portrait = false;
                }

                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

                beforeShow();

                // invokes onCreate: initLoadingView, initFloatDialog
                show();

                afterShow();
            }
        }
    }

    /**
     * 隐藏浮动球弹出框
     */
    public void hideFloatDialog() {
        // hide keeps the dialog created, so a later showFloatDialog shows it again without running
        // onCreate.
        if (context != null && isShowing()) {
            hide();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 关闭浮动球弹出框
     */
    @Override
    public void dismiss() {
        //重新显示浮动球
        if (AssistantService.getInstance() != null && AssistantService.getInstance().isGameRunning() && showFloatIcon) {
            FloatingIconManager.getInstance(context).showFloatingIcon();
        }
        super.dismiss();
    }

    /**
     * 初始化弹窗控件
     */
    protected abstract void initFloatDialog();

    protected abstract void beforeShow();

    protected abstract void afterShow();
}
