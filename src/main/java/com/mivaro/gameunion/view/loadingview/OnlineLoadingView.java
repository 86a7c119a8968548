/*
 * Full-area status view that shows at most one of four panels (loading, click-to-reload, empty and
 * error) or hides itself entirely. The constructors inflate the panel layout into this view,
 * onFinishInflate looks up the panels with their images and texts, and every public show method
 * goes through showState with a state number. The setters only change what a panel contains;
 * showState alone decides which panel is visible. Only the loading state keeps the embedded
 * spinner running.
 */
package com.mivaro.gameunion.view.loadingview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;

public class OnlineLoadingView extends FrameLayout {

	private ColorLoadingProgressView loadingSpinner;
	private View loadingPanel;
	private TextView loadingText;

	private View reloadingPanel;
	private ImageView reloadingImage;
	private TextView reloadingText;
	private View reloadButton;

	private View emptyPanel;
	private ImageView emptyImage;
	private TextView emptyText;

	private View errorPanel;
	private ImageView errorImage;
	private TextView errorText;

	public OnlineLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout(context);
	}

	public OnlineLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	public OnlineLoadingView(Context context) {
		super(context);
		inflateLayout(context);
	}

	private void inflateLayout(Context context) {
		if (context == null) {
			return;
		}
		// Inflating with this as the root attaches the panel layout as children of this
		// FrameLayout.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_online_loading_layout, this);
	}

	@Override
	protected void onFinishInflate() {
		// Android calls this when this view is itself inflated from XML. Until it runs, every
		// field here is null, which the setters and showState check for; the lookups are skipped
		// in the layout editor.
		super.onFinishInflate();
		if (!isInEditMode()) {
			// 加载中面板
			loadingPanel = findViewById(R.id.loading_panel);
			reloadingPanel = findViewById(R.id.reloading_panel);
			emptyPanel = findViewById(R.id.empty_panel);
			errorPanel = findViewById(R.id.error_panel);

			loadingSpinner = (ColorLoadingProgressView) findViewById(R.id.loading_spinner_view);
			// The spinner starts stopped and hidden; only showState(1) turns it on.
			setSpinnerActive(false);
			loadingText = (TextView) findViewById(R.id.loading_text);

			// 加载点击重试面板
			reloadingImage = (ImageView) findViewById(R.id.reloading_image);
			reloadingText = (TextView) findViewById(R.id.reloading_text);
			reloadButton = findViewById(R.id.reload_button);

			// 空数据面板
			emptyImage = (ImageView) findViewById(R.id.empty_image);
			emptyText = (TextView) findViewById(R.id.empty_text);

			// 加载出错面板
			errorImage = (ImageView) findViewById(R.id.error_image);
			errorText = (TextView) findViewById(R.id.error_text);
		}
	}

	// loading -- Start

	/**
	 * <b>Description</b><br>
	 *   设置loading的提示文本
	 * 
	 * @param loadingText
	 */
	public void setLoadingText(String loadingText) {
		// Does nothing before the label is found; null or empty text clears the label to an empty
		// string instead of keeping the old text.
		if (this.loadingText != null) {
			if (TextUtils.isEmpty(loadingText)) {
				this.loadingText.setText("");
			} else {
				this.loadingText.setText(loadingText);
			}
		}
	}

	// loading -- End

	// error -- Start

	/**
	 * <b>Description</b><br>
	 *   设置error状态的图片
	 * 
	 * @param imageResId
	 */
	public void setErrorImage(int imageResId) {
		// Ignored until onFinishInflate has found the error image.
		if (errorImage != null) {
			errorImage.setImageResource(imageResId);
		}
	}

	/**
	 * <b>Description</b><br>
	 *  设置error状态的提示文本 
	 * 
	 * @param errorText
	 */
	public void setErrorText(String errorText) {
		// Same rule as setLoadingText: null or empty text clears the error label.
		if (this.errorText != null) {
			if (TextUtils.isEmpty(errorText)) {
				this.errorText.setText("");
			} else {
				this.errorText.setText(errorText);
			}
		}
	}

	// error -- End

	// empty data -- Start

	/**
	 * <b>Description</b><br>
	 *  设置空数据状态的图片 
	 * 
	 * @param imageResId
	 */
	public void setEmptyDataImage(int imageResId) {
		// Ignored until onFinishInflate has found the empty-state image.
		if (emptyImage != null) {
			emptyImage.setImageResource(imageResId);
		}
	}

	/**
	 * <b>Description</b><br>
	 *  设置空数据状态的提示文本
	 * 
	 * @param emptyDataText
	 */
	public void setEmptyDataText(String emptyDataText) {
		// Null or empty text clears the empty-state label.
		if (emptyText != null) {
			if (TextUtils.isEmpty(emptyDataText)) {
				emptyText.setText("");
			} else {
				emptyText.setText(emptyDataText);
			}
		}
	}

	// empty data -- End

	// reloading -- Start

	/**
	 * <b>Description</b><br>
	 *  设置加载点击重试状态的图片 
	 * 
	 * @param imageResId
	 */
	public void setReloadingImage(int imageResId) {
		// Ignored until onFinishInflate has found the reloading image.
		if (reloadingImage != null) {
			reloadingImage.setImageResource(imageResId);
		}
	}

	/**
	 * <b>Description</b><br>
	 *  设置加载点击重试状态的提示文本 
	 * 
	 * @param loadingText
	 */
	public void setReloadingText(String loadingText) {
		// Null or empty text clears the reloading label.
		if (reloadingText != null) {
			if (TextUtils.isEmpty(loadingText)) {
				reloadingText.setText("");
			} else {
				reloadingText.setText(loadingText);
			}
		}
	}

	/**
	 * <b>Description</b><br>
	 *  设置加载点击重试状态的按钮监听事件
	 * 
	 * @param listener
	 */
	public void setReloadOnClickListener(OnClickListener listener) {
		// A null listener is ignored, so this method cannot remove a listener that is already set.
		if (reloadButton != null && listener != null) {
			reloadButton.setOnClickListener(listener);
		}
	}

	// reloading -- End

	// common method -- Start

	/**
	 * <b>Description</b><br>
	 * 返回loading的状态
	 * 
	 * @return
	 */
	public final boolean isShowingLoading() {
		// True only when both this view and the loading panel are visible, as after showLoading;
		// any other show call or hideAll makes it false.
		return this.getVisibility() == View.VISIBLE
				&& loadingPanel != null
				&& loadingPanel.getVisibility() == View.VISIBLE;
	}

	/**
	 * States are 1 loading, 2 reloading, 3 empty, 4 error and -1 none, and each panel is visible
	 * only for its own number. Any other number, such as 0, hides every panel but leaves this view
	 * visible.
	 */
	private final void showState(final int displayState) {
		if (loadingPanel != null) {
			loadingPanel
					.setVisibility(displayState == 1 ? View.VISIBLE
							: View.GONE);
		}

		if (reloadingPanel != null) {
			reloadingPanel
					.setVisibility(displayState == 2 ? View.VISIBLE
							: View.GONE);
		}

		if (emptyPanel != null) {
			emptyPanel
					.setVisibility(displayState == 3 ? View.VISIBLE
							: View.GONE);
		}

		if (errorPanel != null) {
			errorPanel
					.setVisibility(displayState == 4 ? View.VISIBLE
							: View.GONE);
		}

		// Runs after the panels change, so the spinner animates only while the loading panel is
		// up.
		setSpinnerActive(displayState == 1);

		// Only -1 hides the whole view; every other state makes it visible.
		setVisibility(displayState == -1 ? View.GONE : View.VISIBLE);
	}

	private void setSpinnerActive(boolean active) {
		if (loadingSpinner != null) {
			if (active) {
				loadingSpinner.showLoading();
			} else {
				loadingSpinner.hideLoading();
			}
		}
	}

	// common method -- End

	/**
	 * <b>Description</b><br>
	 * 隐藏所有状态的面板
	 * 
	 */
	public final void hideAll() {
		showState(-1);
	}

	/**
	 * <b>Description</b><br>
	 * 显示加载中状态面板
	 */
	public final void showLoading() {
		showState(1);
	}

	/**
	 * <b>Description</b><br>
	 * 显示加载点击重试状态面板
	 */
	public final void showReloading() {
		showState(2);
	}

	/**
	 * <b>Description</b><br>
	 * 显示空数据状态面板
	 */
	public final void showEmpty() {
		showState(3);
	}
	
	/**
	 * <b>Description</b><br>
	 * 显示加载出错状态面板
	 */
	public final void showError() {
		showState(4);
	}

	/**
	 * <b>Description</b><br>
	 * Show the reloading state with its image hidden
	 */
	public final void showReloadingNoImage() {
		showState(2);
		// showState never changes the image's visibility, and nothing in this class makes it
		// visible again, so a later showReloading also appears without the image.
		if (reloadingImage != null) {
			reloadingImage.setVisibility(View.GONE);
		}
	}
}
