package com.mivaro.gameunion.view.selectlistview.selectimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 展位选择布局：上方显示选中展位的文字，下方为可滑动的展位列表和向左/返回两个按钮
 */
public class SelectImageLayout extends LinearLayout {
    TextView titleView;
    SelectImageListView listView;
    SelectImageInfo selectedInfo;

    public SelectImageLayout(Context context) {
        super(context);
        init(context);
    }

    public SelectImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        ImageView recenter = new ImageView(context);
        recenter.setImageResource(android.R.drawable.ic_media_previous);
        recenter.setOnClickListener(new RecenterClickListener(this));
        row.addView(recenter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        listView = new SelectImageListView(context);
        row.addView(listView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        ImageView left = new ImageView(context);
        left.setImageResource(android.R.drawable.ic_media_next);
        left.setOnClickListener(new LeftFlingClickListener(this));
        row.addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** 当前选中的展位，未选中时为null */
    public SelectImageInfo getSelectImageData() {
        return selectedInfo;
    }

    /** 设置展位列表（SelectImageInfo），选中变化时更新标题 */
    public void setImageList(List images) {
        listView.setItems(images, new LayoutItemSelectListener(this));
    }

    /** 按key设置默认显示的展位 */
    public void setDefaultShow(String key) {
        listView.setDefaultShow(key);
    }
}
