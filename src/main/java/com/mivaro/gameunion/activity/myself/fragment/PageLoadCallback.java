/*
 * Delivers a page load result: a code, an error message and the page state.
 */
package com.mivaro.gameunion.activity.myself.fragment;

public interface PageLoadCallback {
	void onLoadResult(final int resultCode, final String errorMessage, final PageState pageState);
}
