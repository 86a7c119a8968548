package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 推荐页头部各栏的基类：构造时加载 getRootLayout() 的布局，加载完成后调用 initViews()
 */
public abstract class ISubView extends LinearLayout {

    protected DisplayImageOptions imageOptions = ImageLoader.createOptions(R.drawable.ic_default_pic,
            R.drawable.ic_default_pic, R.drawable.ic_default_pic);

    public ISubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(getRootLayout(), this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /** 本栏的布局 */
    public abstract int getRootLayout();

    /** 查找并设置本栏的子视图 */
    public abstract void initViews();
}
