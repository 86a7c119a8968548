package com.mivaro.gameunion.activity.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.loadingview.OnlineLoadingView;

/**
 * Fragment base: inflates the layout of getInflateLayoutId(), lets the subclass bind its views
 * in initFragmentViews(), and drives the loading/error/empty view (id rooter) like
 * OnLineLoadingFragmentActivity does for activities.
 */
public abstract class BaseFragment extends Fragment {

	public View rootView = null;

	protected OnlineLoadingView loadingView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(getInflateLayoutId(), container, false);
			initLoadingView();
			initFragmentViews();
		} else if (rootView.getParent() instanceof ViewGroup) {
			// the pager re-attaches a kept fragment: reuse its views
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	private void initLoadingView() {
		View view = rootView.findViewById(R.id.rooter);
		if (view instanceof OnlineLoadingView) {
			loadingView = (OnlineLoadingView) view;
			hideAllView();
			loadingView.setReloadOnClickListener(new FragmentReloadClickListener(this));
		}
	}

	/** Layout resource of the fragment. */
	protected abstract int getInflateLayoutId();

	/** Binds the views of rootView. */
	protected abstract void initFragmentViews();

	/** The user tapped the reload view. */
	protected abstract void onReloadDataClick();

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

	public void setErrorText(String textError) {
		if (loadingView != null) {
			loadingView.setErrorText(textError);
		}
	}
}
