package com.mivaro.gameunion.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivaro.gameunion.R;

/**
 * 自定义标题栏的Activity的基类.
 *
 *
 */
public abstract class CustomTitleActivity extends HightQualityActivity {


	/** 标题栏对象 */
	protected View titleBar;

	/** 标题显示对象 */
	protected TextView titleView;

	/** 返回键对象 */
	protected ImageButton backButton;

	/** 放置标题控件的容器 */
	private ViewGroup titleWidgetContainer;

	/**
	 * 向标题栏添加控件.
	 *
	 * @param layoutResID
	 *            the layout res id
	 */
	public final View setTitleWidget(int layoutResID) {
		// Returns null and adds nothing until onCreate has found title_container, or when the
		// title layout lacks it.
		View view = null;
		if (titleWidgetContainer != null) {
			// Inflated without a parent, so the root layout params in the widget layout are not
			// applied.
			view = LayoutInflater.from(this).inflate(layoutResID, null);
			titleWidgetContainer.setVisibility(View.VISIBLE);
			titleWidgetContainer.addView(view);
			titleWidgetContainer.requestLayout();
		}
		return view;
	}

	/**
	 * Sets the content view to be used with the custom title bar.<br/>
	 * Implementors of this abstract class should implement this method instead
	 * of <code>setContentView(int layoutResID)</code>.<br/>
	 *
	 * @return the content view to be shwon.
	 */
	protected abstract int getContentView();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialize custom title bar attributes.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature above must run before setContentView, and setFeatureInt after it;
		// the title views looked up below exist only once the title layout is set.
		setContentView(getContentView());
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);

		// Get view reference.
		titleView = (TextView) findViewById(R.id.title_text);
		// Default title; subclasses replace it with setTitleText after super.onCreate.
		setTitleText(R.string.app_name);

		backButton = (ImageButton) findViewById(R.id.title_button_back);
		backButton.setOnClickListener(new TitleBackClickListener(this));

		titleBar = findViewById(R.id.title_bar);
		titleWidgetContainer = (ViewGroup) findViewById(R.id.title_container);
	}

	/**
	 * Sets the title text.<br/>
	 * If the text is <i>null</i> neither do nothing.
	 *
	 * @param resId the text resource id.
	 */
	public final void setTitleText(int resId) {
		setTitleText(getString(resId));
	}

	/**
	 * Sets the title text.<br/>
	 * If the text is <i>null</i> neither do nothing.
	 *
	 * @param text the text.
	 */
	public final void setTitleText(String text) {
		// Null or empty text keeps the current title, as does a call made before onCreate has
		// found titleView.
		if (!TextUtils.isEmpty(text) && null != titleView) {
			titleView.setText(text);
		}
	}

	/**
	 * Back button pressed.<br/>
	 * This will be invoked when back button a pressed by user.
	 */
	protected void onBack() {
		finish();
	}

	/**
	 * Hide the back button.<br/>
	 * This is usually invoked when current activity is the top activity.
	 */
	public final void hideBackButton() {
		// Needs onCreate to have run first; backButton is null before then.
		backButton.setVisibility(View.GONE);
	}

}
