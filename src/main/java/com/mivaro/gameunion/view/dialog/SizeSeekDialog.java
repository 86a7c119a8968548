/*
 * Shows a one-button AlertDialog for picking a cache size in megabytes with a seek bar, where
 * positions above 300 mean no limit. The constructor loads the stored limit into cacheSize, sets
 * the bar and label from it, and wires SizeSeekListener and SizeOkClickListener, which work on the
 * package-visible cacheSize, sizeText and context. show() records the screen width before the base
 * show runs onCreate, which sizes the window to it.
 */
package com.mivaro.gameunion.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.preference.AccountHelper;

/**
 * 调整缓存大小自定义对话框
 * 
 *
 */
public final class SizeSeekDialog extends AlertDialog {

	public static int dialogWidth = 0;
	public static int screenWidth = 0;

	/**
	 * The 10 is replaced in the constructor by the stored limit.
	 */
	int cacheSize = 10;

	private View contentView;
	private Button okButton;
	private DialogDismissListener listener;

	// 默认宽高
	private int layoutWidth = 0;
	private int layoutHeight = 0;

	public SizeSeekDialog(Context context) {
		super(context);
		this.context = context;

		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.dialog_size_seek, null);
		cacheSize = AccountHelper.getMobileDownloadLimit(context);
		sizeText = (TextView) contentView
				.findViewById(R.id.size_tv_seek_value);
		sizeSeekBar = (SeekBar) contentView
				.findViewById(R.id.size_sb_seek_progress);
		okButton = (Button) contentView.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new SizeOkClickListener(this));
		// Values of 300 and up land at position 301, so the label reads unrestricted; smaller
		// values map one to one, such as 64 showing "64M".
		if (cacheSize < 300) {
			sizeSeekBar.setProgress(cacheSize);
			sizeText.setText(String.valueOf(cacheSize) + "M");
		} else {
			sizeSeekBar.setProgress(301);
			sizeText.setText(context.getString(R.string.set_cache_unrestrict));
		}
		// Set after the initial setProgress so that call does not fire the listener.
		sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));
	}

	protected Context context;

	@Override
	public void dismiss() {
		super.dismiss();
		showing = false;
	}

	@Override
	public void cancel() {
		super.cancel();
		showing = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(
				contentView,
				new ViewGroup.LayoutParams(layoutWidth > 0 ? layoutWidth
						: ViewGroup.LayoutParams.MATCH_PARENT,
						layoutHeight > 0 ? layoutHeight
								: ViewGroup.LayoutParams.WRAP_CONTENT));

		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.width = screenWidth;
		getWindow().setAttributes(wl);
	}

	/**
	 * Shared by all SizeSeekDialog instances, so a second show() does nothing until dismiss() or
	 * cancel() clears it.
	 */
	private static boolean showing = false;
	private SeekBar sizeSeekBar;
	TextView sizeText;

	@Override
	public void show() {
		if (!showing) {
			showing = true;
			if (context != null) {
				WindowManager wm = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics outMetrics = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(outMetrics);
				screenWidth = outMetrics.widthPixels;
				dialogWidth = outMetrics.widthPixels - 60;
			}
			super.show();
		}
	}
}
