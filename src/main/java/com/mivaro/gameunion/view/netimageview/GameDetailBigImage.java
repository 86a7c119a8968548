package com.mivaro.gameunion.view.netimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 游戏详情截图大图(由图片加载器填充)
 */
public class GameDetailBigImage extends ImageView {

    public GameDetailBigImage(Context context) {
        super(context);
    }

    public GameDetailBigImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameDetailBigImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
