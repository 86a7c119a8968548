package com.qihoo.gamecenter.sdk.suspend.floatdialog.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.suspend.ui.ResIds;
import com.zentero.framework.util.DisplayUtil;

/**
 * 设置界面最后一行（代码生成）：本游戏悬浮窗的开关。开着时显示 enableButton（点了关闭），
 * 关着时显示 disableButton（点了开启）；设置界面从悬浮窗打开，所以一开始是开着的。
 */
public final class DialogSettingHiddallLayout extends LinearLayout {

	public DialogSettingHiddallLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = DisplayUtil.dpToPx(context, 12.0F);
		setPadding(padding, padding, padding, padding);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView label = new TextView(context);
		label.setText("\u5728\u672c\u6e38\u620f\u4e2d\u663e\u793a\u60ac\u6d6e\u7a97");
		label.setTextColor(Color.BLACK);
		addView(label, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));

		TextView enabled = new TextView(context);
		enabled.setId(ResIds.enableButtonId);
		enabled.setText("\u5df2\u5f00\u542f");
		enabled.setTextColor(Color.parseColor("#FF2DB400"));
		addView(enabled, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView disabled = new TextView(context);
		disabled.setId(ResIds.disableButtonId);
		disabled.setText("\u5df2\u5173\u95ed");
		disabled.setTextColor(Color.GRAY);
		disabled.setVisibility(View.GONE);
		addView(disabled, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
