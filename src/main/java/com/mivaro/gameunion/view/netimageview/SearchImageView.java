package com.mivaro.gameunion.view.netimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 搜索结果中的游戏截图(由图片加载器填充)
 */
public class SearchImageView extends ImageView {

    public SearchImageView(Context context) {
        super(context);
    }

    public SearchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
