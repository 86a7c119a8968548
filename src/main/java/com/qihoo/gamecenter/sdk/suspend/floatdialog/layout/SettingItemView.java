package com.qihoo.gamecenter.sdk.suspend.floatdialog.layout;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.suspend.floatdata.FloatItem;
import com.qihoo.gamecenter.sdk.suspend.image.cache.CacheManager;
import com.qihoo.gamecenter.sdk.suspend.util.GameUnionUtil;
import com.zentero.framework.util.DisplayUtil;

/**
 * 设置界面的一行（代码生成）：浮标的图标和名字；type 1 的浮标带一个开关（存在SDK设置里），
 * 开关改变时给 handler 发消息 1（设置有变更）。
 */
public final class SettingItemView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
	/** 带开关的设置项 */
	private static final int TYPE_SWITCH = 1;

	private final int type;
	private final Handler handler;
	private final ImageView iconView;
	private final TextView labelView;
	private CheckBox switchView;
	private FloatItem item;

	public SettingItemView(Context context, int type, Handler handler) {
		super(context);
		this.type = type;
		this.handler = handler;
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = DisplayUtil.dpToPx(context, 12.0F);
		setPadding(padding, padding, padding, padding);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		int iconSize = DisplayUtil.dpToPx(context, 36.0F);
		iconView = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
		iconParams.rightMargin = padding;
		addView(iconView, iconParams);

		labelView = new TextView(context);
		labelView.setTextColor(Color.BLACK);
		addView(labelView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));

		if (type == TYPE_SWITCH) {
			switchView = new CheckBox(context);
			addView(switchView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/** 显示浮标项 */
	public void bind(FloatItem item) {
		this.item = item;
		labelView.setText(item.label);
		String path = CacheManager.getInstance().getCachedPath(item.iconUrl);
		if (!TextUtils.isEmpty(path)) {
			iconView.setImageBitmap(BitmapFactory.decodeFile(path));
		}
		if (switchView != null) {
			switchView.setOnCheckedChangeListener(null);
			switchView.setChecked(GameUnionUtil.isItemEnabled(getContext(), item.actionId));
			switchView.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (item == null || type != TYPE_SWITCH) {
			return;
		}
		GameUnionUtil.setItemEnabled(getContext(), item.actionId, isChecked);
		if (handler != null) {
			handler.sendEmptyMessage(1);
		}
	}
}
