package com.mivaro.gameunion.activity.base;

import android.os.Bundle;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.loadingview.OnlineLoadingView;

/**
 * 在线加载数据类页面基类.
 *
 */
public abstract class OnLineLoadingActivity extends HightQualityActivity {

	protected OnlineLoadingView loadingView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Only the layout-id overload does this. Each call rebinds loadingView to the new layout's
		// loading_container, or to null when the layout has none.
		super.setContentView(layoutResID);

		initLoadingView();
	}

	/**
	 * Initialize the loading view.
	 * If a loading view exists in the layout, all its views are hidden and
	 * its reload listener is set.
	 */
	private void initLoadingView() {
		loadingView = (OnlineLoadingView) findViewById(R.id.loading_container);
		if (loadingView != null) {
			// Starts with every state hidden; subclasses must show loading, empty, error or reload
			// themselves.
			hideAllView();
			loadingView.setReloadOnClickListener(new ReloadClickListener(this));
		}
	}

	/**
	 * Invoked when user click reload button of the online loading view.
	 */
	protected abstract void onReloadDataClick();

	/**
	 * 判断加载中界面是否显示
	 * @return
	 */
	public boolean isLoadingViewShown(){
		// false when the layout has no loading view.
		if(loadingView == null){
			return false;
		}else{
			return loadingView.isShowingLoading();
		}
	}
	
	/**
	 * hide all view include loading view, empty data view, reload view.
	 */
	public void hideAllView() {
		// This and the methods below do nothing when the current layout has no loading view.
		if (loadingView != null) {
			loadingView.hideAll();
		}
	}

	/**
	 * show the loading view(hidden other views).
	 */
	public void showLoadingView() {
		if (loadingView != null) {
			loadingView.showLoading();
		}
	}

	/**
	 * show reload view(hide other views)
	 */
	public void showReloadingView() {
		if (loadingView != null) {
			loadingView.showReloading();
		}
	}
	
	/**
	 * 显示空界面
	 */
	public void showErrorView() {
		if (loadingView != null) {
			loadingView.showError();
		}
	}
	
	/**
	 * 显示空数据界面
	 */
	public void showEmptyDataView() {
		if (loadingView != null) {
			loadingView.showEmpty();
		}
	}

	/**
	 * @see OnlineLoadingView.setLoadingText
	 * @param text
	 */
	public void setLoadingText(String text) {
		if (loadingView != null) {
			loadingView.setLoadingText(text);
		}
	}

	/**
	 * @see OnlineLoadingView.setErrorImage
	 * @param resid
	 */
	public void setErrorImage(int resid) {
		if (loadingView != null) {
			loadingView.setErrorImage(resid);
		}
	}

	/**
	 * @see OnlineLoadingView.setErrorText
	 * @param text
	 */
	public void setErrorText(String text) {
		if (loadingView != null) {
			loadingView.setErrorText(text);
		}
	}

	/**
	 * @see OnlineLoadingView.setEmptyDataImage
	 * @param resid
	 */
	public void setEmptyDataImage(int resid) {
		if (loadingView != null) {
			loadingView.setEmptyDataImage(resid);
		}
	}

	/**
	 * @see OnlineLoadingView.setEmptyDataText
	 * @param text
	 */
	public void setEmptyDataText(String text) {
		if (loadingView != null) {
			loadingView.setEmptyDataText(text);
		}
	}

	/**
	 * @see OnlineLoadingView.setReloadingImage
	 * @param resid
	 */
	public void setReloadingImage(int resid) {
		if (loadingView != null) {
			loadingView.setReloadingImage(resid);
		}
	}

	/**
	 * @see OnlineLoadingView.setReloadingText
	 * @param text
	 */
	public void setReloadingText(String text) {
		if (loadingView != null) {
			loadingView.setReloadingText(text);
		}
	}
}
