/*
 * Activity base that, each time content is set, looks for an OnlineLoadingView with id rooter. If
 * it finds one, it hides all of its states and routes its reload click to the subclass's
 * onReloadDataClick. The show and set methods forward to that view and do nothing when the layout
 * has none, so subclasses can call them whatever the layout.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.os.Bundle;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.loadingview.OnlineLoadingView;

public abstract class OnLineLoadingFragmentActivity extends HightQualityFragmentActivity {

	protected OnlineLoadingView loadingView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The lookup runs after super.setContentView so the new layout's views exist; each call
		// replaces the previous loadingView, possibly with null.
		super.setContentView(layoutResID);
		initLoadingView();
	}

	private void initLoadingView() {
		loadingView = (OnlineLoadingView) findViewById(R.id.rooter);
		if (loadingView != null) {
			hideAllView();
			loadingView.setReloadOnClickListener(new ReloadClickListener(this));
		}
	}

	/**
	 * False when there is no loading view.
	 */
	public boolean isLoadingViewShown() {
		return loadingView == null ? false : loadingView.isShowingLoading();
	}

	public void hideAllView() {
		if (loadingView != null) {
			loadingView.hideAll();
		}
	}
	
	public void showLoadingView() {
		if (loadingView != null) {
			loadingView.showLoading();
		}
	}

	public void showReloadingView() {
		if (loadingView != null) {
			loadingView.showReloading();
		}
	}

	public void showErrorView() {
		if (loadingView != null) {
			loadingView.showError();
		}
	}
	public void showEmptyDataView() {
		if (loadingView != null) {
			loadingView.showEmpty();
		}
	}
	public void setLoadingText(String loadingDate) {
		if (loadingView != null) {
			loadingView.setLoadingText(loadingDate);
		}
	}
	public void setErrorImage(int errorImage) {
		if (loadingView != null) {
			loadingView.setErrorImage(errorImage);
		}
	}
	public void setErrorText(String textError) {
		if (loadingView != null) {
			loadingView.setErrorText(textError);
		}
	}
	public void setEmptyDataImage(int emptyDataImage) {
		if (loadingView != null) {
			loadingView.setEmptyDataImage(emptyDataImage);
		}
	}
	public void setEmptyDataText(String emptyDataText) {
		if (loadingView != null) {
			loadingView.setEmptyDataText(emptyDataText);
		}
	}
	public void setReloadingImage(int reloadImage) {
		if (loadingView != null) {
			loadingView.setReloadingImage(reloadImage);
		}
	}
	public void setReloadingText(String textReload) {
		if (loadingView != null) {
			loadingView.setReloadingText(textReload);
		}
	}
	/**
	 * Called through ReloadClickListener when the user taps reload.
	 */
	protected abstract void onReloadDataClick();
	

}
