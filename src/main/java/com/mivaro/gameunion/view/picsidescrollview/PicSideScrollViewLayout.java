package com.mivaro.gameunion.view.picsidescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 横向排列截图的容器（放在 HorizontalScrollView 中），内容由 PicSideScrollAdapter 提供
 */
public class PicSideScrollViewLayout extends LinearLayout {

    public PicSideScrollViewLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PicSideScrollViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(PicSideScrollAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, this);
            view.setOnClickListener(new PicClickListener(adapter, i));
            addView(view);
        }
    }
}
