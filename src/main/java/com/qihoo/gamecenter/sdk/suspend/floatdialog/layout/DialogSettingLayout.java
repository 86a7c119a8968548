package com.qihoo.gamecenter.sdk.suspend.floatdialog.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.suspend.ui.ResIds;
import com.zentero.framework.util.DisplayUtil;

/**
 * 悬浮窗设置界面（代码生成）：标题栏带关闭按钮，下面是可滚动的设置项列表。
 */
public final class DialogSettingLayout extends FrameLayout {

	public DialogSettingLayout(Context context) {
		super(context);
		setBackgroundColor(Color.parseColor("#80000000"));

		LinearLayout panel = new LinearLayout(context);
		panel.setId(ResIds.settingLayoutId);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		addView(panel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		int padding = DisplayUtil.dpToPx(context, 12.0F);
		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setPadding(padding, padding, padding, padding);
		panel.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView title = new TextView(context);
		title.setText("\u60ac\u6d6e\u7a97\u8bbe\u7f6e");
		title.setTextColor(Color.BLACK);
		title.setTextSize(18.0F);
		titleBar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));

		TextView close = new TextView(context);
		close.setId(ResIds.closeButtonId);
		close.setText("\u00d7");
		close.setTextColor(Color.GRAY);
		close.setTextSize(22.0F);
		close.setPadding(padding, 0, 0, 0);
		titleBar.addView(close, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ScrollView scroll = new ScrollView(context);
		panel.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));

		LinearLayout items = new LinearLayout(context);
		items.setId(ResIds.itemListId);
		items.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(items, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
