package com.zentero.framework.ui.view;

import android.content.Context;
import android.view.View;

/**
 * 加载更多的列表尾：子类提供控件并按状态显示
 */
public abstract class RefreshFooter {

    protected final Context context;
    private View view;

    /** 上次加载完成的时间 */
    public long lastLoadTime;

    public RefreshFooter(Context context) {
        this.context = context;
    }

    protected abstract View createView();

    protected abstract void onStateChanged(FooterState state);

    public final View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }
}
