/*
 * Adds a loading, error, empty and reloading panel, looked up by a fixed view id, to floating
 * dialogs. initLoadingView finds the panel during onCreate, hides all its states and routes its
 * reload button to the subclass's onReloadDataClick through ReloadClickListener. Every public show
 * and set method forwards to the panel and does nothing when the layout has no such view, so
 * subclasses can call them without checking.
 */
package com.mivaro.gameunion.floatdialog.base;

import android.content.Context;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.loadingview.OnlineLoadingView;

/**
 * 带加载视图的弹窗基类
 */
public abstract class BaseLoadingFloatDialog extends BaseFloatDialog {
    protected OnlineLoadingView loadingView;

    public BaseLoadingFloatDialog(Context context, int layout, int theme, String pkgName) {
        super(context, layout, theme, pkgName);
    }

    public BaseLoadingFloatDialog(Context context, int layout, String pkgName) {
        super(context, layout, pkgName);
    }

    /**
     * 初始化Loading View
     */
    @Override
    protected void initLoadingView() {
        // A failed lookup or cast is printed and swallowed. loadingView then stays null, so every
        // forwarding method does nothing.
        try {
            loadingView = (OnlineLoadingView) findViewById(R.id.hotgame_loading_view);
            if (loadingView != null) {
                hideAllView();
                loadingView.setReloadOnClickListener(new ReloadClickListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据重新加载处理
     */
    protected abstract void onReloadDataClick();


    /**
     * 判断LoadingView是否正在显示
     */
    public boolean isLoadingViewShown() {
        // Reports false when there is no panel.
        return loadingView == null ? false : loadingView.isShowingLoading();
    }

    /**
     * 隐藏所有View
     */
    public void hideAllView() {
        // HotGameResultListener and ReloadRunnable call this before showing the next state.
        if (loadingView != null) {
            loadingView.hideAll();
        }
    }

    /**
     * 显示加载视图
     */
    public void showLoadingView() {
        // With no panel, this method and all the setters below do nothing.
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    /**
     * 显示Reload View
     */
    public void showReloadingView() {
        if (loadingView != null) {
            loadingView.showReloading();
        }
    }

    /**
     * 显示错误View
     */
    public void showErrorView() {
        if (loadingView != null) {
            loadingView.showError();
        }
    }

    /**
     * 显示空数据View
     */
    public void showEmptyDataView() {
        if (loadingView != null) {
            loadingView.showEmpty();
        }
    }

    /**
     * 设置加载中的文字
     */
    public void setLoadingText(String text) {
        if (loadingView != null) {
            loadingView.setLoadingText(text);
        }
    }

    /**
     * 加载数据失败设置ErrorImageLogo
     */
    public void setErrorImage(int resid) {
        if (loadingView != null) {
            loadingView.setErrorImage(resid);
        }
    }

    /**
     * 加载数据失败的提示语
     */
    public void setErrorText(String text) {
        if (loadingView != null) {
            loadingView.setErrorText(text);
        }
    }

    /**
     * 数据为空时显示的图片
     */
    public void setEmptyDataImage(int resid) {
        if (loadingView != null) {
            loadingView.setEmptyDataImage(resid);
        }
    }

    /**
     * 数据为空时显示的文字
     */
    public void setEmptyDataText(String text) {
        if (loadingView != null) {
            loadingView.setEmptyDataText(text);
        }
    }

    /**
     * 设置加载logo
     */
    public void setReloadingImage(int resid) {
        if (loadingView != null) {
            loadingView.setReloadingImage(resid);
        }
    }

    /**
     * 设置加载提示语
     */
    public void setReloadingText(String text) {
        if (loadingView != null) {
            loadingView.setReloadingText(text);
        }
    }
}
