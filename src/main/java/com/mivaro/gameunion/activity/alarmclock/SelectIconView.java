package com.mivaro.gameunion.activity.alarmclock;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 少于6款游戏时的图标选择：最多5个图标一行排开，mode为选中的下标(0-4)
 */
public class SelectIconView extends LinearLayout {
    static final int MAX_ITEMS = 5;
    int mode = 0;
    private final ArrayList<SelectIconItem> items = new ArrayList<SelectIconItem>();

    public SelectIconView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SelectIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** 增加一个图标选项，超过5个的忽略 */
    public void addItem(SelectIconItem item) {
        if (item == null || items.size() >= MAX_ITEMS) {
            return;
        }
        items.add(item);
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(getContext());
        ImageLoader.displayImage(item.iconUrl, icon, null);
        cell.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(getContext());
        title.setText(item.title);
        title.setSingleLine(true);
        cell.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switch (items.size() - 1) {
        case 0:
            cell.setOnClickListener(new IconModeZeroClickListener(this));
            break;
        case 1:
            cell.setOnClickListener(new IconModeOneClickListener(this));
            break;
        case 2:
            cell.setOnClickListener(new IconModeTwoClickListener(this));
            break;
        case 3:
            cell.setOnClickListener(new IconModeThreeClickListener(this));
            break;
        default:
            cell.setOnClickListener(new IconModeFourClickListener(this));
            break;
        }
        addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        refresh();
    }

    /** 按mode高亮选中的图标 */
    public void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            cell.setSelected(i == mode);
            cell.setBackgroundColor(i == mode ? 0x3300A0FF : Color.TRANSPARENT);
        }
    }

    /** 当前选中的图标选项，没有选项时为null */
    public SelectIconItem getSelectedItem() {
        if (mode >= 0 && mode < items.size()) {
            return items.get(mode);
        }
        return null;
    }
}
